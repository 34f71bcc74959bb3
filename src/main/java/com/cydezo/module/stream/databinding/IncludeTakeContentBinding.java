/*
 * Declares the typed view fields of the include_take_content layout and the factory methods that
 * create or attach a binding for it. The constructor only stores views that a subclass has already
 * looked up, and passes the local-field count on to ViewDataBinding. The two fields typed as
 * bindings, the top include and the ad include, are also registered as contained bindings so this
 * parent drives their rebinds. Each inflate or bind overload that is not given a component uses
 * DataBindingUtil's default component, and every path ends in inflateInternal or the inherited
 * bind with the same layout id.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;

public abstract class IncludeTakeContentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton applyGiftPkButton;
    @NonNull
    public final com.cydezo.biz.widget.giftcard.SlidingGiftContainer containerSlidGift;
    @NonNull
    public final com.cydezo.biz.widget.danmu.QmGiftDanmuView danmuGiftView;
    @NonNull
    public final com.cydezo.biz.widget.drawer.HeartDrawerView drawerView;
    /**
     * Typed as a plain View, so code that needs a specific widget must cast it.
     */
    @NonNull
    public final android.view.View includeGiftRecord;
    /**
     * This is a child binding for an included layout rather than a view, and its views are reached
     * through the child's own fields.
     */
    @NonNull
    public final IncludeLiveTopBinding includeLayoutTop;
    @NonNull
    public final android.widget.FrameLayout layoutLiveRoomWebviewBottom;
    @NonNull
    public final android.widget.FrameLayout layoutLiveRoomWebviewTop;
    @NonNull
    public final android.widget.FrameLayout layoutRoomEnter;
    @NonNull
    public final IncludeLiveAdBinding liveAdBinding;
    /**
     * The subclass fills this from slot 1, one of the two views it maps without an id entry.
     */
    @NonNull
    public final android.widget.FrameLayout llGnsContainer;
    /**
     * The subclass fills this from slot 0, the root of the layout.
     */
    @NonNull
    public final android.widget.RelativeLayout nfRootLayout;
    @NonNull
    public final android.view.View nobleLink;
    @NonNull
    public final com.cydezo.biz.widget.enter.RoomEnterNotifyView roomEnterNotify;
    @NonNull
    public final com.cydezo.module.stream.view.FreeView stickerView;
    @NonNull
    public final android.widget.ScrollView svStickerView;
    @NonNull
    public final com.cydezo.module.stream.widget.LevelProgressView userLevelMessage;
    @NonNull
    public final com.cydezo.module.stream.widget.LotteryLightView verLotteryLight;
    @NonNull
    public final com.cydezo.module.stream.widget.LotteryVerifyView verLotteryVerify;
    @NonNull
    public final com.cydezo.module.stream.widget.LotteryWordView verLotteryWord;
    @NonNull
    public final com.cydezo.biz.widget.noble.NobleWelcomeAnimationView viewNobleWelcome;
    @NonNull
    public final com.cydezo.biz_webview.QMWebView wbFullScreenAction;
    @NonNull
    public final com.cydezo.biz_webview.QMWebView webviewLiveRoomTop;
    @NonNull
    public final android.view.View guideView;
    @NonNull
    public final android.view.View chatLayout;
    @NonNull
    public final android.widget.FrameLayout marqueeContainer;
    @NonNull
    public final android.widget.TextView marqueeText;
    @NonNull
    public final android.widget.FrameLayout giftEffectContainer;
    @NonNull
    public final android.widget.FrameLayout animContainer;
    @NonNull
    public final com.cydezo.biz_webview.QMWebView webviewLiveRoomBottom;
    @NonNull
    public final android.widget.FrameLayout adLayout;
    @NonNull
    public final com.cydezo.biz_webview.QMWebView adWebView;
    @NonNull
    public final android.view.View adsEntryView;
    @NonNull
    public final com.cydezo.biz_webview.QMWebView adsWebView;
    @NonNull
    public final android.view.View beautyEntry;
    @NonNull
    public final android.view.View touchArea;
    @NonNull
    public final android.widget.ImageView pulseIcon;
    @NonNull
    public final android.view.View linkingLayout;
    @NonNull
    public final android.view.View cameraPanel;
    @NonNull
    public final android.view.View lotteryLayout;
    @NonNull
    public final android.widget.TextView lotteryCountText;
    /**
     * Arguments arrive in a fixed order that the subclass's casts must match one for one. Moving a
     * parameter or changing its type without updating those casts either hands the wrong view to a
     * field or fails with ClassCastException during construction.
     */
    protected IncludeTakeContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton applyGiftPkButton
        , com.cydezo.biz.widget.giftcard.SlidingGiftContainer containerSlidGift
        , com.cydezo.biz.widget.danmu.QmGiftDanmuView danmuGiftView
        , com.cydezo.biz.widget.drawer.HeartDrawerView drawerView
        , android.view.View includeGiftRecord
        , IncludeLiveTopBinding includeLayoutTop
        , android.widget.FrameLayout layoutLiveRoomWebviewBottom
        , android.widget.FrameLayout layoutLiveRoomWebviewTop
        , android.widget.FrameLayout layoutRoomEnter
        , IncludeLiveAdBinding liveAdBinding
        , android.widget.FrameLayout llGnsContainer
        , android.widget.RelativeLayout nfRootLayout
        , android.view.View nobleLink
        , com.cydezo.biz.widget.enter.RoomEnterNotifyView roomEnterNotify
        , com.cydezo.module.stream.view.FreeView stickerView
        , android.widget.ScrollView svStickerView
        , com.cydezo.module.stream.widget.LevelProgressView userLevelMessage
        , com.cydezo.module.stream.widget.LotteryLightView verLotteryLight
        , com.cydezo.module.stream.widget.LotteryVerifyView verLotteryVerify
        , com.cydezo.module.stream.widget.LotteryWordView verLotteryWord
        , com.cydezo.biz.widget.noble.NobleWelcomeAnimationView viewNobleWelcome
        , com.cydezo.biz_webview.QMWebView wbFullScreenAction
        , com.cydezo.biz_webview.QMWebView webviewLiveRoomTop
        , android.view.View guideView
        , android.view.View chatLayout
        , android.widget.FrameLayout marqueeContainer
        , android.widget.TextView marqueeText
        , android.widget.FrameLayout giftEffectContainer
        , android.widget.FrameLayout animContainer
        , com.cydezo.biz_webview.QMWebView webviewLiveRoomBottom
        , android.widget.FrameLayout adLayout
        , com.cydezo.biz_webview.QMWebView adWebView
        , android.view.View adsEntryView
        , com.cydezo.biz_webview.QMWebView adsWebView
        , android.view.View beautyEntry
        , android.view.View touchArea
        , android.widget.ImageView pulseIcon
        , android.view.View linkingLayout
        , android.view.View cameraPanel
        , android.view.View lotteryLayout
        , android.widget.TextView lotteryCountText
        ) {
        // _localFieldCount sizes the base class's table of observed objects. The subclass passes
        // 2, one for each child binding.
        super(_bindingComponent, _root, _localFieldCount);
        // The assignments do not follow the parameter order, but Java requires each final field to
        // be set exactly once before the constructor returns.
        this.guideView = guideView;
        this.chatLayout = chatLayout;
        this.marqueeContainer = marqueeContainer;
        this.marqueeText = marqueeText;
        this.giftEffectContainer = giftEffectContainer;
        this.animContainer = animContainer;
        this.webviewLiveRoomBottom = webviewLiveRoomBottom;
        this.adLayout = adLayout;
        this.adWebView = adWebView;
        this.adsEntryView = adsEntryView;
        this.adsWebView = adsWebView;
        this.beautyEntry = beautyEntry;
        this.touchArea = touchArea;
        this.pulseIcon = pulseIcon;
        this.linkingLayout = linkingLayout;
        this.cameraPanel = cameraPanel;
        this.lotteryLayout = lotteryLayout;
        this.lotteryCountText = lotteryCountText;
        this.applyGiftPkButton = applyGiftPkButton;
        this.containerSlidGift = containerSlidGift;
        this.danmuGiftView = danmuGiftView;
        this.drawerView = drawerView;
        this.includeGiftRecord = includeGiftRecord;
        this.includeLayoutTop = includeLayoutTop;
        // Registering the child makes this binding its container, so the child's rebind requests
        // go through this parent.
        setContainedBinding(this.includeLayoutTop);
        this.layoutLiveRoomWebviewBottom = layoutLiveRoomWebviewBottom;
        this.layoutLiveRoomWebviewTop = layoutLiveRoomWebviewTop;
        this.layoutRoomEnter = layoutRoomEnter;
        this.liveAdBinding = liveAdBinding;
        // Same registration for the ad include. Without it, that child would schedule rebinds
        // independently of this parent.
        setContainedBinding(this.liveAdBinding);
        this.llGnsContainer = llGnsContainer;
        this.nfRootLayout = nfRootLayout;
        this.nobleLink = nobleLink;
        this.roomEnterNotify = roomEnterNotify;
        this.stickerView = stickerView;
        this.svStickerView = svStickerView;
        this.userLevelMessage = userLevelMessage;
        this.verLotteryLight = verLotteryLight;
        this.verLotteryVerify = verLotteryVerify;
        this.verLotteryWord = verLotteryWord;
        this.viewNobleWelcome = viewNobleWelcome;
        this.wbFullScreenAction = wbFullScreenAction;
        this.webviewLiveRoomTop = webviewLiveRoomTop;
    }
    /**
     * Uses the default component. When attachToRoot is false, root only supplies layout
     * parameters, and the caller must add the view itself.
     */
    @NonNull
    public static IncludeTakeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeTakeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here or in the root-less variant. inflateInternal inflates
        // R.layout.include_take_content and returns the binding created for it, cast to this type.
        return ViewDataBinding.<IncludeTakeContentBinding>inflateInternal(inflater, R.layout.include_take_content, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeTakeContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeTakeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with false means the inflated view gets no parent layout parameters and is
        // not attached.
        return ViewDataBinding.<IncludeTakeContentBinding>inflateInternal(inflater, R.layout.include_take_content, null, false, component);
    }
    /**
     * Attaches to a view that was already inflated from this layout instead of inflating a new
     * one.
     */
    public static IncludeTakeContentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeTakeContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from include_take_content, because the inherited bind is
        // asked for that layout id.
        return (IncludeTakeContentBinding)bind(component, view, R.layout.include_take_content);
    }
}
