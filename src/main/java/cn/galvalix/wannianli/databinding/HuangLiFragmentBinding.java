/*
 * Holds typed references to the views of the huang li layout and to four child bindings for
 * included sub-layouts, resolved once in the constructor from a 42-slot mapping. Two of the
 * includes use the same huangli_yiji_layout and are told apart only by slot: 4 for yiLayout and 5
 * for jiLayout. A dirty mask with one bit per child plus one bit for invalidateAll drives the
 * rebind cycle. The change handlers and invalidateAll set bits, hasPendingBindings reads them and
 * then the children, and executeBindings clears them and rebinds the children. The static inflate
 * and bind methods create instances, and bind checks the root tag first.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class HuangLiFragmentBinding extends android.databinding.ViewDataBinding {

    /**
     * 42 binding slots. Slot 3 holds the shenchen table include at 7, slot 2 the table include at
     * 6, and slot 1 the two yi ji includes at 4 and 5. Each array pairs a layout name with its
     * slot by position.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = new android.databinding.ViewDataBinding.IncludedLayouts(42);
    /**
     * Slots 8 to 41 are views looked up by id; these are the indices the constructor reads.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(3,
                new java.lang.String[]{"shenchen_table_layout"},
                new int[]{7},
                new int[]{R.layout.shenchen_table_layout});
        includes.setIncludes(2,
                new java.lang.String[]{"table_layout"},
                new int[]{6},
                new int[]{R.layout.table_layout});
        includes.setIncludes(1,
                new java.lang.String[]{"huangli_yiji_layout", "huangli_yiji_layout"},
                new int[]{4, 5},
                new int[]{R.layout.huangli_yiji_layout,
                        R.layout.huangli_yiji_layout});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.solarData, 8);
        viewsWithIds.put(R.id.jieqiRightRl, 9);
        viewsWithIds.put(R.id.jieqiRight, 10);
        viewsWithIds.put(R.id.lunarYearDaysNum, 11);
        viewsWithIds.put(R.id.lunarYearLiChun, 12);
        viewsWithIds.put(R.id.lunchLeft, 13);
        viewsWithIds.put(R.id.lunchData, 14);
        viewsWithIds.put(R.id.lunchRight, 15);
        viewsWithIds.put(R.id.bazi_web, 16);
        viewsWithIds.put(R.id.year, 17);
        viewsWithIds.put(R.id.yearWuXing, 18);
        viewsWithIds.put(R.id.month, 19);
        viewsWithIds.put(R.id.monthWuXing, 20);
        viewsWithIds.put(R.id.day, 21);
        viewsWithIds.put(R.id.dayWuXing, 22);
        viewsWithIds.put(R.id.huangliContent, 23);
        viewsWithIds.put(R.id.shuxing, 24);
        viewsWithIds.put(R.id.yueming, 25);
        viewsWithIds.put(R.id.rilu, 26);
        viewsWithIds.put(R.id.jieqi1, 27);
        viewsWithIds.put(R.id.jieqi2, 28);
        viewsWithIds.put(R.id.baoGaoV, 29);
        viewsWithIds.put(R.id.baoGaoRl, 30);
        viewsWithIds.put(R.id.baoGaoRecycler, 31);
        viewsWithIds.put(R.id.allOpen, 32);
        viewsWithIds.put(R.id.qifugong, 33);
        viewsWithIds.put(R.id.shenPos, 34);
        viewsWithIds.put(R.id.jiugongRecycler, 35);
        viewsWithIds.put(R.id.yearJg, 36);
        viewsWithIds.put(R.id.monthJg, 37);
        viewsWithIds.put(R.id.dayJg, 38);
        viewsWithIds.put(R.id.guaIv, 39);
        viewsWithIds.put(R.id.guaTv, 40);
        viewsWithIds.put(R.id.guaRecycler, 41);
    }

    /**
     * Bits: 0x1 shenchen child changed, 0x2 yi, 0x4 table, 0x8 ji, 0x10 full invalidation. It
     * holds -1 (all dirty) until the constructor's invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    // views
    @android.support.annotation.NonNull
    public final TextView allOpen;
    @android.support.annotation.NonNull
    public final RecyclerView baoGaoRecycler;
    @android.support.annotation.NonNull
    public final RelativeLayout baoGaoRl;
    @android.support.annotation.NonNull
    public final View baoGaoV;
    @android.support.annotation.NonNull
    public final WebView baziWeb;
    @android.support.annotation.NonNull
    public final TextView day;
    @android.support.annotation.NonNull
    public final TextView dayJg;
    @android.support.annotation.NonNull
    public final TextView dayWuXing;
    @android.support.annotation.NonNull
    public final ImageView guaIv;
    @android.support.annotation.NonNull
    public final RecyclerView guaRecycler;
    @android.support.annotation.NonNull
    public final TextView guaTv;
    @android.support.annotation.NonNull
    public final LinearLayout huangliContent;
    /**
     * Second copy of the yi ji sub-layout, from slot 5.
     */
    @Nullable
    public final HuangliYijiLayoutBinding jiLayout;
    @android.support.annotation.NonNull
    public final TextView jieqi1;
    @android.support.annotation.NonNull
    public final TextView jieqi2;
    @android.support.annotation.NonNull
    public final TextView jieqiRight;
    @android.support.annotation.NonNull
    public final RelativeLayout jieqiRightRl;
    @android.support.annotation.NonNull
    public final RecyclerView jiugongRecycler;
    @android.support.annotation.NonNull
    public final TextView lunarYearDaysNum;
    @android.support.annotation.NonNull
    public final TextView lunarYearLiChun;
    @android.support.annotation.NonNull
    public final TextView lunchData;
    @android.support.annotation.NonNull
    public final ImageView lunchLeft;
    @android.support.annotation.NonNull
    public final ImageView lunchRight;
    /**
     * Child binding for the shenchen_table_layout include at slot 7.
     */
    @Nullable
    public final ShenchenTableBinding shenchen;
    @android.support.annotation.NonNull
    public final TextView month;
    @android.support.annotation.NonNull
    public final TextView monthJg;
    @android.support.annotation.NonNull
    public final TextView monthWuXing;
    @android.support.annotation.NonNull
    public final TextView qifugong;
    @android.support.annotation.NonNull
    public final TextView rilu;
    @android.support.annotation.NonNull
    public final ScrollView scrollView;
    @android.support.annotation.NonNull
    public final TextView shenPos;
    @android.support.annotation.NonNull
    public final TextView shuxing;
    @android.support.annotation.NonNull
    public final TextView solarData;
    @android.support.annotation.NonNull
    public final TextView year;
    @android.support.annotation.NonNull
    public final TextView yearJg;
    @android.support.annotation.NonNull
    public final TextView yearWuXing;
    @android.support.annotation.NonNull
    public final TextView yueming;
    /**
     * Child binding for the table_layout include at slot 6.
     */
    @Nullable
    public final TableBinding table;
    /**
     * First copy of the yi ji sub-layout, from slot 4.
     */
    @Nullable
    public final HuangliYijiLayoutBinding yiLayout;
    /**
     * The include containers at slots 2 and 3 are private; callers reach only their child
     * bindings, table and shenchen.
     */
    @android.support.annotation.NonNull
    private final LinearLayout tableLayout;
    @android.support.annotation.NonNull
    private final LinearLayout shenchenTableLayout;
    @android.support.annotation.NonNull
    public final LinearLayout huangliLayout;

    public HuangLiFragmentBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Four observed local fields, ids 0 to 3, one for each child as dispatched in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Returns the 42-entry slot array. Every cast below depends on the layout placing the
        // stated type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 42, includes, viewsWithIds);
        this.allOpen = (TextView) bindings[32];
        this.baoGaoRecycler = (RecyclerView) bindings[31];
        this.baoGaoRl = (RelativeLayout) bindings[30];
        this.baoGaoV = (View) bindings[29];
        this.baziWeb = (WebView) bindings[16];
        this.day = (TextView) bindings[21];
        this.dayJg = (TextView) bindings[38];
        this.dayWuXing = (TextView) bindings[22];
        this.guaIv = (ImageView) bindings[39];
        this.guaRecycler = (RecyclerView) bindings[41];
        this.guaTv = (TextView) bindings[40];
        this.huangliContent = (LinearLayout) bindings[23];
        // Slot 5 is the later yi ji include. Swapping 4 and 5 here would swap yiLayout and
        // jiLayout for callers.
        this.jiLayout = (HuangliYijiLayoutBinding) bindings[5];
        setContainedBinding(this.jiLayout);
        this.jieqi1 = (TextView) bindings[27];
        this.jieqi2 = (TextView) bindings[28];
        this.jieqiRight = (TextView) bindings[10];
        this.jieqiRightRl = (RelativeLayout) bindings[9];
        this.jiugongRecycler = (RecyclerView) bindings[35];
        this.lunarYearDaysNum = (TextView) bindings[11];
        this.lunarYearLiChun = (TextView) bindings[12];
        this.lunchData = (TextView) bindings[14];
        this.lunchLeft = (ImageView) bindings[13];
        this.lunchRight = (ImageView) bindings[15];
        this.tableLayout = (LinearLayout) bindings[2];
        // The three containers and the root carried tags for mapping; each is cleared once it has
        // been found.
        this.tableLayout.setTag(null);
        this.shenchenTableLayout = (LinearLayout) bindings[3];
        this.shenchenTableLayout.setTag(null);
        this.huangliLayout = (LinearLayout) bindings[1];
        this.huangliLayout.setTag(null);
        this.month = (TextView) bindings[19];
        this.monthJg = (TextView) bindings[37];
        this.monthWuXing = (TextView) bindings[20];
        this.qifugong = (TextView) bindings[33];
        this.rilu = (TextView) bindings[26];
        // Slot 0 is the root of the layout.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.shenPos = (TextView) bindings[34];
        this.shuxing = (TextView) bindings[24];
        this.solarData = (TextView) bindings[8];
        this.table = (TableBinding) bindings[6];
        setContainedBinding(this.table);
        this.shenchen = (ShenchenTableBinding) bindings[7];
        setContainedBinding(this.shenchen);
        this.year = (TextView) bindings[17];
        this.yearJg = (TextView) bindings[36];
        this.yearWuXing = (TextView) bindings[18];
        this.yiLayout = (HuangliYijiLayoutBinding) bindings[4];
        setContainedBinding(this.yiLayout);
        this.yueming = (TextView) bindings[25];
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Must run last, because it calls invalidateAll on all four children, which are assigned
        // by now.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing. For example, a pending 0x6 becomes 0x10, which
            // still reads as pending.
            mDirtyFlags = 0x10L;
        }
        // Every child is invalidated, so the next pass rebinds each sub-layout.
        yiLayout.invalidateAll();
        jiLayout.invalidateAll();
        table.invalidateAll();
        shenchen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Short-circuits: first its own mask, then the children in the order yi, ji, table,
            // shenchen. The first pending one returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (yiLayout.hasPendingBindings()) {
            return true;
        }
        if (jiLayout.hasPendingBindings()) {
            return true;
        }
        if (table.hasPendingBindings()) {
            return true;
        }
        if (shenchen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, so setting a variable changes no view.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map as 0 shenchen, 1 yi, 2 table, 3 ji. Cases 1 and 3 take the same type, so
        // only the id decides which bit is set.
        switch (localFieldId) {
            case 0:
                return onChangeShenchen((ShenchenTableBinding) object, fieldId);
            case 1:
                return onChangeYi((HuangliYijiLayoutBinding) object, fieldId);
            case 2:
                return onChangeTable((TableBinding) object, fieldId);
            case 3:
                return onChangeJi((HuangliYijiLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShenchen(ShenchenTableBinding Shenchen, int fieldId) {
        // Only field id 0 marks the mask. For example, from 0 this gives 0x1 and returns true,
        // asking for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeYi(HuangliYijiLayoutBinding Yi, int fieldId) {
        // Yi bit 0x2: with shenchen already flagged, 0x1 becomes 0x3.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTable(TableBinding Table, int fieldId) {
        // Table bit 0x4: 0x3 becomes 0x7.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeJi(HuangliYijiLayoutBinding Ji, int fieldId) {
        // Ji bit 0x8. Once all four handlers fire, the mask is 0xF; a later invalidateAll would
        // replace it with 0x10.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a bit set by a handler after this point is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass only rebinds the four children, in this order. Views held directly by this
        // binding are not written.
        executeBindingsOn(this.yiLayout);
        executeBindingsOn(this.jiLayout);
        executeBindingsOn(this.table);
        executeBindingsOn(this.shenchen);
    }

    @android.support.annotation.NonNull
    public static HuangLiFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HuangLiFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the fragment_huang_li layout id and the given
        // component.
        return (HuangLiFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_huang_li, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HuangLiFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HuangLiFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_huang_li, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HuangLiFragmentBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HuangLiFragmentBinding bind(@android.support.annotation.NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // Throws for any view whose tag is not this layout's root tag, null included, before any
        // slot is cast.
        if (!"layout/fragment_huang_li_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HuangLiFragmentBinding(bindingComponent, view);
    }
}
