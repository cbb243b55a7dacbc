/*
 * Gives typed access to the thirteen id-marked views of one layout, among them text views, plain
 * views, frames, an image and a ViewPager, under a LinearLayout root. Construction walks the root
 * once with mapBindings, casts each slot into its field, tags the root with this binding and
 * queues a first pass. The pass state is one flag word, dirtyFlags, read and written only under
 * the instance lock; since no variable or observed field exists, a pass just resets it. Views are
 * reached only through the public fields, as nothing here sets their contents.
 */
package cn.galvalix.wannianli.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class HuangliTitleLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 13 follow this sequence, which is the order of the ids rather than the
        // alphabetical order of the fields.
        sViewsWithIds.put(R.id.userDefault, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.ovalV, 3);
        sViewsWithIds.put(R.id.subCategoryName, 4);
        sViewsWithIds.put(R.id.huangliTv, 5);
        sViewsWithIds.put(R.id.huangliV, 6);
        sViewsWithIds.put(R.id.yunshiLl, 7);
        sViewsWithIds.put(R.id.yunshiTv, 8);
        sViewsWithIds.put(R.id.yunshiV, 9);
        sViewsWithIds.put(R.id.zeriTv, 10);
        sViewsWithIds.put(R.id.zeriV, 11);
        sViewsWithIds.put(R.id.todayImg, 12);
        sViewsWithIds.put(R.id.viewpager, 13);
    }
    // views
    @NonNull
    public final TextView huangliText;
    @NonNull
    public final View huangliView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View ovalView;
    @NonNull
    public final TextView subCategoryNameText;
    @NonNull
    public final ImageView todayImage;
    @NonNull
    public final FrameLayout userDefaultFrame;
    @NonNull
    public final FrameLayout userNameFrame;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final LinearLayout yunshiLayout;
    @NonNull
    public final TextView yunshiText;
    @NonNull
    public final View yunshiView;
    @NonNull
    public final TextView zeriText;
    @NonNull
    public final View zeriView;

    /**
     * Every bit is on until the constructor's invalidateAll sets exactly one.
     */
    private long dirtyFlags = -1;

    public HuangliTitleLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 14 is the highest slot, 13, plus one for the root at slot 0; adding an id
        // means raising this count too.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);

        this.huangliText = (TextView) bindings[5];

        // Cast to plain View, so any kind of view may sit at slot 6; slots 3, 9 and 11 are treated
        // the same way.
        this.huangliView = (View) bindings[6];

        this.rootLayout = (LinearLayout) bindings[0];
        // After mapping, the root's layout tag is wiped, so bind on this root fails from now on.
        this.rootLayout.setTag(null);

        this.ovalView = (View) bindings[3];

        this.subCategoryNameText = (TextView) bindings[4];

        // Slot 12 must be an ImageView and slot 13 a ViewPager, or the casts throw
        // ClassCastException.
        this.todayImage = (ImageView) bindings[12];

        this.userDefaultFrame = (FrameLayout) bindings[1];

        this.userNameFrame = (FrameLayout) bindings[2];

        this.viewPager = (ViewPager) bindings[13];

        this.yunshiLayout = (LinearLayout) bindings[7];

        this.yunshiText = (TextView) bindings[8];

        this.yunshiView = (View) bindings[9];

        this.zeriText = (TextView) bindings[10];

        this.zeriView = (View) bindings[11];

        setRootTag(root);
        // Called last so that every field is set before a pass can be queued.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Queues the pass; the flag written above keeps hasPendingBindings true until the pass
        // runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction or any invalidateAll until executeBindings runs.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, but nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this always declines a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset share one lock with invalidateAll, so a flag raised after this
        // point survives for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static HuangliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HuangliTitleLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.huangli_title_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HuangliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The inflated tree has no parent and must carry this layout's tag, or bind throws.
        return bind(inflater.inflate(R.layout.huangli_title_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HuangliTitleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HuangliTitleLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a null tag, as on a root that was already bound once, gives the message ending
        // in null.
        if (!"layout/huangli_title_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HuangliTitleLayoutBinding(bindingComponent, view);
    }
}
