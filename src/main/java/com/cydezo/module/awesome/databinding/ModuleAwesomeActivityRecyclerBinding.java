/*
 * Gives typed access to the four views with ids in the recycler activity layout. It gets them
 * either by inflating that layout or by attaching to a view already inflated from it. Overloads
 * without a component argument fetch DataBindingUtil's default component and forward to the
 * deprecated overloads, which pass this layout's id to ViewDataBinding. A concrete subclass then
 * fills the final fields through the protected constructor.
 */
package com.cydezo.module.awesome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.awesome.R;

/**
 * Binding for R.layout.module_awesome_activity_recycler. It has no variables, only references to the views that have ids
 */
public abstract class ModuleAwesomeActivityRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The concrete binding calls this once the views have been found. The fields are final, so each
   * view reference is fixed for the life of the binding. _localFieldCount tells the base class how
   * many observable fields it tracks.
   */
  protected ModuleAwesomeActivityRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, View emptyView, RecyclerView recyclerView, Toolbar toolbar, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ModuleAwesomeActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleAwesomeActivityRecyclerBinding>inflateInternal(inflater, R.layout.module_awesome_activity_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAwesomeActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeActivityRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleAwesomeActivityRecyclerBinding>inflateInternal(inflater, R.layout.module_awesome_activity_recycler, null, false, component);
  }

  /**
   * The view must be the root of a module_awesome_activity_recycler inflation, because the base
   * class result is cast to this type.
   */
  public static ModuleAwesomeActivityRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAwesomeActivityRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleAwesomeActivityRecyclerBinding) ViewDataBinding.bind(component, view, R.layout.module_awesome_activity_recycler);
  }
}
