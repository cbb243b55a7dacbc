/*
 * Gives typed access to shenchen_table_layout, a LinearLayout root around one RecyclerView. The
 * constructor maps the inflated tree into a two-slot array, root then recycler, and keeps both.
 * Every static inflate and bind factory reaches that constructor, and bind does so only after
 * checking the root's layout tag. With no variables or observed fields, the one piece of state is
 * the dirty flag that says whether a rebind pass is still due.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.R;

public class ShenchenTableBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The single entry puts tableRecycler in slot 1, after the root's slot 0.
        sViewsWithIds.put(R.id.tableRecycler, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The list from slot 1; nothing in this class sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView tableRecycler;

    public ShenchenTableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 2: the root slot plus the one table id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that mapBindings used to find the root, so a later bind on this
        // view fails the tag check.
        this.rootLayout.setTag(null);
        this.tableRecycler = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits are set at first; invalidateAll in the constructor makes it 1 and executeBindings
     * returns it to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first scheduled pass runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // no bound variables: only the dirty flags are cleared
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ShenchenTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping shenchen_table_layout to this class.
        return (ShenchenTableBinding)DataBindingUtil.inflate(inflater, R.layout.shenchen_table_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShenchenTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflate with no parent, so the root's XML layout parameters are ignored before
        // bind runs.
        return bind(inflater.inflate(R.layout.shenchen_table_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ShenchenTableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenTableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from another layout, or for one already bound here, whose tag the
        // constructor cleared.
        if (!"layout/shenchen_table_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShenchenTableBinding(bindingComponent, view);
    }
}
