/*
 * Declares the typed handle for the include_camera_preview layout. It exposes the camera
 * SurfaceView and its container, top and bottom overlay views, a gift PK view, a focus image and
 * an about-to-start label. It also holds two nested remote-window bindings and the containers
 * around them. A preview title and a CameraPreviewController are bindable variables whose setters
 * the subclass supplies. The static inflate and bind methods create a binding, or attach one to a
 * view, through ViewDataBinding with the default component unless one is given.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.giftpk.GiftPkView;
import com.cydezo.biz.widget.inset.WindowInsetsFrameLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.CameraPreviewController;

public abstract class IncludeCameraPreviewBinding extends ViewDataBinding {
  /**
   * Title value kept for the getter; the subclass only stores it.
   */
  @Bindable
  protected String mPreviewTitle;

  /**
   * Controller value kept for the getter; the subclass only stores it.
   */
  @Bindable
  protected CameraPreviewController mPreviewController;

  @NonNull
  public final View topOverlay;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final View bottomOverlay;

  @NonNull
  public final WindowInsetsFrameLayout insetsLayout;

  @NonNull
  public final GiftPkView giftPkView;

  @NonNull
  public final ImageView focusImage;

  @NonNull
  public final TextView aboutToStartText;

  /**
   * Binding for one included include_remote_window layout; the views of that window are reached
   * through it rather than through fields here.
   */
  @NonNull
  public final IncludeRemoteWindowBinding topRemoteWindow;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final IncludeRemoteWindowBinding bottomRemoteWindow;

  @NonNull
  public final FrameLayout linkContainer;

  /**
   * Receives views and nested bindings already resolved by the subclass, which decides which slot
   * feeds each parameter.
   */
  protected IncludeCameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topOverlay, FrameLayout previewContainer, SurfaceView surfaceView, View bottomOverlay,
      WindowInsetsFrameLayout insetsLayout, GiftPkView giftPkView, ImageView focusImage,
      TextView aboutToStartText, IncludeRemoteWindowBinding topRemoteWindow,
      FrameLayout bottomContainer, IncludeRemoteWindowBinding bottomRemoteWindow,
      FrameLayout linkContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topOverlay = topOverlay;
    this.previewContainer = previewContainer;
    this.surfaceView = surfaceView;
    this.bottomOverlay = bottomOverlay;
    this.insetsLayout = insetsLayout;
    this.giftPkView = giftPkView;
    this.focusImage = focusImage;
    this.aboutToStartText = aboutToStartText;
    this.topRemoteWindow = topRemoteWindow;
    // Marks this binding as the container of the nested binding, so the two are handled together
    // instead of as separate roots.
    setContainedBinding(this.topRemoteWindow);
    this.bottomContainer = bottomContainer;
    this.bottomRemoteWindow = bottomRemoteWindow;
    // Same link for the second nested window.
    setContainedBinding(this.bottomRemoteWindow);
    this.linkContainer = linkContainer;
  }

  public abstract void setPreviewTitle(@Nullable String previewTitle);

  @Nullable
  public String getPreviewTitle() {
    return mPreviewTitle;
  }

  public abstract void setPreviewController(@Nullable CameraPreviewController previewController);

  @Nullable
  public CameraPreviewController getPreviewController() {
    return mPreviewController;
  }

  /**
   * With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static IncludeCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncludeCameraPreviewBinding)ViewDataBinding.<IncludeCameraPreviewBinding>inflateInternal(inflater, R.layout.include_camera_preview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static IncludeCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (IncludeCameraPreviewBinding)ViewDataBinding.<IncludeCameraPreviewBinding>inflateInternal(inflater, R.layout.include_camera_preview, null, false, component);
  }

  /**
   * The view should be the root of an include_camera_preview layout, because the binder is picked
   * by that layout id.
   */
  public static IncludeCameraPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCameraPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeCameraPreviewBinding)bind(component, view, R.layout.include_camera_preview);
  }
}
