/*
 * Gives typed access to title_layout: two ImageViews and a TextView under a LinearLayout root. The
 * constructor maps the tree into a four-slot array and casts slots 1 to 3 into returnIv, titleTv
 * and switchUserIv. The inflate and bind factories all arrive there, with bind first confirming
 * that the root tag names title_layout. Beyond the views, the only state is the dirty flag, which
 * invalidateAll sets and executeBindings clears.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class TitleBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.returnIv, 1);
        sViewsWithIds.put(R.id.title, 2);
        // The xml ids title and switch_user reach the fields titleTv and switchUserIv through
        // these slot numbers, 2 and 3.
        sViewsWithIds.put(R.id.switch_user, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView returnIv;
    /**
     * Reads slot 3, the view with id switch_user.
     */
    @NonNull
    public final ImageView switchUserIv;
    @NonNull
    public final TextView titleTv;

    public TitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus three ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is cleared now that slot 0 is filled, so bind cannot wrap this view a
        // second time.
        this.rootLayout.setTag(null);
        this.returnIv = (ImageView) bindings[1];
        this.switchUserIv = (ImageView) bindings[3];
        this.titleTv = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Pending-pass bits: -1L at first, 1 after the constructor, 0 once executeBindings has run.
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
            // True until the pass scheduled by the constructor has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable exists to set, so every call changes nothing and returns true.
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
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casts the binding that DataBindingUtil builds for title_layout.
        return (TitleBinding)DataBindingUtil.inflate(inflater, R.layout.title_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's XML layout parameters are dropped before bind.
        return bind(inflater.inflate(R.layout.title_layout, null, false), bindingComponent);
    }
    @NonNull
    public static TitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from title_layout_white fails here even though it has the same ids, because its
        // tag names the other layout.
        if (!"layout/title_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBinding(bindingComponent, view);
    }
}
