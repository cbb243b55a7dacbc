/*
 * Gives typed access to the views of the zongyun_layout layout: an image view and two text views
 * under a relative layout root. mapBindings fills a four-slot array using the id table built in
 * the trailing static block, and the constructor casts each slot into its field. There are no
 * includes, variables or observed fields, so the dirty flag only records a pending full
 * invalidation.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class ZongyunLayoutBinding extends android.databinding.ViewDataBinding {
  
    /**
     * No includes, so slots come from viewIds alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    /**
     * Set up by the static block at the bottom, which runs before any constructor.
     */
    private static final SparseIntArray viewIds;
    
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView zyContent;
        @NonNull
    public final ImageView zyIv;
        @NonNull
    public final TextView zyTitle;
        
    /**
     * invalidateAll sets it to 0x1; executeBindings clears it to zero.
     */
    private long dirtyFlags = -1L;

    public ZongyunLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local fields are observed.
        super(bindingComponent, root, 0);
        // There are four slots: the root at 0, then zyIv, zyTitle and zyContent at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout marker tag so setRootTag can hold this binding on the root.
        this.rootLayout.setTag(null);
        this.zyContent = (TextView) bindings[3];
        this.zyIv = (ImageView) bindings[1];
        this.zyTitle = (TextView) bindings[2];
        
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass once all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read takes the lock that also guards every write to the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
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
            // Clears the flags under the lock; no view is changed afterwards.
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ZongyunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZongyunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ZongyunLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.zongyun_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ZongyunLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZongyunLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then hands the root to bind to check its tag.
        return bind(inflater.inflate(R.layout.zongyun_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ZongyunLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ZongyunLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, throws a RuntimeException.
        if (!"layout/zongyun_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZongyunLayoutBinding(bindingComponent, view);
    }
    static {
        viewIds = new SparseIntArray();
        // The slot numbers must stay in step with the constructor's array indexes.
        viewIds.put(R.id.zyIv, 1);
        viewIds.put(R.id.zyTitle, 2);
        viewIds.put(R.id.zyContent, 3);
    }
}
