/*
 * Keeps typed references to the five views of the paydayun_layout layout plus its root: two text
 * views for name and year, one for qian, and two image views. A static id table gives each view a
 * slot, mapBindings fills an array of six from the tree, and the constructor casts each slot into
 * a field. All inflate and bind helpers end in that constructor once the root's layout tag has
 * been checked. Nothing is bound from data, so the dirty flag only records that a pass is pending.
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

public class PaydayunLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private  static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is the root, so ids are numbered 1 to 5, which matches the array size of 6 passed
        // to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.name, 1);
        viewsWithIds.put(R.id.year, 2);
        viewsWithIds.put(R.id.qian, 3);
        viewsWithIds.put(R.id.shuIv, 4);
        viewsWithIds.put(R.id.xuanZeIv, 5);
    }

    /**
     * -1 sets every bit so a pass counts as pending from the start; it drops to 0x1 on
     * invalidateAll and to 0 after executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public  final LinearLayout rootLayout;
    @NonNull
    public  final TextView nameText;
    @NonNull
    public  final TextView qianText;
    @NonNull
    public  final ImageView shuImage;
    @NonNull
    public  final ImageView xuanZeImage;
    @NonNull
    public  final TextView yearText;

    public PaydayunLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot each field reads below must match the number given to its id above; for
        // example, yearText reads slot 2 because year was given 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag once the views are mapped, and setRootTag then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.qianText = (TextView) bindings[3];
        this.shuImage = (ImageView) bindings[4];
        this.xuanZeImage = (ImageView) bindings[5];
        this.yearText = (TextView) bindings[2];
        setRootTag(root);
        // Leaves the binding dirty after construction, so hasPendingBindings stays true until the
        // scheduled pass runs.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and ignored, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no change to an observed field ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flag is read and zeroed in one locked step; no view is updated afterwards.
            mDirtyFlags = 0;
        }
        // batch finished
    }


    @NonNull
    public static PaydayunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaydayunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((PaydayunLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.paydayun_layout, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static PaydayunLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaydayunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no parent LayoutParams; bind then checks the tag as
        // on the other path.
        return bind(inflater.inflate(R.layout.paydayun_layout, null, false), bindingComponent);
    }
    @NonNull
    public static PaydayunLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaydayunLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not the paydayun_layout marker, putting the actual tag,
        // possibly null, in the exception message.
        if (!"layout/paydayun_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaydayunLayoutBinding(bindingComponent, view);
    }
}
