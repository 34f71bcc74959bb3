/*
 * Declares the typed holder for the include_chat_take_start_page layout. Its fields cover the
 * cover image and ChatAnchorCoverUploadView, the back, settings, switch-camera and cover buttons,
 * the beauty, options and bottom rows, the start button, the title input and a RadioLinearLayout.
 * It carries two bindable slots, a CameraPreviewController and a ChatTakeStartPageController, each
 * with an abstract setter and a getter that returns the stored field. The static inflate and bind
 * methods resolve the layout to its concrete binding, whose constructor passes the found views in.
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

import com.cydezo.biz.anchor.widget.ChatAnchorCoverUploadView;
import com.cydezo.lib.widget.layout.RadioLinearLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;

public abstract class IncludeChatTakeStartPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final ChatAnchorCoverUploadView coverUploadView;

  @NonNull
  public final LinearLayout beautyLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final Button startButton;

  @NonNull
  public final ImageButton switchCameraButton;

  /**
   * Plain EditText field; nothing in this class reads or writes its text.
   */
  @NonNull
  public final EditText titleInput;

  @NonNull
  public final ImageButton coverButton;

  @NonNull
  public final RadioLinearLayout radioLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Same type as the camera preview binding's controller slot, so one CameraPreviewController
   * instance can be passed to both bindings.
   */
  @Bindable
  protected CameraPreviewController cameraController;

  @Bindable
  protected ChatTakeStartPageController chatController;

  /**
   * Each argument is assigned positionally to the field of the same name, so this order must match
   * the casts in the concrete binding's call.
   */
  protected IncludeChatTakeStartPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView coverImage, ImageButton backButton,
      ImageButton settingsButton, ChatAnchorCoverUploadView coverUploadView,
      LinearLayout beautyLayout, LinearLayout optionsLayout, Button startButton,
      ImageButton switchCameraButton, EditText titleInput, ImageButton coverButton,
      RadioLinearLayout radioLayout, LinearLayout bottomLayout) {
    // The base constructor must run first; _localFieldCount sizes its table of observed fields
    // before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.backButton = backButton;
    this.settingsButton = settingsButton;
    this.coverUploadView = coverUploadView;
    this.beautyLayout = beautyLayout;
    this.optionsLayout = optionsLayout;
    this.startButton = startButton;
    this.switchCameraButton = switchCameraButton;
    this.titleInput = titleInput;
    this.coverButton = coverButton;
    this.radioLayout = radioLayout;
    this.bottomLayout = bottomLayout;
  }

  /**
   * The subclass decides whether storing this controller also schedules a rebind;
   * getCameraController only returns the stored value.
   */
  public abstract void setCameraController(@Nullable CameraPreviewController cameraController);

  @Nullable
  public CameraPreviewController getCameraController() {
    return cameraController;
  }

  /**
   * As with the camera controller, whether setting this schedules a rebind depends on the
   * subclass.
   */
  public abstract void setChatController(@Nullable ChatTakeStartPageController chatController);

  @Nullable
  public ChatTakeStartPageController getChatController() {
    return chatController;
  }

  /**
   * Uses the app-wide default binding component; with attachToRoot false, root still supplies
   * layout params without the view being attached.
   */
  @NonNull
  public static IncludeChatTakeStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeChatTakeStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeChatTakeStartPageBinding>inflateInternal(inflater, R.layout.include_chat_take_start_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static IncludeChatTakeStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeChatTakeStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeChatTakeStartPageBinding>inflateInternal(inflater, R.layout.include_chat_take_start_page, null, false, component);
  }

  /**
   * Wraps a view already inflated from include_chat_take_start_page instead of inflating a new
   * one, using the default component.
   */
  public static IncludeChatTakeStartPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChatTakeStartPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's general binding type to this class for the given layout id.
    return (IncludeChatTakeStartPageBinding)bind(component, view, R.layout.include_chat_take_start_page);
  }
}
