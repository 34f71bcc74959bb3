/*
 * Declares the typed view-binding API for the include_take_start_page layout: public final
 * references to its views, two bindable controller variables, and static inflate and bind entry
 * points. Every factory goes through ViewDataBinding.inflateInternal or bind with that one layout
 * id. The concrete subclass IncludeTakeStartPageBindingImpl fills the view fields in its
 * constructor and implements the two abstract setters that push controller state into the views.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.anchor.widget.AnchorCoverUploadView;
import com.cydezo.lib.widget.layout.RadioLinearLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.TakeStartPageController;

public abstract class IncludeTakeStartPageBinding extends ViewDataBinding {
  /**
   * Read by the start-page expressions and click handlers; setTakeStartPage sets it and also
   * registers it for change callbacks and requests a rebind.
   */
  @Bindable
  protected TakeStartPageController mTakeStartPage;

  /**
   * Read by the flip-camera alpha expression and its click handler; setCameraPreview sets it and
   * also registers it for change callbacks.
   */
  @Bindable
  protected CameraPreviewController mCameraPreview;

  @NonNull
  public final ImageView anchorTitleIv;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AnchorCoverUploadView anchorCoverUpload;

  @NonNull
  public final LinearLayout liveTitleSetting;

  @NonNull
  public final LinearLayout llStartLive;

  @NonNull
  public final Button startButton;

  @NonNull
  public final ImageButton flipCameraButton;

  @NonNull
  public final EditText startPageEditText;

  @NonNull
  public final ImageButton startPagePs;

  @NonNull
  public final RadioLinearLayout radioLayout;

  @NonNull
  public final LinearLayout shareContainer;

  /**
   * _localFieldCount is the number of observable variables the subclass tracks (the implementation
   * passes 2). The view arguments come from the subclass's resolved bindings array and are stored
   * unchanged as the public fields.
   */
  protected IncludeTakeStartPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView anchorTitleIv, ImageButton backButton, ImageButton closeButton,
      AnchorCoverUploadView anchorCoverUpload, LinearLayout liveTitleSetting, LinearLayout llStartLive,
      Button startButton, ImageButton flipCameraButton, EditText startPageEditText,
      ImageButton startPagePs, RadioLinearLayout radioLayout, LinearLayout shareContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorTitleIv = anchorTitleIv;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.anchorCoverUpload = anchorCoverUpload;
    this.liveTitleSetting = liveTitleSetting;
    this.llStartLive = llStartLive;
    this.startButton = startButton;
    this.flipCameraButton = flipCameraButton;
    this.startPageEditText = startPageEditText;
    this.startPagePs = startPagePs;
    this.radioLayout = radioLayout;
    this.shareContainer = shareContainer;
  }

  public abstract void setCameraPreview(@Nullable CameraPreviewController cameraPreview);

  /**
   * Returns the last value passed to setCameraPreview, or null if none has been set.
   */
  @Nullable
  public CameraPreviewController getCameraPreview() {
    return mCameraPreview;
  }

  public abstract void setTakeStartPage(@Nullable TakeStartPageController takeStartPage);

  @Nullable
  public TakeStartPageController getTakeStartPage() {
    return mTakeStartPage;
  }

  /**
   * Inflates a new hierarchy for the layout and binds it with the default binding component; with
   * attachToRoot false the parent only supplies layout params and the view is not added to it.
   */
  @NonNull
  public static IncludeTakeStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTakeStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeTakeStartPageBinding>inflateInternal(inflater, R.layout.include_take_start_page, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned binding's root is not attached to
   * any view group.
   */
  @NonNull
  public static IncludeTakeStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTakeStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeTakeStartPageBinding>inflateInternal(inflater, R.layout.include_take_start_page, null, false, component);
  }

  /**
   * Wraps a view already inflated from include_take_start_page; the cast assumes the view came
   * from that layout.
   */
  public static IncludeTakeStartPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTakeStartPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeTakeStartPageBinding)bind(component, view, R.layout.include_take_start_page);
  }
}
