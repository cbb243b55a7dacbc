/*
 * Gives typed access to the views of the feixingsihua row layout: an icon, a name, two right-side
 * views and a content text. The layout has no variables or includes, so only view lookup and
 * dirty-flag bookkeeping happen. A static table assigns slots 1 to 5, the root takes slot 0, and
 * the constructor casts each slot into its field. Instances come from inflate or bind, which
 * checks the root's marker tag first.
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
import android.widget.TextView;

public class FeixingsihuaLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView rightIcon;
    /**
     * Filled from the view whose resource id is rightIcon1, slot 4, and typed as a TextView even
     * though rightIcon is an ImageView.
     */
    @NonNull
    public final TextView secondRightIcon;
    /**
     * Maps five resource ids to slots 1 to 5; changing a slot here means changing the matching
     * cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.icon, 1);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.name, 2);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.rightIcon, 3);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.rightIcon1, 4);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.content, 5);
    }

    public FeixingsihuaLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange always answers false.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[5];
        this.icon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag that bind compared before construction.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[2];
        this.rightIcon = (ImageView) bindings[3];
        this.secondRightIcon = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1 and schedules a rebind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    /**
     * True only while the flags are nonzero; the read happens under the lock.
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
     * Returns true for every id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Clears the flags under the lock; the pass writes to no view.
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
    public static FeixingsihuaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeixingsihuaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws ClassCastException if the layout maps to some other binding class.
        return (FeixingsihuaLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.feixingsihua_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeixingsihuaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeixingsihuaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then checks it in bind.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.feixingsihua_layout, null, false), bindingComponent);
    }
    @NonNull
    public static FeixingsihuaLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeixingsihuaLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must be exactly the feixingsihua_layout marker; otherwise bind throws
        // RuntimeException quoting the tag.
        if (!"layout/feixingsihua_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeixingsihuaLayoutBinding(bindingComponent, view);
    }
    /**
     * Replaced by 0x1 in the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    
}
