/*
 * Gives typed access to the views of the add-person screen and keeps the included title layout's
 * binding in step with it. Two static tables tell mapBindings where to place views in a 10-slot
 * array. Slot 0 is the root, slot 1 is the included title and slots 2 to 9 hold the views with
 * ids. The constructor casts each slot into a field, registers the title as a child binding and
 * marks everything dirty. Every static inflate and bind path ends at the tag check in bind before
 * an instance is built.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityAddPersonBinding extends android.databinding.ViewDataBinding {

    /**
     * Says that title_layout is included directly under slot 0, the root, and fills slot 1; the 10
     * passed to the constructor is the total slot count.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    public final LinearLayout addPersonLl;
    @NonNull
    public final TextView addPersonTv;
    @Nullable
    public final TitleBinding includedTitle;
    @NonNull
    public final EditText ageInput;
    @NonNull
    public final ImageView man;
    @NonNull
    public final EditText nameInput;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout userListLl;
    @NonNull
    public final RecyclerView userRecyclerView;
    @NonNull
    public final ImageView woman;
    /**
     * Maps each view resource id to its slot in the bindings array, so mapBindings can find those
     * views; the ids take slots 2 to 9, after the title's slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
            10);
        sIncludes.setIncludes(
            0, new String[]{"title_layout"}, new int[]{1}, new int[]{cn.galvalix.wannianli.R.layout.title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.name_input, 2);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.age_input, 3);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.man, 4);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.woman, 5);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.addPersonLl, 6);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.addPersonTv, 7);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.userListLl, 8);
        sViewsWithIds.put(cn.galvalix.wannianli.R.id.userRecyclerView, 9);
    }

    public ActivityAddPersonBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; the included title is watched as local
        // field 0, which onFieldChange switches on.
        super(bindingComponent, root, 1);
        // Walks the root's view tree once and returns one object per slot, matched by the tables
        // above, so each cast below depends on those slot numbers staying in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addPersonLl = (LinearLayout) bindings[6];
        this.addPersonTv = (TextView) bindings[7];
        this.ageInput = (EditText) bindings[3];
        this.man = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker that bind checked from the root view's tag.
        this.rootLayout.setTag(null);
        this.nameInput = (EditText) bindings[2];
        this.includedTitle = (TitleBinding) bindings[1];
        // Registers the title as a child binding so its changes reach this binding through
        // onFieldChange.
        setContainedBinding(this.includedTitle);
        this.userListLl = (LinearLayout) bindings[8];
        this.userRecyclerView = (RecyclerView) bindings[9];
        this.woman = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, the all-dirty bit, so a pending 0x1 title bit is dropped
     * rather than kept. It then invalidates the title as well and schedules a rebind.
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
     * True if this binding's flags or the title's pending state is nonzero; the flags are read
     * under the same lock that every writer takes.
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
     * Accepts any variable id and reports it as handled without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Takes and clears the flags under the lock, so a change arriving during the pass sets new
     * flags and is not lost; the pass itself only rebinds the title.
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
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((TitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 of the title counts: it ORs in 0x1 and returns true. For example, flags at 0
     * become 0x1 and hasPendingBindings turns true.
     */
    private boolean onChangeTitle(TitleBinding Title, int fieldId) {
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
    public static ActivityAddPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAddPersonBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.activity_add_person, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then hands the view to bind for the tag
        // check.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.activity_add_person, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAddPersonBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddPersonBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException that names the tag found.
        if (!"layout/activity_add_person_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddPersonBinding(bindingComponent, view);
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any binding pass runs.
     */
    private long dirtyFlags = -1;
    
}
