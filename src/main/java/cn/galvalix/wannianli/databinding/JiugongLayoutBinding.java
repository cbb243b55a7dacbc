/*
 * Gives typed access to a layout with a RelativeLayout root that holds another RelativeLayout and
 * four TextViews. The inflate paths and bind lead to the constructor, which fills each field from
 * the slot array built by mapBindings, clears the root's layout tag, ties the binding to the root
 * and queues a first pass. The only mutable state is dirtyFlags, which is set by invalidateAll,
 * read by hasPendingBindings and cleared by executeBindings, always under the instance lock.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class JiugongLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run ziBg 1, zi 2, yearNum 3, monthNum 4, dayNumStr 5; the fields are assigned from
        // these numbers, not from their declaration order.
        sViewsWithIds.put(R.id.ziBg, 1);
        sViewsWithIds.put(R.id.zi, 2);
        sViewsWithIds.put(R.id.yearNum, 3);
        sViewsWithIds.put(R.id.monthNum, 4);
        sViewsWithIds.put(R.id.dayNumStr, 5);
    }
    // views
    @NonNull
    public final TextView dayNumText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView monthNumText;
    @NonNull
    public final TextView yearNumText;
    @NonNull
    public final TextView ziText;
    @NonNull
    public final RelativeLayout ziBgLayout;

    /**
     * Starts at all ones; the constructor narrows it to 1, and any non-zero value means a pass is
     * due.
     */
    private long dirtyFlags = -1;

    public JiugongLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 equals the highest slot, 5, plus one for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        // The id dayNumStr is held as dayNumText; slot 5 must be a TextView or the cast throws.
        this.dayNumText = (TextView) bindings[5];

        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared, so later bind calls on this view are refused.
        this.rootLayout.setTag(null);

        this.monthNumText = (TextView) bindings[4];

        this.yearNumText = (TextView) bindings[3];

        this.ziText = (TextView) bindings[2];

        // Slot 1 must be a RelativeLayout; it is the ziBg id, stored as ziBgLayout.
        this.ziBgLayout = (RelativeLayout) bindings[1];

        setRootTag(root);
        // Runs after setRootTag so the view links back to this binding before any pass is queued.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked read, matching the writes in invalidateAll and executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // True for any id, with nothing stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share one lock with invalidateAll, so a flag set after the reset
        // is kept for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static JiugongLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JiugongLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (JiugongLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.jiugong_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static JiugongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JiugongLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by bind before the constructor runs.
        return bind(inflater.inflate(R.layout.jiugong_layout, null, false), bindingComponent);
    }
    @NonNull
    public static JiugongLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JiugongLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: calling bind a second time on the same root fails here, because its tag is now
        // null.
        if (!"layout/jiugong_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JiugongLayoutBinding(bindingComponent, view);
    }
}
