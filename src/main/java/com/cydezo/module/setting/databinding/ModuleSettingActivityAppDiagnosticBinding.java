/*
 * Declares the typed view holder for the app diagnostic layout. It keeps final references to a
 * scroll view, two text views and a divider, plus three bindable variables whose setters a
 * subclass must supply. Every inflate and bind factory resolves the layout resource
 * module_setting_activity_app_diagnostic and passes it to ViewDataBinding, which picks the
 * concrete subclass. The shorter overloads only add the default binding component. The getters
 * return whatever the last subclass setter stored, or null before any setter runs.
 */
package com.cydezo.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.setting.R;
import com.cydezo.module.setting.activity.AppDiagnosticActivity;

public abstract class ModuleSettingActivityAppDiagnosticBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Text meant for the upper text view. Only the subclass setter writes it, so getPrimaryText
   * stays null until that setter is called.
   */
  @Bindable
  protected String primaryText;

  @NonNull
  public final TextView primaryView;

  @NonNull
  public final TextView secondaryView;

  @Bindable
  protected String secondaryText;

  /**
   * Stored by the subclass setter and returned unchanged by getActivity. Nothing in this class
   * reads it.
   */
  @Bindable
  protected AppDiagnosticActivity activity;

  @NonNull
  public final View divider;

  /**
   * Each view argument arrives already resolved from the inflated tree. _localFieldCount tells the
   * base class how many observable fields it must track.
   */
  protected ModuleSettingActivityAppDiagnosticBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView scrollView, TextView primaryView,
      TextView secondaryView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.divider = divider;
  }

  public abstract void setPrimaryText(@Nullable String primaryText);

  @Nullable
  public String getPrimaryText() {
    return primaryText;
  }

  @Nullable
  public AppDiagnosticActivity getActivity() {
    return activity;
  }

  @Nullable
  public String getSecondaryText() {
    return secondaryText;
  }

  public abstract void setSecondaryText(@Nullable String secondaryText);

  public abstract void setActivity(@Nullable AppDiagnosticActivity activity);

  @NonNull
  public static ModuleSettingActivityAppDiagnosticBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but supplies the default component so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSettingActivityAppDiagnosticBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. If root is null, no parent
    // layout params are applied.
    return ViewDataBinding.<ModuleSettingActivityAppDiagnosticBinding>inflateInternal(inflater, R.layout.module_setting_activity_app_diagnostic, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSettingActivityAppDiagnosticBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSettingActivityAppDiagnosticBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout params.
    return ViewDataBinding.<ModuleSettingActivityAppDiagnosticBinding>inflateInternal(inflater, R.layout.module_setting_activity_app_diagnostic, null, false, component);
  }

  public static ModuleSettingActivityAppDiagnosticBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSettingActivityAppDiagnosticBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout resource, so view must be the root of a tree inflated
    // from that same layout.
    return (ModuleSettingActivityAppDiagnosticBinding) ViewDataBinding.bind(component, view, R.layout.module_setting_activity_app_diagnostic);
  }
}
