/*
 * Declares the typed view holder for the module_setting_include_push_setting layout. It keeps two
 * SwitchView references and a title TextView, plus one bindable Boolean, pushEnabled, whose setter
 * a subclass must supply. Every inflate and bind factory resolves that layout resource and routes
 * through ViewDataBinding; the shorter overloads add the default binding component.
 */
package com.cydezo.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.setting.R;

public abstract class ModuleSettingIncludePushSettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchView pushSwitch;

  /**
   * A boxed Boolean, so it can be null as well as true or false. getPushEnabled returns null until
   * the subclass setter stores a value.
   */
  @Bindable
  protected Boolean pushEnabled;

  @NonNull
  public final SwitchView soundSwitch;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount tells the base class how many observable fields it must track, and the three
   * views must be passed in this order.
   */
  protected ModuleSettingIncludePushSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchView pushSwitch, SwitchView soundSwitch, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushSwitch = pushSwitch;
    this.soundSwitch = soundSwitch;
    this.titleText = titleText;
  }

  @Nullable
  public Boolean getPushEnabled() {
    return pushEnabled;
  }

  public abstract void setPushEnabled(@Nullable Boolean pushEnabled);

  @NonNull
  public static ModuleSettingIncludePushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSettingIncludePushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. If root is null, no parent
    // layout params are applied.
    return ViewDataBinding.<ModuleSettingIncludePushSettingBinding>inflateInternal(inflater, R.layout.module_setting_include_push_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSettingIncludePushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSettingIncludePushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached.
    return ViewDataBinding.<ModuleSettingIncludePushSettingBinding>inflateInternal(inflater, R.layout.module_setting_include_push_setting, null, false, component);
  }

  public static ModuleSettingIncludePushSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSettingIncludePushSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout resource, so view must be the root of a tree inflated
    // from that layout.
    return (ModuleSettingIncludePushSettingBinding) ViewDataBinding.bind(component, view, R.layout.module_setting_include_push_setting);
  }
}
