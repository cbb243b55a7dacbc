/*
 * Binds fragment_yun_shi: a ScrollView root whose LinearLayout child holds an included
 * chart_week_layout and 24 views with ids, among them SeekBars and TextViews for several scores,
 * three RecyclerViews and paired LinearLayout and ImageView rows. Unlike a flat binding it owns a
 * nested ChartWeekLayoutBinding; the constructor registers it as contained, and invalidateAll,
 * hasPendingBindings and executeBindings each forward to it after handling their own flags.
 * mDirtyFlags, guarded by synchronized(this), uses bit 0x1 for a change reported for the included
 * binding and bit 0x2 for a full invalidation.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

public class YunShiBinding extends ViewDataBinding  {

    /**
     * Describes where include tags sit in the tree so mapBindings can build nested bindings for
     * them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled from binding slot 2, the included layout, not from a view id lookup.
     */
    public final ChartWeekLayoutBinding chartWeek;

    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 slots cover the root at 0, the include's parent at 1, the include at 2 and the id
        // views at 3 to 26.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // Index 1 is the view containing the include; the inner arrays pair the include tag name
        // with its slot 2 and its layout resource, matched by position.
        sIncludes.setIncludes(1, new String[]{"chart_week_layout"},
                new int[]{2},
                new int[]{cn.galvalix.wannianli.R.layout.chart_week_layout});
        sViewsWithIds = new SparseIntArray();
        // Id indexes start at 3 because slots 0 to 2 are already taken by the root, the include's
        // parent and the include.
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.wodeyunshi, 3);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.nameTv, 4);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.zongNumTv, 5);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.zongTv, 6);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.jiankangSb, 7);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.jiankangTv, 8);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.shiyeSb, 9);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.shiyeTv, 10);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.aiqingSb, 11);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.aiqingTv, 12);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.dailyRecycler, 13);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.yunshiContent, 14);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.weekTv, 15);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.zongyunLl, 16);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.zongyunIv, 17);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.gongzuoLl, 18);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.gongzuoIv, 19);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.caiyunLl, 20);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.caiyunIv, 21);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.lianaiLl, 22);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.lianaiIv, 23);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.yunRecycler, 24);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.reportRecycler, 25);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.monthRl, 26);
    }
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final SeekBar aiqingSb;
    @NonNull
    public final TextView aiqingTv;
    @NonNull
    public final ImageView caiyunIv;
    @NonNull
    public final LinearLayout caiyunLl;
    @NonNull
    public final RecyclerView dailyRecycler;
    @NonNull
    public final ImageView gongzuoIv;
    @NonNull
    public final LinearLayout gongzuoLl;
    @NonNull
    public final SeekBar jiankangSb;
    @NonNull
    public final TextView jiankangTv;
    @NonNull
    public final ImageView lianaiIv;
    @NonNull
    public final LinearLayout lianaiLl;
    @NonNull
    public final RelativeLayout monthRl;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final RecyclerView reportRecycler;
    @NonNull
    public final SeekBar shiyeSb;
    @NonNull
    public final TextView shiyeTv;
    @NonNull
    public final TextView weekTv;
    @NonNull
    public final TextView wodeyunshi;
    @NonNull
    public final RecyclerView yunRecycler;
    @NonNull
    public final LinearLayout yunshiContent;
    @NonNull
    public final TextView zongNumTv;
    @NonNull
    public final TextView zongTv;
    @NonNull
    public final ImageView zongyunIv;
    @NonNull
    public final LinearLayout zongyunLl;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation, kept apart from the 0x1 bit that onChangeWeek
            // sets.
            mDirtyFlags = 0x2L;
        }
        // The included binding has its own flags, so it is invalidated explicitly as well.
        chartWeek.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included binding counts here too, since executeBindings runs it.
        if (chartWeek.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public YunShiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 1 reserves one observed local field, the id 0 handled in onFieldChange.
        super(bindingComponent, root, 1);
        // Returns the views and the included binding by index; slot 2 holds a
        // ChartWeekLayoutBinding rather than a View.
        Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.aiqingSb = (SeekBar) bindings[11];
        this.aiqingTv = (TextView) bindings[12];
        this.caiyunIv = (ImageView) bindings[21];
        this.caiyunLl = (LinearLayout) bindings[20];
        this.chartWeek = (cn.galvalix.wannianli.databinding.ChartWeekLayoutBinding) bindings[2];
        // Makes this binding the container of chartWeek, so rebind requests from the child are
        // routed through this binding.
        setContainedBinding(this.chartWeek);
        this.dailyRecycler = (RecyclerView) bindings[13];
        this.gongzuoIv = (ImageView) bindings[19];
        this.gongzuoLl = (LinearLayout) bindings[18];
        this.jiankangSb = (SeekBar) bindings[7];
        this.jiankangTv = (TextView) bindings[8];
        this.lianaiIv = (ImageView) bindings[23];
        this.lianaiLl = (LinearLayout) bindings[22];
        this.scrollView = (ScrollView) bindings[0];
        // The root's layout marker tag is no longer needed once mapping is done.
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // The include's parent was tagged so mapBindings could find it; the tag is cleared like
        // the root's.
        this.contentLayout.setTag(null);
        this.monthRl = (RelativeLayout) bindings[26];
        this.nameTv = (TextView) bindings[4];
        this.reportRecycler = (RecyclerView) bindings[25];
        this.shiyeSb = (SeekBar) bindings[9];
        this.shiyeTv = (TextView) bindings[10];
        this.weekTv = (TextView) bindings[15];
        this.wodeyunshi = (TextView) bindings[3];
        this.yunRecycler = (RecyclerView) bindings[24];
        this.yunshiContent = (LinearLayout) bindings[14];
        this.zongNumTv = (TextView) bindings[5];
        this.zongTv = (TextView) bindings[6];
        this.zongyunIv = (ImageView) bindings[17];
        this.zongyunLl = (LinearLayout) bindings[16];
        setRootTag(root);
        // Sets 0x2 and invalidates chartWeek, so both start with pending work.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only id the constructor reserved; any other id falls through and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeWeek(
                        (cn.galvalix.wannianli.databinding.ChartWeekLayoutBinding) object,
                        fieldId);
        }
        return false;
    }
    private boolean onChangeWeek(ChartWeekLayoutBinding ChartWeekLayout4, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                // ORs in 0x1 so a pending 0x2 bit survives; returning true tells the caller the
                // change needs a rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
        // Runs the included binding's pending pass as part of this one, since its rebind requests
        // come here.
        executeBindingsOn(chartWeek);
    }
    @NonNull
    public static YunShiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YunShiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns the binding for its root,
        // including the nested chart binding.
        return (YunShiBinding)DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.fragment_yun_shi, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static YunShiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YunShiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root's tag before constructing.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.fragment_yun_shi, null, false), bindingComponent);
    }
    @NonNull
    public static YunShiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static YunShiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from fragment_yun_shi, including one with a null tag, throws here.
        if (!"layout/fragment_yun_shi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YunShiBinding(bindingComponent, view);
    }
    // every bit set until the constructor invalidates the binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
