/*
 * Binds the three id-bearing views of report_layout to typed fields, with the root LinearLayout in
 * slot 0 and the others in slots 1 to 3. There are no includes and no observed fields, and
 * setVariable stores nothing. The dirty flag therefore only records that an initial or requested
 * rebind is pending, and executeBindings just clears it. Instances come from the inflate and bind
 * factories, which check the root's layout tag before constructing.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.network.RoundImageView5;

public class ReportLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is the slot where mapBindings stores that view. It must match a cast in the
        // constructor and stay below the 4 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reportImg, 1);
        sViewsWithIds.put(R.id.viewDp, 2);
        sViewsWithIds.put(R.id.viewDp1, 3);
    }
    // views
    @NonNull
    public final RoundImageView5 reportImg;
    @NonNull
    public final View viewDp;
    @NonNull
    public final View viewDp1;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1L so the binding is pending from construction. Afterwards it is only set to 0x1
     * or cleared, always under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ReportLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class this binding observes no local fields, which matches
        // onFieldChange handling nothing.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the string tag on the slot-0 view, the tag that bind compares against the layout
        // name.
        this.mboundView0.setTag(null);
        this.reportImg = (RoundImageView5) bindings[1];
        this.viewDp = (View) bindings[2];
        this.viewDp1 = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.report_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ReportLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.report_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReportLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }

    @NonNull
    public static ReportLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/report_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReportLayoutBinding(bindingComponent, view);    }
}
