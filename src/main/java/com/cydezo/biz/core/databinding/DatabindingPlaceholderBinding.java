/*
 * Abstract data-binding class for the databinding_placeholder layout, exposing one bindable
 * variable, the BindableActivity. Each inflate and bindView overload passes that layout id to
 * ViewDataBinding.inflateInternal or bind, using the default binding component unless one is
 * given. The subclass that implements setActivity supplies the concrete behaviour.
 */
package com.cydezo.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.R;
import com.cydezo.biz.core.base.activity.BindableActivity;

public abstract class DatabindingPlaceholderBinding extends ViewDataBinding {
  /**
   * Backing field for the activity variable; setActivity in the subclass writes it and getActivity
   * reads it, and it is null until set.
   */
  @Bindable
  protected BindableActivity mActivity;

  protected DatabindingPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation decides whether setting the activity also schedules a rebind.
   */
  public abstract void setActivity(@Nullable BindableActivity activity);

  @Nullable
  public BindableActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static DatabindingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DatabindingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DatabindingPlaceholderBinding>inflateInternal(inflater, R.layout.databinding_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static DatabindingPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DatabindingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view comes back detached and without parent layout
    // params.
    return ViewDataBinding.<DatabindingPlaceholderBinding>inflateInternal(inflater, R.layout.databinding_placeholder, null, false, component);
  }

  public static DatabindingPlaceholderBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DatabindingPlaceholderBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to have been inflated from databinding_placeholder.
    return (DatabindingPlaceholderBinding)bind(component, view, R.layout.databinding_placeholder);
  }
}
