/*
 * Gives typed access to string_black_layout: a LinearLayout root and one TextView. The id table
 * sends R.id.name to slot 1, and the constructor fills a two-slot array through mapBindings and
 * casts slot 1 to nameTv. The inflate and bind factories all funnel into that constructor, after a
 * tag check in bind. No variables are bound, so executeBindings only clears the pending-pass flag
 * that invalidateAll sets.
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
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class StringBlackBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view's id is name but its field is nameTv; the slot number, not the name, links
        // them.
        sViewsWithIds.put(R.id.name, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 1 of the mapped array; its text is never set in this class.
     */
    @NonNull
    public final TextView nameTv;

    public StringBlackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root plus R.id.name.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the layout tag here is why a second bind on this root throws.
        this.rootLayout.setTag(null);
        this.nameTv = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Non-zero means a rebind pass is owed; -1L is overwritten with 1 before the constructor
     * returns.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so it never races with the reset in executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is held; true is returned for every id.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static StringBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StringBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns whatever binding DataBindingUtil builds for string_black_layout, cast to this
        // class.
        return (StringBlackBinding)DataBindingUtil.inflate(inflater, R.layout.string_black_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StringBlackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StringBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and not attached, then handed to bind.
        return bind(inflater.inflate(R.layout.string_black_layout, null, false), bindingComponent);
    }
    @NonNull
    public static StringBlackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StringBlackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails here with a RuntimeException naming that tag.
        if (!"layout/string_black_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StringBlackBinding(bindingComponent, view);
    }
}
