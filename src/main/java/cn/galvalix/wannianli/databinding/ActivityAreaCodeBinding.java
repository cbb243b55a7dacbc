/*
 * Gives typed access to the views of the activity_area_code layout. A static table assigns each
 * view that has an id a slot number. The base class's mapBindings fills an array of those slots
 * from the inflated tree, and the constructor casts each slot into its field. Slot 1 holds the
 * binding of an included title layout; it is registered as a contained binding, so invalidation,
 * pending checks and execution reach it. Dirty bits in a long, guarded by the instance lock,
 * record the work still to do.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.view.SideBar;

public class ActivityAreaCodeBinding extends android.databinding.ViewDataBinding {
  
    /**
     * There are five slots; the root in slot 0 declares one include, placed in slot 1 and inflated
     * from R.layout.title_layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
        new android.databinding.ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewIds;
    
    static {
        includedLayouts.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        // The slot numbers here must match the array indexes the constructor casts; for example,
        // school_list maps to slot 2, which becomes schoolList.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.school_list, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.sidrbar, 4);
    }
    // views
    @NonNull
    public final TextView dialog;
        @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ListView schoolList;
        @NonNull
    public final SideBar sidebar;
        @Nullable
    public final TitleBinding titleLayout;
    /**
     * Every bit is set until invalidateAll runs; 0x1 marks a change of the title binding and 0x2 a
     * full invalidation.
     */
    private long dirtyFlags = -1L;

    public ActivityAreaCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed local field: the included title binding, at local field id
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.dialog = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag that bind checked, before setRootTag stores this binding
        // on the root.
        this.rootLayout.setTag(null);
        this.schoolList = (ListView) bindings[2];
        this.sidebar = (SideBar) bindings[4];
        this.titleLayout = (TitleBinding) bindings[1];
        // Ties the title binding to this one so it is executed along with it.
        setContainedBinding(titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since a full rebind already covers a pending include
                // change.
                dirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the title binding also makes this binding pending.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the title binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((TitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(TitleBinding InclTitleLayout, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs so that a pending full-invalidation bit stays set.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under one lock, so a change flagged while binding runs
            // waits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Running the title binding's pending bindings is the only work done here.
        executeBindingsOn(titleLayout);
    }
    @NonNull
    public static ActivityAreaCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAreaCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns its binding.
        return (ActivityAreaCodeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_area_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAreaCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_area_code, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAreaCodeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAreaCodeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, an untagged view included, with
        // a RuntimeException.
        if (!"layout/activity_area_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAreaCodeBinding(bindingComponent, view);
    }
}
