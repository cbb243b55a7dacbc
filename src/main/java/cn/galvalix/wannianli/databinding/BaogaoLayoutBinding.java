/*
 * Holds typed references to the views of baogao_layout: a RelativeLayout root, an ImageView, a
 * TextView and two FrameLayouts found by id. Nothing is bound: invalidateAll sets one dirty bit
 * and requests a rebind, and executeBindings only clears that bit again. Use inflate to create the
 * layout and its binding together, or bind to wrap a view already inflated from this layout.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class BaogaoLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Ids map to slots 1 to 4; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * All bits are set at first; the constructor replaces this with 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.gaoBaoIv, 1);
        VIEW_IDS.put(R.id.gaoBaoTv, 2);
        VIEW_IDS.put(R.id.mianfeiFl, 3);
        VIEW_IDS.put(R.id.reFl, 4);
    }
    // views
    @NonNull
    public final ImageView gaoBaoIv;
    @NonNull
    public final TextView gaoBaoTv;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout mianfeiFl;
    @NonNull
    public final FrameLayout reFl;

    public BaogaoLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four mapped views; the casts below throw ClassCastException if
        // a slot holds another widget type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS);
        this.gaoBaoIv = (ImageView) bindings[1];
        this.gaoBaoTv = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.mianfeiFl = (FrameLayout) bindings[3];
        this.reFl = (FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 means a pass is pending; hasPendingBindings reports true
                // until executeBindings zeroes it.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }


    @NonNull
    public static BaogaoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaogaoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (BaogaoLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, cn.galvalix.wannianli.R.layout.baogao_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BaogaoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaogaoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(cn.galvalix.wannianli.R.layout.baogao_layout, null, false), bindingComponent);
    }
    @NonNull
    public static BaogaoLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaogaoLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/baogao_layout_0 passes; anything else throws a
        // RuntimeException carrying the actual tag.
        if (!"layout/baogao_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaogaoLayoutBinding(bindingComponent, view);
    }
}
