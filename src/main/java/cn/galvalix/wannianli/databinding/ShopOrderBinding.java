/*
 * Binds activity_shop_order, whose root includes title_layout as a nested TitleBinding next to
 * four TextViews. The constructor maps all six slots, attaches the title binding as a child, tags
 * the root and invalidates everything. Changes reported by the title binding arrive through
 * onFieldChange and set bit 0x1; invalidateAll sets bit 0x2 and also invalidates the child. A
 * rebind pass clears the flags and runs the title binding's pending work. The static inflate and
 * bind overloads all end in the constructor.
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

public class ShopOrderBinding extends ViewDataBinding {

    /**
     * Sized 6 to match the slot count. setIncludes(0, ...) records that the root in slot 0
     * contains an include tagged title_layout, whose TitleBinding is put into slot 1.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        // The field names differ from the ids: dingdan goes to slot 2 and becomes orderText,
        // youhuijuan to slot 3 (couponText), myshoucang to slot 4 (collectionText) and gouwuche to
        // slot 5 (cartText).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dingdan, 2);
        sViewsWithIds.put(R.id.youhuijuan, 3);
        sViewsWithIds.put(R.id.myshoucang, 4);
        sViewsWithIds.put(R.id.gouwuche, 5);
    }
    // views
    @NonNull
    public final TextView cartText;
    @NonNull
    public final TextView collectionText;
    @NonNull
    public final TextView couponText;
    @NonNull
    public final TextView orderText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final TitleBinding titleLayout;
    /**
     * Bit 0x1 marks a change in the title binding and bit 0x2 marks a full invalidate. The initial
     * all-ones value is replaced in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ShopOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields. Field 0 is the included title binding, the
        // only case onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout = (TitleBinding) bindings[1];
        // Registers this binding as the title binding's parent, so changes in the title binding
        // come back here through onFieldChange.
        setContainedBinding(this.titleLayout);
        this.orderText = (TextView) bindings[2];
        this.couponText = (TextView) bindings[3];
        this.collectionText = (TextView) bindings[4];
        this.cartText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops any pending 0x1 bit, because a full invalidate
            // covers it.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so both bindings rebind on the next pass.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts as well, so this can return true while
        // this binding's own flags are zero.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding. Any other id is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((TitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(TitleBinding titleLayout, int fieldId) {
        // Only fieldId 0, meaning the whole title binding changed, sets bit 0x1 and is reported as
        // handled.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the title binding's pending bindings as part of this pass, so the child is
        // refreshed together with its parent.
        executeBindingsOn(titleLayout);
    }

    @NonNull
    public static ShopOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ShopOrderBinding)DataBindingUtil.inflate(inflater, R.layout.activity_shop_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShopOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_shop_order, null, false), bindingComponent);
    }
    @NonNull
    public static ShopOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must be layout/activity_shop_order_0, otherwise a RuntimeException names
        // the tag that was found.
        if (!"layout/activity_shop_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopOrderBinding(bindingComponent, view);
    }
}
