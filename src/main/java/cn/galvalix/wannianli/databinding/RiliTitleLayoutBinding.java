/*
 * Binds the seven id-bearing views of rili_title_layout to typed fields, so callers skip
 * findViewById. These include a GifImageView and two FrameLayouts. Static tables give the views
 * slots 1 to 7, with the root LinearLayout at slot 0, and the constructor casts each slot once.
 * With no includes or observed fields, and a setVariable that stores nothing, the only state is a
 * dirty flag that marks a pending rebind and is cleared by executeBindings. The inflate overloads
 * and bind produce instances, and bind rejects any view whose tag is not this layout's.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

import pl.droidsonroids.gif.GifImageView;

public class RiliTitleLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its slot in the mapBindings result. For example, R.id.rightImg at 7
        // is read back as bindings[7] and cast to GifImageView, so a view of another type there
        // fails with ClassCastException in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userDefault, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.ovalV, 3);
        sViewsWithIds.put(R.id.subCategoryName, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.todayImg, 6);
        sViewsWithIds.put(R.id.rightImg, 7);
    }
    // views
    @NonNull
    public final View ovalV;
    @NonNull
    public final GifImageView rightImg;
    @NonNull
    public final TextView subCategoryName;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView todayImg;
    @NonNull
    public final FrameLayout userDefault;
    @NonNull
    public final FrameLayout userName;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1L so the binding is pending from construction. It is then set to 0x1 or cleared,
     * only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public RiliTitleLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed local fields, which matches onFieldChange never handling a
        // change.
        super(bindingComponent, root, 0);
        // Returns eight slots: the root plus the seven views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the string tag on the slot-0 view, the tag that bind compares against the layout
        // name.
        this.mboundView0.setTag(null);
        this.ovalV = (View) bindings[3];
        this.rightImg = (GifImageView) bindings[7];
        this.subCategoryName = (TextView) bindings[4];
        this.title = (TextView) bindings[5];
        this.todayImg = (ImageView) bindings[6];
        this.userDefault = (FrameLayout) bindings[1];
        this.userName = (FrameLayout) bindings[2];
        // Stores this binding on root so the root view can be mapped back to it.
        setRootTag(root);
        // Runs last, once every field is assigned, to mark the binding pending and schedule its
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    public static RiliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RiliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, so no container layout params apply, then relies
        // on bind's tag check.
        return bind(inflater.inflate(R.layout.rili_title_layout, null, false), bindingComponent);
    }

    @NonNull
    public static RiliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RiliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate into root and casts the result, assuming this layout id
        // yields a RiliTitleLayoutBinding.
        return (RiliTitleLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.rili_title_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RiliTitleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }

    @NonNull
    public static RiliTitleLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/rili_title_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RiliTitleLayoutBinding(bindingComponent, view);    }
}
