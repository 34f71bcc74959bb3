/*
 * Declares the views of the include_live_top layout as public final fields, along with a nested
 * avatar binding and the LiveTopController the layout is bound to. A subclass supplies
 * setController and the binding work. The static inflate and bind helpers all end in
 * ViewDataBinding.inflateInternal or bind with the include_live_top layout id and cast the result
 * to this type. When no binding component is given, they use the default one.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.widget.RollingSubtitlesScrollView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.LiveTopController;

public abstract class IncludeLiveTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  /**
   * The avatar section is a binding of its own; the constructor registers it as contained in this
   * one.
   */
  @NonNull
  public final ItemLiveAvatarBinding liveAvatar;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RecyclerView usersRecyclerView;

  @NonNull
  public final ImageView ivLeftAction;

  @NonNull
  public final ImageView ivRightAction;

  @NonNull
  public final LinearLayout usersLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RollingSubtitlesScrollView scrollViewTitle;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvBradaDex;

  @NonNull
  public final TextView tvUserCount;

  @NonNull
  public final LinearLayout userListLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final LinearLayout starLayout;

  /**
   * Read here only through getController; the subclass assigns it when setController is called.
   */
  @Bindable
  protected LiveTopController mController;

  /**
   * Takes the views in a fixed order that a subclass must match when casting its located views;
   * each value is stored exactly as passed.
   */
  protected IncludeLiveTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ItemLiveAvatarBinding liveAvatar, ImageView ivStar,
      RelativeLayout titleLayout, RecyclerView usersRecyclerView, ImageView ivLeftAction,
      ImageView ivRightAction, LinearLayout usersLayout, LinearLayout bottomLayout,
      RollingSubtitlesScrollView scrollViewTitle, RelativeLayout actionLayout, TextView tvTitle,
      TextView tvHint, TextView tvPoint, TextView tvBradaDex, TextView tvUserCount,
      LinearLayout userListLayout, TextView tvName, TextView tvSubtitle, LinearLayout starLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.liveAvatar = liveAvatar;
    // Makes this binding the parent of the avatar binding, so the nested layout is bound along
    // with it.
    setContainedBinding(this.liveAvatar);
    this.ivStar = ivStar;
    this.titleLayout = titleLayout;
    this.usersRecyclerView = usersRecyclerView;
    this.ivLeftAction = ivLeftAction;
    this.ivRightAction = ivRightAction;
    this.usersLayout = usersLayout;
    this.bottomLayout = bottomLayout;
    this.scrollViewTitle = scrollViewTitle;
    this.actionLayout = actionLayout;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.tvPoint = tvPoint;
    this.tvBradaDex = tvBradaDex;
    this.tvUserCount = tvUserCount;
    this.userListLayout = userListLayout;
    this.tvName = tvName;
    this.tvSubtitle = tvSubtitle;
    this.starLayout = starLayout;
  }

  /**
   * The implementation stores the controller and requests a rebind; null is accepted.
   */
  public abstract void setController(@Nullable LiveTopController controller);

  @Nullable
  public LiveTopController getController() {
    return mController;
  }

  @NonNull
  public static IncludeLiveTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default binding component; the result is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLiveTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLiveTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout and returns its binding; the cast holds because the layout id determines
    // the binding type.
    return (IncludeLiveTopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_live_top, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static IncludeLiveTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (IncludeLiveTopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_live_top, null, false, bindingComponent);
  }

  public static IncludeLiveTopBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLiveTopBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up or creates the binding for view, tied to the include_live_top layout.
    return (IncludeLiveTopBinding)bind(bindingComponent, view, R.layout.include_live_top);
  }
}
