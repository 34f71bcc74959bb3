/*
 * Declares the binding for the fans list screen. It exposes the content container, an
 * LRecyclerView, and a bottom bar with two text views as final fields. It declares no variables.
 * The inflate overloads pass this layout's resource to inflateInternal, and the bind overloads
 * pass it to the base bind. The overloads without a component argument hand DataBindingUtil's
 * default component to the deprecated ones. Callers get the views as fields instead of looking
 * them up by id.
 */
package com.cydezo.module.userpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.module.userpage.R;

public abstract class ModuleUserpageActivityMyFansBinding extends ViewDataBinding {
  /**
   * The subclass fills this from the view with id lay_container.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Uses the library's own list widget rather than a platform RecyclerView, so code that needs its
   * extra behaviour reads this typed field.
   */
  @NonNull
  public final LRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvUnfollow;

  /**
   * The subclass supplies these views from its binding array in this parameter order.
   */
  protected ModuleUserpageActivityMyFansBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, LRecyclerView recyclerView,
      RelativeLayout rlBottom, TextView tvSelectAll, TextView tvUnfollow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.rlBottom = rlBottom;
    this.tvSelectAll = tvSelectAll;
    this.tvUnfollow = tvUnfollow;
  }

  @NonNull
  public static ModuleUserpageActivityMyFansBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ModuleUserpageActivityMyFansBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null root with attachToRoot false gives a detached view that the caller must attach
    // itself.
    return (ModuleUserpageActivityMyFansBinding)inflateInternal(inflater, R.layout.module_userpage_activity_my_fans, null, false, bindingComponent);
  }

  @NonNull
  public static ModuleUserpageActivityMyFansBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ModuleUserpageActivityMyFansBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ModuleUserpageActivityMyFansBinding)inflateInternal(inflater, R.layout.module_userpage_activity_my_fans, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static ModuleUserpageActivityMyFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ModuleUserpageActivityMyFansBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ModuleUserpageActivityMyFansBinding)bind(bindingComponent, view, R.layout.module_userpage_activity_my_fans);
  }
}
