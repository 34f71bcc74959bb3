/*
 * Holds the three views with ids from the recycler layout as final fields and offers static
 * inflate and bind entry points. Every entry point ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, keyed by R.layout.module_userpage_activity_recycler, which returns the
 * binding made for that layout cast to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package com.cydezo.module.userpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.module.userpage.R;

/**
 * Binding for R.layout.module_userpage_activity_recycler. It has no variables, only references to the views that have ids
 */
public abstract class ModuleUserpageActivityRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final LRecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The three views
   * arrive already found in the inflated layout.
   */
  protected ModuleUserpageActivityRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView emptyView, LRecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ModuleUserpageActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the new view is added to root. Either way, a non-null root
    // supplies the layout params for the inflated root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleUserpageActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.<ModuleUserpageActivityRecyclerBinding>inflateInternal(inflater, R.layout.module_userpage_activity_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleUserpageActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleUserpageActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not applied against one, and the view is
    // returned detached for the caller to add.
    return ViewDataBinding.<ModuleUserpageActivityRecyclerBinding>inflateInternal(inflater, R.layout.module_userpage_activity_recycler, null, false, component);
  }

  /**
   * The view must be the root of this layout, because bind looks up the binding class by the
   * layout id passed below.
   */
  public static ModuleUserpageActivityRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleUserpageActivityRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleUserpageActivityRecyclerBinding) ViewDataBinding.bind(component, view, R.layout.module_userpage_activity_recycler);
  }
}
