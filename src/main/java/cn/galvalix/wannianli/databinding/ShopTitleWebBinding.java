/*
 * Binds activity_shop_title_web, a root LinearLayout holding an included title_layout and a
 * YouzanBrowser. mapBindings fills three slots and the constructor stores them, makes the title
 * binding a child of this one, tags the root and invalidates. Title changes arrive through
 * onFieldChange as bit 0x1, and invalidateAll sets bit 0x2 and also invalidates the child.
 * executeBindings only clears the flags and forwards to the title binding. Every static inflate
 * and bind overload ends in the constructor.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.R;

import com.youzan.androidsdk.basic.YouzanBrowser;

public class ShopTitleWebBinding extends ViewDataBinding {

    /**
     * The size 3 covers the root, the include and the web view. setIncludes places the include
     * tagged title_layout, found under slot 0, into slot 1 as a TitleBinding for
     * R.layout.title_layout.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        // Only the web view needs an id lookup: R.id.webViewYZ goes to slot 2, which the
        // constructor casts to YouzanBrowser.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webViewYZ, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final TitleBinding titleLayout;
    @NonNull
    public final YouzanBrowser webView;
    /**
     * Bit 0x1 records a title-binding change and 0x2 a full invalidate. The constructor's
     * invalidateAll overwrites the initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    public ShopTitleWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included title binding at local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout = (TitleBinding) bindings[1];
        // Without this parent link the title binding's changes would not reach onFieldChange here.
        setContainedBinding(this.titleLayout);
        // The cast requires the view with id webViewYZ in this layout to be a YouzanBrowser.
        this.webView = (YouzanBrowser) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending title-change bit with the full-invalidate bit, then cascades to
            // the child below.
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
        // Returns true if either this binding or the included title binding still has work
        // pending.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Dispatches changes of local field 0, the title binding. Other ids return false.
                return onChangeTitleLayout((TitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(TitleBinding titleLayout, int fieldId) {
        // Only fieldId 0 (the whole child changed) marks bit 0x1; any other field id is ignored.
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
        // Forwards the pass to the title binding so it applies its own pending changes now.
        executeBindingsOn(titleLayout);
    }

    @NonNull
    public static ShopTitleWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopTitleWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ShopTitleWebBinding)DataBindingUtil.inflate(inflater, R.layout.activity_shop_title_web, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShopTitleWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopTitleWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and then checked by bind, like an existing view.
        return bind(inflater.inflate(R.layout.activity_shop_title_web, null, false), bindingComponent);
    }
    @NonNull
    public static ShopTitleWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopTitleWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_shop_title_web_0 is accepted; any other tag throws.
        if (!"layout/activity_shop_title_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopTitleWebBinding(bindingComponent, view);
    }
}
