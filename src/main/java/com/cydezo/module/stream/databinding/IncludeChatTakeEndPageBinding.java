/*
 * Declares the typed holder for the include_chat_take_end_page layout, with fields for the avatar,
 * the finish button, a divider, a row of five share buttons and the title text. It has two
 * bindable values: a TakeEndPageController and a LiveCloseInfo. The static inflate and bind
 * methods resolve the layout to its concrete binding, which passes the found views in through the
 * protected constructor. In that binding, the controller wires the buttons and the close info
 * fills three text views that are not exposed here.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.TakeEndPageController;
import com.sh.sc.session.model.LiveCloseInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class IncludeChatTakeEndPageBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView anchorAvatar;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final View endCenterDivider;

  @NonNull
  public final LinearLayout endPageRadioGroup;

  /**
   * One of five share buttons; the concrete binding gives each a fixed click callback that passes
   * its share target to the controller.
   */
  @NonNull
  public final ImageButton weixinCircleButton;

  @NonNull
  public final ImageButton qqButton;

  @NonNull
  public final ImageButton qzoneButton;

  @NonNull
  public final ImageButton weixinButton;

  @NonNull
  public final ImageButton sinaButton;

  @NonNull
  public final TextView titleText;

  /**
   * Bindable slot the concrete binding reads for the finish button's listener and the share calls.
   */
  @Bindable
  protected TakeEndPageController controller;

  @Bindable
  protected LiveCloseInfo closeInfo;

  /**
   * Each argument is assigned positionally to the field of the same name, so this order must match
   * the casts in the concrete binding's call.
   */
  protected IncludeChatTakeEndPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView anchorAvatar, Button finishButton, View endCenterDivider,
      LinearLayout endPageRadioGroup, ImageButton weixinCircleButton, ImageButton qqButton,
      ImageButton qzoneButton, ImageButton weixinButton, ImageButton sinaButton,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorAvatar = anchorAvatar;
    this.finishButton = finishButton;
    this.endCenterDivider = endCenterDivider;
    this.endPageRadioGroup = endPageRadioGroup;
    this.weixinCircleButton = weixinCircleButton;
    this.qqButton = qqButton;
    this.qzoneButton = qzoneButton;
    this.weixinButton = weixinButton;
    this.sinaButton = sinaButton;
    this.titleText = titleText;
  }

  public abstract void setController(@Nullable TakeEndPageController controller);

  @Nullable
  public TakeEndPageController getController() {
    return controller;
  }

  /**
   * The concrete setter marks the close-info bit and requests a rebind, which refreshes the three
   * summary texts.
   */
  public abstract void setCloseInfo(@Nullable LiveCloseInfo closeInfo);

  @Nullable
  public LiveCloseInfo getCloseInfo() {
    return closeInfo;
  }

  /**
   * Uses the app-wide default binding component; with attachToRoot false, root still supplies
   * layout params without the view being attached.
   */
  @NonNull
  public static IncludeChatTakeEndPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeChatTakeEndPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeChatTakeEndPageBinding>inflateInternal(inflater, R.layout.include_chat_take_end_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static IncludeChatTakeEndPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeChatTakeEndPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeChatTakeEndPageBinding>inflateInternal(inflater, R.layout.include_chat_take_end_page, null, false, component);
  }

  /**
   * Wraps a view already inflated from include_chat_take_end_page, using the default component.
   */
  public static IncludeChatTakeEndPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChatTakeEndPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeChatTakeEndPageBinding)bind(component, view, R.layout.include_chat_take_end_page);
  }
}
