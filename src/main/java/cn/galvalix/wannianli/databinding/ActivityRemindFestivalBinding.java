/*
 * Binds the activity_remind_festival layout. The constructor maps the view tree once into eight
 * slots: the root LinearLayout, an included title_layout binding and six ImageViews. No variables
 * are bound, so rebinding only forwards to the included title binding. A dirty-flag word, guarded
 * by synchronized blocks, records pending work. Bit 0x2 marks a full invalidate, and bit 0x1 marks
 * a change reported by the title binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.R;

public class ActivityRemindFestivalBinding extends ViewDataBinding {

    /**
     * Declares one include on slot 0, the root: title_layout, bound into slot 1 of the eight-slot
     * array.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Maps each id to its slot in the bindings array; slots 2 to 7 become the six ImageView
        // fields in this order.
        sViewsWithIds.put(R.id.dalu, 2);
        sViewsWithIds.put(R.id.xianggang, 3);
        sViewsWithIds.put(R.id.taiwan, 4);
        sViewsWithIds.put(R.id.xinjiapo, 5);
        sViewsWithIds.put(R.id.qiantian, 6);
        sViewsWithIds.put(R.id.dangtian, 7);
    }
    // views
    @NonNull
    public final ImageView dalu;
    @NonNull
    public final ImageView dangtian;
    @NonNull
    public final ImageView qiantian;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView taiwan;
    @Nullable
    public final TitleBinding titleLayout;
    @NonNull
    public final ImageView xianggang;
    @NonNull
    public final ImageView xinjiapo;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityRemindFestivalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to super is the number of observed local fields. Local field 0 is the
        // included title binding, which onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag that the bind methods check for; setRootTag below then
        // attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.titleLayout = (TitleBinding) bindings[1];
        // Registers the include as a child binding, so its pending work runs as part of this
        // binding.
        setContainedBinding(this.titleLayout);
        this.dalu = (ImageView) bindings[2];
        this.xianggang = (ImageView) bindings[3];
        this.taiwan = (ImageView) bindings[4];
        this.xinjiapo = (ImageView) bindings[5];
        this.qiantian = (ImageView) bindings[6];
        this.dangtian = (ImageView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any 0x1 bit set earlier is folded into this full
            // invalidate.
            mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any of this binding's own bits is set, or, below, if the title
            // binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((TitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(TitleBinding titleLayout, int fieldId) {
        // Only field id 0 of the title binding sets bit 0x1; other ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change arriving during binding sets
            // a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }

    @NonNull
    public static ActivityRemindFestivalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The forms without a component use DataBindingUtil's default component. The forms with
        // root and attach flags go through DataBindingUtil.inflate, while the others inflate
        // detached and call bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRemindFestivalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRemindFestivalBinding)DataBindingUtil.inflate(inflater, R.layout.activity_remind_festival, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRemindFestivalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRemindFestivalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_remind_festival, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRemindFestivalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRemindFestivalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout/activity_remind_festival_0 tag; any other view is
        // rejected with a RuntimeException naming the tag it found.
        if (!"layout/activity_remind_festival_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRemindFestivalBinding(bindingComponent, view);
    }
}
