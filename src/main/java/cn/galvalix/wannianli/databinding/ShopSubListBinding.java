/*
 * Binds fragment_shop_sub_list, whose LinearLayout root holds a SwipeRefreshLayout and a
 * RecyclerView exposed as swipeRefresh and shopShowRv. The inflate overloads either inflate
 * through DataBindingUtil or inflate detached and call bind, which checks the root's layout tag
 * before the constructor runs. The constructor maps the tree into a 3-slot array, tags the root
 * with this binding and invalidates it; after that, mDirtyFlags, guarded by synchronized(this), is
 * the only state, set by invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.R;

public class ShopSubListBinding extends ViewDataBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // srl_shop_show lands in slot 1 and rv_shop_show in slot 2; the constructor reads those
        // slots into swipeRefresh and shopShowRv.
        sViewsWithIds.put(R.id.srl_shop_show, 1);
        sViewsWithIds.put(R.id.rv_shop_show, 2);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit is enough because nothing here tracks which part changed.
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean invalidateAll ran or the constructor has not yet reset the
            // all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public ShopSubListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // 3 is the root plus the two mapped ids; it must match the largest index plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRootView = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag after mapping has read it.
        this.mRootView.setTag(null);
        this.shopShowRv = (RecyclerView) bindings[2];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {}
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting in one locked block keeps a concurrent invalidateAll from
            // being lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ShopSubListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopSubListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns the binding for the inflated
        // root.
        return (ShopSubListBinding)DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.fragment_shop_sub_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShopSubListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopSubListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so bind sees the fresh root and validates its tag.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.fragment_shop_sub_list, null, false), bindingComponent);
    }
    @NonNull
    public static ShopSubListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopSubListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from a different layout, or with a null tag, throws with its tag in the message.
        if (!"layout/fragment_shop_sub_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopSubListBinding(bindingComponent, view);
    }
    @NonNull
    public final RecyclerView shopShowRv;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    // every bit set until the constructor invalidates the binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
