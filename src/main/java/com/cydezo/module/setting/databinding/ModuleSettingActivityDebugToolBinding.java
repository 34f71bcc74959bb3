/*
 * Declares the typed view holder for the debug tool layout. It exposes final references to a URL
 * input, the text views that show values or act as tap targets, and a toolbar view, plus one
 * bindable activity variable. Every inflate and bind factory resolves
 * module_setting_activity_debug_tool and routes through ViewDataBinding; the shorter overloads
 * supply the default binding component. The constructor assigns each view field once, so callers
 * can use the views directly after inflation, while the activity lives only in a protected field
 * that the subclass setter writes.
 */
package com.cydezo.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.setting.R;
import com.cydezo.module.setting.activity.DebugToolActivity;

public abstract class ModuleSettingActivityDebugToolBinding extends ViewDataBinding {
  @NonNull
  public final TextView debugWebViewSwitchClick;

  @NonNull
  public final TextView noBridgeUrlClick;

  /**
   * The only editable view here. Every other reference is a TextView or a plain View.
   */
  @NonNull
  public final EditText urlInput;

  @NonNull
  public final TextView urlClick;

  @NonNull
  public final TextView deviceInfo;

  @NonNull
  public final TextView h5Test;

  @NonNull
  public final TextView shumeiDeviceId;

  @NonNull
  public final TextView shumeiDeviceIdClick;

  @NonNull
  public final TextView umengDeviceToken;

  @NonNull
  public final TextView umengDeviceTokenClick;

  @NonNull
  public final TextView danmuSwitchClick;

  /**
   * getActivity returns what the subclass setter last stored, or null before that.
   */
  @Bindable
  protected DebugToolActivity activity;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View toolbar;

  /**
   * Parameters are positional, so the subclass call that pulls each view from its slot must pass
   * them in exactly this order.
   */
  protected ModuleSettingActivityDebugToolBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView debugWebViewSwitchClick, TextView noBridgeUrlClick,
      EditText urlInput, TextView urlClick, TextView deviceInfo, TextView h5Test,
      TextView shumeiDeviceId, TextView shumeiDeviceIdClick, TextView umengDeviceToken,
      TextView umengDeviceTokenClick, TextView danmuSwitchClick, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugWebViewSwitchClick = debugWebViewSwitchClick;
    this.noBridgeUrlClick = noBridgeUrlClick;
    this.urlInput = urlInput;
    this.urlClick = urlClick;
    this.deviceInfo = deviceInfo;
    this.h5Test = h5Test;
    this.shumeiDeviceId = shumeiDeviceId;
    this.shumeiDeviceIdClick = shumeiDeviceIdClick;
    this.umengDeviceToken = umengDeviceToken;
    this.umengDeviceTokenClick = umengDeviceTokenClick;
    this.danmuSwitchClick = danmuSwitchClick;
    this.toolbar = toolbar;
  }

  @Nullable
  public DebugToolActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable DebugToolActivity activity);

  @NonNull
  public static ModuleSettingActivityDebugToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSettingActivityDebugToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. If root is null, no parent
    // layout params are applied.
    return ViewDataBinding.<ModuleSettingActivityDebugToolBinding>inflateInternal(inflater, R.layout.module_setting_activity_debug_tool, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSettingActivityDebugToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSettingActivityDebugToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached.
    return ViewDataBinding.<ModuleSettingActivityDebugToolBinding>inflateInternal(inflater, R.layout.module_setting_activity_debug_tool, null, false, component);
  }

  public static ModuleSettingActivityDebugToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSettingActivityDebugToolBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout resource, so view must be the root of a tree inflated
    // from that layout.
    return (ModuleSettingActivityDebugToolBinding) ViewDataBinding.bind(component, view, R.layout.module_setting_activity_debug_tool);
  }
}
