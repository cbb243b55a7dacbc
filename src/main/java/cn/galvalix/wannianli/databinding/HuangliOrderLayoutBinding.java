/*
 * Wraps a layout whose root is a RelativeLayout with three TextViews, and exposes all four as
 * public fields, the root included. Callers get an instance through inflate, which hands the view
 * tree to the constructor, or through bind on a view they already have; the constructor maps the
 * ids to slots, casts each slot and schedules a first pass. A single dirtyFlags value, locked on
 * the instance, tracks whether that pass is still due, and executeBindings only clears it.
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

public class HuangliOrderLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slot order is xing 1, name 2, time 3, which differs from the order in which the
        // fields are declared.
        sViewsWithIds.put(R.id.xing, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.time, 3);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView xingText;

    /**
     * Starts as all ones; the constructor then sets it to 1, and it stays non-zero until the first
     * pass.
     */
    private long dirtyFlags = -1;

    public HuangliOrderLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers the root at slot 0 and the three TextViews at slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.rootLayout = (RelativeLayout) bindings[0];
        // Unlike the sibling classes, the root here is public, yet its layout tag is still
        // cleared, so bind refuses this view afterwards.
        this.rootLayout.setTag(null);

        // name comes from slot 2, time from slot 3 and xing from slot 1, as set in the static
        // block; the casts must match the views found there.
        this.nameText = (TextView) bindings[2];

        this.timeText = (TextView) bindings[3];

        this.xingText = (TextView) bindings[1];

        setRootTag(root);
        // Runs after setRootTag, so the view already points back to this binding when the rebind
        // is queued.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // The rebind is only requested here; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as handled, with nothing stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 atomically with respect to invalidateAll; once this block ends,
        // hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static HuangliOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HuangliOrderLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.huangli_order_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HuangliOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and checks the tag through bind instead of calling the
        // constructor directly.
        return bind(inflater.inflate(R.layout.huangli_order_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HuangliOrderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliOrderLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: passing a view whose tag is the string for another layout throws, and so does a
        // second bind on this root, whose tag is now null.
        if (!"layout/huangli_order_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HuangliOrderLayoutBinding(bindingComponent, view);
    }
}
