/*
 * Gives typed access to the name and content text views of the zhidian_layout layout, under a
 * linear layout root that is also public. mapBindings fills a three-slot array from the id table
 * built in the trailing static block, and the constructor casts each slot into its field. No
 * includes or observed fields exist, so a single dirty bit marks a pending full invalidation.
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

public class ZhidianLayoutBinding extends android.databinding.ViewDataBinding {
  
    /**
     * Null because nothing is included in this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    /**
     * Filled in the static block at the end of the class, before any instance exists.
     */
    private static final SparseIntArray viewIds;
    
    @NonNull
    public final TextView content;
        @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView name;
        
    /**
     * All bits are set at first; invalidateAll sets 0x1 and executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    public ZhidianLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No local fields are observed, hence the 0.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        
        this.content = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[1];
        
        setRootTag(root);
        // Schedules the first execution once the fields are set.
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
            // The lock matches the one guarding writes to the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps nothing; true for any id.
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
            // Takes and zeroes the flags in one locked step; no view is updated.
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ZhidianLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZhidianLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ZhidianLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.zhidian_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ZhidianLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZhidianLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the tag through bind.
        return bind(inflater.inflate(R.layout.zhidian_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ZhidianLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZhidianLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view lacking this layout's marker tag throws a RuntimeException.
        if (!"layout/zhidian_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZhidianLayoutBinding(bindingComponent, view);
    }
    static {
        viewIds = new SparseIntArray();
        // name is slot 1 and content slot 2, matching the constructor's casts.
        viewIds.put(R.id.name, 1);
        viewIds.put(R.id.content, 2);
    }
}
