/*
 * Holds direct references to the profile edit layout's id views: an image view for the avatar and
 * text views for the other profile fields. The protected constructor fills them once from a
 * generated subclass. Callers get an instance through a static inflate method, which inflates the
 * layout, or through bind, which wraps a view already inflated from it.
 */
package com.cydezo.module.userpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.userpage.R;

/**
 * Binding for R.layout.module_userpage_activity_profile_edit. It has no variables, only references to the views that have ids; the rows call the activity's on...Click methods
 */
public abstract class ModuleUserpageActivityProfileEditBinding extends ViewDataBinding {
  /**
   * Each field is assigned once and is non-null, so the layout has this view in every
   * configuration.
   */
  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView emotion;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView voice;

  /**
   * Parameters follow the fields in name order. A generated subclass supplies each from its mapped
   * view array, so both orders must match.
   */
  protected ModuleUserpageActivityProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView age, ImageView avatar, TextView emotion, TextView gender, TextView intro, TextView job, TextView location, TextView mobile, TextView nickname, TextView voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.avatar = avatar;
    this.emotion = emotion;
    this.gender = gender;
    this.intro = intro;
    this.job = job;
    this.location = location;
    this.mobile = mobile;
    this.nickname = nickname;
    this.voice = voice;
  }

  @NonNull
  public static ModuleUserpageActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleUserpageActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ModuleUserpageActivityProfileEditBinding>inflateInternal(inflater, R.layout.module_userpage_activity_profile_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleUserpageActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleUserpageActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no root and no attach, so the returned root view is detached.
    return ViewDataBinding.<ModuleUserpageActivityProfileEditBinding>inflateInternal(inflater, R.layout.module_userpage_activity_profile_edit, null, false, component);
  }

  public static ModuleUserpageActivityProfileEditBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleUserpageActivityProfileEditBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for this layout id, so the cast matches.
    return (ModuleUserpageActivityProfileEditBinding) ViewDataBinding.bind(component, view, R.layout.module_userpage_activity_profile_edit);
  }
}
