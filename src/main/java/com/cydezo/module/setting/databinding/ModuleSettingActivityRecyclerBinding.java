/*
 * Declares the typed view holder for the module_setting_activity_recycler layout. It holds final
 * references to the screen's bars, list, tip, action texts and empty-state views, and it has no
 * bindable variables, so callers read and change the views directly. Every inflate and bind
 * factory resolves that layout resource and routes through ViewDataBinding; the shorter overloads
 * add the default binding component.
 */
package com.cydezo.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.module.setting.R;

public abstract class ModuleSettingActivityRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView recyclerTip;

  /**
   * Typed as LRecyclerView from the imported widget package rather than a framework class, so its
   * methods come from that library.
   */
  @NonNull
  public final LRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout bottomBar;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView unfollowText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are positional, so the subclass must pass each view from its slot in exactly this
   * order. _localFieldCount tells the base class how many observable fields it must track.
   */
  protected ModuleSettingActivityRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyView, LinearLayout contentContainer,
      TextView recyclerTip, LRecyclerView recyclerView, RelativeLayout bottomBar, View toolbar,
      RelativeLayout topBar, TextView emptyText, TextView selectAllText, TextView unfollowText,
      ImageView backButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.contentContainer = contentContainer;
    this.recyclerTip = recyclerTip;
    this.recyclerView = recyclerView;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
    this.topBar = topBar;
    this.emptyText = emptyText;
    this.selectAllText = selectAllText;
    this.unfollowText = unfollowText;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ModuleSettingActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSettingActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. If root is null, no parent
    // layout params are applied.
    return ViewDataBinding.<ModuleSettingActivityRecyclerBinding>inflateInternal(inflater, R.layout.module_setting_activity_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSettingActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSettingActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached.
    return ViewDataBinding.<ModuleSettingActivityRecyclerBinding>inflateInternal(inflater, R.layout.module_setting_activity_recycler, null, false, component);
  }

  public static ModuleSettingActivityRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSettingActivityRecyclerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout resource, so view must be the root of a tree inflated
    // from that layout.
    return (ModuleSettingActivityRecyclerBinding) ViewDataBinding.bind(component, view, R.layout.module_setting_activity_recycler);
  }
}
