/*
 * Holds the three views of the include_remote_window layout (a plain view, a card and a frame) as
 * public final fields, and offers static inflate and bind helpers that build or look up the
 * binding for that layout; this class declares no bound variables.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;

public abstract class IncludeRemoteWindowBinding extends ViewDataBinding {
  @NonNull
  public final View remoteView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Stores the views exactly as passed; a subclass must supply them in this order.
   */
  protected IncludeRemoteWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View remoteView, CardView cardView, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.remoteView = remoteView;
    this.cardView = cardView;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static IncludeRemoteWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and attaches the result to no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeRemoteWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeRemoteWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout under root, adding it there only when attachToRoot is true, and casts
    // the binding to this type.
    return (IncludeRemoteWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_remote_window, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static IncludeRemoteWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (IncludeRemoteWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_remote_window, null, false, bindingComponent);
  }

  public static IncludeRemoteWindowBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeRemoteWindowBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Returns the binding for view, tied to the include_remote_window layout.
    return (IncludeRemoteWindowBinding)bind(bindingComponent, view, R.layout.include_remote_window);
  }
}
