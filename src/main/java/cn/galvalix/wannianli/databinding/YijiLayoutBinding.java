/*
 * Gives typed access to the views of the yiji_layout layout: a flow layout, two recycler views, a
 * text view and an image view, under a relative layout root that is itself a public field.
 * mapBindings fills a six-slot array through the id table built in the trailing static block, and
 * the constructor casts each slot into its field. With no includes or observed fields, the single
 * dirty bit only marks a pending full invalidation.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

public class YijiLayoutBinding extends android.databinding.ViewDataBinding {
  
    /**
     * No includes exist, so only viewIds guides slot assignment.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    /**
     * Initialized by the static block at the end of the class, before any instance is built.
     */
    private static final SparseIntArray viewIds;
    
    @NonNull
    public final FlowLayout flow;
        @NonNull
    public final RecyclerView huangLiRecycler;
        @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView tabRecycler;
    @NonNull
    public final TextView text;
        @NonNull
    public final ImageView yijiIv;
        
    /**
     * Nonzero means a rebind is pending; only bit 0x1 is ever set after construction.
     */
    private long dirtyFlags = -1L;

    public YijiLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares that no local fields are observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        
        this.flow = (FlowLayout) bindings[2];
        this.huangLiRecycler = (RecyclerView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the marker tag bind checked, so setRootTag can store this binding on the root.
        this.rootLayout.setTag(null);
        this.tabRecycler = (RecyclerView) bindings[5];
        this.text = (TextView) bindings[4];
        this.yijiIv = (ImageView) bindings[1];
        
        setRootTag(root);
        // Marks the new binding dirty and schedules its first execution.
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
            // Read under the same lock that guards writes to the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; every id gets true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing happens atomically with the read; no view is touched afterwards.
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (YijiLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.yiji_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.yiji_layout, null, false), bindingComponent);
    }
    @NonNull
    public static YijiLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YijiLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker passes; any other view throws a
        // RuntimeException.
        if (!"layout/yiji_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YijiLayoutBinding(bindingComponent, view);
    }
    static {
        viewIds = new SparseIntArray();
        // yijiIv is slot 1 and tabRecycler slot 5; the constructor's casts rely on these exact
        // numbers.
        viewIds.put(R.id.yijiIv, 1);
        viewIds.put(R.id.flow, 2);
        viewIds.put(R.id.huangLiRecycler, 3);
        viewIds.put(R.id.text, 4);
        viewIds.put(R.id.tabRecycler, 5);
    }
}
