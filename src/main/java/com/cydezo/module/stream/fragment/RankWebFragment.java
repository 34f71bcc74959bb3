/*
 * Shows a web page inside the app. The page gets the user's uid, room id and session values as
 * query parameters, and bridge calls from the page are answered by native methods. newInstance
 * stores uid, room id, URL and type in the arguments, onAttach copies them into fields, and
 * onCreateView builds the web view through initWebView and starts the load. Page callbacks set the
 * toolbar title and send a view event, hand links with the custom scheme to the system and cancel
 * loads that hit certificate errors. Methods tagged @HandlerRegister reply to named bridge calls
 * through the payload callback. onPause sends a leave event, unregisters the bus listeners and
 * releases the bridge helper when the activity finishes.
 */
package com.cydezo.module.stream.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.ReconnectEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.model.IntHolder;
import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.biz_webview.task.PendingTaskQueue;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.h5.BrowserActivity;
import com.cydezo.module.h5.JsBridgeHelper;
import com.cydezo.module.h5.utils.SyliveWebChromeClient;
import com.cydezo.module.stream.R;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.ShareInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class RankWebFragment extends Fragment {

    protected View rootView;
    private QMWebView webView;
    private MultiStateView stateView;
    private TextView titleView;

    /**
     * Starts as the argument URL and is replaced in initWebView by the same URL with the query
     * parameters added, and later reloads use that form.
     */
    private String url;
    private String type;
    private String uid;
    private String roomId;

    private static final String KEY_URL = "RankWebFragment:Url";
    private static final String KEY_ROOM_ID = "rank_room_id";
    private static final String KEY_TYPE = "Type";
    private static final String KEY_UID = "uid";
    private static final String TAG = "RankWebFragment";

    private JsBridgeHelper bridgeHelper;
    private static final String SYLIVE_SCHEME = "sylive";
    private static final String FENNEVEL_HOST = "fennevel";

    private static final boolean DEBUG_ENABLED = false;
    private static final boolean LOG_ENABLED = true;

    private JsInteraction jsInteraction = null;
    /**
     * Built during field setup, before the fragment is attached, when getActivity() returns null.
     */
    private final SyliveWebChromeClient chromeClient = new SyliveWebChromeClient(getActivity());

    private String pageTitle;

    private void trackLeaveEvent() {
        // pageTitle is only set in onPageFinished, so no leave event is sent if the page never
        // finished loading.
        if (!TextUtils.isEmpty(pageTitle)) {
            LogEventModel model = new LogEventModel();
            model.c = "page";
            model.a = "leave";
            model.v1 = "web";
            DogCat.getInstance().trackByEvent(model);
        }
    }

    private void trackViewEvent() {
        if (!TextUtils.isEmpty(pageTitle)) {
            LogEventModel model = new LogEventModel();
            model.c = "page";
            model.a = "view";
            // For a page titled "Rank" the logged url is "m.fennevel.tv/act/Rank", and v2 carries
            // the raw title.
            model.url = "m.fennevel.tv/act/" + pageTitle;
            model.v1 = "web";
            model.v2 = pageTitle;
            DogCat.getInstance().trackByEvent(model);
        }
    }


    // ---------------------------------跳转Handler---------------------------------

    // 打开充值页面
    public void openMoneyPage() {
        RoutePaths.navigate("/money/my/money");
    }

    @HandlerRegister("onCallNativePay")
    public void handleNativePay(Payload payload) {
        // The page is acknowledged with status 200 and no body before navigation starts.
        payload.callback.onResponse((Object) null, 200, (String) null);
        openMoneyPage();
    }

    @HandlerRegister("currentRoomID")
    public void handleCurrentRoomId(Payload payload) {
        // A missing room id is sent back as an empty string, so the page always receives a string.
        payload.callback.onResponse(roomId == null ? "" : roomId, 200, null);
    }

    @HandlerRegister("jumpToOpenNoble")
    public void handleJumpToOpenNoble(Payload<NobleDescNavigation> payload) {
        // Missing data is answered with status 300 and "empty data", and no dialog is shown.
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
        } else {
            if (StrategyConfig.getInstance().nobleEnabled) {
                // uid+"" turns a null uid into the text "null".
                NobleGuideDialog dialog = new NobleGuideDialog(getContext(), uid+"", UserInfoCache.getNickname(), uid + "");
                dialog.setGuideWithPrice(4, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status, 600, UserInfoCache.getNoble().renewal);
                dialog.show();
            }
            // Status 200 is sent whether or not the dialog was shown, so a page can't tell that
            // the noble feature is off.
            payload.callback.onResponse(null, 200, null);
        }
    }
    @HandlerRegister("qmliveClosePage")
    public void handleClosePage(Payload payload) {
        // Only acknowledges the call; nothing on the native side is closed here.
        payload.callback.onResponse((Object) null, 200, (String) null);
    }

    // 供 JS 调用，打开用户主页
    @Keep
    public class JsInteraction {

        // JS中调用的参数为onCalluid
        @JavascriptInterface
        public void onCalluid(int uid) {
            // Opens the user page route with the given uid as an int extra and the isShowing flag
            // set to false.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", uid).withBoolean("UserPageActivity:isShowing", false).navigation();
        }
    }
    // ---------------------------------跳转Handler---------------------------------

    // ---------------------------------Lifecycle---------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Without arguments all four fields stay null, and initWebView needs type and url, so the
        // fragment is meant to be created by newInstance.
        if (getArguments() != null) {
            uid = getArguments().getString(KEY_UID);
            url = getArguments().getString(KEY_URL);
            roomId = getArguments().getString(KEY_ROOM_ID);
            type = getArguments().getString(KEY_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_fragment_hor_web_layout, container, false);
        // Registered on the default bus and on the app's top bus; onPause removes both.
        EventBus.getDefault().register(this);
        BaseApplication.getTopEventBus().register(this);
        initWebView(rootView);

        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReconnectEvent event) {
        // Reloads whatever page the web view now shows when a ReconnectEvent arrives on the main
        // thread.
        webView.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the page and its JavaScript timers while the fragment is not in front.
            webView.onPause();
            webView.pauseTimers();
        }
        trackLeaveEvent();
        EventBus.getDefault().unregister(this);
        BaseApplication.getTopEventBus().unregister(this);
        // The bridge helper is released only when the whole activity is finishing, not on every
        // pause.
        if (getActivity().isFinishing()) {
            if (bridgeHelper != null) {
                bridgeHelper.release();
            }
            EventBus.getDefault().unregister(this);
        }
    }
    // ---------------------------------Lifecycle---------------------------------

    public static RankWebFragment newInstance(String uid, String roomId, String url, String type) {
        // Each value is stored under the key that onAttach reads back.
        RankWebFragment fragment = new RankWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UID, uid);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_ROOM_ID, roomId);
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void initWebView(View view) {
        titleView = view.findViewById(R.id.include_toolbar_title);
        // type "noble" hides the toolbar title; a null type throws here.
        if (type.equals("noble")) {
            titleView.setVisibility(View.GONE);
        }
        String deviceId = DeviceUtil2.getDeviceId();
        // deviceId and the hashed device id are added to the URL below as "dev" and "sign".
        String sign = DeviceUtils.getMd5DeviceId(getActivity());
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT >=21){
            // The mixed-content setting is only set on API 21 and later.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // File URLs may not reach other files or other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        stateView = MultiStateView.attach((FrameLayout) view.findViewById(com.cydezo.module.h5.R.id.lay_container));
        stateView.setShowLoading(false);
        // The lambda reads the url field when clicked, so it reloads the rewritten URL with its
        // query parameters, not the argument value.
        stateView.setOnClickReloadListener(() -> {
            webView.loadUrl(url);
        });
        jsInteraction = new JsInteraction();
        // The helper gets the web view's bridge and this fragment.
        bridgeHelper = new JsBridgeHelper(webView.getBridgeInterface(), this);
        // Each registerType call links a bridge call name to the model class used for its data.
        webView.getBridgeInterface().registerType("onZmxyAuthAppInfo_new", BrowserActivity.ZmxyAuthResponse.class);
        webView.getBridgeInterface().registerType("setShareImage", UrlStr.class);
        webView.getBridgeInterface().registerType("syliveBindPhone", IntHolder.class);
        webView.getBridgeInterface().registerType("openNewWeb", UrlStr.class);
        webView.getBridgeInterface().registerType("openAppStore", UrlStr.class);
        webView.getBridgeInterface().registerType("onAlipayAuthAppInfo", BrowserActivity.AlipayAuthResponse.class);
        webView.getBridgeInterface().registerType("share", ShareInfo.class);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            // 页面加载完成调用
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                String title = webView.getTitle();
                if (title != null && title.contains(".com/") && title.contains("www.")) {

                } else {
                    titleView.setText(title);
                }
                pageTitle = title;
                trackViewEvent();
                // Connectivity is checked again when the page finishes, and the result picks which
                // MultiStateView state to set.
                if (NetworkUtils.isConnected()) {
                    stateView.setShowLoading(false);
                } else {
                    stateView.setShowReload(false);
                }
            }

            // 页面开始加载调用
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The start URL is logged only in debuggable builds.
                if (AppConfig.checkDebuggable(BaseApplication.getApplication())) {
                    Logger.debug(TAG, (Object) ("onPageStarted: " + url));
                }
            }

            // 拦截网页跳转，加载新的网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // true stops the web view from loading the link; false lets it load the link
                // itself.
                if (openSchemeIntent(view, url, FENNEVEL_HOST)) {
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
                super.onReceivedError(view, request, webResourceError);
                // This newer error callback logs only on API levels above 22; the four-argument
                // overload below logs the older form.
                if (Build.VERSION.SDK_INT > 22) {
                    if (webResourceError != null && webResourceError.getDescription() != null) {
                        if (LOG_ENABLED) {
                            Logger.error(TAG, ", " + webResourceError.getErrorCode() + ", " + webResourceError.getDescription());
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (LOG_ENABLED) {
                    Logger.error(TAG, ", " + errorCode + ", " + description);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // Logs the HTTP status code and reason phrase on API 21 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (LOG_ENABLED) {
                        Logger.error(TAG, ", " + webResourceResponse.getStatusCode() + ", " + webResourceResponse.getReasonPhrase());
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书无效时不继续加载
                sslErrorHandler.cancel();
            }

            private boolean openSchemeIntent(WebView view, @NonNull String url,
                    @NonNull String scheme) {
                if (url.startsWith(scheme + "://")) {
                    try {
                        view.getContext()
                                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Throwable ex) {
                        // If no activity can take the intent a toast is shown, yet true is still
                        // returned so the web view does not try to load the link.
                        ToastUtils.showNormal(view.getContext(), "无法打开页面");
                    }
                    return true;
                }
                return false;
            }
        });

        webView.setWebChromeClient(chromeClient);

        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("uid", uid).appendQueryParameter("token", UserInfoCache.getToken())
                .appendQueryParameter("from", "fennevel").appendQueryParameter("sid", UserInfoCache.getStoredSession())
                .appendQueryParameter("dev", deviceId).appendQueryParameter("sign", sign);
        builder.appendQueryParameter("roomid", roomId);
        url = builder.build().toString();
        String activityUrlLog = "broawser activity url:" + url;
        // 日志中不输出 token 等参数
        Logger.debug(TAG, (Object) ("URL:" + Uri.parse(url).buildUpon().clearQuery().build()));
        // In debuggable builds the web cache is cleared before loading and the full URL is logged.
        if (AppConfig.checkDebuggable(getActivity())) {
            webView.clearCache(true);
            Logger.info(TAG, ", mUrl: " + url);
        }
        // With no network the reload state is set and nothing loads; the reload click handler
        // loads the URL later.
        if (!NetworkUtils.isConnected()) {
            stateView.setShowReload(false);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            stateView.setShowReload(false);
        }
        // Clears the events held in the shared PendingTaskQueue after the load has been started.
        PendingTaskQueue.getInstance().clearEvents();
    }

}
