/*
 * Binds the views of the activity_all_re_port layout to typed final fields, so callers reach them
 * without findViewById, and nests the binding of an included title_layout_white layout. Two static
 * tables tell mapBindings which array slot each view id and the include go into, and the
 * constructor casts each slot into its field once. Change tracking is a single dirty-flag word.
 * Bit 0x1 is set when the included binding reports a whole change, and invalidateAll sets bit 0x2.
 * executeBindings clears the word and forwards to the included binding. Instances come from the
 * static inflate and bind factories; the bind path checks the root tag before it builds the
 * binding.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingUtil;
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
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.network.MyListView;
import cn.galvalix.wannianli.network.VScrollTextView;

public class ActivityAllReportBinding extends android.databinding.ViewDataBinding {

    /**
     * Describes the one include. Within slot 0, which is the root, the layout tagged
     * title_layout_white is inflated from R.layout.title_layout_white, and its binding lands in
     * slot 1. The table is sized for the same 78 slots that mapBindings fills.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot in the mapBindings result where that view is stored. Slots 0
     * and 1 are taken by the root and the include, so the ids use 2 through 77.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(78);
        sIncludes.setIncludes(0, new String[] {"title_layout_white"}, new int[] {1}, new int[] {R.layout.title_layout_white});
        sViewsWithIds = new SparseIntArray();
        // Every index here must match a cast in the constructor and stay below 78. Adding a view
        // means taking index 78, raising both 78s in this class to 79, and adding a field and a
        // cast.
        sViewsWithIds.put(R.id.allContent, 2);
        sViewsWithIds.put(R.id.introduceLl, 3);
        sViewsWithIds.put(R.id.reportIcon, 4);
        sViewsWithIds.put(R.id.reportDesc, 5);
        sViewsWithIds.put(R.id.reportTilteBgPic, 6);
        sViewsWithIds.put(R.id.reportTiltle, 7);
        sViewsWithIds.put(R.id.personNum, 8);
        sViewsWithIds.put(R.id.touxiangRecyclerView, 9);
        sViewsWithIds.put(R.id.scrollTv, 10);
        sViewsWithIds.put(R.id.titleBgPic, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.contentLl, 13);
        sViewsWithIds.put(R.id.rl, 14);
        sViewsWithIds.put(R.id.hua1, 15);
        sViewsWithIds.put(R.id.hua2, 16);
        sViewsWithIds.put(R.id.titleIntro, 17);
        sViewsWithIds.put(R.id.subTitleBgPic, 18);
        sViewsWithIds.put(R.id.subTitle, 19);
        sViewsWithIds.put(R.id.zhi, 20);
        sViewsWithIds.put(R.id.text11, 21);
        sViewsWithIds.put(R.id.text12, 22);
        sViewsWithIds.put(R.id.text13, 23);
        sViewsWithIds.put(R.id.text111, 24);
        sViewsWithIds.put(R.id.text121, 25);
        sViewsWithIds.put(R.id.text14, 26);
        sViewsWithIds.put(R.id.text15, 27);
        sViewsWithIds.put(R.id.text16, 28);
        sViewsWithIds.put(R.id.text17, 29);
        sViewsWithIds.put(R.id.xingRecycler, 30);
        sViewsWithIds.put(R.id.text21, 31);
        sViewsWithIds.put(R.id.text22, 32);
        sViewsWithIds.put(R.id.text23, 33);
        sViewsWithIds.put(R.id.text112, 34);
        sViewsWithIds.put(R.id.text122, 35);
        sViewsWithIds.put(R.id.text24, 36);
        sViewsWithIds.put(R.id.text25, 37);
        sViewsWithIds.put(R.id.text26, 38);
        sViewsWithIds.put(R.id.text27, 39);
        sViewsWithIds.put(R.id.xingleftRecycler, 40);
        sViewsWithIds.put(R.id.text31, 41);
        sViewsWithIds.put(R.id.text32, 42);
        sViewsWithIds.put(R.id.text33, 43);
        sViewsWithIds.put(R.id.text113, 44);
        sViewsWithIds.put(R.id.text123, 45);
        sViewsWithIds.put(R.id.text34, 46);
        sViewsWithIds.put(R.id.text35, 47);
        sViewsWithIds.put(R.id.text36, 48);
        sViewsWithIds.put(R.id.text37, 49);
        sViewsWithIds.put(R.id.xingRightRecycler, 50);
        sViewsWithIds.put(R.id.text41, 51);
        sViewsWithIds.put(R.id.text42, 52);
        sViewsWithIds.put(R.id.text43, 53);
        sViewsWithIds.put(R.id.text114, 54);
        sViewsWithIds.put(R.id.text124, 55);
        sViewsWithIds.put(R.id.text44, 56);
        sViewsWithIds.put(R.id.text45, 57);
        sViewsWithIds.put(R.id.text46, 58);
        sViewsWithIds.put(R.id.text47, 59);
        sViewsWithIds.put(R.id.xingZhaoRecycler, 60);
        sViewsWithIds.put(R.id.gongwei, 61);
        sViewsWithIds.put(R.id.gongWeiIntroduce, 62);
        sViewsWithIds.put(R.id.zhuxing, 63);
        sViewsWithIds.put(R.id.mainStar, 64);
        sViewsWithIds.put(R.id.xingxiang, 65);
        sViewsWithIds.put(R.id.GStar, 66);
        sViewsWithIds.put(R.id.FStar, 67);
        sViewsWithIds.put(R.id.energyDesc, 68);
        sViewsWithIds.put(R.id.energyAnalyse, 69);
        sViewsWithIds.put(R.id.mingpan, 70);
        sViewsWithIds.put(R.id.mingpanTv, 71);
        sViewsWithIds.put(R.id.bgPic, 72);
        sViewsWithIds.put(R.id.guidanceDesc, 73);
        sViewsWithIds.put(R.id.list, 74);
        sViewsWithIds.put(R.id.jieRl, 75);
        sViewsWithIds.put(R.id.jie, 76);
        sViewsWithIds.put(R.id.kaiqi, 77);
    }
    // views
    @NonNull
    public final TextView FStar;
    @NonNull
    public final TextView GStar;
    @NonNull
    public final LinearLayout allContent;
    @NonNull
    public final ImageView bgPic;
    @NonNull
    public final LinearLayout contentLl;
    @NonNull
    public final TextView energyAnalyse;
    @NonNull
    public final TextView energyDesc;
    @NonNull
    public final TextView gongWeiIntroduce;
    @NonNull
    public final TextView gongwei;
    @NonNull
    public final TextView guidanceDesc;
    @NonNull
    public final ImageView hua1;
    @NonNull
    public final ImageView hua2;
    @NonNull
    public final LinearLayout introduceLl;
    @NonNull
    public final TextView jie;
    @NonNull
    public final RelativeLayout jieRl;
    @NonNull
    public final RelativeLayout kaiqi;
    @NonNull
    public final MyListView list;
    @NonNull
    public final TextView mainStar;
    /**
     * The nested binding for the included title layout, read from slot 1. invalidateAll,
     * hasPendingBindings and executeBindings each call through to it alongside this binding's own
     * flags.
     */
    @Nullable
    public final TitleWhiteBinding titleLayout;
    /**
     * The root LinearLayout from slot 0. It is private and only used to clear its tag during
     * construction.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout mingpan;
    @NonNull
    public final TextView mingpanTv;
    @NonNull
    public final TextView personNum;
    @NonNull
    public final TextView reportDesc;
    @NonNull
    public final ImageView reportIcon;
    @NonNull
    public final ImageView reportTilteBgPic;
    @NonNull
    public final TextView reportTiltle;
    @NonNull
    public final RelativeLayout rl;
    @NonNull
    public final VScrollTextView scrollTv;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final ImageView subTitleBgPic;
    @NonNull
    public final TextView text11;
    @NonNull
    public final TextView text111;
    @NonNull
    public final TextView text112;
    @NonNull
    public final TextView text113;
    @NonNull
    public final TextView text114;
    @NonNull
    public final TextView text12;
    @NonNull
    public final TextView text121;
    @NonNull
    public final TextView text122;
    @NonNull
    public final TextView text123;
    @NonNull
    public final TextView text124;
    @NonNull
    public final TextView text13;
    @NonNull
    public final TextView text14;
    @NonNull
    public final TextView text15;
    @NonNull
    public final TextView text16;
    @NonNull
    public final TextView text17;
    @NonNull
    public final TextView text21;
    @NonNull
    public final TextView text22;
    @NonNull
    public final TextView text23;
    @NonNull
    public final TextView text24;
    @NonNull
    public final TextView text25;
    @NonNull
    public final TextView text26;
    @NonNull
    public final TextView text27;
    @NonNull
    public final TextView text31;
    @NonNull
    public final TextView text32;
    @NonNull
    public final TextView text33;
    @NonNull
    public final TextView text34;
    @NonNull
    public final TextView text35;
    @NonNull
    public final TextView text36;
    @NonNull
    public final TextView text37;
    @NonNull
    public final TextView text41;
    @NonNull
    public final TextView text42;
    @NonNull
    public final TextView text43;
    @NonNull
    public final TextView text44;
    @NonNull
    public final TextView text45;
    @NonNull
    public final TextView text46;
    @NonNull
    public final TextView text47;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView titleBgPic;
    @NonNull
    public final TextView titleIntro;
    @NonNull
    public final RecyclerView touxiangRecyclerView;
    @NonNull
    public final RecyclerView xingRecycler;
    @NonNull
    public final RecyclerView xingRightRecycler;
    @NonNull
    public final RecyclerView xingZhaoRecycler;
    @NonNull
    public final RecyclerView xingleftRecycler;
    @NonNull
    public final TextView xingxiang;
    @NonNull
    public final RelativeLayout zhi;
    @NonNull
    public final TextView zhuxing;

    /**
     * Holds pending-change bits and is read and written only inside synchronized(this). Starting
     * at -1L sets every bit, so the binding counts as pending from the moment it exists. The
     * constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Expects root to carry this layout's tag, as bind checks. The 1 passed to super reserves one
     * observed local field, id 0, which onFieldChange maps to the included titleLayout.
     */
    public ActivityAllReportBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Walks the view tree under root and returns 78 slots, each view placed at the index given
        // by sViewsWithIds or the include table. For example, the view with id R.id.FStar comes
        // back in slot 67 and is cast to TextView on the next line, so a view of another type
        // there would throw ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 78, sIncludes, sViewsWithIds);
        this.FStar = (TextView) bindings[67];
        this.GStar = (TextView) bindings[66];
        this.allContent = (LinearLayout) bindings[2];
        this.bgPic = (ImageView) bindings[72];
        this.contentLl = (LinearLayout) bindings[13];
        this.energyAnalyse = (TextView) bindings[69];
        this.energyDesc = (TextView) bindings[68];
        this.gongWeiIntroduce = (TextView) bindings[62];
        this.gongwei = (TextView) bindings[61];
        this.guidanceDesc = (TextView) bindings[73];
        this.hua1 = (ImageView) bindings[15];
        this.hua2 = (ImageView) bindings[16];
        this.introduceLl = (LinearLayout) bindings[3];
        this.jie = (TextView) bindings[76];
        this.jieRl = (RelativeLayout) bindings[75];
        this.kaiqi = (RelativeLayout) bindings[77];
        this.list = (MyListView) bindings[74];
        this.mainStar = (TextView) bindings[64];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain string tag on the slot-0 view, which is the tag that bind compares
        // against the layout name.
        this.mboundView0.setTag(null);
        this.mingpan = (RelativeLayout) bindings[70];
        this.mingpanTv = (TextView) bindings[71];
        this.personNum = (TextView) bindings[8];
        this.reportDesc = (TextView) bindings[5];
        this.reportIcon = (ImageView) bindings[4];
        this.reportTilteBgPic = (ImageView) bindings[6];
        this.reportTiltle = (TextView) bindings[7];
        this.rl = (RelativeLayout) bindings[14];
        this.scrollTv = (VScrollTextView) bindings[10];
        this.subTitle = (TextView) bindings[19];
        this.subTitleBgPic = (ImageView) bindings[18];
        this.text11 = (TextView) bindings[21];
        this.text111 = (TextView) bindings[24];
        this.text112 = (TextView) bindings[34];
        this.text113 = (TextView) bindings[44];
        this.text114 = (TextView) bindings[54];
        this.text12 = (TextView) bindings[22];
        this.text121 = (TextView) bindings[25];
        this.text122 = (TextView) bindings[35];
        this.text123 = (TextView) bindings[45];
        this.text124 = (TextView) bindings[55];
        this.text13 = (TextView) bindings[23];
        this.text14 = (TextView) bindings[26];
        this.text15 = (TextView) bindings[27];
        this.text16 = (TextView) bindings[28];
        this.text17 = (TextView) bindings[29];
        this.text21 = (TextView) bindings[31];
        this.text22 = (TextView) bindings[32];
        this.text23 = (TextView) bindings[33];
        this.text24 = (TextView) bindings[36];
        this.text25 = (TextView) bindings[37];
        this.text26 = (TextView) bindings[38];
        this.text27 = (TextView) bindings[39];
        this.text31 = (TextView) bindings[41];
        this.text32 = (TextView) bindings[42];
        this.text33 = (TextView) bindings[43];
        this.text34 = (TextView) bindings[46];
        this.text35 = (TextView) bindings[47];
        this.text36 = (TextView) bindings[48];
        this.text37 = (TextView) bindings[49];
        this.text41 = (TextView) bindings[51];
        this.text42 = (TextView) bindings[52];
        this.text43 = (TextView) bindings[53];
        this.text44 = (TextView) bindings[56];
        this.text45 = (TextView) bindings[57];
        this.text46 = (TextView) bindings[58];
        this.text47 = (TextView) bindings[59];
        this.title = (TextView) bindings[12];
        this.titleBgPic = (ImageView) bindings[11];
        this.titleIntro = (TextView) bindings[17];
        this.titleLayout = (TitleWhiteBinding) bindings[1];
        // Registers titleLayout as contained in this binding right after its cast and before
        // invalidateAll below touches it.
        setContainedBinding(this.titleLayout);
        this.touxiangRecyclerView = (RecyclerView) bindings[9];
        this.xingRecycler = (RecyclerView) bindings[30];
        this.xingRightRecycler = (RecyclerView) bindings[50];
        this.xingZhaoRecycler = (RecyclerView) bindings[60];
        this.xingleftRecycler = (RecyclerView) bindings[40];
        this.xingxiang = (TextView) bindings[65];
        this.zhi = (RelativeLayout) bindings[20];
        this.zhuxing = (TextView) bindings[63];
        // Stores this binding on root so the root view can later be mapped back to it.
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll dereferences titleLayout.
        // It marks the binding pending and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((TitleWhiteBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only for field id 0. Any other field id of the included
     * binding leaves the flags untouched and returns false.
     */
    private boolean onChangeTitleLayout(TitleWhiteBinding TitleLayout, int fieldId) {
        // 0 marks a change of the whole included binding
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
        executeBindingsOn(titleLayout);
    }

    @NonNull
    public static ActivityAllReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_all_re_port, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAllReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAllReportBinding)DataBindingUtil.inflate(inflater, R.layout.activity_all_re_port, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAllReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }

    @NonNull
    public static ActivityAllReportBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_all_re_port_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAllReportBinding(bindingComponent, view);    }
}
