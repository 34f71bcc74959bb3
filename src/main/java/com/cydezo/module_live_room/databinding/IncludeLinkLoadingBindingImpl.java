/*
 * Concrete binding for include_link_loading that copies the user's nickname and verification level
 * onto two views. Setting the user ORs bit 0x1 into mDirtyFlags, invalidateAll sets 0x2, and both
 * paths request a rebind. executeBindings takes and clears the flags under the lock, then, if
 * either bit is set, reads the user once and writes both views. The other views are only located,
 * never written.
 */
package com.cydezo.module_live_room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.BR;

import la.shanggou.live.models.User;

public class IncludeLinkLoadingBindingImpl extends IncludeLinkLoadingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 6 are found by resource id; slots 0 to 2 are located by their tags.
    sViewsWithIds.put(R.id.layout_avatar, 3);
    sViewsWithIds.put(R.id.avatar, 4);
    sViewsWithIds.put(R.id.loading, 5);
    sViewsWithIds.put(R.id.loading_tips, 6);
  }
  // bits of bindings that still have to be executed
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public IncludeLinkLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots in total: root at 0, verification image at 1, nickname at 2 and the id-located
    // views after them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private IncludeLinkLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange has no cases.
    super(bindingComponent, root, 0
      , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
      , (android.widget.FrameLayout) bindings[3]
      , (android.widget.ProgressBar) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[2]
      , (com.cydezo.biz.widget.verify.VerifyImageView) bindings[1]
      );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to find the three tagged views.
    this.rootLayout.setTag(null);
    this.nicknameView.setTag(null);
    this.verifyImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, dropping a pending 0x1; 0x2 alone still passes the 0x3 mask,
        // so the next pass refreshes both views anyway.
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
    if (BR.user == variableId) {
      setUser((User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(@Nullable User User) {
    this.user = User;
    synchronized(this) {
      // Set after the field is stored, so the pass that follows reads the new user.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that user changed; requestRebind then schedules
    // executeBindings.
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copied and cleared under the lock, so a setUser arriving during the pass leaves its bit
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int userVerified = 0;
    java.lang.String userNickname = null;
    User user = this.user;

    // Mask 0x3 covers both the user bit and the invalidate bit; for example, flags of 0x2 from the
    // constructor alone still refresh both views.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null user the defaults remain: null nickname and verification level 0.
        if (user != null) {
            // read user.verified
            userVerified = user.verified;
            // read user.nickname
            userNickname = user.nickname;
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {

        // TextViewBindingAdapter.setText leaves the view alone when the text content has not
        // changed.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, userNickname);
        this.verifyImage.setVerify(userVerified);
    }
  }

}
