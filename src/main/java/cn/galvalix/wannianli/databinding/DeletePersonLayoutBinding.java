/*
 * Gives typed access to the views of the delete-person dialog layout: a title, two centered
 * content texts, yangl and yinl texts, and the confirm and cancel texts. No variables or included
 * layouts exist, so only view lookup and dirty-flag bookkeeping happen here. A static table places
 * the nine id-bearing views in slots 1 to 9 of a 10-slot array, with the root in slot 0. Unlike
 * the other bindings here, rootLayout is public. Instances come only from inflate or bind, which
 * checks the root tag first.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.network.CenterTextView;

public class DeletePersonLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    public final LinearLayout birthdayLl;
    @NonNull
    public final TextView cancelTv;
    @NonNull
    public final TextView confirmTv;
    @NonNull
    public final CenterTextView content;
    @NonNull
    public final CenterTextView content1;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout xiandaiRl;
    @NonNull
    public final TextView yangl;
    @NonNull
    public final TextView yinl;
    /**
     * Each resource id maps to its slot; the constructor's casts read the same numbers. For
     * example, confirmTv is slot 8 and cancelTv is slot 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.title, 1);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.content, 2);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.birthdayLl, 3);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.content1, 4);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.xiandaiRl, 5);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.yangl, 6);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.yinl, 7);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.confirmTv, 8);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.cancelTv, 9);
    }

    public DeletePersonLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        // Fills 10 slots: the root in slot 0 plus the nine views listed in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.birthdayLl = (LinearLayout) bindings[3];
        this.cancelTv = (TextView) bindings[9];
        this.confirmTv = (TextView) bindings[8];
        this.content = (CenterTextView) bindings[2];
        this.content1 = (CenterTextView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind verified on the root.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        this.xiandaiRl = (RelativeLayout) bindings[5];
        this.yangl = (TextView) bindings[6];
        this.yinl = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x1 and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    /**
     * Reads the flags under the lock that invalidateAll and executeBindings also take.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        }
        return false;
    }

    /**
     * Reports success for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Resets the flags to 0 under the lock; no views are written during the pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * No observed fields exist, so no change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static DeletePersonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeletePersonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Fails with ClassCastException if the inflated layout maps to another binding type.
        return (DeletePersonLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.delete_person_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DeletePersonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeletePersonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then validated by bind.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.delete_person_layout, null, false), bindingComponent);
    }
    @NonNull
    public static DeletePersonLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeletePersonLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag throws RuntimeException, so bind only accepts a root inflated
        // from delete_person_layout.
        if (!"layout/delete_person_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeletePersonLayoutBinding(bindingComponent, view);
    }
    /**
     * Overwritten by the constructor's invalidateAll, going from -1 to 0x1 before the first pass.
     */
    private long dirtyFlags = -1;
    
}
