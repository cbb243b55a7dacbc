/*
 * Gives typed access to the line chart inside the weekly chart layout. The layout has no variables
 * and no included layouts, so binding is bookkeeping only. A static table gives the chart slot 1,
 * and the root sits in slot 0. The constructor casts both slots, clears the root's marker tag and
 * marks the binding dirty. Callers go through inflate or bind, and each path checks the root tag
 * before constructing.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.network.LineChartWeekView;

public class ChartWeekLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    public final LineChartWeekView lineChart;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included, so mapBindings places only the root and the id-mapped chart.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.lineChart, 1);
    }

    public ChartWeekLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root, 1 for the chart by its resource id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.lineChart = (LineChartWeekView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker that bind checked from the root's tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1 and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        }
        return false;
    }

    /**
     * Returns true for any id and keeps nothing, since no variables exist here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Clears the flags under the lock so hasPendingBindings reports false; no view is updated,
     * because nothing is bound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ChartWeekLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChartWeekLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // If the layout resolves to a different binding class, the cast throws ClassCastException.
        return (ChartWeekLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.chart_week_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChartWeekLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChartWeekLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, before the tag check in bind.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.chart_week_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ChartWeekLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChartWeekLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's marker, null included, makes bind throw
        // RuntimeException.
        if (!"layout/chart_week_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChartWeekLayoutBinding(bindingComponent, view);
    }
    /**
     * Begins as -1, but the constructor's invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1;
    
}
