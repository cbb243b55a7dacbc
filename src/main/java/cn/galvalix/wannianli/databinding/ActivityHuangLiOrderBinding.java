/*
 * Gives typed access to the views of the activity_huang_li_order layout, including a recycler list
 * and two text views whose fields add a Text suffix to their ids. mapBindings uses a static
 * id-to-slot table to fill a seven-slot array from the inflated tree, and the constructor casts
 * each slot into its field. Slot 1 is the binding of an included title layout, registered as
 * contained so invalidation, pending checks and execution pass down to it. A lock-guarded long of
 * dirty bits records pending work.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.network.XRecyclerView;

public class ActivityHuangLiOrderBinding extends android.databinding.ViewDataBinding {
  
    /**
     * There are seven slots; the root in slot 0 declares a single include in slot 1, inflated from
     * R.layout.title_layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
        new android.databinding.ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewIds;
    
    static {
        includedLayouts.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        viewIds = new SparseIntArray();
        // Each slot number is the array index the constructor reads; wuwang goes to slot 4 and
        // lands in wuwangText, and wuwang1 goes to slot 5 and lands in wuwang1Text.
        viewIds.put(R.id.orderRecyclerView, 2);
        viewIds.put(R.id.place, 3);
        viewIds.put(R.id.wuwang, 4);
        viewIds.put(R.id.wuwang1, 5);
        viewIds.put(R.id.goPhone, 6);
    }
    // views
    @NonNull
    public final RelativeLayout goPhone;
        @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XRecyclerView orderRecyclerView;
        @NonNull
    public final RelativeLayout place;
        @Nullable
    public final TitleBinding titleLayout;
        @NonNull
    public final TextView wuwang1Text;
        @NonNull
    public final TextView wuwangText;
    /**
     * Starts with every bit set; 0x1 flags a change of the title binding and 0x2 a full
     * invalidation.
     */
    private long dirtyFlags = -1L;

    public ActivityHuangLiOrderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, the title binding at id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.goPhone = (RelativeLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        this.orderRecyclerView = (XRecyclerView) bindings[2];
        this.place = (RelativeLayout) bindings[3];
        this.titleLayout = (TitleBinding) bindings[1];
        // Makes the title binding follow this binding's invalidation and execution.
        setContainedBinding(titleLayout);
        this.wuwang1Text = (TextView) bindings[5];
        this.wuwangText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits, because 0x2 already implies a full rebind.
                dirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A title binding with pending work makes this binding pending too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is watched; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((TitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(TitleBinding InclTitleLayout, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Keeps bit 0x2 if a full invalidation is still pending.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen in one locked block, so a change flagged in the
            // meantime is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Executes the title binding; nothing else is applied here.
        executeBindingsOn(titleLayout);
    }
    @NonNull
    public static ActivityHuangLiOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHuangLiOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityHuangLiOrderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_huang_li_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHuangLiOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHuangLiOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then validates the tag through bind.
        return bind(inflater.inflate(R.layout.activity_huang_li_order, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHuangLiOrderBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHuangLiOrderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker; any other tag, or none, throws a
        // RuntimeException.
        if (!"layout/activity_huang_li_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHuangLiOrderBinding(bindingComponent, view);
    }
}
