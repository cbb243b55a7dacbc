/*
 * Gives typed access to fragment_shop_list_home: a LinearLayout root with two FrameLayouts,
 * userDefault and userName, a plain view ovalV, the subCategoryName TextView, a TabLayout and a
 * ViewPager. The static inflate and bind overloads funnel into the constructor, which walks the
 * tree once with mapBindings and assigns each field from its fixed index. Only mDirtyFlags changes
 * afterwards, under synchronized(this): invalidateAll sets bit 0x1 and requests a rebind,
 * hasPendingBindings reports whether it is nonzero, and executeBindings resets it, since the
 * layout binds no variables or observables.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class ShopListHomeBinding extends ViewDataBinding  {

    /**
     * Null since no include tags appear in this layout.
     */
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The six ids occupy indexes 1 to 6 behind the root at 0, which is why the constructor
        // asks mapBindings for 7 slots.
        sViewsWithIds.put(R.id.userDefault, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.ovalV, 3);
        sViewsWithIds.put(R.id.subCategoryName, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.viewpager, 6);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier flags with the single bit this class defines; 0x1 marks a
            // full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones value set before the constructor runs,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public ShopListHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Zero observed local fields are registered, so no field change can reach onFieldChange
        // with a real case.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mRootView = (LinearLayout) bindings[0];
        // The root's layout tag has been read by mapBindings and is cleared so it no longer marks
        // the view.
        this.mRootView.setTag(null);
        this.ovalV = (View) bindings[3];
        this.subCategoryName = (TextView) bindings[4];
        // The cast must match the view type in the layout, or the constructor throws
        // ClassCastException.
        this.tabLayout = (TabLayout) bindings[5];
        this.userDefault = (FrameLayout) bindings[1];
        this.userName = (FrameLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[6];
        // Stores this binding on root so DataBindingUtil.getBinding(root) finds it later.
        setRootTag(root);
        // Must run after every field is assigned, because it requests a rebind that may use them.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ShopListHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopListHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout with the given parent and
        // returns the binding for its root.
        return (ShopListHomeBinding)DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.fragment_shop_list_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShopListHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopListHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and lets bind check the root tag before constructing.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.fragment_shop_list_home, null, false), bindingComponent);
    }
    @NonNull
    public static ShopListHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopListHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_shop_list_home, including one whose tag is
        // null.
        if (!"layout/fragment_shop_list_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopListHomeBinding(bindingComponent, view);
    }
    @NonNull
    public final View ovalV;
    @NonNull
    public final TextView subCategoryName;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final FrameLayout userDefault;
    @NonNull
    public final FrameLayout userName;
    @NonNull
    public final ViewPager viewPager;
    // every bit set until the constructor invalidates the binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
