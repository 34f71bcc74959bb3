/*
 * Exposes three views of the view_live_rectify layout to Java code; the layout declares no
 * bindable variables. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.view_live_rectify, supplying the default component when
 * the caller passes none.
 */
package com.cydezo.module_live_room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module_live_room.R;

public abstract class ViewLiveRectifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * This is the view with id live_rectify_root at slot 1, not the outermost view, which the
   * subclass holds separately.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tipsView;

  protected ViewLiveRectifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, FrameLayout rootLayout, TextView tipsView) {
    // Only stores the views; with no variables there is no bindable state to set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.tipsView = tipsView;
  }

  @NonNull
  public static ViewLiveRectifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLiveRectifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_live_rectify, attaching to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ViewLiveRectifyBinding>inflateInternal(inflater, R.layout.view_live_rectify, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLiveRectifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLiveRectifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so no parent layout params reach the root view.
    return ViewDataBinding.<ViewLiveRectifyBinding>inflateInternal(inflater, R.layout.view_live_rectify, null, false, component);
  }

  public static ViewLiveRectifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLiveRectifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from view_live_rectify instead of inflating a new tree.
    return (ViewLiveRectifyBinding)bind(component, view, R.layout.view_live_rectify);
  }
}
