/*
 * Gives typed access to the views of the activity_king_repot_new layout and carries no data
 * variables. Every static inflate or bind method ends in the constructor, which has
 * ViewDataBinding.mapBindings walk the view tree once. That walk fills one array slot per id
 * registered in sViewsWithIds, and the constructor then casts each slot into its field. The
 * dirty-flag methods keep the ViewDataBinding rebind cycle working: invalidateAll marks the
 * binding dirty, executeBindings clears it, and hasPendingBindings reports the flag in between.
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
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

public class KingReportNewBinding extends ViewDataBinding {

    /**
     * Null tells mapBindings there are no included layouts with bindings of their own, so every
     * slot holds a plain view.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
     * start at 1, and the highest slot, 51, is why the constructor asks for an array of 52. Adding
     * a view needs a new entry here, a larger size and a matching cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1L has every bit set, so a new instance reports pending bindings even before the
     * constructor's invalidateAll sets the value to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.returnIv, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.switch_user, 3);
        sViewsWithIds.put(R.id.shareIv, 4);
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.allContentLl, 6);
        sViewsWithIds.put(R.id.avatar, 7);
        sViewsWithIds.put(R.id.secondTitle, 8);
        sViewsWithIds.put(R.id.zhi, 9);
        sViewsWithIds.put(R.id.zu, 10);
        sViewsWithIds.put(R.id.mingli, 11);
        sViewsWithIds.put(R.id.birthday_xing, 12);
        sViewsWithIds.put(R.id.flowlayout, 13);
        sViewsWithIds.put(R.id.zhiText, 14);
        sViewsWithIds.put(R.id.sizhuText, 15);
        sViewsWithIds.put(R.id.nianzhu, 16);
        sViewsWithIds.put(R.id.yuezhu, 17);
        sViewsWithIds.put(R.id.rizhu, 18);
        sViewsWithIds.put(R.id.shizhu, 19);
        sViewsWithIds.put(R.id.nianbazi, 20);
        sViewsWithIds.put(R.id.yuebazi, 21);
        sViewsWithIds.put(R.id.ribazi, 22);
        sViewsWithIds.put(R.id.shibazi, 23);
        sViewsWithIds.put(R.id.niancanggan, 24);
        sViewsWithIds.put(R.id.yuecanggan, 25);
        sViewsWithIds.put(R.id.ricanggan, 26);
        sViewsWithIds.put(R.id.shicanggan, 27);
        sViewsWithIds.put(R.id.niannayin, 28);
        sViewsWithIds.put(R.id.yuenayin, 29);
        sViewsWithIds.put(R.id.rinayin, 30);
        sViewsWithIds.put(R.id.shinayin, 31);
        sViewsWithIds.put(R.id.bazidayun, 32);
        // The s and x ids alternate, so s1 to s8 land in the odd slots 33 to 47 and x1 to x8 land
        // in the even slots 34 to 48.
        sViewsWithIds.put(R.id.s1, 33);
        sViewsWithIds.put(R.id.x1, 34);
        sViewsWithIds.put(R.id.s2, 35);
        sViewsWithIds.put(R.id.x2, 36);
        sViewsWithIds.put(R.id.s3, 37);
        sViewsWithIds.put(R.id.x3, 38);
        sViewsWithIds.put(R.id.s4, 39);
        sViewsWithIds.put(R.id.x4, 40);
        sViewsWithIds.put(R.id.s5, 41);
        sViewsWithIds.put(R.id.x5, 42);
        sViewsWithIds.put(R.id.s6, 43);
        sViewsWithIds.put(R.id.x6, 44);
        sViewsWithIds.put(R.id.s7, 45);
        sViewsWithIds.put(R.id.x7, 46);
        sViewsWithIds.put(R.id.s8, 47);
        sViewsWithIds.put(R.id.x8, 48);
        sViewsWithIds.put(R.id.baZiXingGe, 49);
        sViewsWithIds.put(R.id.zongRecycler, 50);
        sViewsWithIds.put(R.id.dashiRecycler, 51);
    }
    // views
    @NonNull
    public final LinearLayout allContentLayout;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView baZiXingGe;
    @NonNull
    public final TextView bazidayun;
    @NonNull
    public final TextView birthdayXing;
    @NonNull
    public final RecyclerView dashiRecycler;
    @NonNull
    public final FlowLayout flowlayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView mingli;
    @NonNull
    public final TextView nianbazi;
    @NonNull
    public final TextView niancanggan;
    @NonNull
    public final TextView niannayin;
    @NonNull
    public final TextView nianzhu;
    @NonNull
    public final ImageView returnIv;
    @NonNull
    public final TextView ribazi;
    @NonNull
    public final TextView ricanggan;
    @NonNull
    public final TextView rinayin;
    @NonNull
    public final TextView rizhu;
    /**
     * Filled from R.id.s1 in slot 33; pillarStem2 to pillarStem8 come from s2 to s8 in slots 35 to
     * 47.
     */
    @NonNull
    public final TextView pillarStem1;
    @NonNull
    public final TextView pillarStem2;
    @NonNull
    public final TextView pillarStem3;
    @NonNull
    public final TextView pillarStem4;
    @NonNull
    public final TextView pillarStem5;
    @NonNull
    public final TextView pillarStem6;
    @NonNull
    public final TextView pillarStem7;
    @NonNull
    public final TextView pillarStem8;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final TextView secondTitle;
    @NonNull
    public final ImageView shareIv;
    @NonNull
    public final TextView shibazi;
    @NonNull
    public final TextView shicanggan;
    @NonNull
    public final TextView shinayin;
    @NonNull
    public final TextView shizhu;
    @NonNull
    public final TextView sizhuText;
    @NonNull
    public final ImageView switchUser;
    @NonNull
    public final TextView title;
    /**
     * Filled from R.id.x1 in slot 34; pillarBranch2 to pillarBranch8 come from x2 to x8 in slots
     * 36 to 48.
     */
    @NonNull
    public final TextView pillarBranch1;
    @NonNull
    public final TextView pillarBranch2;
    @NonNull
    public final TextView pillarBranch3;
    @NonNull
    public final TextView pillarBranch4;
    @NonNull
    public final TextView pillarBranch5;
    @NonNull
    public final TextView pillarBranch6;
    @NonNull
    public final TextView pillarBranch7;
    @NonNull
    public final TextView pillarBranch8;
    @NonNull
    public final TextView yuebazi;
    @NonNull
    public final TextView yuecanggan;
    @NonNull
    public final TextView yuenayin;
    @NonNull
    public final TextView yuezhu;
    @NonNull
    public final RelativeLayout zhi;
    @NonNull
    public final TextView zhiText;
    @NonNull
    public final RecyclerView zongRecycler;
    @NonNull
    public final RelativeLayout zu;

    public KingReportNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds);
        this.allContentLayout = (LinearLayout) bindings[6];
        this.avatar = (ImageView) bindings[7];
        this.baZiXingGe = (TextView) bindings[49];
        this.bazidayun = (TextView) bindings[32];
        this.birthdayXing = (TextView) bindings[12];
        this.dashiRecycler = (RecyclerView) bindings[51];
        this.flowlayout = (FlowLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root after mapping, so a later call to the static
        // bind on the same view fails the tag check and throws.
        this.rootLayout.setTag(null);
        this.mingli = (TextView) bindings[11];
        this.nianbazi = (TextView) bindings[20];
        this.niancanggan = (TextView) bindings[24];
        this.niannayin = (TextView) bindings[28];
        this.nianzhu = (TextView) bindings[16];
        this.returnIv = (ImageView) bindings[1];
        this.ribazi = (TextView) bindings[22];
        this.ricanggan = (TextView) bindings[26];
        this.rinayin = (TextView) bindings[30];
        this.rizhu = (TextView) bindings[18];
        this.pillarStem1 = (TextView) bindings[33];
        this.pillarStem2 = (TextView) bindings[35];
        this.pillarStem3 = (TextView) bindings[37];
        this.pillarStem4 = (TextView) bindings[39];
        this.pillarStem5 = (TextView) bindings[41];
        this.pillarStem6 = (TextView) bindings[43];
        this.pillarStem7 = (TextView) bindings[45];
        this.pillarStem8 = (TextView) bindings[47];
        this.scrollview = (ScrollView) bindings[5];
        this.secondTitle = (TextView) bindings[8];
        this.shareIv = (ImageView) bindings[4];
        this.shibazi = (TextView) bindings[23];
        this.shicanggan = (TextView) bindings[27];
        this.shinayin = (TextView) bindings[31];
        this.shizhu = (TextView) bindings[19];
        this.sizhuText = (TextView) bindings[15];
        this.switchUser = (ImageView) bindings[3];
        this.title = (TextView) bindings[2];
        this.pillarBranch1 = (TextView) bindings[34];
        this.pillarBranch2 = (TextView) bindings[36];
        this.pillarBranch3 = (TextView) bindings[38];
        this.pillarBranch4 = (TextView) bindings[40];
        this.pillarBranch5 = (TextView) bindings[42];
        this.pillarBranch6 = (TextView) bindings[44];
        this.pillarBranch7 = (TextView) bindings[46];
        this.pillarBranch8 = (TextView) bindings[48];
        this.yuebazi = (TextView) bindings[21];
        this.yuecanggan = (TextView) bindings[25];
        this.yuenayin = (TextView) bindings[29];
        this.yuezhu = (TextView) bindings[17];
        this.zhi = (RelativeLayout) bindings[9];
        this.zhiText = (TextView) bindings[14];
        this.zongRecycler = (RecyclerView) bindings[50];
        this.zu = (RelativeLayout) bindings[10];
        // Records this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the instance lock, which it shares with
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the initial -1 and the 1 set by invalidateAll
            // report pending until executeBindings runs.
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
    public static KingReportNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingReportNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_king_repot_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static KingReportNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingReportNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_king_repot_new, null, false), bindingComponent);
    }
    @NonNull
    public static KingReportNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingReportNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_king_repot_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KingReportNewBinding(bindingComponent, view);
    }
}
