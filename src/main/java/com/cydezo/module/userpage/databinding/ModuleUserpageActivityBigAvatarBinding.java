/*
 * Declares the binding for the big avatar screen: it exposes the avatar ImageView and holds the
 * BigAvatarActivity that the layout uses as its only variable, which a subclass must store through
 * setActivity. Every inflate overload ends in inflateInternal with the same layout resource, and
 * every bind overload ends in the base bind with it, so callers get a subclass instance whose
 * views are already resolved. The overloads without a component argument pass DataBindingUtil's
 * default component on to the deprecated ones.
 */
package com.cydezo.module.userpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.activity.BigAvatarActivity;

public abstract class ModuleUserpageActivityBigAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  /**
   * Read by the subclass on every bind pass and every click. It is null until setActivity runs,
   * and then the screen binds default values and clicks do nothing.
   */
  @Bindable
  protected BigAvatarActivity mActivity;

  protected ModuleUserpageActivityBigAvatarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
  }

  public abstract void setActivity(@Nullable BigAvatarActivity activity);

  @Nullable
  public BigAvatarActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ModuleUserpageActivityBigAvatarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ModuleUserpageActivityBigAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null root with attachToRoot false returns the inflated view detached, so the caller places
    // it itself, for example as the content view.
    return (ModuleUserpageActivityBigAvatarBinding)inflateInternal(inflater, R.layout.module_userpage_activity_big_avatar, null, false, bindingComponent);
  }

  @NonNull
  public static ModuleUserpageActivityBigAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ModuleUserpageActivityBigAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ModuleUserpageActivityBigAvatarBinding)inflateInternal(inflater, R.layout.module_userpage_activity_big_avatar, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static ModuleUserpageActivityBigAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ModuleUserpageActivityBigAvatarBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ModuleUserpageActivityBigAvatarBinding)bind(bindingComponent, view, R.layout.module_userpage_activity_big_avatar);
  }
}
