/*
 * Binds the gua_layout view tree to typed fields: the LinearLayout root, the guaName TextView and
 * the view with id view, exposed as separator. Callers reach the constructor through inflate or
 * bind, and the constructor maps the tree once, stores this binding on the root and marks it
 * dirty. After construction only mDirtyFlags changes, guarded by synchronized(this); invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, and with no variables or
 * observed fields a rebind pass does nothing more.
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
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class GuaLayoutBinding extends ViewDataBinding  {

    /**
     * Null because the layout has no include tags, so mapBindings builds no nested bindings for
     * it.
     */
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is an index into the array mapBindings returns, and index 0 is the root, so
        // two ids need an array of length 3, the size the constructor passes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guaName, 1);
        sViewsWithIds.put(R.id.view, 2);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the one bit this class uses, so hasPendingBindings reports true until
            // executeBindings resets the flags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public GuaLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 0 is the number of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.guaName = (TextView) bindings[1];
        this.mRootView = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag once mapBindings has read it.
        this.mRootView.setTag(null);
        this.separator = (View) bindings[2];
        // Records this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {}
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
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
    public static GuaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GuaLayoutBinding)DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.gua_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GuaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.gua_layout, null, false), bindingComponent);
    }
    @NonNull
    public static GuaLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuaLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from gua_layout carries this tag; a view from another layout, or
        // one with a null tag, fails the equals test and throws here instead of failing on a cast
        // in the constructor.
        if (!"layout/gua_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuaLayoutBinding(bindingComponent, view);
    }
    @NonNull
    public final TextView guaName;
    @NonNull
    public final View separator;
    // every bit set until the constructor invalidates the binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
