/*
 * Holds typed references into holiday_layout: a LinearLayout root, the TextViews dateHw,
 * festivalHw and addressHw, and the view with id view, kept as dividerView. Every static inflate
 * and bind method ends in the constructor, either directly or through DataBindingUtil, and the
 * bind path first checks the root's layout tag. After construction only mDirtyFlags changes:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it under the same lock.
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

public class HolidayLayoutBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 4 follow the root at 0, so mapBindings is asked for 5 slots; a new id needs
        // a unique index and a larger count.
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.dateHw, 2);
        sViewsWithIds.put(R.id.festivalHw, 3);
        sViewsWithIds.put(R.id.addressHw, 4);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings reading and resetting
        // the same field.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public HolidayLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 0 declares no observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addressHw = (TextView) bindings[4];
        this.dateHw = (TextView) bindings[2];
        this.festivalHw = (TextView) bindings[3];
        this.mRootView = (LinearLayout) bindings[0];
        // Removes the marker tag from the root now that mapping has consumed it.
        this.mRootView.setTag(null);
        this.dividerView = (View) bindings[1];
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1 and schedules the first
        // binding pass.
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
    public static HolidayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolidayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing root lets the inflater build layout params from the parent; with attachToRoot
        // true the view is also added to root.
        return (HolidayLayoutBinding)DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.holiday_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HolidayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolidayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then hands the view to bind, which validates
        // its tag.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.holiday_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HolidayLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HolidayLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view carrying another layout's tag, or no tag, throws here; with a null tag the
        // message ends in null.
        if (!"layout/holiday_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HolidayLayoutBinding(bindingComponent, view);
    }
    @NonNull
    public final TextView addressHw;
    @NonNull
    public final TextView dateHw;
    @NonNull
    public final TextView festivalHw;
    @NonNull
    public final View dividerView;
    // every bit set until the constructor invalidates the binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
