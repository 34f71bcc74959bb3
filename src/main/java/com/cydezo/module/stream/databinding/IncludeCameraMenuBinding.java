/*
 * Declares the typed handle for the include_camera_menu layout. It exposes the layout's flip,
 * mirror, beauty, special-effects, gift, sticker and light rows, together with some icons and
 * notice texts, and it holds two bindable controller variables. The concrete subclass supplies the
 * setters and keeps the views up to date. The static inflate and bind methods create a binding, or
 * attach one to an existing view, through ViewDataBinding, using the default DataBindingComponent
 * unless a component is passed. Both getters return null until a setter has run.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;

public abstract class IncludeCameraMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutFlip;

  @NonNull
  public final LinearLayout layoutMirror;

  @NonNull
  public final ImageView beautyIcon;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final ImageView specialEffectsIcon;

  @NonNull
  public final LinearLayout layoutBeauty;

  @NonNull
  public final LinearLayout layoutSpecialEffects;

  @NonNull
  public final LinearLayout layoutGift;

  @NonNull
  public final LinearLayout layoutSticker;

  @NonNull
  public final LinearLayout layoutLight;

  @NonNull
  public final TextView stickerNotice;

  @NonNull
  public final TextView giftNotice;

  /**
   * Source of the mirror, light, special-effects and text state. It is kept here so the getter
   * works; the subclass setter decides how changes to it are observed.
   */
  @Bindable
  protected CameraPreviewController mPreviewController;

  /**
   * Receives the menu's click actions in the subclass. While it is null, clicks do nothing.
   */
  @Bindable
  protected LiveBottomPanelController mMenuController;

  /**
   * Receives views already resolved by the subclass. _localFieldCount is the number of observable
   * slots that ViewDataBinding reserves for watching variables.
   */
  protected IncludeCameraMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutFlip, LinearLayout layoutMirror, ImageView beautyIcon,
      ImageView flashIcon, ImageView specialEffectsIcon, LinearLayout layoutBeauty,
      LinearLayout layoutSpecialEffects, LinearLayout layoutGift, LinearLayout layoutSticker,
      LinearLayout layoutLight, TextView stickerNotice, TextView giftNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFlip = layoutFlip;
    this.layoutMirror = layoutMirror;
    this.beautyIcon = beautyIcon;
    this.flashIcon = flashIcon;
    this.specialEffectsIcon = specialEffectsIcon;
    this.layoutBeauty = layoutBeauty;
    this.layoutSpecialEffects = layoutSpecialEffects;
    this.layoutGift = layoutGift;
    this.layoutSticker = layoutSticker;
    this.layoutLight = layoutLight;
    this.stickerNotice = stickerNotice;
    this.giftNotice = giftNotice;
  }

  public abstract void setPreviewController(@Nullable CameraPreviewController previewController);

  @Nullable
  public CameraPreviewController getPreviewController() {
    return mPreviewController;
  }

  public abstract void setMenuController(@Nullable LiveBottomPanelController menuController);

  @Nullable
  public LiveBottomPanelController getMenuController() {
    return mMenuController;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the new view is not added to it.
   */
  @NonNull
  public static IncludeCameraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCameraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncludeCameraMenuBinding)ViewDataBinding.<IncludeCameraMenuBinding>inflateInternal(inflater, R.layout.include_camera_menu, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout params until it is added
   * somewhere.
   */
  @NonNull
  public static IncludeCameraMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCameraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (IncludeCameraMenuBinding)ViewDataBinding.<IncludeCameraMenuBinding>inflateInternal(inflater, R.layout.include_camera_menu, null, false, component);
  }

  /**
   * The view should be the root of an include_camera_menu layout, because the binder is chosen by
   * that layout id.
   */
  public static IncludeCameraMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCameraMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeCameraMenuBinding)bind(component, view, R.layout.include_camera_menu);
  }
}
