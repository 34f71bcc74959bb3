/*
 * Declares the typed binding for item_live_avatar_lianmai, with a single circular avatar view and
 * a bindable user. Static inflate and bind methods create or attach an instance for that layout
 * through the data binding library. The subclass implements setUser.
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

public abstract class ItemLiveAvatarLianmaiBinding extends ViewDataBinding {
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView avatar;

  /**
   * Written by the subclass's setUser and returned as is by getUser; null until set.
   */
  @Bindable
  protected User mUser;

  protected ItemLiveAvatarLianmaiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      de.hdodenhof.circleimageview.CircleImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }

  public abstract void setUser(@Nullable User User);

  @Nullable
  public la.shanggou.live.models.User getUser() {
    return mUser;
  }

  @NonNull
  public static ItemLiveAvatarLianmaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemLiveAvatarLianmaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_live_avatar_lianmai into root, attaching only if attachToRoot is
    // true.
    return ViewDataBinding.<ItemLiveAvatarLianmaiBinding>inflateInternal(inflater, R.layout.item_live_avatar_lianmai, root, attachToRoot, component);
  }
  @NonNull
  public static ItemLiveAvatarLianmaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemLiveAvatarLianmaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the root is neither attached nor given parent layout params; the caller adds
    // it.
    return ViewDataBinding.<ItemLiveAvatarLianmaiBinding>inflateInternal(inflater, R.layout.item_live_avatar_lianmai, null, false, component);
  }
  public static ItemLiveAvatarLianmaiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemLiveAvatarLianmaiBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing item_live_avatar_lianmai view rather than inflating one.
    return (ItemLiveAvatarLianmaiBinding)bind(component, view, R.layout.item_live_avatar_lianmai);
  }
}
