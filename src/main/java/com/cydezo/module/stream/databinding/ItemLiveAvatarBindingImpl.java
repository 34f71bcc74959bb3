/*
 * Fills ItemLiveAvatarBinding for item_live_avatar and holds the user, but sets no view from it.
 * setUser only stores the reference, and executeBindings only clears the dirty flags, so the
 * avatar and badge keep what the layout or other code gives them. The flag word still tracks the
 * first pass started by invalidateAll in the constructor.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;

public class ItemLiveAvatarBindingImpl extends ItemLiveAvatarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Both child views are found by view id. The verify badge comes from R.id.level and
        // goes into slot 2.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.level, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;

    public ItemLiveAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root from its binding tag in slot 0, and the two id-found views in
        // slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLiveAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.cydezo.biz.widget.verify.VerifyImageView) bindings[2]
            );
        this.container = (android.widget.FrameLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared before setRootTag ties this
        // binding to it.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag here; it keeps hasPendingBindings true until the first pass
                // clears it.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (BindingVariables.user == variableId) {
            setUser((la.shanggou.live.models.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable la.shanggou.live.models.User User) {
        // Stores only: no dirty bit, no listener notification and no rebind, so this call redraws
        // nothing.
        this.mUser = User;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is read or written; the pass only resets the flags so hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): invalidate all
        flag mapping end*/
}
