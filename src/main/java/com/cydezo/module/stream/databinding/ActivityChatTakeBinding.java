/*
 * Typed view holder for the activity_chat_take layout. It has one final field per view with an id,
 * five nested bindings for included layouts, five ViewStubProxy wrappers for stubs inflated later,
 * and a bindable ChatTakeActivity. A subclass supplies the views through the protected constructor
 * and implements setActivity. Callers get an instance from inflate or bind, and every overload
 * routes into ViewDataBinding with the same layout resource. The view fields are final, so they
 * are fixed for the life of the inflated tree.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.opensource.svgaplayer.SVGAImageView;
import com.cydezo.biz.widget.box.BaoxiangView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleOpenViewWebp;
import com.cydezo.lib.widget.CountdownView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.chat.ChatTakeActivity;

public abstract class ActivityChatTakeBinding extends ViewDataBinding {

  @NonNull
  public final IncludeAdjustBeautyBinding adjustBeauty;

  @NonNull
  public final BaoxiangView boxView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final GiftView giftView;

  @NonNull
  public final IncludeChatCameraPreviewBinding cameraPreview;

  @NonNull
  public final View randomView;

  @NonNull
  public final IncludeTakeContentBinding takeContent;

  @NonNull
  public final IncludeTakeEndPageBinding takeEndPage;

  @NonNull
  public final IncludeChatTakeStartPageBinding startPage;

  @NonNull
  public final ImageView floatCloseView;

  @NonNull
  public final View hostRedpacketLayout;

  @NonNull
  public final CountdownView liveCountdown;

  @NonNull
  public final TextView liveId;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final QMHeader monIndicator;

  @NonNull
  public final NobleOpenViewWebp nobleOpenView;

  @NonNull
  public final TextView rectifyTitleTips;

  /**
   * Like the four stub proxies below, this wraps a ViewStub whose contents exist only after
   * inflation. Until then getBinding can be null, which executeBindings checks before binding it.
   */
  @NonNull
  public final ViewStubProxy rectifyStub;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView simpleImage;

  @NonNull
  public final SVGAImageView svgGiftView;

  @NonNull
  public final ViewStubProxy acrossColorDanmuStub;

  @NonNull
  public final ViewStubProxy acrossTrumpetStub;

  @NonNull
  public final ViewStubProxy mountsStub;

  @NonNull
  public final ViewStubProxy portalStub;

  /**
   * Written only through setActivity and read by getActivity and by the red-packet click handler.
   * It is null until an activity is bound.
   */
  @Bindable
  protected ChatTakeActivity mActivity;

  /**
   * Stores views the subclass has already located; _localFieldCount sizes the base class's table
   * of observed fields. Each included binding is passed to setContainedBinding right after it is
   * assigned, which registers it with this binding as its container.
   */
  protected ActivityChatTakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeAdjustBeautyBinding adjustBeauty, BaoxiangView boxView,
      ConstraintLayout rootLayout, FrameLayout frameLayout, GiftView giftView,
      IncludeChatCameraPreviewBinding cameraPreview, View randomView,
      IncludeTakeContentBinding takeContent, IncludeTakeEndPageBinding takeEndPage,
      IncludeChatTakeStartPageBinding startPage, ImageView floatCloseView,
      View hostRedpacketLayout, CountdownView liveCountdown, TextView liveId,
      LinearLayout bottomLayout, QMHeader monIndicator, NobleOpenViewWebp nobleOpenView,
      TextView rectifyTitleTips, ViewStubProxy rectifyStub, CoordinatorLayout coordinatorLayout,
      ImageView simpleImage, SVGAImageView svgGiftView, ViewStubProxy acrossColorDanmuStub,
      ViewStubProxy acrossTrumpetStub, ViewStubProxy mountsStub, ViewStubProxy portalStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustBeauty = adjustBeauty;
    setContainedBinding(this.adjustBeauty);
    this.boxView = boxView;
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.giftView = giftView;
    this.cameraPreview = cameraPreview;
    setContainedBinding(this.cameraPreview);
    this.randomView = randomView;
    this.takeContent = takeContent;
    setContainedBinding(this.takeContent);
    this.takeEndPage = takeEndPage;
    setContainedBinding(this.takeEndPage);
    this.startPage = startPage;
    setContainedBinding(this.startPage);
    this.floatCloseView = floatCloseView;
    this.hostRedpacketLayout = hostRedpacketLayout;
    this.liveCountdown = liveCountdown;
    this.liveId = liveId;
    this.bottomLayout = bottomLayout;
    this.monIndicator = monIndicator;
    this.nobleOpenView = nobleOpenView;
    this.rectifyTitleTips = rectifyTitleTips;
    this.rectifyStub = rectifyStub;
    this.coordinatorLayout = coordinatorLayout;
    this.simpleImage = simpleImage;
    this.svgGiftView = svgGiftView;
    this.acrossColorDanmuStub = acrossColorDanmuStub;
    this.acrossTrumpetStub = acrossTrumpetStub;
    this.mountsStub = mountsStub;
    this.portalStub = portalStub;
  }

  /**
   * The implementation stores the activity, sets a dirty bit and requests a rebind.
   */
  public abstract void setActivity(@Nullable ChatTakeActivity activity);

  @Nullable
  public ChatTakeActivity getActivity() {
    return mActivity;
  }

  /**
   * Inflates under the given parent with the default binding component. attachToRoot has its usual
   * LayoutInflater meaning.
   */
  @NonNull
  public static ActivityChatTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overloads end here or in the two-argument variant below. inflateInternal
    // inflates the layout resource and returns the binding typed as this class.
    return ViewDataBinding.<ActivityChatTakeBinding>inflateInternal(inflater, R.layout.activity_chat_take, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the component overload below.
   */
  @NonNull
  public static ActivityChatTakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatTakeBinding>inflateInternal(inflater, R.layout.activity_chat_take, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of inflating a new one.
   */
  public static ActivityChatTakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatTakeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the base class can pick the matching binding; the cast assumes
    // the view came from activity_chat_take.
    return (ActivityChatTakeBinding)bind(component, view, R.layout.activity_chat_take);
  }
}
