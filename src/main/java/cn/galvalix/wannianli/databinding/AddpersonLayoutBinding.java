/*
 * Wraps an inflated addperson_layout in a binding whose public fields give a swipe container, a
 * contact row, an image, text views and a trash row. The class binds no data: it has no variables,
 * observed fields or includes. invalidateAll only sets one dirty bit and executeBindings only
 * clears it. Instances come from inflate, either through DataBindingUtil or through bind, and bind
 * accepts only a root tagged for this layout.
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

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.network.SwipeLayout;

/**
 * Binding for addperson_layout. Slot 0 is the root and slots 1-8 are views mapped by id. Slot 1
 * must hold a cn.galvalix.wannianli.network.SwipeLayout, or the cast in the constructor throws.
 */
public class AddpersonLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps resource id to slot; the slot numbers here are the indexes the constructor reads.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * -1 marks all bits dirty until the constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.swipelayout, 1);
        VIEW_IDS.put(R.id.contactsLl, 2);
        VIEW_IDS.put(R.id.quan, 3);
        VIEW_IDS.put(R.id.xing, 4);
        VIEW_IDS.put(R.id.name, 5);
        VIEW_IDS.put(R.id.age, 6);
        VIEW_IDS.put(R.id.trash_ll, 7);
        VIEW_IDS.put(R.id.trash, 8);
    }
    // views
    @NonNull
    public final TextView age;
    @NonNull
    public final LinearLayout contactsLl;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView quan;
    @NonNull
    public final SwipeLayout swipelayout;
    @NonNull
    public final TextView trash;
    @NonNull
    public final LinearLayout trashLl;
    @NonNull
    public final TextView xing;

    public AddpersonLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local field ids are observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Nine slots: the root plus eight views from VIEW_IDS, so every slot number there must
        // stay below 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS);
        this.age = (TextView) bindings[6];
        this.contactsLl = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag mapBindings used to identify the root.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[5];
        this.quan = (ImageView) bindings[3];
        this.swipelayout = (SwipeLayout) bindings[1];
        this.trash = (TextView) bindings[8];
        this.trashLl = (LinearLayout) bindings[7];
        this.xing = (TextView) bindings[4];
        // Stores this binding on the root view, then marks it dirty and asks for a rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the flags are exactly 0x1 until executeBindings
                // resets them.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock; nothing else happens here.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }


    @NonNull
    public static AddpersonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddpersonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AddpersonLayoutBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.addperson_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddpersonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddpersonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, so the tag check applies on this
        // path too.
        return bind(inflater.inflate(R.layout.addperson_layout, null, false), bindingComponent);
    }

    @NonNull
    public static AddpersonLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddpersonLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not layout/addperson_layout_0, a null tag included.
        if (!"layout/addperson_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddpersonLayoutBinding(bindingComponent, view);
    }
}
