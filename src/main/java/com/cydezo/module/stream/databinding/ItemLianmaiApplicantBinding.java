/*
 * Declares the binding API for the item_lianmai_applicant layout: an avatar image and an action
 * button, plus four bindable variables (enabled, selected, user, type) that a concrete subclass
 * turns into view state through the abstract setters. Static inflate and bind methods create or
 * attach the binding with that layout id and the default component.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;

import de.hdodenhof.circleimageview.CircleImageView;

import la.shanggou.live.models.User;

public abstract class ItemLianmaiApplicantBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final Button actionButton;

  /**
   * Boxed like the other bindable variables, so null means unset; the getters return the stored
   * values as they are.
   */
  @Bindable
  protected Boolean enabled;

  @Bindable
  protected Boolean selected;

  /**
   * The row's user model; setUser is abstract, so how its fields reach the avatar and button
   * depends on the implementing subclass.
   */
  @Bindable
  protected User user;

  @Bindable
  protected Integer type;

  /**
   * Keeps only the two views the layout exposes by id; the rest of the row's state lives in the
   * four protected fields.
   */
  protected ItemLianmaiApplicantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.actionButton = actionButton;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return user;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return type;
  }

  /**
   * Inflates a new row; passing the parent with attachToRoot false gives it correct layout params
   * without adding it to the parent.
   */
  @NonNull
  public static ItemLianmaiApplicantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLianmaiApplicantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLianmaiApplicantBinding>inflateInternal(inflater, R.layout.item_lianmai_applicant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLianmaiApplicantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLianmaiApplicantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLianmaiApplicantBinding>inflateInternal(inflater, R.layout.item_lianmai_applicant, null, false, component);
  }

  /**
   * Binds an existing view inflated from item_lianmai_applicant, using the default component; the
   * cast assumes that layout.
   */
  public static ItemLianmaiApplicantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLianmaiApplicantBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLianmaiApplicantBinding)bind(component, view, R.layout.item_lianmai_applicant);
  }
}
