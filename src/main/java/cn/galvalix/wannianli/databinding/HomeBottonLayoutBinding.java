/*
 * Holds direct references to the views of one inflated layout, a root LinearLayout and one
 * TextView, and offers static inflate and bind entry points that all end in the constructor. The
 * constructor finds the views by walking the root with mapBindings, then marks the binding as
 * needing a pass. That pending state lives in dirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock. No
 * variable or observed field feeds the views, so a binding pass only clears the flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class HomeBottonLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root, so listed views start at 1.
        sViewsWithIds.put(R.id.name, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView nameText;

    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long dirtyFlags = -1;

    public HomeBottonLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 2 is one more than the highest slot in sViewsWithIds (1); a smaller count
        // would leave no room for the name view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done, so a later bind on this same view
        // reads null instead of the layout tag and throws.
        this.rootLayout.setTag(null);

        this.nameText = (TextView) bindings[1];

        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flags to 0.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing the value; this class keeps no fields for
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll, so an invalidate that
        // lands after this point sets them again and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static HomeBottonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeBottonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeBottonLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.homebotton_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeBottonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeBottonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, which checks the root's layout tag.
        return bind(inflater.inflate(R.layout.homebotton_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HomeBottonLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeBottonLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view from another layout, or this root after a first bind cleared its tag,
        // fails here with a message ending in that tag, such as null.
        if (!"layout/homebotton_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBottonLayoutBinding(bindingComponent, view);
    }
}
