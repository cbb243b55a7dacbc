/*
 * Binds one layout whose root is a LinearLayout holding a RelativeLayout with a TextView, giving
 * callers typed fields instead of lookups by id. Every inflate and bind path ends in the
 * constructor, which fills the fields from the slot array built by mapBindings and then requests a
 * first binding pass. The dirtyFlags value, guarded by the instance lock, is the only state shared
 * by invalidateAll, hasPendingBindings and executeBindings.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class HomeTabLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers are fixed here, not by field order: the RelativeLayout takes slot 1 and the
        // TextView inside it takes slot 2.
        sViewsWithIds.put(R.id.nameRl, 1);
        sViewsWithIds.put(R.id.name, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout nameRelativeLayout;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 1, so a pass is
     * reported as pending from the start.
     */
    private long dirtyFlags = -1;

    public HomeTabLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots are needed: the root at 0 plus the two listed ids at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        // Once the layout tag is cleared, bind rejects this root if it is passed in again.
        this.rootLayout.setTag(null);

        // The casts follow the slots, so the TextView comes from slot 2 and the RelativeLayout
        // from slot 1; swapping the numbers would throw ClassCastException.
        this.nameText = (TextView) bindings[2];
        this.nameRelativeLayout = (RelativeLayout) bindings[1];

        setRootTag(root);
        // Requests the first pass only after every field is assigned.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Posts a rebind; the flag is already set, so hasPendingBindings stays true until the pass
        // runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered with this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and zeroing the flags under one lock means a concurrent invalidateAll
        // is seen by the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeTabLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.home_tab_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means no layout params come from a container; the result still passes the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.home_tab_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HomeTabLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeTabLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout; anything else, including a null tag,
        // throws with the tag in the message.
        if (!"layout/home_tab_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeTabLayoutBinding(bindingComponent, view);
    }
}
