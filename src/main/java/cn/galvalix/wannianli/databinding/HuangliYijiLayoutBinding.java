/*
 * Binds a layout whose LinearLayout root holds a frame with a TextView, a FlowLayout, two
 * RecyclerViews and another TextView, exposing each one, the root included, as a public field.
 * Every entry point funnels into the constructor, which pulls the views out of the slot array from
 * mapBindings, tags the root with this binding and then requests a first pass. Whether that pass
 * is still due is kept in dirtyFlags under the instance lock; executeBindings consumes the flag
 * and binds nothing, since no variable or observed field is held.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

public class HuangliYijiLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 6 are set by this order; yjFl and yjTv come first, ahead of the FlowLayout
        // and the two recyclers.
        sViewsWithIds.put(R.id.yjFl, 1);
        sViewsWithIds.put(R.id.yjTv, 2);
        sViewsWithIds.put(R.id.flow, 3);
        sViewsWithIds.put(R.id.huangLiRecycler, 4);
        sViewsWithIds.put(R.id.text, 5);
        sViewsWithIds.put(R.id.tabRecycler, 6);
    }
    // views
    @NonNull
    public final FlowLayout flowLayout;
    @NonNull
    public final RecyclerView huangLiRecycler;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView tabRecycler;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final FrameLayout yjFrame;
    @NonNull
    public final TextView yjText;

    /**
     * Initialised to all ones, so a pass counts as pending even before the constructor resets it
     * to 1.
     */
    private long dirtyFlags = -1;

    public HuangliYijiLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots are needed: the root at 0 and six ids at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        // The view at slot 3 must be a FlowLayout, the class imported from the project's layout
        // package; any other type would fail this cast.
        this.flowLayout = (FlowLayout) bindings[3];

        this.huangLiRecycler = (RecyclerView) bindings[4];

        this.rootLayout = (LinearLayout) bindings[0];
        // The root stays public, but its layout tag is cleared, so this view no longer passes the
        // tag check in bind.
        this.rootLayout.setTag(null);

        this.tabRecycler = (RecyclerView) bindings[6];

        // The id text is held as contentText and comes from slot 5; tabRecycler comes from slot 6,
        // not from the slot next to huangLiRecycler.
        this.contentText = (TextView) bindings[5];

        this.yjFrame = (FrameLayout) bindings[1];

        this.yjText = (TextView) bindings[2];

        setRootTag(root);
        // Queues the first pass only after all seven fields are set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Asks for executeBindings to run later, not immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The same lock guards every read and write of the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field exists, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A snapshot and reset under one lock, so an invalidate racing with this pass is seen
        // again on the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static HuangliYijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliYijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HuangliYijiLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.huangli_yiji_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HuangliYijiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliYijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the tree goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.huangli_yiji_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HuangliYijiLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliYijiLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view inflated from another layout fails here, with its own tag shown in the
        // message.
        if (!"layout/huangli_yiji_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HuangliYijiLayoutBinding(bindingComponent, view);
    }
}
