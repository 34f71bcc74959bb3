/*
 * Side popup hosting a web view whose page talks to the app through a bridge. initViews creates a
 * BridgeDispatcher with this popup as its target, so the HandlerRegister methods below answer the
 * page's calls. Each method replies through the payload's callback: code 200 on success, 300 for
 * missing input, 500 on failure. loadUrl sets the page and shows the popup, and dismissal releases
 * the dispatcher. pauseWebView and resumeWebView pause and resume the web view together with its
 * timers.
 */
package com.cydezo.module.stream.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.session.ServiceHelper;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.ResultCallback;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.request.CallbackRequest;
import com.cydezo.biz_webview.util.ShareHelper;
import com.cydezo.bridge.core.Payload;
import com.cydezo.module.stream.R;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.user.cache.UserInfoCache;

public class WebViewPopup extends BasePopupWindow2 {

    private QMWebView webView;

    private BridgeDispatcher dispatcher;

    private String title;
    /**
     * Set by loadUrl and returned as text by getCategoryID.
     */
    private String anchorId;

    /**
     * Set by the host; without it, shareTo answers with code 500.
     */
    private ResultCallback<CallbackRequest> shareExecutor;

    public WebViewPopup(Context context, View anchorView, int height) {
        super(context, anchorView);
        // Fixed width of 800 pixels; the caller supplies the height.
        setWidth(800);
        setHeight(height);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getAnimationStyleRes() {
        return R.style.right_anim_style;
    }

    @Override
    public void onClick(View view) {
       // Taps on the popup's views are ignored.
       return;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_only_webview;
    }

    @Override
    protected void initViews(View rootView) {
        webView = (QMWebView) rootView.findViewById(R.id.popup_webview);
        // The dispatcher registers its handlers on its own thread, so routing becomes available
        // only some time after this returns.
        dispatcher = new BridgeDispatcher(webView.getBridgeInterface(), this);
        webView.onResume();
    }

    @Override
    public void showAtCenter() {
        webView.resumeTimers();
        // Showing is posted to the anchor's queue. It is skipped when the host Activity is
        // finishing, while a non-Activity context shows unconditionally.
        anchorView.post(() -> {
            if (anchorView == null) {
                return;
            }
            if (getContext2() == null || !(getContext2() instanceof Activity)) {
                this.showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
            } else {
                if (!((Activity) getContext2()).isFinishing()) {
                    this.showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
                }
            }
        });
    }

    public void clearWebView() {
        webView.clearContent();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (dispatcher != null) {
            // Releasing drops the bridge and the method map, so page calls after dismissal reach
            // no handler here.
            dispatcher.release();
        }
    }

    public void pauseWebView() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void resumeWebView() {
        webView.onResume();
        webView.resumeTimers();
    }

    @HandlerRegister("isAnchor")
    public void isAnchor(Payload payload) {
        // Always answers 1 with code 200.
        payload.callback.onResponse(1, 200, null);
    }

    @HandlerRegister("roomClose")
    public void handleRoomClose(Payload payload) {
        // Closes the popup only when the host Activity is not finishing, then answers 200 either
        // way.
        dismissIfAttached();
        payload.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("shareTo")
    public void shareFromWebEvent(Payload payload) {
        if (shareExecutor != null) {
            // Wraps the page's callback in a request so the share executor can answer it later.
            CallbackRequest callbackRequest = new CallbackRequest<>();
            callbackRequest.callback = payload.callback;
            shareExecutor.onResult(callbackRequest);
        } else {
            payload.callback.onResponse(0, 500, "share executor is empty");
        }
    }

    @HandlerRegister("getCategoryID")
    public void getCategoryID(Payload payload) {
        // Joining with an empty string turns a null anchorId into the text "null".
        payload.callback.onResponse("" + anchorId, 200, null);
    }

    @HandlerRegister("currentRoomID")
    public void currentRoomID(Payload payload) {
        // Answers with the logged-in uid as text, or 0 as given by getUidOrZero.
        payload.callback.onResponse("" + UserInfoCache.getUidOrZero(), 200, null);
    }

    @HandlerRegister("shareApp")
    public void handleShareApp(Payload<ShareModel> payload) {
        // The context must be an Activity, or this cast throws.
        ShareHelper.shareApp(((Activity) getContext2()), payload);
    }

    @HandlerRegister("jumpToPageWithActionURLString")
    public void handleJumpToPage(Payload<OpenUrl> payload) {
        // Missing data and a missing URL both answer 300 and skip navigation.
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "data empty");
            return;
        }

        if (TextUtils.isEmpty(payload.data.url)) {
            payload.callback.onResponse(null, 300, "url cannot be empty");
            return;
        }

        try {
            // The same service-info string is appended to the URL and also sent as anchor_id.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "")
                    .withString("web", UrlUtils.appendFuidParams(payload.data.url,
                            ServiceHelper.getServiceInfoSecondary(getContext2())))
                    .withBoolean("shareable", true)
                    .withString("anchor_id", ServiceHelper.getServiceInfoSecondary(getContext2()))
                    .navigation();
            // 200 is sent after navigation is requested; an exception during navigation answers
            // 500 with its message.
            payload.callback.onResponse(null, 200, null);
        } catch (Exception e) {
            payload.callback.onResponse(null, 500, e.getMessage());
        }
    }

    /**
     * Resumes the web view first, so a view paused by pauseWebView runs again. It then appends
     * title and anchorId to the URL, loads it and shows the popup.
     */
    public void loadUrl(String url, String title, String anchorId) {
        webView.onResume();
        webView.resumeTimers();
        this.title = title;
        this.anchorId = anchorId;
        webView.loadUrl(UrlUtils.appendTwoParamsWithFuid(url, title, anchorId));
        showAtCenter();
    }

    /**
     * Maps a platform name to a share target; any other name gives null.
     */
    private SHARE_MEDIA toSharePlatform(@NonNull String sharePlatformStr) {
        SHARE_MEDIA platform = null;
        switch (sharePlatformStr) {
            case "qq":
                platform = SHARE_MEDIA.QQ;
                break;
            case "qzone":
                platform = SHARE_MEDIA.QZONE;
                break;
            case "wechat":
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case "wechattimeline":
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "sina":
                platform = SHARE_MEDIA.SINA;
                break;
        }
        return platform;
    }

    /**
     * Dismisses only when the context is a non-finishing Activity; with any other context the
     * popup stays open.
     */
    private void dismissIfAttached() {
        if (getContext2() != null && getContext2() instanceof Activity) {
            if (!((Activity) getContext2()).isFinishing()) {
                dismiss();
            }
        }
    }

    public void setShareExecutor(ResultCallback<CallbackRequest> callable) {
        this.shareExecutor = callable;
    }
}
