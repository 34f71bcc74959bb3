/*
 * Holds the views and bound values for a three-slot header. Each slot has a frame, an avatar, a
 * name and a guard view. Four @Bindable values, a rank and three User objects, live in protected
 * fields; the setters are abstract and the getters return the fields as they stand. Callers
 * inflate the layout or bind an existing view of it, then assign the users.
 */
package com.cydezo.module.awesome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.awesome.R;

import java.lang.Integer;

import la.shanggou.live.models.User;

/**
 * Binding for R.layout.module_awesome_item_header_contribution_guard. The top three guardians; the names follow the user variables
 */
public abstract class ModuleAwesomeItemHeaderContributionGuardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarFirst;

  @NonNull
  public final ImageView avatarSecond;

  @NonNull
  public final ImageView avatarThird;

  /**
   * Typed as plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View guardFirst;

  @NonNull
  public final View guardSecond;

  @NonNull
  public final View guardThird;

  @NonNull
  public final FrameLayout layoutFirst;

  @NonNull
  public final FrameLayout layoutSecond;

  @NonNull
  public final FrameLayout layoutThird;

  @NonNull
  public final TextView nameFirst;

  @NonNull
  public final TextView nameSecond;

  @NonNull
  public final TextView nameThird;

  /**
   * A boxed Integer, so the rank can be null, which is its value before any setter runs.
   */
  @Bindable
  protected Integer mRank;

  @Bindable
  protected User mFirst;

  @Bindable
  protected User mSecond;

  @Bindable
  protected User mThird;

  /**
   * The twelve views arrive grouped by kind (avatars, guard views, frames, names), each group in
   * First, Second, Third order. The concrete binding must keep that order, since many arguments
   * share a type.
   */
  protected ModuleAwesomeItemHeaderContributionGuardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarFirst, ImageView avatarSecond, ImageView avatarThird, View guardFirst, View guardSecond, View guardThird, FrameLayout layoutFirst, FrameLayout layoutSecond, FrameLayout layoutThird, TextView nameFirst, TextView nameSecond, TextView nameThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.avatarThird = avatarThird;
    this.guardFirst = guardFirst;
    this.guardSecond = guardSecond;
    this.guardThird = guardThird;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.nameFirst = nameFirst;
    this.nameSecond = nameSecond;
    this.nameThird = nameThird;
  }

  /**
   * Abstract; the subclass decides how a rank is stored and when the views refresh.
   */
  public abstract void setRank(@Nullable Integer rank);

  @Nullable
  public Integer getRank() {
    return mRank;
  }

  public abstract void setFirst(@Nullable User first);

  /**
   * Returns the stored reference or null; nothing is computed here.
   */
  @Nullable
  public User getFirst() {
    return mFirst;
  }

  public abstract void setSecond(@Nullable User second);

  @Nullable
  public User getSecond() {
    return mSecond;
  }

  public abstract void setThird(@Nullable User third);

  @Nullable
  public User getThird() {
    return mThird;
  }

  @NonNull
  public static ModuleAwesomeItemHeaderContributionGuardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. attachToRoot true adds the view to root; false
    // only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeItemHeaderContributionGuardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleAwesomeItemHeaderContributionGuardBinding>inflateInternal(inflater, R.layout.module_awesome_item_header_contribution_guard, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAwesomeItemHeaderContributionGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller must attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeItemHeaderContributionGuardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleAwesomeItemHeaderContributionGuardBinding>inflateInternal(inflater, R.layout.module_awesome_item_header_contribution_guard, null, false, component);
  }

  public static ModuleAwesomeItemHeaderContributionGuardBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; it is not inflated again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAwesomeItemHeaderContributionGuardBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates with this layout's id and casts the result to this type.
    return (ModuleAwesomeItemHeaderContributionGuardBinding) ViewDataBinding.bind(component, view, R.layout.module_awesome_item_header_contribution_guard);
  }
}
