/*
 * Declares the typed binding for the item_link_anchor layout. It holds public final references to
 * its avatar, avatar frame, content text, invite button, live status text, nickname and verify
 * badge, plus a bindable user. Static inflate and bind methods create or attach an instance for
 * that layout through the data binding library, and a subclass supplies setUser and any view
 * updates.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;

import la.shanggou.live.models.User;

public abstract class ItemLinkAnchorBinding extends ViewDataBinding {
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView avatar;

  @NonNull
  public final FrameLayout avatarView;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button inviteLink;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final com.cydezo.biz.widget.verify.VerifyImageView verifyView;

  /**
   * Written by the subclass's setUser; getUser returns it as is, so it is null until a user is
   * set.
   */
  @Bindable
  protected User mUser;

  protected ItemLinkAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      de.hdodenhof.circleimageview.CircleImageView avatar, FrameLayout avatarView, TextView content,
      Button inviteLink, TextView liveStatus, TextView nickname,
      com.cydezo.biz.widget.verify.VerifyImageView verifyView) {
    // _localFieldCount is how many observable fields the binding may track; the shown subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarView = avatarView;
    this.content = content;
    this.inviteLink = inviteLink;
    this.liveStatus = liveStatus;
    this.nickname = nickname;
    this.verifyView = verifyView;
  }

  public abstract void setUser(@Nullable User User);

  @Nullable
  public la.shanggou.live.models.User getUser() {
    return mUser;
  }

  @NonNull
  public static ItemLinkAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemLinkAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_link_anchor into root, attaching only when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<ItemLinkAnchorBinding>inflateInternal(inflater, R.layout.item_link_anchor, root, attachToRoot, component);
  }
  @NonNull
  public static ItemLinkAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemLinkAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the root is not attached and gets no parent layout params; the caller must
    // add it to a container.
    return ViewDataBinding.<ItemLinkAnchorBinding>inflateInternal(inflater, R.layout.item_link_anchor, null, false, component);
  }
  public static ItemLinkAnchorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemLinkAnchorBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated item_link_anchor view instead of inflating a new one.
    return (ItemLinkAnchorBinding)bind(component, view, R.layout.item_link_anchor);
  }
}
