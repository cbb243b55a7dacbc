/*
 * Gives typed access to the kingreport_layout views: a title, four groups of seven text views that
 * each end with a recycler view, and an energy, qiyun and power block followed by one more
 * recycler. The static id-to-slot table decides where mapBindings places each view found under the
 * root. The constructor then casts each slot into a field. All inflate and bind helpers meet in
 * that constructor after the root's layout tag has been checked. No variable or observable field
 * is declared, so rebinding only resets the dirty flag and leaves the views as they are.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.xutls.layout.PowerCircleView;

public class KingreportLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private  static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots run in layout order: 1 is the title, then each group takes eight slots, seven
        // texts and one recycler. For example, text21 is slot 10 because the title and the first
        // group fill slots 1 to 9, and the second group's recycler is slot 17. The four groups end
        // at slot 33, and the last block uses 34 to 39.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.text11, 2);
        viewsWithIds.put(R.id.text12, 3);
        viewsWithIds.put(R.id.text13, 4);
        viewsWithIds.put(R.id.text14, 5);
        viewsWithIds.put(R.id.text15, 6);
        viewsWithIds.put(R.id.text16, 7);
        viewsWithIds.put(R.id.text17, 8);
        viewsWithIds.put(R.id.xingRecycler, 9);
        viewsWithIds.put(R.id.text21, 10);
        viewsWithIds.put(R.id.text22, 11);
        viewsWithIds.put(R.id.text23, 12);
        viewsWithIds.put(R.id.text24, 13);
        viewsWithIds.put(R.id.text25, 14);
        viewsWithIds.put(R.id.text26, 15);
        viewsWithIds.put(R.id.text27, 16);
        viewsWithIds.put(R.id.xingleftRecycler, 17);
        viewsWithIds.put(R.id.text31, 18);
        viewsWithIds.put(R.id.text32, 19);
        viewsWithIds.put(R.id.text33, 20);
        viewsWithIds.put(R.id.text34, 21);
        viewsWithIds.put(R.id.text35, 22);
        viewsWithIds.put(R.id.text36, 23);
        viewsWithIds.put(R.id.text37, 24);
        viewsWithIds.put(R.id.xingRightRecycler, 25);
        viewsWithIds.put(R.id.text41, 26);
        viewsWithIds.put(R.id.text42, 27);
        viewsWithIds.put(R.id.text43, 28);
        viewsWithIds.put(R.id.text44, 29);
        viewsWithIds.put(R.id.text45, 30);
        viewsWithIds.put(R.id.text46, 31);
        viewsWithIds.put(R.id.text47, 32);
        viewsWithIds.put(R.id.xingZhaoRecycler, 33);
        viewsWithIds.put(R.id.energyText, 34);
        viewsWithIds.put(R.id.qiyun, 35);
        viewsWithIds.put(R.id.powerRl, 36);
        viewsWithIds.put(R.id.power, 37);
        viewsWithIds.put(R.id.power_type_name, 38);
        viewsWithIds.put(R.id.gongWeiRecycler, 39);
    }

    /**
     * Starts at -1 so a binding counts as pending before its first pass; invalidateAll sets 0x1
     * and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public  final TextView energyText;
    @NonNull
    public  final RecyclerView gongWeiRecycler;
    @NonNull
    private  final LinearLayout rootLayout;
    /**
     * Filled from the view with id power, which must be a PowerCircleView or the constructor's
     * cast throws.
     */
    @NonNull
    public  final PowerCircleView powerView;
    @NonNull
    public  final RelativeLayout powerRl;
    @NonNull
    public  final TextView powerTypeName;
    @NonNull
    public  final TextView qiyunText;
    @NonNull
    public  final TextView text11;
    @NonNull
    public  final TextView text12;
    @NonNull
    public  final TextView text13;
    @NonNull
    public  final TextView text14;
    @NonNull
    public  final TextView text15;
    @NonNull
    public  final TextView text16;
    @NonNull
    public  final TextView text17;
    @NonNull
    public  final TextView text21;
    @NonNull
    public  final TextView text22;
    @NonNull
    public  final TextView text23;
    @NonNull
    public  final TextView text24;
    @NonNull
    public  final TextView text25;
    @NonNull
    public  final TextView text26;
    @NonNull
    public  final TextView text27;
    @NonNull
    public  final TextView text31;
    @NonNull
    public  final TextView text32;
    @NonNull
    public  final TextView text33;
    @NonNull
    public  final TextView text34;
    @NonNull
    public  final TextView text35;
    @NonNull
    public  final TextView text36;
    @NonNull
    public  final TextView text37;
    @NonNull
    public  final TextView text41;
    @NonNull
    public  final TextView text42;
    @NonNull
    public  final TextView text43;
    @NonNull
    public  final TextView text44;
    @NonNull
    public  final TextView text45;
    @NonNull
    public  final TextView text46;
    @NonNull
    public  final TextView text47;
    @NonNull
    public  final TextView titleText;
    @NonNull
    public  final RecyclerView xingRecycler;
    @NonNull
    public  final RecyclerView xingRightRecycler;
    @NonNull
    public  final RecyclerView xingZhaoRecycler;
    /**
     * Filled from id xingleftRecycler, whose spelling differs from the field name.
     */
    @NonNull
    public  final RecyclerView xingLeftRecycler;

    public KingreportLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 40 is the 39 numbered ids plus the root at slot 0; a view whose id is not in the
        // table gets no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, includes, viewsWithIds);
        this.energyText = (TextView) bindings[34];
        this.gongWeiRecycler = (RecyclerView) bindings[39];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root after mapping, and setRootTag below stores
        // this binding on the root instead.
        this.rootLayout.setTag(null);
        this.powerView = (PowerCircleView) bindings[37];
        this.powerRl = (RelativeLayout) bindings[36];
        this.powerTypeName = (TextView) bindings[38];
        this.qiyunText = (TextView) bindings[35];
        this.text11 = (TextView) bindings[2];
        this.text12 = (TextView) bindings[3];
        this.text13 = (TextView) bindings[4];
        this.text14 = (TextView) bindings[5];
        this.text15 = (TextView) bindings[6];
        this.text16 = (TextView) bindings[7];
        this.text17 = (TextView) bindings[8];
        this.text21 = (TextView) bindings[10];
        this.text22 = (TextView) bindings[11];
        this.text23 = (TextView) bindings[12];
        this.text24 = (TextView) bindings[13];
        this.text25 = (TextView) bindings[14];
        this.text26 = (TextView) bindings[15];
        this.text27 = (TextView) bindings[16];
        this.text31 = (TextView) bindings[18];
        this.text32 = (TextView) bindings[19];
        this.text33 = (TextView) bindings[20];
        this.text34 = (TextView) bindings[21];
        this.text35 = (TextView) bindings[22];
        this.text36 = (TextView) bindings[23];
        this.text37 = (TextView) bindings[24];
        this.text41 = (TextView) bindings[26];
        this.text42 = (TextView) bindings[27];
        this.text43 = (TextView) bindings[28];
        this.text44 = (TextView) bindings[29];
        this.text45 = (TextView) bindings[30];
        this.text46 = (TextView) bindings[31];
        this.text47 = (TextView) bindings[32];
        this.titleText = (TextView) bindings[1];
        this.xingRecycler = (RecyclerView) bindings[9];
        this.xingRightRecycler = (RecyclerView) bindings[25];
        this.xingZhaoRecycler = (RecyclerView) bindings[33];
        this.xingLeftRecycler = (RecyclerView) bindings[17];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings is already true
        // when the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here, so several invalidations before
        // the pass still lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, since there are no variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The swap under the lock keeps a concurrent invalidateAll from being lost: it is
            // either cleared here or sets the flag again afterwards.
            mDirtyFlags = 0;
        }
        // batch finished
    }


    @NonNull
    public static KingreportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingreportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot true, the inflated tree is added to that parent; the cast
        // relies on DataBindingUtil building this class for this layout.
        return ((KingreportLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.kingreport_layout, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static KingreportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingreportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent LayoutParams are built, then calls bind so the tag
        // check applies to this path as well.
        return bind(inflater.inflate(R.layout.kingreport_layout, null, false), bindingComponent);
    }
    @NonNull
    public static KingreportLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KingreportLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for kingreport_layout passes; a view from any other layout, or an
        // untagged one, throws with its actual tag in the message.
        if (!"layout/kingreport_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KingreportLayoutBinding(bindingComponent, view);
    }
}
