/*
 * Binds the add_dialog_layout view tree to typed fields: a LinearLayout root in slot 0 and five
 * TextViews in slots 1 to 5, found by id. The class has no variables, observed fields or included
 * layouts. After the constructor runs invalidateAll, executeBindings only clears the dirty flag
 * and writes nothing to the views. Callers get an instance from inflate or bind, and bind rejects
 * a root that lacks this layout's tag.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddDialogLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * With no included layouts, mapBindings places views by id alone.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 0x1, the only bit
     * this class uses.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.xingming, 1);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.xingbie, 2);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.chusheng, 3);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.fanhui, 4);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.queren, 5);
    }
    // views
    @NonNull
    public final TextView chusheng;
    @NonNull
    public final TextView fanhui;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView queren;
    @NonNull
    public final TextView xingbie;
    @NonNull
    public final TextView xingming;

    public AddDialogLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 local field ids, since nothing here is observed; onFieldChange accordingly returns
        // false.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids in VIEW_IDS.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS);
        this.chusheng = (TextView) bindings[3];
        this.fanhui = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.queren = (TextView) bindings[5];
        this.xingbie = (TextView) bindings[2];
        this.xingming = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Any pending state collapses to 0x1; requestRebind then schedules executeBindings, which
        // resets it to 0.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }


    @NonNull
    public static AddDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated tree is added to root.
        return (AddDialogLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.add_dialog_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.add_dialog_layout, null, false), bindingComponent);
    }
    @NonNull
    public static AddDialogLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddDialogLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of add_dialog_layout is tagged layout/add_dialog_layout_0; any other tag, null
        // included, throws a RuntimeException naming the tag found.
        if (!"layout/add_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddDialogLayoutBinding(bindingComponent, view);
    }
}
