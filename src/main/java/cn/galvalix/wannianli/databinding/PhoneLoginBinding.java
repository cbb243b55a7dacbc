/*
 * Connects the views of the activity_phone_login layout to typed fields and keeps the included
 * title binding in step. After the tag check in bind, the constructor maps 9 slots and casts each
 * into its field. invalidateAll or a title change sets mDirtyFlags, and executeBindings clears it
 * and runs titleLayout, which therefore must exist.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class PhoneLoginBinding extends ViewDataBinding {
    /**
     * Nine slots: the root at 0, title_layout's binding at 1, and seven id-mapped views at 2 to 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView areaCode;
    @NonNull
    public final RelativeLayout loginRl;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final LinearLayout phoneLl;
    @Nullable
    public final TitleBinding titleLayout;
    @NonNull
    public final EditText verificationCodeEt;
    @NonNull
    public final LinearLayout verificationCodeLl;
    @NonNull
    public final TextView verificationCodeTv;

    /**
     * Starts with all bits set, so pending work is reported until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Must equal the constructor's slot count and exceed the largest index below, 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the constructor reads back. For example, verificationCodeEt is
        // slot 6, cast to EditText.
        sViewsWithIds.put(R.id.phoneLl, 2);
        sViewsWithIds.put(R.id.areaCode, 3);
        sViewsWithIds.put(R.id.phoneEt, 4);
        sViewsWithIds.put(R.id.verificationCodeLl, 5);
        sViewsWithIds.put(R.id.verificationCodeEt, 6);
        sViewsWithIds.put(R.id.verificationCodeTv, 7);
        sViewsWithIds.put(R.id.loginRl, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public PhoneLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: index 0, titleLayout.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.areaCode = (TextView) bindings[3];
        this.loginRl = (RelativeLayout) bindings[8];
        // Slot 0 is the root, and clearing its tag after the bind check blocks a second bind of
        // the same view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneEt = (EditText) bindings[4];
        this.phoneLl = (LinearLayout) bindings[2];
        // Later methods dereference titleLayout directly, so slot 1 has to be filled.
        this.titleLayout = (TitleBinding) bindings[1];
        setContainedBinding(this.titleLayout);
        this.verificationCodeEt = (EditText) bindings[6];
        this.verificationCodeLl = (LinearLayout) bindings[5];
        this.verificationCodeTv = (TextView) bindings[7];
        setRootTag(root);
        // Comes after the last assignment because it touches titleLayout and schedules the first
        // rebind.
        invalidateAll();
    }

    /**
     * Sets 0x2 in place of any pending 0x1, then invalidates the title binding and requests a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2l;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True when either this binding or the included one has unrun work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Takes no variables, and any call returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleLayoutChanged((TitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 ORs in 0x1 and keeps any 0x2, so 0x2 becomes 0x3. Other ids report no change.
     */
    private boolean onTitleLayoutChanged(TitleBinding TitleLayout, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1l;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing under the lock leaves changes that arrive mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PhoneLoginBinding>inflate(inflater, R.layout.activity_phone_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and sends the view through bind, so its tag is checked.
     */
    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_phone_login, null, false), bindingComponent);
    }
    @NonNull
    public static PhoneLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Needs the tag layout/activity_phone_login_0. A view already bound has a null tag and throws.
     */
    @NonNull
    public static PhoneLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_phone_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhoneLoginBinding(bindingComponent, view);
    }
}
