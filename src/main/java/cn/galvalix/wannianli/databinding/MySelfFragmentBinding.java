/*
 * Holds typed references to the fourteen mapped views of the my self layout, found once in the
 * constructor. It has no included layouts and no observed fields. A one-bit dirty mask is set by
 * invalidateAll and cleared by executeBindings, which writes no views. The static inflate methods
 * either hand inflation to DataBindingUtil or inflate the layout and pass it to bind, which checks
 * the root tag.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class MySelfFragmentBinding extends android.databinding.ViewDataBinding {

    /**
     * No includes, so mapping uses tags and ids only.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * View ids map to slots 1 to 13; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.phoneLogin, 1);
        viewsWithIds.put(R.id.xingRl, 2);
        viewsWithIds.put(R.id.xingFl, 3);
        viewsWithIds.put(R.id.xing, 4);
        viewsWithIds.put(R.id.userDefault, 5);
        viewsWithIds.put(R.id.xingming, 6);
        viewsWithIds.put(R.id.lihao, 7);
        viewsWithIds.put(R.id.headLl, 8);
        viewsWithIds.put(R.id.personal, 9);
        viewsWithIds.put(R.id.hlOrder, 10);
        viewsWithIds.put(R.id.payTb, 11);
        viewsWithIds.put(R.id.shopOrder, 12);
        viewsWithIds.put(R.id.myRecyclerView, 13);
    }

    /**
     * Only bit 0x1 is used. It starts at -1 and is set to 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    // views
    @android.support.annotation.NonNull
    public final LinearLayout headLayout;
    @android.support.annotation.NonNull
    public final TextView hlOrder;
    @android.support.annotation.NonNull
    public final TextView lihao;
    /**
     * Root of the layout at slot 0, kept private.
     */
    @android.support.annotation.NonNull
    private final ScrollView rootScrollView;
    @android.support.annotation.NonNull
    public final RecyclerView myRecyclerView;
    @android.support.annotation.NonNull
    public final TextView payTb;
    @android.support.annotation.NonNull
    public final TextView personal;
    @android.support.annotation.NonNull
    public final LinearLayout phoneLogin;
    @android.support.annotation.NonNull
    public final TextView shopOrder;
    @android.support.annotation.NonNull
    public final FrameLayout userDefault;
    @android.support.annotation.NonNull
    public final TextView xing;
    @android.support.annotation.NonNull
    public final FrameLayout xingFl;
    @android.support.annotation.NonNull
    public final RelativeLayout xingRl;
    @android.support.annotation.NonNull
    public final TextView xingming;

    public MySelfFragmentBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // 14 slots: root plus thirteen id views. Each cast below must match the view type at its
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.headLayout = (LinearLayout) bindings[8];
        this.hlOrder = (TextView) bindings[10];
        this.lihao = (TextView) bindings[7];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the mapping tag on the root.
        this.rootScrollView.setTag(null);
        this.myRecyclerView = (RecyclerView) bindings[13];
        this.payTb = (TextView) bindings[11];
        this.personal = (TextView) bindings[9];
        this.phoneLogin = (LinearLayout) bindings[1];
        this.shopOrder = (TextView) bindings[12];
        this.userDefault = (FrameLayout) bindings[5];
        this.xing = (TextView) bindings[4];
        this.xingFl = (FrameLayout) bindings[3];
        this.xingRl = (RelativeLayout) bindings[2];
        this.xingming = (TextView) bindings[6];
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Marks the binding dirty, so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x1, its only bit; repeated calls leave the same value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only while the mask is nonzero; there are no children.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, so every field change returns false and requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the mask under the lock. The pass then ends without touching any view.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static MySelfFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MySelfFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the fragment_my_self layout id.
        return (MySelfFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my_self, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MySelfFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MySelfFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through bind, so the tag check runs.
        return bind(inflater.inflate(R.layout.fragment_my_self, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MySelfFragmentBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MySelfFragmentBinding bind(@android.support.annotation.NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // Throws for any view whose tag is not this layout's root tag, null included. The message
        // shows the tag found.
        if (!"layout/fragment_my_self_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MySelfFragmentBinding(bindingComponent, view);
    }
}
