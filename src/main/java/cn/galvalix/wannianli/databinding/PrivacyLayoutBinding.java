/*
 * Gives typed access to the privacy_layout views: a RelativeLayout root and two text views, chakan
 * and cancal. A static table gives each of the two ids a slot, mapBindings fills a three-slot
 * array from the tree, and the constructor casts the slots into fields. Every inflate and bind
 * path ends in that constructor after checking the root's layout tag. With no variables or
 * observed fields, a rebind only clears the dirty flag.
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
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class PrivacyLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private  static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 belongs to the root, so the two ids take 1 and 2, giving the array size of 3.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.chakan, 1);
        viewsWithIds.put(R.id.cancal, 2);
    }

    /**
     * Every bit is set at first so a pass counts as pending; invalidateAll narrows it to 0x1 and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public  final TextView cancalText;
    @NonNull
    public  final TextView chakanText;
    @NonNull
    private  final RelativeLayout rootLayout;

    public PrivacyLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // If the layout's view at chakan or cancal is not a TextView, the casts below throw
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.cancalText = (TextView) bindings[2];
        this.chakanText = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root after mapping; setRootTag then records this
        // binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Stays true from construction until executeBindings has run, because that method is
            // the only place the flags are set to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value, as the layout defines no variables.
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
            // Reading and zeroing together under the lock means an invalidateAll from another
            // thread is either cleared here or schedules a new pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }


    @NonNull
    public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((PrivacyLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.privacy_layout, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then bind checks the tag.
        return bind(inflater.inflate(R.layout.privacy_layout, null, false), bindingComponent);
    }
    @NonNull
    public static PrivacyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that lacks the privacy_layout marker tag throws, and the message gives the tag it
        // had.
        if (!"layout/privacy_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyLayoutBinding(bindingComponent, view);
    }
}
