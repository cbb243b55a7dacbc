/*
 * Gives typed access to the activity_ncalendar layout: its root LinearLayout, three TextViews and
 * a Miui10Calendar from the com.necer library, with no data variables. The constructor fills a
 * five-slot array in one mapBindings walk and casts each slot. A single dirty flag, guarded by the
 * instance lock, links invalidateAll, hasPendingBindings and executeBindings.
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

import com.necer.calendar.Miui10Calendar;

public class NCalendarBinding extends ViewDataBinding {

    /**
     * Null means there are no included layouts with bindings of their own.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 hold the registered ids; slot 0 is the root, so the constructor asks for an
     * array of 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits set, so a new binding reports pending work.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_result, 1);
        sViewsWithIds.put(R.id.miui10Calendar, 2);
        sViewsWithIds.put(R.id.tv_year, 3);
        sViewsWithIds.put(R.id.tv_month, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Miui10Calendar miui10Calendar;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvResult;
    @NonNull
    public final TextView tvYear;

    public NCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // If a view's type differs from its cast, this throws ClassCastException; an id missing
        // from the tree leaves its field null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag, so a later static bind on the same view fails the tag
        // check.
        this.rootLayout.setTag(null);
        this.miui10Calendar = (Miui10Calendar) bindings[2];
        this.tvMonth = (TextView) bindings[4];
        this.tvResult = (TextView) bindings[1];
        this.tvYear = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag to 1 under the lock; requestRebind then schedules executeBindings,
                // which clears it.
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
    public static NCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_ncalendar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_ncalendar, null, false), bindingComponent);
    }
    @NonNull
    public static NCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NCalendarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_ncalendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NCalendarBinding(bindingComponent, view);
    }
}
