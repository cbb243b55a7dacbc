/*
 * Wraps a layout made of a LinearLayout root and one TextView, returned as a typed binding through
 * the static inflate and bind methods. The constructor maps the single id to slot 1, clears the
 * root's layout tag, links the binding to the root and queues a first pass. The pending-pass
 * state, dirtyFlags, is shared by three methods and only touched under the instance lock.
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

public class JieqiLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The jqName id takes slot 1; slot 0 is always the root.
        sViewsWithIds.put(R.id.jqName, 1);
    }
    // views
    @NonNull
    public final TextView jqNameText;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits set, so a pass is reported as pending until the first executeBindings clears the
     * flags.
     */
    private long dirtyFlags = -1;

    public JieqiLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 2 is the root plus the one listed id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        // The view at slot 1 must be a TextView, or this cast throws ClassCastException.
        this.jqNameText = (TextView) bindings[1];

        this.rootLayout = (LinearLayout) bindings[0];
        // With the layout tag gone, a second bind on this root throws.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the flags to 1 and queues the first pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Posts the pass rather than running it on the calling thread.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Turns false only once executeBindings has reset the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any id as handled, with nothing stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Declines every change, as no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked block keeps an invalidateAll that arrives mid-pass
        // from being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static JieqiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JieqiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (JieqiLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.jieqi_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static JieqiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JieqiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.jieqi_layout, null, false), bindingComponent);
    }
    @NonNull
    public static JieqiLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static JieqiLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a root that carries another layout's tag, or a null tag after an earlier bind,
        // throws with that tag in the message.
        if (!"layout/jieqi_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JieqiLayoutBinding(bindingComponent, view);
    }
}
