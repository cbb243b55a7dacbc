/*
 * Gives typed access to the views of the shenchen_adapter_layout resource: thirteen rows, each a
 * RelativeLayout paired with a TextView, under a LinearLayout root. The static id table gives
 * every row and text view a fixed slot. The constructor has the data binding library walk the
 * inflated tree once to fill a 27-slot array from that table, then casts each slot into a final
 * field. Every inflate and bind factory ends in that constructor, and bind first rejects any view
 * whose root tag is not this layout's. No variables or observed fields exist, so the dirty flags
 * only record whether a rebind pass is still due.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class ShenchenAdapterBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included sub-layouts, so mapBindings gets null for them.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings. Slot 0 is kept for the root, so ids take 1 to 26: each
     * odd slot holds a row's RelativeLayout and the next even slot its TextView, e.g.
     * R.id.shichenRl goes to 3 and R.id.shichen to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shikeRl, 1);
        sViewsWithIds.put(R.id.shike, 2);
        sViewsWithIds.put(R.id.shichenRl, 3);
        sViewsWithIds.put(R.id.shichen, 4);
        sViewsWithIds.put(R.id.xingshenRl, 5);
        sViewsWithIds.put(R.id.xingshen, 6);
        sViewsWithIds.put(R.id.zhengchongRl, 7);
        sViewsWithIds.put(R.id.zhengchong, 8);
        sViewsWithIds.put(R.id.jixiongRl, 9);
        sViewsWithIds.put(R.id.jixiong, 10);
        sViewsWithIds.put(R.id.shengxiaoRl, 11);
        sViewsWithIds.put(R.id.shengxiao, 12);
        sViewsWithIds.put(R.id.wuxingRl, 13);
        sViewsWithIds.put(R.id.wuxing, 14);
        sViewsWithIds.put(R.id.shafangRl, 15);
        sViewsWithIds.put(R.id.shafang, 16);
        sViewsWithIds.put(R.id.caixiRl, 17);
        sViewsWithIds.put(R.id.caixi, 18);
        sViewsWithIds.put(R.id.jishenRl, 19);
        sViewsWithIds.put(R.id.jishen, 20);
        sViewsWithIds.put(R.id.xiongshaRl, 21);
        sViewsWithIds.put(R.id.xiongsha, 22);
        sViewsWithIds.put(R.id.shiyiRl, 23);
        sViewsWithIds.put(R.id.shiyi, 24);
        sViewsWithIds.put(R.id.shijiRl, 25);
        sViewsWithIds.put(R.id.shiji, 26);
    }
    // views
    @NonNull
    public final TextView caixiTv;
    @NonNull
    public final RelativeLayout caixiRl;
    @NonNull
    public final TextView jishenTv;
    @NonNull
    public final RelativeLayout jishenRl;
    @NonNull
    public final TextView jixiongTv;
    @NonNull
    public final RelativeLayout jixiongRl;
    /**
     * The root LinearLayout from slot 0, which is the same view the constructor receives as root.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView shafangTv;
    @NonNull
    public final RelativeLayout shafangRl;
    @NonNull
    public final TextView shengxiaoTv;
    @NonNull
    public final RelativeLayout shengxiaoRl;
    @NonNull
    public final TextView shichenTv;
    @NonNull
    public final RelativeLayout shichenRl;
    @NonNull
    public final TextView shijiTv;
    @NonNull
    public final RelativeLayout shijiRl;
    @NonNull
    public final TextView shikeTv;
    @NonNull
    public final RelativeLayout shikeRl;
    @NonNull
    public final TextView shiyiTv;
    @NonNull
    public final RelativeLayout shiyiRl;
    @NonNull
    public final TextView wuxingTv;
    @NonNull
    public final RelativeLayout wuxingRl;
    @NonNull
    public final TextView xingshenTv;
    @NonNull
    public final RelativeLayout xingshenRl;
    @NonNull
    public final TextView xiongshaTv;
    @NonNull
    public final RelativeLayout xiongshaRl;
    @NonNull
    public final TextView zhengchongTv;
    @NonNull
    public final RelativeLayout zhengchongRl;

    /**
     * root must still carry its layout tag when this runs, because mapBindings uses that tag to
     * place root in slot 0. The 0 given to super means no observable fields are tracked.
     */
    public ShenchenAdapterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 27 is one root slot plus the 26 table ids; a slot whose id is not found in the tree
        // stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.caixiTv = (TextView) bindings[18];
        this.caixiRl = (RelativeLayout) bindings[17];
        this.jishenTv = (TextView) bindings[20];
        this.jishenRl = (RelativeLayout) bindings[19];
        this.jixiongTv = (TextView) bindings[10];
        this.jixiongRl = (RelativeLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag once mapping is done, so a later bind on this same view fails its
        // tag check.
        this.rootLayout.setTag(null);
        this.shafangTv = (TextView) bindings[16];
        this.shafangRl = (RelativeLayout) bindings[15];
        this.shengxiaoTv = (TextView) bindings[12];
        this.shengxiaoRl = (RelativeLayout) bindings[11];
        this.shichenTv = (TextView) bindings[4];
        this.shichenRl = (RelativeLayout) bindings[3];
        this.shijiTv = (TextView) bindings[26];
        this.shijiRl = (RelativeLayout) bindings[25];
        this.shikeTv = (TextView) bindings[2];
        this.shikeRl = (RelativeLayout) bindings[1];
        this.shiyiTv = (TextView) bindings[24];
        this.shiyiRl = (RelativeLayout) bindings[23];
        this.wuxingTv = (TextView) bindings[14];
        this.wuxingRl = (RelativeLayout) bindings[13];
        this.xingshenTv = (TextView) bindings[6];
        this.xingshenRl = (RelativeLayout) bindings[5];
        this.xiongshaTv = (TextView) bindings[22];
        this.xiongshaRl = (RelativeLayout) bindings[21];
        this.zhengchongTv = (TextView) bindings[8];
        this.zhengchongRl = (RelativeLayout) bindings[7];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initial -1L sets every bit. The constructor's invalidateAll narrows it to 1 and
     * executeBindings clears it, so any non-zero value means a pass is pending.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Shares this object's lock with hasPendingBindings and executeBindings, so a check, a set
        // and a clear never interleave.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings on a later frame instead of here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps nothing: any variableId and value are accepted and true comes back.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // no bound variables: only the dirty flags are cleared
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock means that an invalidateAll landing afterwards
            // leaves a fresh pending pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ShenchenAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only if attachToRoot is
        // true, and returns the binding it maps to this layout id; the cast takes that binding as
        // this class.
        return (ShenchenAdapterBinding)DataBindingUtil.inflate(inflater, R.layout.shenchen_adapter_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShenchenAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the XML root's layout parameters are not applied; the
        // detached view goes straight to bind.
        return bind(inflater.inflate(R.layout.shenchen_adapter_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ShenchenAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenAdapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Putting the literal first also covers a null tag: equals returns false and the message
        // reads "view tag isn't correct on view:null".
        if (!"layout/shenchen_adapter_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShenchenAdapterBinding(bindingComponent, view);
    }
}
