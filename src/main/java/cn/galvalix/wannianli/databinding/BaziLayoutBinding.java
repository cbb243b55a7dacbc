/*
 * Binds bazi_layout and exposes its root LinearLayout plus seven id'd views. These are the
 * lunarDateText, siZhuText, weekText, jieQiLabel and currentJieQiText TextViews, the
 * currentJieQiLayout LinearLayout and the jieQiList RecyclerView. The constructor maps the tree
 * once into eight slots. There are no variables, includes or observed fields, so only the dirty
 * bit 0x1 changes: invalidateAll sets it and executeBindings clears it.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class BaziLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 through 7. The constructor casts each slot to its field's type, so
        // changing a view's class in the layout makes construction fail with a ClassCastException.
        sViewsWithIds.put(R.id.lunarDateText, 1);
        sViewsWithIds.put(R.id.siZhuText, 2);
        sViewsWithIds.put(R.id.weekText, 3);
        sViewsWithIds.put(R.id.jieQiLabel, 4);
        sViewsWithIds.put(R.id.currentJieQiLayout, 5);
        sViewsWithIds.put(R.id.currentJieQiText, 6);
        sViewsWithIds.put(R.id.jieQiList, 7);
    }
    // views
    @NonNull
    public final LinearLayout currentJieQiLayout;
    @NonNull
    public final TextView currentJieQiText;
    @NonNull
    public final TextView jieQiLabel;
    @NonNull
    public final RecyclerView jieQiList;
    @NonNull
    public final TextView lunarDateText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView siZhuText;
    @NonNull
    public final TextView weekText;
    /**
     * Every bit starts set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public BaziLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 means no observable fields are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // 8 is the root plus the seven id'd views, which is the highest slot index, 7, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag that the bind methods require; setRootTag below then links this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.lunarDateText = (TextView) bindings[1];
        this.siZhuText = (TextView) bindings[2];
        this.weekText = (TextView) bindings[3];
        this.jieQiLabel = (TextView) bindings[4];
        this.currentJieQiLayout = (LinearLayout) bindings[5];
        this.currentJieQiText = (TextView) bindings[6];
        this.jieQiList = (RecyclerView) bindings[7];
        setRootTag(root);
        // Schedules the first bind pass, which has no work to do.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, because 0x1 is the only flag bit used.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is silently accepted and true is returned.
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
            // Copying and resetting under the lock means an invalidate racing with binding sets
            // the bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BaziLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The forms without a component pass DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BaziLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.bazi_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BaziLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.bazi_layout, null, false), bindingComponent);
    }
    @NonNull
    public static BaziLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaziLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries the tag layout/bazi_layout_0.
        if (!"layout/bazi_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaziLayoutBinding(bindingComponent, view);
    }
}
