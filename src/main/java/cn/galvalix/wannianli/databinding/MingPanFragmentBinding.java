/*
 * Holds typed references to the twelve mapped views of the ming pan layout, found once in the
 * constructor. It has no included layouts and no observed fields. The dirty mask has one bit, set
 * by invalidateAll and cleared by executeBindings, and no view is written during a pass. The
 * static inflate and bind methods create instances, and bind checks the root tag first.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class MingPanFragmentBinding extends android.databinding.ViewDataBinding {

    /**
     * No includes, so mapBindings maps by tag and id only.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * View ids map to slots 1 to 11; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.userDefault, 1);
        viewsWithIds.put(R.id.userName, 2);
        viewsWithIds.put(R.id.ovalV, 3);
        viewsWithIds.put(R.id.subCategoryName, 4);
        viewsWithIds.put(R.id.sanhe, 5);
        viewsWithIds.put(R.id.sihua, 6);
        viewsWithIds.put(R.id.feixing, 7);
        viewsWithIds.put(R.id.bazi, 8);
        viewsWithIds.put(R.id.dayun, 9);
        viewsWithIds.put(R.id.liunian, 10);
        viewsWithIds.put(R.id.viewpager, 11);
    }

    /**
     * Only bit 0x1 is used, set by invalidateAll. It holds -1 until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    // views
    @android.support.annotation.NonNull
    public final TextView bazi;
    @android.support.annotation.NonNull
    public final TextView dayun;
    @android.support.annotation.NonNull
    public final TextView feixing;
    @android.support.annotation.NonNull
    public final TextView liunian;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    /**
     * The slot 3 view, exposed as a plain View.
     */
    @android.support.annotation.NonNull
    public final View ovalView;
    @android.support.annotation.NonNull
    public final TextView sanhe;
    @android.support.annotation.NonNull
    public final TextView sihua;
    @android.support.annotation.NonNull
    public final TextView subCategoryName;
    @android.support.annotation.NonNull
    public final FrameLayout userDefault;
    @android.support.annotation.NonNull
    public final FrameLayout userName;
    /**
     * Slot 11, taken from the viewpager id.
     */
    @android.support.annotation.NonNull
    public final ViewPager viewPager;

    public MingPanFragmentBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // 12 slots: the root at 0 and the eleven id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.bazi = (TextView) bindings[8];
        this.dayun = (TextView) bindings[9];
        this.feixing = (TextView) bindings[7];
        this.liunian = (TextView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root layout.
        this.rootLayout.setTag(null);
        this.ovalView = (View) bindings[3];
        this.sanhe = (TextView) bindings[5];
        this.sihua = (TextView) bindings[6];
        this.subCategoryName = (TextView) bindings[4];
        this.userDefault = (FrameLayout) bindings[1];
        this.userName = (FrameLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[11];
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no children, this mask is the whole pending state, and 0x1 is its only bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending exactly while the mask is nonzero; there are no children to consult.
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
        // Empty switch: every change returns false, so none requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the mask. After a pass, hasPendingBindings returns false until invalidateAll
        // runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static MingPanFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MingPanFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the fragment_ming_pan layout id.
        return (MingPanFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_ming_pan, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MingPanFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MingPanFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through bind so the tag is checked.
        return bind(inflater.inflate(R.layout.fragment_ming_pan, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MingPanFragmentBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MingPanFragmentBinding bind(@android.support.annotation.NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // Throws for any view whose tag is not this layout's root tag, null included, before the
        // constructor casts any slot.
        if (!"layout/fragment_ming_pan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MingPanFragmentBinding(bindingComponent, view);
    }
}
