/*
 * Holds the views and bound values for a header that shows three ranked users side by side. Each
 * slot has a frame, an avatar, a name, a level and two state texts. Six @Bindable values (a total,
 * two flags and three User objects) sit in protected fields, which the concrete binding writes
 * through its setters and the getters read back. Callers inflate the layout or bind an existing
 * view, then set the variables; the view references themselves are fixed at construction.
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

import java.lang.Boolean;
import java.lang.Integer;

import la.shanggou.live.models.User;

/**
 * Binding for R.layout.module_awesome_item_header_contribution. The top three of the list; the names follow the user variables
 */
public abstract class ModuleAwesomeItemHeaderContributionBinding extends ViewDataBinding {
  /**
   * Per-slot views carry a First, Second or Third suffix. The constructor takes them grouped by
   * kind (avatars, frames, levels, names, normal, showing), not by slot, so a new view has to go
   * into that grouping.
   */
  @NonNull
  public final ImageView avatarFirst;

  @NonNull
  public final ImageView avatarSecond;

  @NonNull
  public final ImageView avatarThird;

  @NonNull
  public final FrameLayout layFirst;

  @NonNull
  public final FrameLayout laySecond;

  @NonNull
  public final FrameLayout layThird;

  @NonNull
  public final TextView levelFirst;

  @NonNull
  public final TextView levelSecond;

  @NonNull
  public final TextView levelThird;

  @NonNull
  public final TextView nameFirst;

  @NonNull
  public final TextView nameSecond;

  @NonNull
  public final TextView nameThird;

  @NonNull
  public final TextView normalFirst;

  @NonNull
  public final TextView normalSecond;

  @NonNull
  public final TextView normalThird;

  @NonNull
  public final TextView showingFirst;

  @NonNull
  public final TextView showingSecond;

  @NonNull
  public final TextView showingThird;

  /**
   * Boxed types let each variable be null, which is also its value until a setter runs.
   */
  @Bindable
  protected Integer mTotal;

  @Bindable
  protected Boolean mIsSelf;

  @Bindable
  protected Boolean mIsShowing;

  @Bindable
  protected User mFirstUser;

  @Bindable
  protected User mSecondUser;

  @Bindable
  protected User mThirdUser;

  /**
   * Takes 18 views in kind-by-kind order. The concrete binding must pass them in exactly this
   * sequence, because many of them share the TextView type and swapping two would still compile.
   */
  protected ModuleAwesomeItemHeaderContributionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarFirst, ImageView avatarSecond, ImageView avatarThird, FrameLayout layFirst, FrameLayout laySecond, FrameLayout layThird, TextView levelFirst, TextView levelSecond, TextView levelThird, TextView nameFirst, TextView nameSecond, TextView nameThird, TextView normalFirst, TextView normalSecond, TextView normalThird, TextView showingFirst, TextView showingSecond, TextView showingThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.avatarThird = avatarThird;
    this.layFirst = layFirst;
    this.laySecond = laySecond;
    this.layThird = layThird;
    this.levelFirst = levelFirst;
    this.levelSecond = levelSecond;
    this.levelThird = levelThird;
    this.nameFirst = nameFirst;
    this.nameSecond = nameSecond;
    this.nameThird = nameThird;
    this.normalFirst = normalFirst;
    this.normalSecond = normalSecond;
    this.normalThird = normalThird;
    this.showingFirst = showingFirst;
    this.showingSecond = showingSecond;
    this.showingThird = showingThird;
  }

  /**
   * Abstract so the concrete binding can store the value, mark it dirty and schedule a rebind;
   * getTotal only reads mTotal back.
   */
  public abstract void setTotal(@Nullable Integer total);

  @Nullable
  public Integer getTotal() {
    return mTotal;
  }

  public abstract void setIsSelf(@Nullable Boolean isSelf);

  @Nullable
  public Boolean getIsSelf() {
    return mIsSelf;
  }

  public abstract void setIsShowing(@Nullable Boolean isShowing);

  @Nullable
  public Boolean getIsShowing() {
    return mIsShowing;
  }

  /**
   * Setting a user marks only that slot's name for rewriting on the next pass. A null user makes
   * the name text null rather than throwing.
   */
  public abstract void setFirstUser(@Nullable User firstUser);

  @Nullable
  public User getFirstUser() {
    return mFirstUser;
  }

  public abstract void setSecondUser(@Nullable User secondUser);

  @Nullable
  public User getSecondUser() {
    return mSecondUser;
  }

  public abstract void setThirdUser(@Nullable User thirdUser);

  @Nullable
  public User getThirdUser() {
    return mThirdUser;
  }

  @NonNull
  public static ModuleAwesomeItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleAwesomeItemHeaderContributionBinding>inflateInternal(inflater, R.layout.module_awesome_item_header_contribution, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAwesomeItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, leaving the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleAwesomeItemHeaderContributionBinding>inflateInternal(inflater, R.layout.module_awesome_item_header_contribution, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; all variables start out null until they are
   * set.
   */
  public static ModuleAwesomeItemHeaderContributionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAwesomeItemHeaderContributionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleAwesomeItemHeaderContributionBinding) ViewDataBinding.bind(component, view, R.layout.module_awesome_item_header_contribution);
  }
}
