/*
 * Gives typed access to the two text views of the yunshi_daily_layout layout, under a linear
 * layout root. mapBindings fills a three-slot array from the id table in the trailing static
 * block, and the constructor casts slots 1 and 2 into the text fields. No variables, includes or
 * observed fields exist, so the dirty flag only tracks a pending full invalidation.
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

public class YunshiDailyLayoutBinding extends android.databinding.ViewDataBinding {
  
    /**
     * Null because the layout has no includes.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    /**
     * Built by the static block at the bottom during class initialization, before any constructor
     * runs.
     */
    private static final SparseIntArray viewIds;
    
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView shuziTv;
        @NonNull
    public final TextView tabTv;
        
    /**
     * Starts with every bit set; invalidateAll narrows it to 0x1, and executeBindings resets it to
     * zero.
     */
    private long dirtyFlags = -1L;

    public YunshiDailyLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the root at 0, tabTv at 1 and shuziTv at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag so setRootTag can store this binding on the root.
        this.rootLayout.setTag(null);
        this.shuziTv = (TextView) bindings[2];
        this.tabTv = (TextView) bindings[1];
        
        setRootTag(root);
        // Runs once all fields are assigned, so the scheduled rebind sees a fully built binding.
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
            // Locked so that the read agrees with concurrent writers of the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any id yields true.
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
            // Resets the flags in the same lock as the read; no view changes here.
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static YunshiDailyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YunshiDailyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (YunshiDailyLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.yunshi_daily_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static YunshiDailyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YunshiDailyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.yunshi_daily_layout, null, false), bindingComponent);
    }
    @NonNull
    public static YunshiDailyLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YunshiDailyLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A missing or foreign tag causes a RuntimeException.
        if (!"layout/yunshi_daily_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YunshiDailyLayoutBinding(bindingComponent, view);
    }
    static {
        viewIds = new SparseIntArray();
        // These numbers must match the constructor's array indexes.
        viewIds.put(R.id.tabTv, 1);
        viewIds.put(R.id.shuziTv, 2);
    }
}
