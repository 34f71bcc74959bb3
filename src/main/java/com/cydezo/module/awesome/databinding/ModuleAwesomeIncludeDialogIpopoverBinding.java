/*
 * Exposes the two text views with ids in the dialog popover layout as final fields, and offers
 * inflate and bind entry points for that layout. Overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the deprecated ones, which pass this
 * layout's id to ViewDataBinding.
 */
package com.cydezo.module.awesome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.awesome.R;

/**
 * Binding for R.layout.module_awesome_include_dialog_ipopover. It has no variables, only references to the views that have ids
 */
public abstract class ModuleAwesomeIncludeDialogIpopoverBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNo;

  /**
   * tvNickname and tvNo are set here and never reassigned; the concrete binding passes them in
   * from its id-to-slot map.
   */
  protected ModuleAwesomeIncludeDialogIpopoverBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvNickname, TextView tvNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNickname = tvNickname;
    this.tvNo = tvNo;
  }

  @NonNull
  public static ModuleAwesomeIncludeDialogIpopoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeIncludeDialogIpopoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleAwesomeIncludeDialogIpopoverBinding>inflateInternal(inflater, R.layout.module_awesome_include_dialog_ipopover, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAwesomeIncludeDialogIpopoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeIncludeDialogIpopoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root is left detached.
    return ViewDataBinding.<ModuleAwesomeIncludeDialogIpopoverBinding>inflateInternal(inflater, R.layout.module_awesome_include_dialog_ipopover, null, false, component);
  }

  public static ModuleAwesomeIncludeDialogIpopoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAwesomeIncludeDialogIpopoverBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view instead of inflating one, so the view must have been inflated
    // from this layout.
    return (ModuleAwesomeIncludeDialogIpopoverBinding) ViewDataBinding.bind(component, view, R.layout.module_awesome_include_dialog_ipopover);
  }
}
