/*
 * Exposes the views of the include_link_loading layout, an avatar area with a progress bar and
 * texts, plus one bindable User variable, to Java code. Every static inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.include_link_loading, filling in
 * the default component when none is given. setUser is abstract so the subclass can flag the
 * change and request a rebind, while getUser returns the stored field, which may be null.
 */
package com.cydezo.module_live_room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.module_live_room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import la.shanggou.live.models.User;

public abstract class IncludeLinkLoadingBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView loadingTips;

  @NonNull
  public final TextView nicknameView;

  @NonNull
  public final VerifyImageView verifyImage;

  /**
   * Read by the subclass during executeBindings to fill the nickname text and the verification
   * image; a null user leaves null text and level 0.
   */
  @Bindable
  protected User user;

  protected IncludeLinkLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, FrameLayout layoutAvatar, ProgressBar loadingView,
      TextView loadingTips, TextView nicknameView, VerifyImageView verifyImage) {
    // Only stores the views; this layout has no nested binding to register.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.layoutAvatar = layoutAvatar;
    this.loadingView = loadingView;
    this.loadingTips = loadingTips;
    this.nicknameView = nicknameView;
    this.verifyImage = verifyImage;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return user;
  }

  @NonNull
  public static IncludeLinkLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeLinkLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates include_link_loading, attaching to root only when attachToRoot is
    // true.
    return ViewDataBinding.<IncludeLinkLoadingBinding>inflateInternal(inflater, R.layout.include_link_loading, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLinkLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeLinkLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so no parent layout params reach the root view.
    return ViewDataBinding.<IncludeLinkLoadingBinding>inflateInternal(inflater, R.layout.include_link_loading, null, false, component);
  }

  public static IncludeLinkLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLinkLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from include_link_loading instead of inflating a new tree.
    return (IncludeLinkLoadingBinding)bind(component, view, R.layout.include_link_loading);
  }
}
