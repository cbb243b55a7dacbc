/*
 * Binds the cantao_list_layout tree: mapBindings fills a three-slot array with the root
 * LinearLayout and two TextViews, and the constructor stores them as public fields. It then tags
 * the root with this binding and marks it dirty. No variables or observed fields exist, so the
 * rebind cycle only sets and clears one flag. Every static entry point reaches the constructor,
 * through DataBindingUtil.inflate or through bind after a root-tag check.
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
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class CantaoListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * R.id.name goes to slot 1 and becomes name. R.id.values goes to slot 2 and becomes values.
     * Slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.values, 2);
    }
    // views
    @NonNull
    public final TextView name;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView values;
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces that with 0x1.
     */
    private long mDirtyFlags = -1L;

    public CantaoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 equals the root plus the two mapped ids. A larger id slot than this count would fall
        // outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared so that setRootTag can put this binding there instead.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[1];
        this.values = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // requestRebind schedules executeBindings, which resets this bit to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id by returning true; there is no field to store it in.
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
            // The flags are copied and zeroed under the lock that invalidateAll also takes, so
            // hasPendingBindings reports false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CantaoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CantaoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CantaoListBinding)DataBindingUtil.inflate(inflater, R.layout.cantao_list_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CantaoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CantaoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent and no attachment, then reuses bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.cantao_list_layout, null, false), bindingComponent);
    }
    @NonNull
    public static CantaoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CantaoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/cantao_list_layout_0; anything else, including a null
        // tag, throws a RuntimeException naming the tag.
        if (!"layout/cantao_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CantaoListBinding(bindingComponent, view);
    }
}
