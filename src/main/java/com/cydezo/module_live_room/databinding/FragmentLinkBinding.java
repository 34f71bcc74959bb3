/*
 * Exposes the views of the fragment_link layout and two bindable variables, a title string and a
 * LinkFragment, to Java code. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_link, and the overloads without a component pass
 * the default one. The setters are abstract, so the subclass decides whether assigning a variable
 * marks anything dirty, while the getters return the stored field as is, possibly null. The
 * loading overlay is held as a nested binding of its own, registered with this one.
 */
package com.cydezo.module_live_room.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.widget.inset.WindowInsetsFrameLayout;
import com.cydezo.module.live_room.controller.link.LinkFragment;
import com.cydezo.module_live_room.R;

public abstract class FragmentLinkBinding extends ViewDataBinding {
  @NonNull
  public final WindowInsetsFrameLayout insetsLayout;

  @NonNull
  public final IncludeLinkLoadingBinding loadingLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final CardView cardView;

  @Bindable
  protected String linkTitle;

  @Bindable
  protected LinkFragment linkFragment;

  protected FragmentLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WindowInsetsFrameLayout insetsLayout, IncludeLinkLoadingBinding loadingLayout,
      SurfaceView surfaceView, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.insetsLayout = insetsLayout;
    this.loadingLayout = loadingLayout;
    // Registers the nested loading binding as contained by this one, so its rebind requests go
    // through this binding; it must come after the assignment because it reads the field.
    setContainedBinding(this.loadingLayout);
    this.surfaceView = surfaceView;
    this.cardView = cardView;
  }

  public abstract void setLinkTitle(@Nullable String linkTitle);

  @Nullable
  public String getLinkTitle() {
    return linkTitle;
  }

  public abstract void setLinkFragment(@Nullable LinkFragment linkFragment);

  @Nullable
  public LinkFragment getLinkFragment() {
    return linkFragment;
  }

  @NonNull
  public static FragmentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_link, attaching to root only when attachToRoot is true,
    // and returns the binding built for the new view tree.
    return ViewDataBinding.<FragmentLinkBinding>inflateInternal(inflater, R.layout.fragment_link, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view is inflated detached, so no parent layout params
    // are applied to its root.
    return ViewDataBinding.<FragmentLinkBinding>inflateInternal(inflater, R.layout.fragment_link, null, false, component);
  }

  public static FragmentLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_link instead of inflating a new tree.
    return (FragmentLinkBinding)bind(component, view, R.layout.fragment_link);
  }
}
