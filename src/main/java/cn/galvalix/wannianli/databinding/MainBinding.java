/*
 * Gives typed access to the activity_main layout: its root LinearLayout plus 18 views registered
 * by id, with no data variables. Each static inflate or bind method ends in the constructor, which
 * fills a 19-slot array in one mapBindings walk and casts each slot into a field. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty flag under the instance lock, so the flag
 * reads as set from construction until the first executeBindings.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class MainBinding extends ViewDataBinding {

    /**
     * Null means this layout has no included layouts with bindings of their own.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each id to a slot from 1 to 18. Slot 0 is the root, found by its tag, which gives the
     * array size of 19 used in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so the binding reports pending work from the start.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl, 1);
        sViewsWithIds.put(R.id.home, 2);
        sViewsWithIds.put(R.id.homeIv, 3);
        sViewsWithIds.put(R.id.homeTv, 4);
        sViewsWithIds.put(R.id.almanac, 5);
        sViewsWithIds.put(R.id.almanacIv, 6);
        sViewsWithIds.put(R.id.almanacNum, 7);
        sViewsWithIds.put(R.id.almanacTv, 8);
        sViewsWithIds.put(R.id.mingpan, 9);
        sViewsWithIds.put(R.id.mingpanIv, 10);
        sViewsWithIds.put(R.id.mingpanTv, 11);
        sViewsWithIds.put(R.id.shop, 12);
        sViewsWithIds.put(R.id.shopIv, 13);
        sViewsWithIds.put(R.id.shopNum, 14);
        sViewsWithIds.put(R.id.shopTV, 15);
        sViewsWithIds.put(R.id.myself, 16);
        sViewsWithIds.put(R.id.myselfIv, 17);
        sViewsWithIds.put(R.id.myselfTv, 18);
    }
    // views
    @NonNull
    public final LinearLayout almanac;
    @NonNull
    public final ImageView almanacIv;
    @NonNull
    public final TextView almanacNum;
    @NonNull
    public final TextView almanacTv;
    @NonNull
    public final LinearLayout home;
    @NonNull
    public final ImageView homeIv;
    @NonNull
    public final TextView homeTv;
    /**
     * Holds slot 0, the root view passed to the constructor; it is private and has no id entry.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout mingpan;
    @NonNull
    public final ImageView mingpanIv;
    @NonNull
    public final TextView mingpanTv;
    @NonNull
    public final LinearLayout myself;
    @NonNull
    public final ImageView myselfIv;
    @NonNull
    public final TextView myselfTv;
    @NonNull
    public final FrameLayout rl;
    @NonNull
    public final LinearLayout shop;
    @NonNull
    public final ImageView shopIv;
    @NonNull
    public final TextView shopNum;
    @NonNull
    public final TextView shopTv;

    /**
     * super receives 0 because no observable fields are watched. A view type that does not match
     * its cast throws ClassCastException, and an id absent from the tree leaves its field null.
     */
    public MainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.almanac = (LinearLayout) bindings[5];
        this.almanacIv = (ImageView) bindings[6];
        this.almanacNum = (TextView) bindings[7];
        this.almanacTv = (TextView) bindings[8];
        this.home = (LinearLayout) bindings[2];
        this.homeIv = (ImageView) bindings[3];
        this.homeTv = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removing the layout marker tag means a second static bind on this view would throw.
        this.rootLayout.setTag(null);
        this.mingpan = (LinearLayout) bindings[9];
        this.mingpanIv = (ImageView) bindings[10];
        this.mingpanTv = (TextView) bindings[11];
        this.myself = (LinearLayout) bindings[16];
        this.myselfIv = (ImageView) bindings[17];
        this.myselfTv = (TextView) bindings[18];
        this.rl = (FrameLayout) bindings[1];
        this.shop = (LinearLayout) bindings[12];
        this.shopIv = (ImageView) bindings[13];
        this.shopNum = (TextView) bindings[14];
        this.shopTv = (TextView) bindings[15];
        // Records this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flag to 1; requestRebind then schedules executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both -1 and 1 count as pending.
            if (mDirtyFlags != 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static MainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainBinding(bindingComponent, view);
    }
}
