/*
 * Keeps typed references to the views of the kingreport_child_layout layout so callers can reach
 * them without repeated lookups. A static table ties each view id to a slot in the array that
 * mapBindings fills from the view tree, and the constructor copies those slots into fields, with
 * slot 0 holding the root. Every static inflate and bind helper ends in the constructor, and bind
 * first checks the root's layout tag. No variables are declared, so a rebind only clears the
 * pending flag and never changes a view.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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

public class KingreportChildBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private  static final SparseIntArray viewsWithIds;

    static {
        // Ids start at slot 1 because slot 0 is kept for the root; the constructor's array size of
        // 5 is these four slots plus the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.radiusRl, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.yuan, 3);
        viewsWithIds.put(R.id.content, 4);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass;
     * invalidateAll narrows it to 0x1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public  final TextView contentText;
    @NonNull
    private  final LinearLayout rootLayout;
    @NonNull
    public  final RelativeLayout radiusRl;
    @NonNull
    public  final TextView titleText;
    @NonNull
    public  final View yuanView;

    public KingreportChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below reads the slot given to that id above, so a changed slot number must be
        // changed in both places; a view of another type at that id makes the cast throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.contentText = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root once mapping is done, and setRootTag then
        // records this binding on the same view.
        this.rootLayout.setTag(null);
        this.radiusRl = (RelativeLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.yuanView = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the next executeBindings, since that method is the only
            // place the flags are set to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value but stores nothing, because the layout has no variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock means a concurrent invalidateAll either lands
            // first and is consumed here, or lands after and schedules another pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }


    @NonNull
    public static KingreportChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingreportChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((KingreportChildBinding)DataBindingUtil.inflate(inflater, R.layout.kingreport_child_layout, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static KingreportChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingreportChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check still
        // runs.
        return bind(inflater.inflate(R.layout.kingreport_child_layout, null, false), bindingComponent);
    }
    @NonNull
    public static KingreportChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingreportChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag, or none; the message then
        // shows that value, for example "view tag isn't correct on view:null".
        if (!"layout/kingreport_child_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KingreportChildBinding(bindingComponent, view);
    }
}
