/*
 * Declares the typed binding for item_live_avatar, holding a circular avatar, a verify badge and a
 * bindable user. Static inflate and bind methods create or attach an instance through the data
 * binding library. The subclass supplies setUser and decides what the user changes on screen.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;

import la.shanggou.live.models.User;

public abstract class ItemLiveAvatarBinding extends ViewDataBinding {
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView avatar;

  @NonNull
  public final com.cydezo.biz.widget.verify.VerifyImageView verifyView;

  /**
   * Written by the subclass's setUser and returned unchanged by getUser; null until set.
   */
  @Bindable
  protected User mUser;

  protected ItemLiveAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      de.hdodenhof.circleimageview.CircleImageView avatar,
      com.cydezo.biz.widget.verify.VerifyImageView verifyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.verifyView = verifyView;
  }

  public abstract void setUser(@Nullable User User);

  @Nullable
  public la.shanggou.live.models.User getUser() {
    return mUser;
  }

  @NonNull
  public static ItemLiveAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemLiveAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_live_avatar into root, attaching only if attachToRoot is true.
    return ViewDataBinding.<ItemLiveAvatarBinding>inflateInternal(inflater, R.layout.item_live_avatar, root, attachToRoot, component);
  }
  @NonNull
  public static ItemLiveAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemLiveAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ItemLiveAvatarBinding>inflateInternal(inflater, R.layout.item_live_avatar, null, false, component);
  }
  public static ItemLiveAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemLiveAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated item_live_avatar view instead of inflating one.
    return (ItemLiveAvatarBinding)bind(component, view, R.layout.item_live_avatar);
  }
}
