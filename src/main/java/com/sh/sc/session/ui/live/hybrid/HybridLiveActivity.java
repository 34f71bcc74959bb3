/*
 * Hosts a web page for a live room that drives a native video player, keyboard and share panels
 * through named bridge handlers. onCreate reads the intent extras, builds the views and then the
 * controllers; the page itself loads on the first window focus with the room id appended. Handlers
 * answer through the payload callback, with code 200 on success and 300 for missing or invalid
 * data. Native events go back to the page as javascript: URLs built by JsMessageBuilder. Full
 * screen means landscape orientation, and the web view, bridge and player are torn down in onPause
 * once the activity is finishing.
 */
package com.sh.sc.session.ui.live.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.sharepanel.VerScreenSharePopWindow;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.model.PlayerPosition;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.R;
import com.sh.sc.session.ui.live.hybrid.controller.KeyboardController;
import com.sh.sc.session.ui.live.hybrid.controller.PlayerController;
import com.sh.sc.session.ui.live.hybrid.controller.VideoPlayerController;
import com.sh.sc.session.ui.popupwindow.HorScreenSharePopWindow;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * ARouter opens this screen at /app/live/hybrid, and HybridLiveActivity$$ARouter$$Autowired fills
 * the annotated fields.
 */
@Route(path = "/app/live/hybrid")
public class HybridLiveActivity extends AppCompatActivity {

    private static final String TAG = "HybridLiveActivity";

    private QMWebView webView;
    /**
     * Filled by ARouter injection from the intent extra named in each annotation. The fields are
     * package-private so the generated injector can assign them.
     */
    @Autowired(name = "url")
    String pageUrl;
    @Autowired(name = "uid")
    int roomId;
    @Autowired(name = "bgColor")
    String bgColor;
    @Autowired(name = "bgImage")
    String bgImage;
    private FrameLayout rootView;
    /**
     * Parsed from bgColor; stays null when the extra is missing or not a valid color.
     */
    private Integer backgroundColor;
    private ImageView bgImageView;
    private String streamUrl;
    /**
     * Last bounds sent by setPosition, in the order left, top, width, height. They are saved with
     * streamUrl in onSaveInstanceState.
     */
    private int[] playerPosition;
    /**
     * Guards the one-time page load in onWindowFocusChanged.
     */
    private boolean urlLoaded;
    private QMVideoView videoView;
    private ImageView closeButton;
    private HybridBridge bridge;
    private KeyboardController keyboardController;
    private PlayerController playerController;

    /**
     * Must run after initViews, since the player controller wraps the videoView found there.
     */
    private void initControllers() {
        keyboardController = new KeyboardController(this);
        playerController = new VideoPlayerController(videoView);
    }

    /**
     * White is used only from API 23 (M), where Android supports dark status bar icons; older
     * versions get semi-transparent black instead.
     */
    private void setupStatusBar() {
        StatusBarUtil.setLightStatusBar(getWindow(), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(HybridLiveActivity.this, Color.WHITE);
        } else {
            StatusBarUtil.setStatusBarColor(HybridLiveActivity.this, Color.parseColor("#90000000"));
        }
    }

    private void initViews() {
        rootView = findViewById(R.id.root_view);
        bgImageView = findViewById(R.id.iv_bg_hybrid_live);
        // The color comes from parseIntentParams, which runs before this.
        if (backgroundColor != null) rootView.setBackgroundColor(backgroundColor);
        if (!TextUtils.isEmpty(bgImage)) {
            ImageLoader3.load(bgImage, bgImageView);
        }

        videoView = findViewById(R.id.player_hybrid_live);

        closeButton = findViewById(R.id.close_hybrid_live);
        closeButton.setOnClickListener(v -> finish());

        webView = findViewById(R.id.wb_hybrid_live);
        webView.setBackgroundColor(Color.TRANSPARENT);
        bridge = new HybridBridge(webView.getBridgeInterface(), this);
        webView.getBridgeInterface().registerType("navigateTo", UrlStr.class);
    }

    /**
     * finish() only marks the activity to close, so onCreate still goes on to inflate and
     * initialize the views.
     */
    private void parseIntentParams() {
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }

        try {
            // bgColor is expected without the leading #, so "ff0000" parses to opaque red. Null or
            // bad text throws and is ignored, leaving backgroundColor null.
            backgroundColor = Color.parseColor("#" + bgColor);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection and parameter checks run before super.onCreate, so the intent fields are set
        // before any view work.
        ARouter.getInstance().inject(this);
        parseIntentParams();

        Logger.log(TAG, "onCreate invoked", new Object[0]);
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_hybrid_live);
        initViews();
        initControllers();
    }

    /**
     * Only acts in portrait. It hides the close button, forces landscape and tells the page with
     * onNativeMessage('full_screen', 'request').
     */
    private void enterFullScreen() {
        if (!isLandscape(this)) {
            closeButton.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.loadUrl(JsMessageBuilder.buildNativeMessageScript("full_screen", "request"));
        }
    }

    /**
     * Only acts in landscape. It restores the close button and portrait orientation and sends
     * 'exit' to the page under full_screen.
     */
    private void exitFullScreen() {
        if (isLandscape(this)) {
            closeButton.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            webView.loadUrl(JsMessageBuilder.buildNativeMessageScript("full_screen", "exit"));
        }
    }

    /**
     * The returned callback wraps its argument in javascript:onNativeMessage(handlerName,
     * argument) and loads that into the web view. For example, handler 'share' with 'success' runs
     * onNativeMessage('share', 'success').
     */
    private JsCallback createJsCallback(String handlerName) {
        return argument -> {
            String msg = JsMessageBuilder.buildNativeMessageScript(handlerName, argument);
            Logger.log(TAG, "invoke js callback: " + msg, new Object[0]);
            webView.loadUrl(msg);
        };
    }

    @HandlerRegister("currentRoomID")
    public void handleCurrentRoomId(Payload callback) {
        // The room id is sent as a decimal string, for example "0" when the uid extra was absent.
        callback.callback.onResponse(roomId + "", 200, null);
    }

    @HandlerRegister("exitFullScreen")
    public void handleExitFullScreen(Payload callback) {
        Logger.log(TAG, "exitFullScreen invoked", new Object[0]);
        exitFullScreen();
        callback.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("hideKeyboard")
    public void handleHideKeyboard(Payload callback) {
        Logger.log(TAG, "hideKeyboard invoked", new Object[0]);
        keyboardController.hideKeyboard();
        callback.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("hidePlayer")
    public void handleHidePlayer(Payload callback) {
        Logger.log(TAG, "hidePlayer", new Object[0]);
        playerController.hide();
        callback.callback.onResponse(null, 200, "hide");
    }

    @HandlerRegister("invokeNativeShare")
    public void handleInvokeNativeShare(Payload<ShareModel> payload) {
        ShareModel data = payload.data;
        ShareContent shareParams = ShareContentHelper.createShareParams(data.title, data.desc, data.link, data.imgUrl, R.drawable.logo);
        if (isLandscape(this)) {
            new HorScreenSharePopWindow(HybridLiveActivity.this).showShare(shareParams, new UMShareListener() {
                JsCallback jsCallback = createJsCallback("share");

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    jsCallback.invoke("success");
                    payload.callback.onResponse(1, 200, "success");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    jsCallback.invoke("fail");
                    payload.callback.onResponse(0, 200, "fail");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    jsCallback.invoke("cancel");
                    payload.callback.onResponse(0, 200, "cancel");
                }
            });
        } else {
            new VerScreenSharePopWindow(shareParams, HybridLiveActivity.this, new UMShareListener() {
                JsCallback jsCallback = createJsCallback("share");

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    jsCallback.invoke("success");
                    payload.callback.onResponse(1, 200, "success");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    jsCallback.invoke("fail");
                    payload.callback.onResponse(0, 200, "fail");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    jsCallback.invoke("cancel");
                    payload.callback.onResponse(0, 200, "cancel");
                }
            });
        }
    }

    @HandlerRegister("navigateTo")
    public void handleNavigateTo(Payload<UrlStr> payload) {
        Logger.log(TAG, "navigateTo invoked: " + payload.data, new Object[0]);
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        if (!TextUtils.isEmpty(payload.data.url)) {
            try {
                if (payload.data.url.startsWith("tuji://mobile.app/")) {
                    Uri uri = Uri.parse(payload.data.url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    payload.callback.onResponse(null, 200, null);
                    finish();
                } else {
                    ARouter.getInstance().build("/h5/common/webview").withString("web", UrlUtils.appendRoomId(payload.data.url, roomId + "")).navigation();
                    payload.callback.onResponse(null, 200, null);
                    finish();
                }
            } catch (Exception e) {
                payload.callback.onResponse(null, 500, "");
            }
        }
    }

    @HandlerRegister("pause")
    public void handlePause(Payload callback) {
        Logger.log(TAG, "pause invoked", new Object[0]);
        playerController.pause();
        //Nullable callback
        if (null == callback) return;
        if (callback.callback != null) {
            callback.callback.onResponse(null, 200, null);
        }
    }

    @HandlerRegister("play")
    public void handlePlay(Payload<UrlStr> payload) {
        Logger.log(TAG, "play", new Object[0]);
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        Logger.log(TAG, "play invoked, url: " + pageUrl, new Object[0]);
        if (!TextUtils.isEmpty(payload.data.url)) {
            payload.callback.onResponse(null, 200, null);
            playerController.play(payload.data.url);
            streamUrl = payload.data.url;
        } else {
            createJsCallback("play").invoke("url is not valid");
            payload.callback.onResponse(null, 300, "url is not valid");
        }
    }

    @HandlerRegister("requestFullScreen")
    public void handleRequestFullScreen(Payload callback) {
        Logger.log(TAG, "requestFullScreen invoked", new Object[0]);
        enterFullScreen();
        callback.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("setPosition")
    public void handleSetPosition(Payload<PlayerPosition> payload) {
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        Logger.log(TAG, "setPosition invoked", new Object[0]);
        PlayerPosition data = payload.data;
        setPlayerBounds(data.left, data.top, data.width, data.height);
        payload.callback.onResponse(null, 200, null);
        playerPosition = new int[4];
        playerPosition[0] = data.left;
        playerPosition[1] = data.top;
        playerPosition[2] = data.width;
        playerPosition[3] = data.height;
    }

    private void setPlayerBounds(int left, int top, int width, int height) {
        // bounds from the page only apply in portrait
        if (isLandscape(this)) {
            return;
        }
        playerController.setBounds(left, top, width, height);
        playerController.applyBounds();
    }

    @HandlerRegister("shareApp")
    public void handleShareApp(Payload<ShareModel> payload) {
        ShareModel data = payload.data;
        if (data == null || data.type == null) {
            payload.callback.onResponse(null, 300, null);
            return;
        }
        shareTo(data.type, data.title, data.desc, data.link, data.imgUrl, payload.callback);
    }

    @HandlerRegister("showKeyboard")
    public void handleShowKeyboard(Payload callback) {
        Logger.log(TAG, "showKeyboard invoked", new Object[0]);
        webView.clearFocus();
        keyboardController.showKeyboard();
        callback.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("showPlayer")
    public void handleShowPlayer(Payload callback) {
        Logger.log(TAG, "showPlayer", new Object[0]);
        playerController.show();
        callback.callback.onResponse(null, 200, "show");
    }

    @Override
    public void onBackPressed() {
        if (isLandscape(this)) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log(TAG, "onConfigurationChanged invoked", new Object[0]);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        playerController.onConfigurationChanged(landscape);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UShare.INSTANCE.release(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();

        if (isFinishing()) {
            bridge.release();
            rootView.removeView(webView);
            playerController.destroy();
            keyboardController.hideKeyboard();
            webView.release();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Logger.log(TAG, "onResume", new Object[0]);
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("streamUrlCached", streamUrl);
        outState.putIntArray("playerPosition", playerPosition);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !urlLoaded) {
            urlLoaded = true;
            webView.loadUrl(UrlUtils.appendRoomId(pageUrl, roomId + ""));
        }
    }

    /**
     * Reads the current configuration, not the requested orientation, so the result changes only
     * after a rotation is applied.
     */
    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * name is matched case-insensitively, so "WeChatTimeline" becomes "wechattimeline" and maps to
     * WEIXIN_CIRCLE. An unknown name leaves platform null, and null is still passed to ShareEvents
     * and UShare. Results are reported as in handleInvokeNativeShare: a 'share' page message plus
     * 1 or 0 with code 200.
     */
    private void shareTo(@NonNull String name, String shareTitle, String shareDesc, String shareLink, String shareImg, Callback callback) {
        SHARE_MEDIA platform = null;
        switch (name.toLowerCase()) {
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
            default:
                break;
        }

        ShareEvents.shareByPlatform(platform);

        ShareContent params = ShareContentHelper.createShareParams(shareTitle, shareDesc, shareLink, shareImg, R.drawable.logo);
        UShare.INSTANCE.share(this, params, platform, new UMShareListener() {
            JsCallback jsCallback = createJsCallback("share");

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                jsCallback.invoke("success");
                callback.onResponse(1, 200, "success");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                jsCallback.invoke("fail");
                callback.onResponse(0, 200, "fail");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                jsCallback.invoke("cancel");
                callback.onResponse(0, 200, "cancel");
            }
        });
    }
}
