/*
 * Declares the typed view holder for the include_chat_camera_preview layout. Public final fields
 * expose the camera preview views, the GiftPkView, a focus image, a text view and two nested
 * remote-window bindings, while controller and title are bindable slots whose setters are left to
 * a subclass. The static inflate and bind methods pass the layout id to the data binding library,
 * which creates the concrete binding. That binding finds the views and hands them to the protected
 * constructor.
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

public abstract class IncludeChatCameraPreviewBinding extends ViewDataBinding {
  @NonNull
  public final View cameraPreviewBottom;

  @NonNull
  public final FrameLayout cameraPreviewLayout;

  @NonNull
  public final SurfaceView cameraPreviewSurfaceView;

  @NonNull
  public final View cameraPreviewTop;

  @NonNull
  public final WindowInsetsFrameLayout rootLayout;

  @NonNull
  public final GiftPkView giftPkView;

  @NonNull
  public final ImageView imageFocus;

  @NonNull
  public final TextView linkAboutToStart;

  /**
   * Nested binding for one included remote-window layout, whose root sits inside
   * remoteWindowFirstLayout; the second pair below follows the same pattern.
   */
  @NonNull
  public final IncludeRemoteWindowBinding remoteWindowFirst;

  @NonNull
  public final FrameLayout remoteWindowFirstLayout;

  @NonNull
  public final IncludeRemoteWindowBinding remoteWindowSecond;

  @NonNull
  public final FrameLayout remoteWindowSecondLayout;

  /**
   * Holds whatever the subclass setter last stored; getController just returns it.
   */
  @Bindable
  protected CameraPreviewController controller;

  @Bindable
  protected String title;

  /**
   * Receives views the concrete binding has already located in the inflated tree; _localFieldCount
   * sizes the base class's table of observed fields.
   */
  protected IncludeChatCameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cameraPreviewBottom, FrameLayout cameraPreviewLayout, SurfaceView cameraPreviewSurfaceView,
      View cameraPreviewTop, WindowInsetsFrameLayout rootLayout, GiftPkView giftPkView,
      ImageView imageFocus, TextView linkAboutToStart, IncludeRemoteWindowBinding remoteWindowFirst,
      FrameLayout remoteWindowFirstLayout, IncludeRemoteWindowBinding remoteWindowSecond,
      FrameLayout remoteWindowSecondLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreviewBottom = cameraPreviewBottom;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.cameraPreviewSurfaceView = cameraPreviewSurfaceView;
    this.cameraPreviewTop = cameraPreviewTop;
    this.rootLayout = rootLayout;
    this.giftPkView = giftPkView;
    this.imageFocus = imageFocus;
    this.linkAboutToStart = linkAboutToStart;
    this.remoteWindowFirst = remoteWindowFirst;
    // Marks the nested binding as contained by this one, so its rebind requests are routed through
    // this binding instead of being scheduled on their own.
    setContainedBinding(this.remoteWindowFirst);
    this.remoteWindowFirstLayout = remoteWindowFirstLayout;
    this.remoteWindowSecond = remoteWindowSecond;
    setContainedBinding(this.remoteWindowSecond);
    this.remoteWindowSecondLayout = remoteWindowSecondLayout;
  }

  /**
   * The subclass decides whether storing the controller also marks anything dirty or schedules a
   * rebind.
   */
  public abstract void setController(@Nullable CameraPreviewController controller);

  @Nullable
  public CameraPreviewController getController() {
    return controller;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  /**
   * Uses the app-wide default binding component; with attachToRoot false, root still supplies
   * layout params without the view being attached.
   */
  @NonNull
  public static IncludeChatCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeChatCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeChatCameraPreviewBinding>inflateInternal(inflater, R.layout.include_chat_camera_preview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static IncludeChatCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeChatCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeChatCameraPreviewBinding>inflateInternal(inflater, R.layout.include_chat_camera_preview, null, false, component);
  }

  /**
   * Wraps a view already inflated from include_chat_camera_preview instead of inflating a new one,
   * using the default component.
   */
  public static IncludeChatCameraPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChatCameraPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's general binding type to this class for the given layout id.
    return (IncludeChatCameraPreviewBinding)bind(component, view, R.layout.include_chat_camera_preview);
  }
}
