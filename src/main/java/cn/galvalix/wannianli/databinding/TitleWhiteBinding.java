/*
 * Gives typed access to title_layout_white, which uses the same three ids as title_layout: two
 * ImageViews and a TextView under a LinearLayout root. The constructor fills a four-slot array
 * through mapBindings and casts slots 1 to 3 into returnIv, titleTv and switchUserIv. Every
 * factory reaches that constructor, and bind first checks that the root tag names
 * title_layout_white rather than title_layout. Beyond the views, the only state is the
 * pending-rebind flag.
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

public class TitleWhiteBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.returnIv, 1);
        sViewsWithIds.put(R.id.title, 2);
        // Same slots as the table for title_layout, so both bindings expose matching fields.
        sViewsWithIds.put(R.id.switch_user, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 1, id returnIv.
     */
    @NonNull
    public final ImageView returnIv;
    @NonNull
    public final ImageView switchUserIv;
    @NonNull
    public final TextView titleTv;

    public TitleWhiteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus returnIv, title and switch_user.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is dropped after mapping, which makes a repeat bind on this root throw.
        this.rootLayout.setTag(null);
        this.returnIv = (ImageView) bindings[1];
        this.switchUserIv = (ImageView) bindings[3];
        this.titleTv = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Any non-zero value means executeBindings is still owed; -1L becomes 1 in the constructor.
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
            // A lock-guarded read paired with the locked reset in executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every id.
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
    public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from title_layout_white; the cast expects it to
        // be this one.
        return (TitleWhiteBinding)DataBindingUtil.inflate(inflater, R.layout.title_layout_white, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflate, then the tag check and construction in bind.
        return bind(inflater.inflate(R.layout.title_layout_white, null, false), bindingComponent);
    }
    @NonNull
    public static TitleWhiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleWhiteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passing a title_layout view here throws, because its tag ends in title_layout_0.
        if (!"layout/title_layout_white_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleWhiteBinding(bindingComponent, view);
    }
}
