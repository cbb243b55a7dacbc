/*
 * Connects the views of the activity_pay_taocan layout to public fields and keeps its included
 * title binding in step. The flow runs from inflate or bind, through a tag check, to the
 * constructor, which fills 13 slots with mapBindings and casts each to its field. Dirty bits in
 * mDirtyFlags are set by invalidateAll or by a title change and cleared by executeBindings, which
 * only runs titleLayout.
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
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class PayTaocanBinding extends ViewDataBinding {
    /**
     * Thirteen slots: the root at 0, the included title_layout binding at 1, and id-mapped views
     * from 2 to 12.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView allIv;
    @NonNull
    public final RelativeLayout gugeRl;
    @NonNull
    public final ImageView imgAll;
    @NonNull
    public final TextView line;
    @NonNull
    public final TextView nameAll;
    @NonNull
    public final RecyclerView taoCanRecycler;
    @NonNull
    public final RelativeLayout taoCanRl;
    @Nullable
    public final TitleBinding titleLayout;
    @NonNull
    public final RelativeLayout weixinRl;
    @NonNull
    public final RelativeLayout weixinRl1;
    @NonNull
    public final RelativeLayout zhifubaoRl;
    @NonNull
    public final RelativeLayout zhifubaoRl1;

    /**
     * All bits set at the start, so a pending state is reported until the first pass; 0x1 marks a
     * title change and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // The count must stay equal to the one given to mapBindings and above the top index, 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Index values are read back by the constructor. For example, allIv goes to slot 2 and is
        // cast to ImageView there.
        sViewsWithIds.put(R.id.allIv, 2);
        sViewsWithIds.put(R.id.nameall, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.imgAll, 5);
        sViewsWithIds.put(R.id.taoCanRecycler, 6);
        sViewsWithIds.put(R.id.zhifubaoRl1, 7);
        sViewsWithIds.put(R.id.weixinRl1, 8);
        sViewsWithIds.put(R.id.zhifubaoRl, 9);
        sViewsWithIds.put(R.id.weixinRl, 10);
        sViewsWithIds.put(R.id.gugeRl, 11);
        sViewsWithIds.put(R.id.taoCanRl, 12);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public PayTaocanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, index 0, which is titleLayout.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.allIv = (ImageView) bindings[2];
        this.gugeRl = (RelativeLayout) bindings[11];
        this.imgAll = (ImageView) bindings[5];
        this.line = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is slot 0, and clearing its plain tag means a repeated bind on this view
        // throws.
        this.rootLayout.setTag(null);
        this.nameAll = (TextView) bindings[3];
        this.taoCanRecycler = (RecyclerView) bindings[6];
        this.taoCanRl = (RelativeLayout) bindings[12];
        // titleLayout is used without null checks afterwards, so slot 1 must hold the included
        // binding.
        this.titleLayout = (TitleBinding) bindings[1];
        setContainedBinding(this.titleLayout);
        this.weixinRl = (RelativeLayout) bindings[10];
        this.weixinRl1 = (RelativeLayout) bindings[8];
        this.zhifubaoRl = (RelativeLayout) bindings[9];
        this.zhifubaoRl1 = (RelativeLayout) bindings[7];
        setRootTag(root);
        // Called after all fields are set, because it invalidates titleLayout and queues the first
        // rebind.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x2, replacing any 0x1, and invalidates the title binding before
     * requesting a rebind.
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
     * Reports pending work from either this binding's bits or the title binding.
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
     * No variables: the id and value are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleLayoutChanged((TitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks a change, by ORing in 0x1; for example, flags of 0 become 0x1.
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
        // Taking and clearing the flags together under the lock keeps changes that arrive during
        // the pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included binding is the only thing executed.
        executeBindingsOn(titleLayout);
    }
    @NonNull
    public static PayTaocanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PayTaocanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PayTaocanBinding>inflate(inflater, R.layout.activity_pay_taocan, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PayTaocanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and routes the view through bind, so the layout tag is verified.
     */
    @NonNull
    public static PayTaocanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_pay_taocan, null, false), bindingComponent);
    }
    @NonNull
    public static PayTaocanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root tagged layout/activity_pay_taocan_0 passes. Any other tag, including the null
     * left by an earlier bind, throws.
     */
    @NonNull
    public static PayTaocanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_pay_taocan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayTaocanBinding(bindingComponent, view);
    }
}
