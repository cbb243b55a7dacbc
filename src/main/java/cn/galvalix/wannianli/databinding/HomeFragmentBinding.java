/*
 * Holds typed references to the views of the home layout and two child bindings for its included
 * sub-layouts, all resolved once in the constructor. A per-instance dirty bit mask drives the
 * rebind cycle: invalidateAll and the two change handlers set bits, hasPendingBindings reads them
 * before asking the children, and executeBindings clears them and forwards the pass to both
 * children. The static inflate methods either hand inflation to DataBindingUtil or inflate the
 * layout and pass its root to bind, which checks the root tag before calling the constructor.
 */
package cn.galvalix.wannianli.databinding;

import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.network.XRecyclerView;

import com.necer.calendar.Miui10Calendar;
import com.necer.view.WeekBar;

public class HomeFragmentBinding extends android.databinding.ViewDataBinding {

    /**
     * 11 binding slots. Slot 1 contains the bazi_layout include at slot 3, and slot 0 contains the
     * rili_title_layout include at slot 2.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
    /**
     * Maps view ids to slots 4 to 10, the views found by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(1,
                new java.lang.String[]{"bazi_layout"},
                new int[]{3},
                new int[]{R.layout.bazi_layout});
        includes.setIncludes(0,
                new java.lang.String[]{"rili_title_layout"},
                new int[]{2},
                new int[]{R.layout.rili_title_layout});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.weekBar, 4);
        viewsWithIds.put(R.id.miui10Calendar, 5);
        viewsWithIds.put(R.id.scrollView, 6);
        viewsWithIds.put(R.id.bazi_web, 7);
        viewsWithIds.put(R.id.homeRecycler, 8);
        viewsWithIds.put(R.id.place, 9);
        viewsWithIds.put(R.id.wuwang, 10);
    }

    /**
     * Pending-work bits: 0x1 when the bazi child changed, 0x2 when the title child changed, 0x4
     * after invalidateAll. It starts at -1 (every bit set) until the constructor's invalidateAll
     * replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    // views
    @android.support.annotation.NonNull
    public final LinearLayout contentLayout;
    /**
     * Child binding for the title include at slot 2. It is registered with setContainedBinding in
     * the constructor.
     */
    @Nullable
    public final RiliTitleLayoutBinding riliTitle;
    @Nullable
    public final BaziLayoutBinding baziLayout;
    @android.support.annotation.NonNull
    public final WebView baziWeb;
    @android.support.annotation.NonNull
    public final XRecyclerView homeRecycler;
    /**
     * Root view of the layout at slot 0. It is kept private.
     */
    @android.support.annotation.NonNull
    private final LinearLayout headerLayout;
    @android.support.annotation.NonNull
    public final Miui10Calendar calendar;
    @android.support.annotation.NonNull
    public final RelativeLayout placeLayout;
    @android.support.annotation.NonNull
    public final NestedScrollView scrollView;
    @android.support.annotation.NonNull
    public final TextView wuwang;
    @android.support.annotation.NonNull
    public final WeekBar weekBar;

    public HomeFragmentBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 2 reserves two observed local fields, matching ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the view tree once and returns an 11-entry array indexed by slot. Each cast below
        // must match the view type at that slot, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.contentLayout = (LinearLayout) bindings[1];
        // Clears the tag that mapBindings read for this view.
        this.contentLayout.setTag(null);
        this.riliTitle = (RiliTitleLayoutBinding) bindings[2];
        setContainedBinding(this.riliTitle);
        this.baziLayout = (BaziLayoutBinding) bindings[3];
        setContainedBinding(this.baziLayout);
        this.baziWeb = (WebView) bindings[7];
        this.homeRecycler = (XRecyclerView) bindings[8];
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.calendar = (Miui10Calendar) bindings[5];
        this.placeLayout = (RelativeLayout) bindings[9];
        this.scrollView = (NestedScrollView) bindings[6];
        this.wuwang = (TextView) bindings[10];
        this.weekBar = (WeekBar) bindings[4];
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first pass. It must come after every field is assigned, because
        // invalidateAll calls into both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 or 0x2 is dropped. The mask still stays
            // nonzero, so hasPendingBindings reports true.
            mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so the next pass rebinds the whole tree.
        riliTitle.invalidateAll();
        baziLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own mask under the lock the writers use. The children are asked only when
            // the mask is 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (riliTitle.hasPendingBindings()) {
            return true;
        }
        if (baziLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, so setting a variable changes no view.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the bazi child and 1 the title child. Any other id returns false,
        // which requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeBazi((BaziLayoutBinding) object, fieldId);
            case 1:
                return onChangeRiliTitle((RiliTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBazi(BaziLayoutBinding BaziLayout, int fieldId) {
        // Only field id 0 counts. For example, with the mask at 0 this sets 0x1 and returns true,
        // so a rebind is requested; other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRiliTitle(RiliTitleLayoutBinding riliTitle, int fieldId) {
        // Same rule with bit 0x2: a mask of 0x1 becomes 0x3.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask in one locked step, so a bit set after this point survives for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout is written here. The pass only rebinds the two children, title
        // first.
        executeBindingsOn(this.riliTitle);
        executeBindingsOn(this.baziLayout);
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Hands inflation and binding to DataBindingUtil with the fragment_home layout id.
        return (HomeFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBinding bind(@android.support.annotation.NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // Rejects any view whose tag is not this layout's root tag, null included, before any slot
        // is cast. The message shows the tag that was found.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentBinding(bindingComponent, view);
    }
}
