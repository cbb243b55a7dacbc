/*
 * Gives typed access to table_layout: ten TextViews under a LinearLayout root. The id table
 * numbers the ten ids 1 to 10. The constructor has mapBindings fill an 11-slot array and casts
 * each slot into the TextView field named after its id. All inflate and bind factories end in that
 * constructor, and bind first matches the root tag against this layout. With no variables,
 * executeBindings only clears the flag that invalidateAll set, and nothing here writes text into
 * the views.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class TableBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Slot order follows this table, not the field order: wuxing is slot 1 and jiuxing is slot 10,
     * while chongshaTv, declared first, reads slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wuxing, 1);
        sViewsWithIds.put(R.id.chongsha, 2);
        sViewsWithIds.put(R.id.zhishen, 3);
        sViewsWithIds.put(R.id.shiershen, 4);
        sViewsWithIds.put(R.id.jishenyiqu, 5);
        sViewsWithIds.put(R.id.jinridaishen, 6);
        sViewsWithIds.put(R.id.xiongshenyiji, 7);
        sViewsWithIds.put(R.id.pengzubaiji, 8);
        sViewsWithIds.put(R.id.xingsu, 9);
        sViewsWithIds.put(R.id.jiuxing, 10);
    }
    // views
    @NonNull
    public final TextView chongshaTv;
    @NonNull
    public final TextView jinridaishenTv;
    @NonNull
    public final TextView jishenyiquTv;
    @NonNull
    public final TextView jiuxingTv;
    /**
     * The root LinearLayout from slot 0, kept private.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView pengzubaijiTv;
    @NonNull
    public final TextView shiershenTv;
    @NonNull
    public final TextView wuxingTv;
    @NonNull
    public final TextView xingsuTv;
    @NonNull
    public final TextView xiongshenyijiTv;
    @NonNull
    public final TextView zhishenTv;

    public TableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root plus the ten table ids; any id missing from the inflated tree leaves
        // its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Each cast expects the view carrying that id to be a TextView; a different widget type
        // fails here with ClassCastException.
        this.chongshaTv = (TextView) bindings[2];
        this.jinridaishenTv = (TextView) bindings[6];
        this.jishenyiquTv = (TextView) bindings[5];
        this.jiuxingTv = (TextView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        // Mapping is done, so the layout tag is removed; bind will now reject this view.
        this.rootLayout.setTag(null);
        this.pengzubaijiTv = (TextView) bindings[8];
        this.shiershenTv = (TextView) bindings[4];
        this.wuxingTv = (TextView) bindings[1];
        this.xingsuTv = (TextView) bindings[9];
        this.xiongshenyijiTv = (TextView) bindings[7];
        this.zhishenTv = (TextView) bindings[3];
        setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings for a later frame.
        invalidateAll();
    }
    /**
     * Holds -1L until the constructor's invalidateAll, and is zero only after executeBindings has
     * run.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId and value are accepted without being stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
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
    public static TableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the view or not according to attachToRoot; the cast assumes it
        // maps table_layout to this class.
        return (TableBinding)DataBindingUtil.inflate(inflater, R.layout.table_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.table_layout, null, false), bindingComponent);
    }
    @NonNull
    public static TableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a root from title_layout has the tag layout/title_layout_0, so it throws here.
        if (!"layout/table_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TableBinding(bindingComponent, view);
    }
}
