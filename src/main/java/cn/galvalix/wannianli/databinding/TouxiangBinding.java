/*
 * Gives typed access to touxiang_layout, a RelativeLayout root holding one CircleImageView from
 * the hdodenhof circleimageview library. The constructor maps the tree into a two-slot array and
 * keeps both the root and the image. The inflate and bind factories all reach that constructor,
 * and bind does so only after the root tag check. No variables are bound, so executeBindings just
 * clears the flag that invalidateAll sets.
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
import android.widget.RelativeLayout;

import cn.galvalix.wannianli.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TouxiangBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.touxiang goes to slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.touxiang, 1);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * The circular image view from slot 1; no image is set on it in this class.
     */
    @NonNull
    public final CircleImageView touxiangIv;

    public TouxiangBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and R.id.touxiang.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Slot 0 must be a RelativeLayout here, unlike the LinearLayout roots of the other
        // bindings.
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag is removed after mapping, so bind on this same root now throws.
        this.rootLayout.setTag(null);
        this.touxiangIv = (CircleImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1L at first, 1 after the constructor, 0 once the scheduled pass runs.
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
            // Read under the same lock that executeBindings takes for its reset.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and keeps neither.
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
    public static TouxiangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TouxiangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TouxiangBinding)DataBindingUtil.inflate(inflater, R.layout.touxiang_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TouxiangBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TouxiangBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflate with a null parent, then bind.
        return bind(inflater.inflate(R.layout.touxiang_layout, null, false), bindingComponent);
    }
    @NonNull
    public static TouxiangBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TouxiangBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a root inflated from title_layout carries layout/title_layout_0 and is rejected
        // here.
        if (!"layout/touxiang_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TouxiangBinding(bindingComponent, view);
    }
}
