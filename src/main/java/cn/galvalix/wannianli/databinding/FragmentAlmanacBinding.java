/*
 * Binds the almanac fragment's root layout and its included huangli title layout. The root itself
 * has no id-mapped views, so slot 0 is the root and slot 1 the included title. Most of the work is
 * keeping the title binding in step: invalidation, pending checks and rebinding are forwarded to
 * it. Changes reported by the title arrive through onFieldChange as local field 0. Callers reach
 * the constructor only through inflate or bind.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FragmentAlmanacBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public final HuangliTitleLayoutBinding includedTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares two slots in all, with huangli_title_layout included directly under slot 0 and
        // placed in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
            2);
        sIncludes.setIncludes(
            0, new String[]{"huangli_title_layout"}, new int[]{1}, new int[]{cn.galvalix.wannianli.R.layout.huangli_title_layout});
        // No views are looked up by id, so only the include table guides mapBindings.
        sViewsWithIds = null;
    }

    public FragmentAlmanacBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the included title, numbered 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedTitle = (HuangliTitleLayoutBinding) bindings[1];
        // Links the title as a child binding, so its changes reach onFieldChange.
        setContainedBinding(this.includedTitle);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes 0x2, the all-dirty bit, over any earlier flags, then invalidates the title and
     * requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        includedTitle.invalidateAll();
        requestRebind();
    }
    
    /**
     * Pending if this binding's flags are nonzero or the title still has work, even when these
     * flags are 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        }
        if (includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Any id counts as set; nothing is stored because no variables exist.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Flags are taken and cleared under the lock before the title is rebound, so changes that
     * arrive meanwhile stay recorded.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(includedTitle);
    }
    /**
     * Local field 0 is the title; other ids fall through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((HuangliTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 ORs in bit 0x1 and returns true to request a rebind. For example, flags at 0x2
     * become 0x3; any other field id changes nothing.
     */
    private boolean onChangeTitle(HuangliTitleLayoutBinding Title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @NonNull
    public static FragmentAlmanacBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAlmanacBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the layout resolves to a different binding class.
        return (FragmentAlmanacBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.fragment_almanac, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAlmanacBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through bind for the tag check.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.fragment_almanac, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAlmanacBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAlmanacBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag makes bind throw RuntimeException naming the tag.
        if (!"layout/fragment_almanac_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAlmanacBinding(bindingComponent, view);
    }
    /**
     * The constructor's invalidateAll replaces this -1 with 0x2 before the first pass.
     */
    private long dirtyFlags = -1;
    
}
