/*
 * Connects the views of the activity_pay_dialog layout to typed public fields and keeps an
 * included title binding in step with this one. inflate and bind check the root's layout tag, and
 * then the constructor lets mapBindings fill a 24-slot array and casts each slot into its field.
 * mDirtyFlags records pending work: invalidateAll sets bit 0x2, a title change sets bit 0x1, and
 * executeBindings clears both. Its only binding pass is running titleLayout, which must be present
 * after construction.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class PayDialogBinding extends ViewDataBinding {
    /**
     * Slot plan for 24 slots: slot 0 is the root and slot 1 the included title_layout binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView allIv;
    @NonNull
    public final LinearLayout dayuanLl;
    @NonNull
    public final RecyclerView dayunRecyclerView;
    @NonNull
    public final RelativeLayout gugeRl;
    @NonNull
    public final ImageView imgAll;
    @NonNull
    public final ImageView imgSigle;
    @NonNull
    public final TextView line;
    @NonNull
    public final TextView lineTv;
    @Nullable
    public final TitleBinding titleLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView nameAll;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final LinearLayout phoneLl;
    @NonNull
    public final TextView qian;
    @NonNull
    public final TextView renshu;
    @NonNull
    public final ImageView singleIv;
    @NonNull
    public final RecyclerView taoCanRecycler;
    @NonNull
    public final RelativeLayout taoCanRl;
    @NonNull
    public final LinearLayout taocanLl;
    @NonNull
    public final RelativeLayout weixinRl;
    @NonNull
    public final RelativeLayout weixinRl1;
    @NonNull
    public final RelativeLayout zhifubaoRl;
    @NonNull
    public final RelativeLayout zhifubaoRl1;

    /**
     * Every bit is set at first, so work is reported pending until the first executeBindings
     * clears the flags.
     */
    private long mDirtyFlags = -1L;

    static {
        // 24 must agree with the constructor's mapBindings call and exceed the top slot below, 23.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index the constructor casts. lineTv takes slot 7, so qian is at 6
        // and renshu at 8; an edit here must be matched by the cast that reads that slot.
        sViewsWithIds.put(R.id.phoneLl, 2);
        sViewsWithIds.put(R.id.phoneEt, 3);
        sViewsWithIds.put(R.id.singleIv, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.qian, 6);
        sViewsWithIds.put(R.id.lineTv, 7);
        sViewsWithIds.put(R.id.renshu, 8);
        sViewsWithIds.put(R.id.imgSigle, 9);
        sViewsWithIds.put(R.id.dayuanLl, 10);
        sViewsWithIds.put(R.id.dayunRecyclerView, 11);
        sViewsWithIds.put(R.id.taocanLl, 12);
        sViewsWithIds.put(R.id.allIv, 13);
        sViewsWithIds.put(R.id.nameall, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.imgAll, 16);
        sViewsWithIds.put(R.id.taoCanRecycler, 17);
        sViewsWithIds.put(R.id.zhifubaoRl1, 18);
        sViewsWithIds.put(R.id.weixinRl1, 19);
        sViewsWithIds.put(R.id.zhifubaoRl, 20);
        sViewsWithIds.put(R.id.weixinRl, 21);
        sViewsWithIds.put(R.id.gugeRl, 22);
        sViewsWithIds.put(R.id.taoCanRl, 23);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public PayDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 is the number of observed local fields; index 0 stands for titleLayout.
        super(bindingComponent, root, 1);
        // Walks the tree under root once and returns the 24 slots, with unmatched views left out.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.allIv = (ImageView) bindings[13];
        this.dayuanLl = (LinearLayout) bindings[10];
        this.dayunRecyclerView = (RecyclerView) bindings[11];
        this.gugeRl = (RelativeLayout) bindings[22];
        this.imgAll = (ImageView) bindings[16];
        this.imgSigle = (ImageView) bindings[9];
        this.line = (TextView) bindings[15];
        this.lineTv = (TextView) bindings[7];
        // Slot 0 is the root itself. Its plain tag is cleared after bind has already checked it,
        // so the same view cannot pass bind again.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[5];
        this.nameAll = (TextView) bindings[14];
        this.phoneEt = (EditText) bindings[3];
        this.phoneLl = (LinearLayout) bindings[2];
        this.qian = (TextView) bindings[6];
        this.renshu = (TextView) bindings[8];
        this.singleIv = (ImageView) bindings[4];
        this.taoCanRecycler = (RecyclerView) bindings[17];
        this.taoCanRl = (RelativeLayout) bindings[23];
        this.taocanLl = (LinearLayout) bindings[12];
        // Slot 1 must be the included binding, because invalidateAll, hasPendingBindings and
        // executeBindings all use titleLayout directly.
        this.titleLayout = (TitleBinding) bindings[1];
        setContainedBinding(this.titleLayout);
        this.weixinRl = (RelativeLayout) bindings[21];
        this.weixinRl1 = (RelativeLayout) bindings[19];
        this.zhifubaoRl = (RelativeLayout) bindings[20];
        this.zhifubaoRl1 = (RelativeLayout) bindings[18];
        // Keeps this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Has to follow every assignment, since it calls into titleLayout and requests the first
        // rebind.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, dropping any pending 0x1. It then marks the title binding
     * dirty and asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2l;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any local bit is set or if the title binding still has work of its own.
     */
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

    /**
     * Holds no variables; every call returns true without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Changes from local field 0 go to onTitleLayoutChanged. Any other id yields false, meaning
     * nothing changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleLayoutChanged((TitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x1 without clearing other bits, for example 0x2 becomes 0x3; other field
     * ids are ignored.
     */
    private boolean onTitleLayoutChanged(TitleBinding TitleLayout, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1l;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps a change that arrives during the pass for the
        // next one instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass consists only of running the included title binding.
        executeBindingsOn(titleLayout);
    }
    @NonNull
    public static PayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil with activity_pay_dialog, inflating into root and attaching
     * only when attachToRoot is true.
     */
    @NonNull
    public static PayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PayDialogBinding>inflate(inflater, R.layout.activity_pay_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and hands the view to bind, so the layout tag is checked.
     */
    @NonNull
    public static PayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_pay_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static PayDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root tagged layout/activity_pay_dialog_0. A view from another layout, or one
     * already bound and carrying a null tag, throws RuntimeException.
     */
    @NonNull
    public static PayDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_pay_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayDialogBinding(bindingComponent, view);
    }
}
