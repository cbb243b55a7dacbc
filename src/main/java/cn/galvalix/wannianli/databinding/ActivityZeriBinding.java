/*
 * Binds the inflated activity_zeri layout to typed fields, so callers reach its views without
 * findViewById, and passes binding work on to five included layout bindings. Static tables built
 * once at class load tell mapBindings which of 42 slots each view fills. Slots 0 to 3 are tagged
 * LinearLayouts, 4 to 8 are included bindings, and 9 to 41 are views found by id. The constructor
 * fills the fields from those slots, then invalidateAll marks everything dirty and asks for a
 * rebind. After that, onFieldChange records which included binding reported a change, and
 * executeBindings clears this binding's flags and runs each included binding. The layout declares
 * no variables, so this binding writes no view values itself.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ActivityZeriBinding extends android.databinding.ViewDataBinding {

    /**
     * Each setIncludes call below names a parent slot, the layouts included under it and the slots
     * their bindings take, so the array size 42 must cover the highest slot used, 41.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
        new android.databinding.ViewDataBinding.IncludedLayouts(42);
    /**
     * Maps a view's resource id to its slot; mapBindings looks up each view that has an id here,
     * so a view whose id is absent gets no slot.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    // 0x1..0x10: an included binding changed, 0x20: everything invalidated
    private long dirtyFlags = -1L;

    static {
        // Parent slot 2, the jieqiLl row, holds the table_layout binding in slot 7.
        INCLUDES.setIncludes(2, new String[] {"table_layout"}, new int[] {7}, new int[] {cn.galvalix.wannianli.R.layout.table_layout});
        INCLUDES.setIncludes(0, new String[] {"title_layout"}, new int[] {4}, new int[] {cn.galvalix.wannianli.R.layout.title_layout});
        // Two copies of the same layout sit under slot 1: slot 5 becomes huangliYijiLayout and
        // slot 6 becomes huangliYiji, so swapping the order here swaps which field gets which
        // copy.
        INCLUDES.setIncludes(1, new String[] {"huangli_yiji_layout", "huangli_yiji_layout"}, new int[] {5, 6}, new int[] {cn.galvalix.wannianli.R.layout.huangli_yiji_layout, cn.galvalix.wannianli.R.layout.huangli_yiji_layout});
        INCLUDES.setIncludes(3, new String[] {"shenchen_table_layout"}, new int[] {8}, new int[] {cn.galvalix.wannianli.R.layout.shenchen_table_layout});
        // Slot numbers from 9 upward continue after the five include slots and end at 41, the last
        // index of the 42-slot array.
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.scroll, 9);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.solarData, 10);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.lunarYearDaysNum, 11);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.lunarYearLiChun, 12);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.lunchLeft, 13);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.lunchData, 14);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.lunchRight, 15);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.jieqiRightRl, 16);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.jieqiRight, 17);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.bazi_web, 18);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.year, 19);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.yearWuXing, 20);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.month, 21);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.monthWuXing, 22);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.day, 23);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.dayWuXing, 24);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.huangliContent, 25);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.shuxing, 26);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.yueming, 27);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.rilu, 28);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.jieqi1, 29);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.jieqi2, 30);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.baoGaoRecycler, 31);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.allOpen, 32);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.qifugong, 33);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.shenPos, 34);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.jiugongRecycler, 35);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.yearJg, 36);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.monthJg, 37);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.dayJg, 38);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.guaIv, 39);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.guaTv, 40);
        VIEW_IDS.put(cn.galvalix.wannianli.R.id.guaRecycler, 41);
    }
    // views
    @NonNull
    public final TextView allOpen;
    @NonNull
    public final RecyclerView baoGaoRecycler;
    @NonNull
    public final WebView baziWeb;
    @NonNull
    public final TextView day;
    @NonNull
    public final TextView dayJg;
    @NonNull
    public final TextView dayWuXing;
    @NonNull
    public final ImageView guaIv;
    @NonNull
    public final RecyclerView guaRecycler;
    @NonNull
    public final TextView guaTv;
    @NonNull
    public final LinearLayout huangliContent;
    /**
     * Second copy of huangli_yiji_layout, from slot 6; local field id 4 and dirty bit 0x10 track
     * it.
     */
    @Nullable
    public final HuangliYijiLayoutBinding huangliYiji;
    @NonNull
    public final TextView jieqi1;
    @NonNull
    public final TextView jieqi2;
    @NonNull
    public final TextView jieqiRight;
    @NonNull
    public final RelativeLayout jieqiRightRl;
    @NonNull
    public final RecyclerView jiugongRecycler;
    @NonNull
    public final TextView lunarYearDaysNum;
    @NonNull
    public final TextView lunarYearLiChun;
    @NonNull
    public final TextView lunchData;
    @NonNull
    public final ImageView lunchLeft;
    @NonNull
    public final ImageView lunchRight;
    /**
     * Slots 0 to 3 hold the LinearLayouts that parent the included layouts; the three private ones
     * are kept only so their tags can be cleared.
     */
    @NonNull
    private final LinearLayout lunarInfoLl;
    @NonNull
    private final LinearLayout jieqiLl;
    @NonNull
    private final LinearLayout ganzhiLl;
    @NonNull
    public final LinearLayout huangliLl;
    @NonNull
    public final TextView month;
    @NonNull
    public final TextView monthJg;
    @NonNull
    public final TextView monthWuXing;
    @NonNull
    public final TextView qifugong;
    @NonNull
    public final TextView rilu;
    @NonNull
    public final ScrollView scroll;
    @NonNull
    public final TextView shenPos;
    @NonNull
    public final TextView shuxing;
    @NonNull
    public final TextView solarData;
    @Nullable
    public final TableBinding tableLayout;
    @Nullable
    public final ShenchenTableBinding shenchenTableLayout;
    @Nullable
    public final TitleBinding titleLayout;
    @NonNull
    public final TextView year;
    @NonNull
    public final TextView yearJg;
    @NonNull
    public final TextView yearWuXing;
    /**
     * First copy of huangli_yiji_layout, from slot 5, tracked by local field id 2 and bit 0x4.
     */
    @Nullable
    public final HuangliYijiLayoutBinding huangliYijiLayout;
    @NonNull
    public final TextView yueming;

    public ActivityZeriBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of local field ids, one for each included binding, matching cases 0 to 4
        // in onFieldChange.
        super(bindingComponent, root, 5);
        // Walks the view tree once and returns the views and included bindings in their slots;
        // each cast below throws ClassCastException if the layout puts a different type in that
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 42, INCLUDES, VIEW_IDS);
        this.allOpen = (TextView) bindings[32];
        this.baoGaoRecycler = (RecyclerView) bindings[31];
        this.baziWeb = (WebView) bindings[18];
        this.day = (TextView) bindings[23];
        this.dayJg = (TextView) bindings[38];
        this.dayWuXing = (TextView) bindings[24];
        this.guaIv = (ImageView) bindings[39];
        this.guaRecycler = (RecyclerView) bindings[41];
        this.guaTv = (TextView) bindings[40];
        this.huangliContent = (LinearLayout) bindings[25];
        this.huangliYiji = (HuangliYijiLayoutBinding) bindings[6];
        // Links the included binding to this parent; executeBindings later runs it through
        // executeBindingsOn.
        setContainedBinding(huangliYiji);
        this.jieqi1 = (TextView) bindings[29];
        this.jieqi2 = (TextView) bindings[30];
        this.jieqiRight = (TextView) bindings[17];
        this.jieqiRightRl = (RelativeLayout) bindings[16];
        this.jiugongRecycler = (RecyclerView) bindings[35];
        this.lunarYearDaysNum = (TextView) bindings[11];
        this.lunarYearLiChun = (TextView) bindings[12];
        this.lunchData = (TextView) bindings[14];
        this.lunchLeft = (ImageView) bindings[13];
        this.lunchRight = (ImageView) bindings[15];
        this.lunarInfoLl = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to place this view, now that the view is held in
        // its field.
        this.lunarInfoLl.setTag(null);
        this.jieqiLl = (LinearLayout) bindings[2];
        this.jieqiLl.setTag(null);
        this.ganzhiLl = (LinearLayout) bindings[3];
        this.ganzhiLl.setTag(null);
        this.huangliLl = (LinearLayout) bindings[1];
        this.huangliLl.setTag(null);
        this.month = (TextView) bindings[21];
        this.monthJg = (TextView) bindings[37];
        this.monthWuXing = (TextView) bindings[22];
        this.qifugong = (TextView) bindings[33];
        this.rilu = (TextView) bindings[28];
        this.scroll = (ScrollView) bindings[9];
        this.shenPos = (TextView) bindings[34];
        this.shuxing = (TextView) bindings[26];
        this.solarData = (TextView) bindings[10];
        this.tableLayout = (TableBinding) bindings[7];
        setContainedBinding(tableLayout);
        this.shenchenTableLayout = (ShenchenTableBinding) bindings[8];
        setContainedBinding(shenchenTableLayout);
        this.titleLayout = (TitleBinding) bindings[4];
        setContainedBinding(titleLayout);
        this.year = (TextView) bindings[19];
        this.yearJg = (TextView) bindings[36];
        this.yearWuXing = (TextView) bindings[20];
        this.huangliYijiLayout = (HuangliYijiLayoutBinding) bindings[5];
        setContainedBinding(huangliYijiLayout);
        this.yueming = (TextView) bindings[27];
        // Tags the root view with this binding once every field is set.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings runs all five included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
        }
        titleLayout.invalidateAll();
        huangliYijiLayout.invalidateAll();
        huangliYiji.invalidateAll();
        tableLayout.invalidateAll();
        shenchenTableLayout.invalidateAll();
        // Schedules the pass that ends in executeBindings; the flags are set first so that pass
        // sees them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (huangliYijiLayout.hasPendingBindings()) {
            return true;
        }
        if (huangliYiji.hasPendingBindings()) {
            return true;
        }
        if (tableLayout.hasPendingBindings()) {
            return true;
        }
        if (shenchenTableLayout.hasPendingBindings()) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((TitleBinding) object, fieldId);
            case 1 :
                return onChangeShenchenTableLayout((ShenchenTableBinding) object, fieldId);
            case 2 :
                return onChangeHuangliYijiLayout((HuangliYijiLayoutBinding) object, fieldId);
            case 3 :
                return onChangeTableLayout((TableBinding) object, fieldId);
            case 4 :
                return onChangeHuangliYijiLayoutTwo((HuangliYijiLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(TitleBinding TitleLayout, int fieldId) {
        // Only field id 0 sets a bit; any other id returns false and leaves the flags unchanged.
        // For example, a change here followed by one from tableLayout leaves dirtyFlags at 0x1 |
        // 0x8 = 0x9.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShenchenTableLayout(ShenchenTableBinding ShenchenTableLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHuangliYijiLayout(HuangliYijiLayoutBinding HuangliYijiLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableLayout(TableBinding TableLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles the second huangli_yiji copy, so it sets its own bit 0x10 rather than the 0x4 of the
     * first copy.
     */
    private boolean onChangeHuangliYijiLayoutTwo(HuangliYijiLayoutBinding HuangliYijiLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs each included binding's pending work, in the same order invalidateAll used.
        executeBindingsOn(titleLayout);
        executeBindingsOn(huangliYijiLayout);
        executeBindingsOn(huangliYiji);
        executeBindingsOn(tableLayout);
        executeBindingsOn(shenchenTableLayout);
    }


    @NonNull
    public static ActivityZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_zeri into root, attaching it when attachToRoot is
        // true, and returns the binding it creates.
        return (ActivityZeriBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.activity_zeri, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityZeriBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then hands the view to bind, so the tag check applies on
        // this path too.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.activity_zeri, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityZeriBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityZeriBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_zeri_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityZeriBinding(bindingComponent, view);
    }
}
