/*
 * Typed view holder for the activity_take layout. It has the same field set as the chat-take
 * holder, but binds a TakeActivity and uses IncludeCameraPreviewBinding and
 * IncludeTakeStartPageBinding for two of its five included layouts. A subclass supplies every view
 * through the protected constructor and implements setActivity. Callers get an instance from
 * inflate or bind, and each overload passes the activity_take resource to ViewDataBinding. The
 * final fields are fixed for the life of the inflated tree, while mActivity can change and may be
 * null.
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
import com.cydezo.module.stream.activity.TakeActivity;

public abstract class ActivityTakeBinding extends ViewDataBinding {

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
  public final IncludeCameraPreviewBinding cameraPreview;

  @NonNull
  public final View randomView;

  @NonNull
  public final IncludeTakeContentBinding takeContent;

  @NonNull
  public final IncludeTakeEndPageBinding takeEndPage;

  @NonNull
  public final IncludeTakeStartPageBinding startPage;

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
   * This and the four ViewStubProxy fields below hold stubs whose inner views and binding exist
   * only after the stub is inflated, so their contents must be checked before use.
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
   * Changed only through setActivity in the subclass. getActivity returns null until an activity
   * is set.
   */
  @Bindable
  protected TakeActivity mActivity;

  /**
   * Stores views already located and cast by the subclass, in the same parameter order the
   * subclass passes them. Each included binding goes to setContainedBinding right after it is
   * assigned, which makes this binding its container. _localFieldCount tells the base class how
   * many observed fields to track.
   */
  protected ActivityTakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeAdjustBeautyBinding adjustBeauty, BaoxiangView boxView,
      ConstraintLayout rootLayout, FrameLayout frameLayout, GiftView giftView,
      IncludeCameraPreviewBinding cameraPreview, View randomView,
      IncludeTakeContentBinding takeContent, IncludeTakeEndPageBinding takeEndPage,
      IncludeTakeStartPageBinding startPage, ImageView floatCloseView, View hostRedpacketLayout,
      CountdownView liveCountdown, TextView liveId, LinearLayout bottomLayout,
      QMHeader monIndicator, NobleOpenViewWebp nobleOpenView, TextView rectifyTitleTips,
      ViewStubProxy rectifyStub, CoordinatorLayout coordinatorLayout, ImageView simpleImage,
      SVGAImageView svgGiftView, ViewStubProxy acrossColorDanmuStub,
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
   * The implementation is expected to store the activity and request a rebind so bound expressions
   * see the new value.
   */
  public abstract void setActivity(@Nullable TakeActivity activity);

  @Nullable
  public TakeActivity getActivity() {
    return mActivity;
  }

  /**
   * Inflates activity_take under the given parent with the default binding component. With
   * attachToRoot false, the parent is only used for layout parameters.
   */
  @NonNull
  public static ActivityTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overloads end here or in the two-argument form below. inflateInternal inflates
    // the resource and returns the binding typed as ActivityTakeBinding.
    return ViewDataBinding.<ActivityTakeBinding>inflateInternal(inflater, R.layout.activity_take, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the component overload below.
   */
  @NonNull
  public static ActivityTakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a hierarchy.
    return ViewDataBinding.<ActivityTakeBinding>inflateInternal(inflater, R.layout.activity_take, null, false, component);
  }

  /**
   * Builds a binding for a view tree that is already inflated instead of inflating a new one.
   */
  public static ActivityTakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTakeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_take. Passing that layout id
    // lets the base class select the binding class that matches it.
    return (ActivityTakeBinding)bind(component, view, R.layout.activity_take);
  }
}
