/*
 * Binds activity_vip_report: a root LinearLayout with an included title_layout, a ScrollView and a
 * RelativeLayout. The constructor maps four slots, makes the title binding a child, tags the root
 * and invalidates. A change in the title binding sets bit 0x1 through onFieldChange, and
 * invalidateAll sets 0x2 and also invalidates the child. executeBindings clears the flags and
 * forwards the pass to the child. All static inflate and bind overloads end in the constructor.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.galvalix.wannianli.R;

public class VipReportBinding extends ViewDataBinding {

    /**
     * Size 4 matches the slot count. The include tagged title_layout, found under slot 0, goes to
     * slot 1 as a TitleBinding.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        // R.id.scrollView goes to slot 2 and R.id.relativeLayout to slot 3, which the constructor
        // casts to ScrollView and RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.relativeLayout, 3);
    }
    // views
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @Nullable
    public final TitleBinding titleLayout;
    /**
     * Bit 0x1 marks a title-binding change and 0x2 a full invalidate. The initial all-ones value
     * is overwritten in the constructor.
     */
    private long mDirtyFlags = -1L;

    public VipReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the one observed local field, the title binding at local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout = (TitleBinding) bindings[1];
        // Makes this the parent of the title binding so that its changes are reported to
        // onFieldChange here.
        setContainedBinding(this.titleLayout);
        this.scrollView = (ScrollView) bindings[2];
        // The cast requires the view with id relativeLayout to really be a RelativeLayout.
        this.relativeLayout = (RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending 0x1 with 0x2, then invalidates the child so both rebind.
            mDirtyFlags = 0x2L;
        }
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
        // The child's pending work counts as well, so this returns true if either binding is
        // dirty.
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
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title binding; other ids are not handled.
                return onChangeTitleLayout((TitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(TitleBinding titleLayout, int fieldId) {
        // Only fieldId 0, the child as a whole, sets bit 0x1 and returns true.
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
        // Lets the title binding apply its own pending changes in this same pass.
        executeBindingsOn(titleLayout);
    }

    @NonNull
    public static VipReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VipReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (VipReportBinding)DataBindingUtil.inflate(inflater, R.layout.activity_vip_report, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VipReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VipReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check runs.
        return bind(inflater.inflate(R.layout.activity_vip_report, null, false), bindingComponent);
    }
    @NonNull
    public static VipReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VipReportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_vip_report_0 passes; anything else throws a
        // RuntimeException naming the tag.
        if (!"layout/activity_vip_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VipReportBinding(bindingComponent, view);
    }
}
