/*
 * Gives typed access to six text views in the xing_layout layout, under a linear layout root.
 * mapBindings fills a seven-slot array using the id-to-slot table built in the static block at the
 * end of the class, and the constructor casts each slot into its field. There are no includes and
 * no observed fields, so the dirty flag only records whether a full invalidation is still waiting
 * to be executed.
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

import cn.galvalix.wannianli.R;

public class XingLayoutBinding extends android.databinding.ViewDataBinding {
  
    /**
     * With no included layouts, mapBindings looks only at the view id table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    /**
     * Filled by the static block at the bottom; class initialization runs that block before any
     * constructor reads this table.
     */
    private static final SparseIntArray viewIds;
    
    @NonNull
    public final TextView daYun;
        @NonNull
    public final TextView descriptor;
        @NonNull
    public final TextView liuNian;
        @NonNull
    public final TextView liuYue;
        @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView name;
        @NonNull
    public final TextView xianTian;
        
    /**
     * invalidateAll sets this to the single bit 0x1, and executeBindings clears it to zero.
     */
    private long dirtyFlags = -1L;

    public XingLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No local fields are observed, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        
        this.daYun = (TextView) bindings[4];
        this.descriptor = (TextView) bindings[2];
        this.liuNian = (TextView) bindings[5];
        this.liuYue = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag; setRootTag then places this binding on the root.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[1];
        this.xianTian = (TextView) bindings[3];
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps nothing and returns true for any id and value.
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
            // Takes and clears the flags under the lock; no view is updated after that.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static XingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (XingLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.xing_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static XingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind verifies the tag.
        return bind(inflater.inflate(R.layout.xing_layout, null, false), bindingComponent);
    }
    @NonNull
    public static XingLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XingLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag is this layout's marker.
        if (!"layout/xing_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XingLayoutBinding(bindingComponent, view);
    }
    static {
        viewIds = new SparseIntArray();
        // These slot numbers are the indexes the constructor casts; for example, daYun is slot 4
        // and liuYue slot 6.
        viewIds.put(R.id.name, 1);
        viewIds.put(R.id.descriptor, 2);
        viewIds.put(R.id.xianTian, 3);
        viewIds.put(R.id.daYun, 4);
        viewIds.put(R.id.liuNian, 5);
        viewIds.put(R.id.liuYue, 6);
    }
}
