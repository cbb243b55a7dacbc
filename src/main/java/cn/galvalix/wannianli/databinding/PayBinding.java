/*
 * Connects the views of the activity_pay layout to typed public fields and keeps one included
 * title binding in step with this one. A view reaches this class through inflate or bind, which
 * checks the root's layout tag before the constructor maps the view tree into a slot array and
 * copies each slot into its field. Pending work is tracked in mDirtyFlags: invalidateAll and
 * onTitleLayoutChanged set it and executeBindings clears it. The only binding work is running the
 * title binding, so titleLayout must be present once construction ends.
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

public class PayBinding extends ViewDataBinding {
    /**
     * Slot plan for mapBindings: 23 slots, where slot 0 is the root and slot 1 receives the
     * binding of the included title_layout.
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
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs. Bit 0x1 marks a title change and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // 23 must match the count passed to mapBindings in the constructor and stay above the
        // largest slot used below, which is 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The include sits under root slot 0: the child tagged title_layout fills slot 1 and is
        // bound with the title_layout layout.
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Each number is the array slot the constructor reads back. For example, phoneLl goes to
        // bindings[2], which is cast to LinearLayout, so renumbering here means changing the
        // matching cast.
        sViewsWithIds.put(R.id.phoneLl, 2);
        sViewsWithIds.put(R.id.phoneEt, 3);
        sViewsWithIds.put(R.id.singleIv, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.renshu, 6);
        sViewsWithIds.put(R.id.qian, 7);
        sViewsWithIds.put(R.id.imgSigle, 8);
        sViewsWithIds.put(R.id.dayuanLl, 9);
        sViewsWithIds.put(R.id.dayunRecyclerView, 10);
        sViewsWithIds.put(R.id.taocanLl, 11);
        sViewsWithIds.put(R.id.allIv, 12);
        sViewsWithIds.put(R.id.nameall, 13);
        sViewsWithIds.put(R.id.line, 14);
        sViewsWithIds.put(R.id.imgAll, 15);
        sViewsWithIds.put(R.id.taoCanRecycler, 16);
        sViewsWithIds.put(R.id.zhifubaoRl1, 17);
        sViewsWithIds.put(R.id.weixinRl1, 18);
        sViewsWithIds.put(R.id.zhifubaoRl, 19);
        sViewsWithIds.put(R.id.weixinRl, 20);
        sViewsWithIds.put(R.id.gugeRl, 21);
        sViewsWithIds.put(R.id.taoCanRl, 22);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public PayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; field 0 is titleLayout, handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.allIv = (ImageView) bindings[12];
        this.dayuanLl = (LinearLayout) bindings[9];
        this.dayunRecyclerView = (RecyclerView) bindings[10];
        this.gugeRl = (RelativeLayout) bindings[21];
        this.imgAll = (ImageView) bindings[15];
        this.imgSigle = (ImageView) bindings[8];
        this.line = (TextView) bindings[14];
        // Slot 0 is the root view itself, and clearing its plain tag makes a second bind on the
        // same view fail the tag check.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[5];
        this.nameAll = (TextView) bindings[13];
        this.phoneEt = (EditText) bindings[3];
        this.phoneLl = (LinearLayout) bindings[2];
        this.qian = (TextView) bindings[7];
        this.renshu = (TextView) bindings[6];
        this.singleIv = (ImageView) bindings[4];
        this.taoCanRecycler = (RecyclerView) bindings[16];
        this.taoCanRl = (RelativeLayout) bindings[22];
        this.taocanLl = (LinearLayout) bindings[11];
        // invalidateAll and hasPendingBindings dereference titleLayout with no null check, so slot
        // 1 must hold the included binding.
        this.titleLayout = (TitleBinding) bindings[1];
        setContainedBinding(this.titleLayout);
        this.weixinRl = (RelativeLayout) bindings[20];
        this.weixinRl1 = (RelativeLayout) bindings[18];
        this.zhifubaoRl = (RelativeLayout) bindings[19];
        this.zhifubaoRl1 = (RelativeLayout) bindings[17];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs last because it reaches into titleLayout and schedules the first executeBindings,
        // so every field must already be assigned.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so a pending title bit 0x1 is replaced by the full bit 0x2. The
     * title binding is invalidated too, before the rebind is requested.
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
     * True if this binding has dirty bits or the title binding reports pending work. The flag read
     * takes the same lock the writers use.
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
     * No variables are declared, so any id is accepted and ignored, and the result is always true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Only local field 0, titleLayout, is watched. Any other id returns false, which reports no
     * change.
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
     * Only fieldId 0 from the title binding counts. It ORs in bit 0x1 so a pending 0x2 survives;
     * for example, flags of 0x2 become 0x3.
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
        // Takes and zeroes the flags under the lock, so a change arriving while the title binding
        // runs sets new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout is updated here; the whole pass is running the included binding.
        executeBindingsOn(titleLayout);
    }
    @NonNull
    public static PayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates activity_pay into root, attaching only when attachToRoot is true, and returns the
     * binding DataBindingUtil builds for it.
     */
    @NonNull
    public static PayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PayBinding>inflate(inflater, R.layout.activity_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and sends the view through bind, so the tag check applies to it.
     */
    @NonNull
    public static PayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_pay, null, false), bindingComponent);
    }
    @NonNull
    public static PayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Example: a view bound once has its tag cleared by the constructor, so binding it again
     * throws with the tag printed as null.
     */
    @NonNull
    public static PayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayBinding(bindingComponent, view);
    }
}
