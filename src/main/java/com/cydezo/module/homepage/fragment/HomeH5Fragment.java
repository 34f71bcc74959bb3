/*
 * Shows one web page inside a home tab, loading the URL from its arguments once the view exists
 * and the tab is visible, and records view and exit analytics as visibility and lifecycle change.
 * onCreateView injects the arguments and registers for EventBus; onViewCreated builds the state
 * overlay and script bridge, then tryLoadData decides whether to load. Page script reaches the
 * fragment through the @HandlerRegister methods, which answer via the payload callback with 200 on
 * success, 300 for missing data or 500 on failure, and mostly open other screens by router path
 * after a 200 ms delay. onDestroyView undoes this setup and clears the created and loaded flags,
 * so a new view loads again.
 */
package com.cydezo.module.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.fragment.BaseH5Fragment;
import com.cydezo.biz.core.bean.TitleEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.WebLinks.H5Urls;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz_webview.BaseQMX5WebView;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.WebEntryUrls;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.RoomInfo;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.biz_webview.task.PendingTaskQueue;
import com.cydezo.biz_webview.util.ShareAppHelper;
import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.callback.RefreshableTab;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * desc   : h5 fragment,用做任何网页的独立展示
 */
@Route(path = "/homepage/to/home/h5")
public class HomeH5Fragment extends BaseH5Fragment implements RefreshableTab {

    private static final String TAG8 = HomeH5Fragment.class.getSimpleName();
    /**
     * Compared with the request code in onActivityResult to detect a returning login screen.
     */
    public static final int REQUEST_LOGIN = 1;
    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;

    /**
     * Filled from the "title" argument during injection in onCreateView. It is also matched
     * against TitleEvent text, and one fixed title changes loading and analytics behavior.
     */
    @Autowired(name = "title")
    String title3 = "";
    /**
     * Page URL from the "web" argument. tryLoadData and the reload button load it, and
     * handleShareTo shares it.
     */
    @Autowired(name = "web")
    String url = "";
    @Autowired(name = "logger_type")
    int loggerType = 0;
    /**
     * Added to opened page URLs by openWebPage and openWebPageWithTitle; when it is null, anchorId
     * + "" passes the text "null".
     */
    @Autowired(name = "anchor_id")
    String anchorId;
    /**
     * When true, onCreateView pads the layout top by 64 dp.
     */
    @Autowired(name = "h5_fragment_needheader")
    boolean needHeader;

    private QMWebView webView;
    private FrameLayout container;
    /**
     * Last title reported by the chrome client; handleShareTo uses it as the share title.
     */
    private String pageTitle;
    /**
     * True from view creation until the first successful load; while it is set, refreshIfNeeded
     * does nothing.
     */
    private boolean needsReload;
    /**
     * Set by the load listener on success. After that, tryLoadData skips its normal path.
     */
    private boolean pageLoaded;
    private MultiStateView stateView;
    private String loginReturnUrl;
    private String pendingUrl;
    /**
     * Mirrors setUserVisibleHint and is one of the three conditions tryLoadData checks.
     */
    private boolean userVisible;
    /**
     * Set after initWebView and cleared in onDestroyView, so the normal path of tryLoadData never
     * runs before stateView exists.
     */
    private boolean pageCreated;
    private NewRoomInfoModel roomInfo;
    /**
     * Last selectItem sent by the page through _webview_getNobleType.
     */
    int selectedNoble = 0;

    private JsBridgeDispatcher bridgeHandler;

    @Override
    public boolean onBackPressed() {
        // Consumes back only while the web view has history; returning false lets the host handle
        // back itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marks the first load as pending; the load listener clears it on success.
        needsReload = true;
        View view = inflater.inflate(R.layout.fragment_h5, container, false);
        // Must run before the needHeader check, because injection is what reads the flag from the
        // arguments.
        ARouter.getInstance().inject(this);
        if (needHeader) {
            view.setPadding(0, DensityUtils2.dp2px(64.0F), 0, 0);
        }
        webView = view.findViewById(R.id.wv_my_adsweb);
        this.container = view.findViewById(R.id.lay_container);
        // Paired with unregister in onDestroyView, so onMessage receives TitleEvents while the
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initWebView() {
        // Attaches the loading, reload and content overlay to the root view, so this must run
        // after the view is created.
        stateView = MultiStateView.attach((ViewGroup)rootView);
        BaseQMX5WebView.DebugChromeClient chromeClient = new BaseQMX5WebView.DebugChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Keeps the page's document title for handleShareTo.
                pageTitle = title;
            }

        };
        webView.setWebChromeClient(chromeClient);

        if (url.startsWith("fennevel://")){
            try {
                Uri mUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Connects page script calls to the @HandlerRegister methods on this fragment.
        bridgeHandler = new JsBridgeDispatcher(webView.getBridgeInterface(), this);
        webView.setOnLoadListener(new LoadListener() {
            @Override
            public void onError(@NonNull String s) {
                stateView.setShowReload(true);
            }

            @Override
            public void onSuccess() {
                stateView.showContent();

                // pageLoaded stops tryLoadData's normal path from loading again. notifyPageResumed
                // tells a game home page it is active. Clearing needsReload lets later
                // refreshIfNeeded calls notify as well.
                pageLoaded = true;
                notifyPageResumed();
                needsReload = false;
            }
        });
        // The reload button retries the same url and switches the overlay back to loading.
        stateView.setOnClickReloadListener(() -> {
            webView.loadUrl(url);
            stateView.setShowLoading(true);
        });
        webView.setPageLoadListener((view, s, bitmap) -> {
        });
        PendingTaskQueue.getInstance().clearEvents();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initWebView must come before tryLoadData, which uses stateView and the web view.
        initWebView();
        pageCreated = true;
        tryLoadData();
    }

    private void tryLoadData() {
        // Loads only when the view exists, the tab is visible and nothing has loaded yet; for
        // example, a tab created off screen waits for setUserVisibleHint(true). When offline, the
        // reload overlay is shown instead.
        if (pageCreated && userVisible && !pageLoaded) {
            if (NetworkUtils.isConnected()) {
                stateView.setShowLoading(true);
                webView.loadUrl(url);
            } else {
                stateView.setShowReload(true);
            }
        }else if("玩呗".equals(title3)){
            if (NetworkUtils.isConnected()) {
                stateView.setShowLoading(true);
                webView.loadUrl(url);
            } else {
                stateView.setShowReload(true);
            }
        }
    }

    @HandlerRegister("navigateTo")
    public void handleNavigateTo(Payload<UrlStr> payload) {
        Logger.info(TAG8, "navigateTo invoked: " + payload.data);
        // Missing data answers 300. A URL with the tuji mobile prefix opens as an intent; any
        // other URL opens the common webview route with fuid parameters appended.
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        if (!TextUtils.isEmpty(payload.data.url)) {
            try {
                if (payload.data.url.startsWith("tuji://mobile.app/")) {
                    Uri mUri = Uri.parse(payload.data.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                    payload.callback.onResponse(null, 200, null);
                } else {
                    ARouter.getInstance().
                            build("/h5/common/webview").
                            withString("web", UrlUtils.appendFuidParams(payload.data.url, "" + UrlUtils.getQueryParam(payload.data.url))).
                            navigation();
                    payload.callback.onResponse(null, 200, null);
                }
            } catch (Exception e) {
                // An exception from parsing, starting the activity or routing is reported to the
                // page as 500.
                payload.callback.onResponse(null, 500, "");
            }
        }
    }

    @HandlerRegister("jumpToLuckyPacket")
    public void handleJumpToLuckyPacket(Payload<StringModel> payload) {
        ARouter.getInstance().build("/luckyredpacket/message").navigation();
        payload.callback.onResponse(null, 200, null);
    }

    @HandlerRegister("onCallNativePay")
    public void handleCallNativePay(Payload payload) {
        payload.callback.onResponse(null, 200, null);
        // The page is answered first; the money screen opens afterwards on the main thread.
        ThreadUtils.runOnMainThread(this::openMyMoney);
    }

    public void openMyMoney() {
        RoutePaths.navigate("/money/my/money");
    }
    @HandlerRegister("openUrl")
    public void handleOpenUrl(Payload<OpenUrl> payload) {
        OpenUrl data = payload.data;
        Callback callback = payload.callback;
        if (data == null || TextUtils.isEmpty(data.url)) {
            callback.onResponse(null, 300, "empty data or empty url");
            return;
        }

        String url;
        try {
            // Decoding turns percent escapes into characters, so "a%20b" becomes "a b"; if UTF-8
            // is unsupported, the raw url is kept.
            url = URLDecoder.decode(data.url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = data.url;
        }
        // Answers 200 before navigating, since each open method only posts a delayed task and
        // reports nothing back.
        callback.onResponse(null, 200, null);
        // Type 1 opens a top bar page that carries the whole OpenUrl as JSON. Otherwise the
        // presence of a title picks the plain or titled webview, and jumpType is passed on as the
        // status bar color type.
        if (1 == data.type) {
            openTopBarPage(url, JsonUtil2.toJson(data));
        } else if (TextUtils.isEmpty(data.title)) {
            openWebPage(url, data.jumpType, data.closeCurrentPage);
        } else {
            openWebPageWithTitle(url, data.title, data.jumpType, data.closeCurrentPage);
        }
    }

    @JavascriptInterface
    public void webviewPaySuccess(String str) {
        // Called from page script; nothing to do here.
    }


    public void refreshWebView() {
        if (webView == null) {
            return;
        }

        // Replaces the current page with the logged-in or guest entry URL, based on cached login
        // state. Because onResume and onHiddenChanged call it, this reload happens on every
        // resume, show and hide.
        if (UserInfoCache.isLoggedIn()) {
            webView.loadUrl(WebEntryUrls.loggedInUrl());
        } else {
            String tag = "=========refreshWebview=3===" + title3;
            webView.loadUrl(WebEntryUrls.guestUrl());
        }
    }

    @HandlerRegister("shareApp")
    public void handleShareApp(Payload<ShareModel> payload) {
        ShareAppHelper.share(getActivity(), payload);
    }

    private String getIndexPrefix() {
        return "index_1004_";
    }

    @HandlerRegister("shareTo")
    public void handleShareTo(Payload payload) {
        // Posted to the main thread because it builds and shows a popup window.
        ThreadUtils.postToMainThread(() -> {
            // The share title is the page title, or the default text when no title has arrived;
            // url + "" turns a null url into the text "null".
            ShareContent shareContent = ShareContentHelper.createShareParams(
                    TextUtils.isEmpty(pageTitle) ? ShareContentHelper.getDefaultShareText() : pageTitle,
                    ShareContentHelper.getDefaultShareText(),
                    url + "",
                    null,
                    R.drawable.logo);
            H5ScreenSharePopWindow.Builder builder = new H5ScreenSharePopWindow.Builder(getContext());
            // The payload goes to HomeH5ShareListener together with this fragment; this method
            // itself sends no response.
            builder.setShareContent(shareContent).setShareListener(new HomeH5ShareListener(this, payload)).build().show();
        });
    }


    @HandlerRegister("_webview_getNobleType")
    public void handleGetNobleType(Payload<SelectedNobleType> payload) {
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "data empty");
            return;
        }

        selectedNoble = payload.data.selectItem;
        payload.callback.onResponse(null, 200, null);
    }

    //<editor-fold defaultstate="collapsed" desc="webview open url">
    private void openTopBarPage(String url, String data) {
        // Without a web view there is nothing to post the task on, so nothing opens.
        if (webView == null) return;

        // Navigation runs 200 ms later on the web view's handler. Routing exceptions are
        // swallowed, and the page has already been answered.
        webView.postDelayed(() -> {
            try {
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", (String) null)
                        .withString("web", url)
                        .withInt("adsweb_top_bar_type", 1)
                        .withSerializable("adsweb_top_bar_data", data)
                        .navigation();
            } catch (Exception ignored) {
            }
        }, 200L);
    }

    public void openWebPage(final String url, final int statusBarLightMode, final int requestCode) {
        if (webView == null) return;

        Uri mUri = null;
        try {
            mUri = Uri.parse(url);
        } catch (Exception ignored) {
        }

        // A fennevel-scheme URL is started as an intent. Any other URL opens the common webview
        // with anchorId added by buildAnchorUrl and sharing turned off.
        if (mUri != null && TextUtils.equals(mUri.getScheme(), "fennevel")) {
            try {
                Uri finalMUri = mUri;
                // The intent starts after the same 200 ms delay the other open methods use.
                webView.postDelayed(() -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, finalMUri));
                }, 200L);
            } catch (Exception ignore) {
            }
        } else {
            webView.postDelayed(() -> {
                try {
                    ARouter.getInstance().
                            build("/h5/common/webview").
                            withString("web", UrlUtils.buildAnchorUrl(url, anchorId + "", "", "", null)).
                            withBoolean("shareable", false).
                            withInt("status_bar_color_type", statusBarLightMode).
                            navigation();
                } catch (Exception ignore) {
                }
            }, 200L);
        }
    }

    public void openWebPageWithTitle(final String url, String title, final int statusBarLightMode, final int requestCode) {
        if (webView == null) return;

        try {
            // The title arrives percent-encoded from the page; if decoding throws
            // UnsupportedEncodingException, the encoded text is kept.
            title = URLDecoder.decode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final String finalTitle = title;
        webView.postDelayed(() -> {
            try {
                ARouter.getInstance().
                        build("/h5/common/webview").
                        withString("title", finalTitle).
                        withString("web", UrlUtils.buildAnchorUrl(url, anchorId + "", "", "", null)).
                        withBoolean("shareable", false).
                        withInt("status_bar_color_type", statusBarLightMode).
                        navigation();
            } catch (Exception ignore) {
            }
        }, 200L);
    }
    //</editor-fold>

    @Override
    public void refreshIfNeeded() {
        // Does nothing until the first load succeeds; after that, each call forwards to
        // notifyPageResumed.
        if (needsReload) {
            return;
        }
        notifyPageResumed();
    }

    private void notifyPageResumed() {
        // Uses the web view's current URL, so no notification is sent after navigating away from
        // the game home page. An empty URL, meaning nothing has loaded, returns early.
        String tag = webView.getUrl();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (tag.startsWith(H5Urls.GAME_HOME_URL)) {
            webView.getBridgeInterface().call("notifyOnResumed", null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login result reloads loginReturnUrl when online and set. Every other result
        // goes to UShare so share callbacks are delivered.
        if (Activity.RESULT_OK == resultCode && REQUEST_LOGIN == requestCode) {
            if (NetworkUtils.isConnected() && !TextUtils.isEmpty(loginReturnUrl)) {
                webView.loadUrl(loginReturnUrl);
            }
        } else {
            UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown releases sharing, clears the container, pauses and destroys the web view,
        // releases the bridge and overlay, then unregisters listeners.
        UShare.INSTANCE.release(getActivity());
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.onPause();
            webView.destroy();
        }
        if (bridgeHandler != null) {
            bridgeHandler.release();
        }
        if (stateView != null) {
            stateView.release();
        }
        EventBus.getDefault().unregister(this);
        BaseApplication.getApplication().unregisterComponentCallbacks(this);

        // Resetting both flags sends a recreated view through tryLoadData's normal path again.
        pageCreated = false;
        pageLoaded = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, each time loading the entry URL that matches the login
        // state.
        refreshWebView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TitleEvent event) {
        // Only the tab whose title3 matches the event text runs the page's actAttactionrefresh
        // script.
        if (TextUtils.equals(title3, event.text)) {
            webView.loadUrl("javascript:actAttactionrefresh()");
        }
    }

    /**
     * Read by onResume to send the view event that pairs with the exit event sent here.
     */
    private boolean pausedWhileVisible = false;// set when the page was paused while visible to the user

    @Override
    public void onPause() {
        if (webView != null) {
            // Pauses the page and its JavaScript timers; onResume reverses both.
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
        String tag = "onPause: " + visible;
        // visible comes from setUserVisibleHint, so only a tab on screen records exit and marks
        // itself for a view event on resume. The fixed title records no event.
        if (visible) {
            pausedWhileVisible = true;

            if (!"玩呗".equals(title3)) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.action = "exit";
                logEventModel.verify = "13000_006";
                logEventModel.block = "home_page";
                logEventModel.zone = "page_top";
                logEventModel.carrier = "activity_tab";
                logEventModel.extra = title3;
                logEventModel.uuid = title;
                logEventModel.type = "s";
                logEventModel.evid = 13000;
                logEventModel.evname = "user_behavior_statis";
                DogCat.getInstance().trackByEvent(logEventModel);
            }
        } else {
            pausedWhileVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String tag = "onResume: " + pausedWhileVisible;
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        refreshWebView();
        // title is set to the device uuid here and sent as the uuid of the analytics events.
        title = DeviceUtil2.getUuid();
        // Sends view only when onPause left the flag set, for example on returning from another
        // app to a visible tab. A tab paused while hidden sends nothing.
        if (pausedWhileVisible && !"玩呗".equals(title3)) {
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.new_flag = 1;
            logEventModel.action = "view";
            logEventModel.verify = "13000_005";
            logEventModel.block = "home_page";
            logEventModel.zone = "page_top";
            logEventModel.carrier = "activity_tab";
            logEventModel.extra = title3;
            logEventModel.uuid = title;
            logEventModel.type = "s";
            logEventModel.evid = 13000;
            logEventModel.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(logEventModel);
        }
    }

    /**
     * Whether the tab is on screen; only titles other than the fixed one update it, so for that
     * title it stays false.
     */
    private boolean visible = false;;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String tag = "setUserVisibleHint: " + isVisibleToUser;
        // Becoming visible logs view and sets visible. Becoming hidden logs exit only while
        // resumed, because a paused fragment already logged exit in onPause.
        if (!"玩呗".equals(title3)) {
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.new_flag = 1;
            if (isVisibleToUser) {
                logEventModel.action = "view";
                logEventModel.verify = "13000_005";
                logEventModel.block = "home_page";
                logEventModel.zone = "page_top";
                logEventModel.carrier = "activity_tab";
                logEventModel.extra = title3;
                logEventModel.uuid = title;
                logEventModel.type = "s";
                logEventModel.evid = 13000;
                logEventModel.evname = "user_behavior_statis";
                DogCat.getInstance().trackByEvent(logEventModel);
                visible = true;
            } else {
                if (isResumed()) {
                    logEventModel.action = "exit";
                    logEventModel.verify = "13000_006";
                    logEventModel.block = "home_page";
                    logEventModel.zone = "page_top";
                    logEventModel.carrier = "activity_tab";
                    logEventModel.extra = title3;
                    logEventModel.uuid = title;
                    logEventModel.type = "s";
                    logEventModel.evid = 13000;
                    logEventModel.evname = "user_behavior_statis";
                    DogCat.getInstance().trackByEvent(logEventModel);
                }
                visible = false;
            }
        }
        // Recorded for every title, and then tryLoadData may start the first load now that the tab
        // is visible.
        userVisible = isVisibleToUser;
        tryLoadData();
    }



    @HandlerRegister("jumpToRoomWithID")
    public void handleJumpToRoomWithId(Payload<RoomInfo> payload) {
        if (payload.data == null) {
            payload.callback.onResponse(null, 300, "empty data");
            return;
        }
        // When islive is 1, the room opens through the transit route, unless a stream is being
        // pushed, in which case a toast is shown. Otherwise the user page opens.
        if (payload.data.islive == 1) {
            if (StrategyConfig.getInstance().isPushingStream()) {
                ToastUtils.showNormal(com.cydezo.biz.widget.R.string.page_push_stream_ing_tip);
            } else {
                ARouter.getInstance().build("/awesome/transit").withString("roomId", "" + payload.data.roomID).navigation();
            }
        } else {
            // Here roomID must be a decimal integer string; parseInt throws NumberFormatException
            // otherwise, before the 200 response.
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(payload.data.roomID))
                    .withBoolean("UserPageActivity:isShowing", false).navigation();
        }
        // 200 is sent for both live branches, including the toast case.
        payload.callback.onResponse(null, 200, null);
    }
}
