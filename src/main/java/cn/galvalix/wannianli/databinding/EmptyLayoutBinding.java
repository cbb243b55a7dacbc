/*
 * Gives typed access to the single image inside the empty-state layout named empt_layout. The root
 * sits in slot 0 and the image in slot 1 of a two-slot array. No variables or includes exist, so a
 * rebind only clears the dirty flag. Construction happens through inflate or bind, and bind
 * rejects any root whose tag is not this layout's marker.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EmptyLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Puts the image resource id in slot 1; the constructor's cast reads the same slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.image, 1);
    }

    public EmptyLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields: nothing here is watched for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is cleared once matching is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit and asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    /**
     * Pending only while the flags are nonzero, which lasts until the next executeBindings clears
     * them.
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
     * Every id is reported as set; no value is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Only resets the flags under the lock; no views are touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if empt_layout resolves to another binding type.
        return (EmptyLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.empt_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then routes through bind for the tag check.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.empt_layout, null, false), bindingComponent);
    }
    @NonNull
    public static EmptyLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException naming the tag found when it isn't "layout/empt_layout_0", null
        // included.
        if (!"layout/empt_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyLayoutBinding(bindingComponent, view);
    }
    /**
     * The constructor replaces the initial -1 with 0x1.
     */
    private long dirtyFlags = -1;
    
}
