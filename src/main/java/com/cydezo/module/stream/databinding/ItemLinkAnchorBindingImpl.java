/*
 * Fills ItemLinkAnchorBinding for item_link_anchor and keeps the nickname text and verify badge in
 * step with the user. setUser stores the user, sets bit 0x1, notifies property listeners and
 * schedules a rebind. executeBindings then takes and clears the flags under the lock and rewrites
 * both views. The other five views are only located and exposed, not bound to any value.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;

public class ItemLinkAnchorBindingImpl extends ItemLinkAnchorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Five views are found by id into slots 3 to 7; slot 0 (the root), slot 1 (verify badge)
        // and slot 2 (nickname) come from binding tags.
        sViewsWithIds.put(R.id.avatar_view, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.live_status, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.invite_link, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;

    public ItemLinkAnchorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: three tagged views plus the five looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemLinkAnchorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.cydezo.biz.widget.verify.VerifyImageView) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Only the three views found through tags have their tags cleared; the id-found views keep
        // theirs.
        this.container.setTag(null);
        this.nickname.setTag(null);
        this.verifyView.setTag(null);
        setRootTag(root);
        // Called last so the first scheduled pass finds every view field set; it replaces the
        // all-ones starting value with the invalidate-all bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id returns false and leaves the binding unchanged.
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
        this.mUser = User;
        // Set under the lock so the bit cannot be lost while executeBindings swaps the flags out.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so nothing here marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits in one locked step lets a setUser during this pass schedule
        // a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        la.shanggou.live.models.User user = mUser;
        java.lang.String userNickname = null;
        int userVerified = 0;

        // Mask 0x3 is the user bit plus invalidate-all; a null user leaves the nickname null and
        // the level 0, which clears the text and passes 0 to the badge.
        if ((dirtyFlags & 0x3L) != 0) {
            if (user != null) {
                // read user.nickname
                userNickname = user.nickname;
                // read user.verified
                userVerified = user.verified;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, userNickname);
            this.verifyView.setVerify(userVerified);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): invalidate all
        flag mapping end*/
}
