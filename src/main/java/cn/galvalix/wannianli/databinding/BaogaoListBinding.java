/*
 * Binds baogao_list_layout. Its root RelativeLayout and five id'd views (the wentiRl and contentLl
 * layouts and the wenti, title and content TextViews) become fields. The constructor maps the view
 * tree once into six slots and assigns each field from its slot. No variables, includes or
 * observed fields exist, so the single dirty bit 0x1 only tracks whether a bind pass is still
 * owed.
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

public class BaogaoListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the bindings indices cast in the constructor; slot 0 is
        // reserved for the root.
        sViewsWithIds.put(R.id.wentiRl, 1);
        sViewsWithIds.put(R.id.wenti, 2);
        sViewsWithIds.put(R.id.contentLl, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.content, 5);
    }
    // views
    @NonNull
    public final TextView content;
    @NonNull
    public final LinearLayout contentLl;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView wenti;
    @NonNull
    public final RelativeLayout wentiRl;
    /**
     * All bits stay set until invalidateAll in the constructor replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public BaogaoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 is the slot count: the root plus the five ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's marker tag, then calling setRootTag, ties the view to this binding.
        this.rootLayout.setTag(null);
        this.wentiRl = (RelativeLayout) bindings[1];
        this.wenti = (TextView) bindings[2];
        this.contentLl = (LinearLayout) bindings[3];
        this.title = (TextView) bindings[4];
        this.content = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x1 is the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a bind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is ignored and true is returned.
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
            // Reads and clears under the lock, so an invalidate during binding is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BaogaoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaogaoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches the view to root when asked and builds
        // the binding.
        return (BaogaoListBinding)DataBindingUtil.inflate(inflater, R.layout.baogao_list_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BaogaoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaogaoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.baogao_list_layout, null, false), bindingComponent);
    }
    @NonNull
    public static BaogaoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaogaoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged layout/baogao_list_layout_0 with a RuntimeException.
        if (!"layout/baogao_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaogaoListBinding(bindingComponent, view);
    }
}
