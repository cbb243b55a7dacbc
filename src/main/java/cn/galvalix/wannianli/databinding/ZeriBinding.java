/*
 * Binds fragment_zeri, a LinearLayout root holding one WebView, exposed as webView. The inflate
 * overloads reach the constructor either through DataBindingUtil or by inflating detached and
 * calling bind, which checks the root's layout tag first. The constructor maps the tree into two
 * slots, tags the root with this binding and invalidates it; from then on mDirtyFlags, read and
 * written under synchronized(this), is the only state, set by invalidateAll, tested by
 * hasPendingBindings and reset by executeBindings.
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
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.R;

public class ZeriBinding extends ViewDataBinding  {

    /**
     * Null, as this layout has no include tags.
     */
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The WebView takes index 1 after the root at 0, so the constructor asks mapBindings for 2
        // slots.
        sViewsWithIds.put(R.id.webView, 1);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag bit this class defines and signals a full rebind.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame.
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
    public ZeriBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // No observed local fields are declared, so onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mRootView = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag after mapBindings has read it.
        this.mRootView.setTag(null);
        this.webView = (WebView) bindings[1];
        // Stores this binding on root, where DataBindingUtil.getBinding(root) can retrieve it.
        setRootTag(root);
        // Turns the all-ones starting flags into 0x1 and requests the first pass.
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
            // Reading and resetting in one locked block means an invalidateAll arriving afterwards
            // sets the flag again rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root, attaching only when attachToRoot is true, and
        // returns the root's binding.
        return (ZeriBinding)DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.fragment_zeri, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ZeriBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so bind receives the fresh root and validates its tag.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.fragment_zeri, null, false), bindingComponent);
    }
    @NonNull
    public static ZeriBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZeriBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or one with a null tag, throws with that tag in the message.
        if (!"layout/fragment_zeri_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZeriBinding(bindingComponent, view);
    }
    @NonNull
    public final WebView webView;
    // every bit set until the constructor invalidates the binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
