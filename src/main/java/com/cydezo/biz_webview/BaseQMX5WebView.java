/*
 * A WebView subclass that loads web pages with app and user query parameters and talks to page
 * scripts through a JsBridgeImpl bridge. initWebView sets up the settings, user agent, bridge,
 * clients and download handling, and every constructor calls it except in edit mode. loadUrl
 * decorates ordinary URLs and sends javascript: URLs to a try/catch wrapper, and the bridge loads
 * its scripts through that same path. Page errors are recorded in shared fields and reported to a
 * LoadListener when the page finishes. Lifecycle callbacks pause or destroy the view and run
 * queued PendingTasks on resume, and login and logout broadcasts sync or clear cookies.
 */
package com.cydezo.biz_webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.bridge.JsBridgeImpl;
import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.biz_webview.bridge.business.model.Download;
import com.cydezo.biz_webview.bridge.business.request.CallbackRequest;
import com.cydezo.biz_webview.bridge.business.WebViewBridge;
import com.cydezo.biz_webview.bridge.business.BridgeHandlers;
import com.cydezo.biz_webview.task.LoadUrlTask;
import com.cydezo.biz_webview.task.PendingTask;
import com.cydezo.biz_webview.task.PendingTaskQueue;
import com.cydezo.biz_webview.util.PreferencesCookieStore;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.Logger;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.user.cache.UserInfoCache;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class BaseQMX5WebView extends WebView implements WebViewLifeCycle, BroadcastListener {

    private static final String LOG_TAG = "webview";
    private static final String JS_PREFIX = "javascript:";

    /**
     * A URL containing this text makes onLoadResource and onPageFinished clear the back history,
     * so a blank page loaded after an error cannot be navigated back past.
     */
    final String BLANK_URL = "about:blank";

    private static final Pattern URL_SCHEME_PATTERN =
            Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");


    /**
     * Holds the description of the latest error callback and is passed to LoadListener.onError
     * when a page finishes while offline; it is not reset when a new page starts.
     */
    private String errorMessage = "";
    private boolean hasError = false;
    /**
     * Created and registered lazily by the first non-JavaScript loadUrl, and unregistered in
     * onDetachedFromWindow.
     */
    private ListBroadCastReceiver broadcastReceiver;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Null until initWebView runs, so any bridgeInterface call before that, or on a view built in
     * edit mode, has no bridge to reach.
     */
    private JsBridgeImpl bridge;

    /**
     * Chrome client that only adds logging: window creation and console messages go straight to
     * the defaults.
     */
    public static class DebugChromeClient extends WebChromeClient {

        private static final String TAG = BaseQMX5WebView.class.getSimpleName() + "$d";

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Progress is logged only in debuggable builds, to keep release logs quiet.
            if (!AppConfig.isDebuggable()) {
                return;
            }
            Logger.debug(TAG, ", [onProgressChanged], newProgress: " + newProgress);
        }
    }

    /**
     * Optional; when null, onPageFinished reports neither success nor error.
     */
    LoadListener loadListener;

    protected WebSettings settings;

    /**
     * Page client passed to setWebViewClient in initWebView, which wraps it in a
     * WebViewClientWrapper together with the bridge.
     */
    WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onLoadResource(WebView view, String url) {
            if (url.contains(BLANK_URL)) {
                view.clearHistory();
            }
            // Every resource load clears the error flag, so hasError reflects only errors raised
            // after the latest resource started.
            hasError = false;
            super.onLoadResource(view, url);
            Logger.debug(LOG_TAG, "onLoadResource, url: " + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (url.contains(BLANK_URL)) {
                webView.clearHistory();
            }

            super.onPageFinished(webView, url);
            // Success or failure is decided by device connectivity when the page finishes:
            // connected calls onSuccess and then the onLoadSuccess hook, and offline passes the
            // stored errorMessage to onError.
            if (NetworkUtils.isConnected()) {
                if (loadListener != null) {
                    loadListener.onSuccess();
                    onLoadSuccess();
                }
            } else {
                if (loadListener != null) {
                    loadListener.onError(errorMessage);
                }
            }

            Logger.debug(LOG_TAG, "onPageFinished, url: " + url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Logger.debug(LOG_TAG, "onPageStarted, url: " + url);
            super.onPageStarted(webView, url, bitmap);
            if (pageStartListener != null) {
                pageStartListener.onPageStarted(webView, url, bitmap);
            }
            // Each page start sends a "url" analytics event tagged with the current user id.
            LogEventModel data = new LogEventModel();
            data.new_flag = 1;
            data.action = "tj_webview";
            data.evname = "url";
            data.verify = "" + UserInfoCache.getUid();
            data.extra = "onPageStarted, url: " + url;
            DogCat.getInstance().trackByEvent(data);
        }

        // Resource error callback with request details: it records the description and sends an
        // analytics event.
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            hasError = true;
            // The description is copied only above API 22; on older devices errorMessage keeps its
            // earlier value.
            if (Build.VERSION.SDK_INT > 22 && error != null && error.getDescription() != null) {
                errorMessage = error.getDescription().toString();
            }

            Logger.debug(LOG_TAG, "onReceivedError, code: " + error.getErrorCode() + ", desc: " + error.getDescription());
            LogEventModel data = new LogEventModel();
            data.new_flag = 1;
            data.action = "tj_webview";
            data.verify = "" + UserInfoCache.getUid();
            data.evname = "error";
            data.extra = "onReceivedError, code: " + error.getErrorCode() + ", desc: " + error.getDescription();
            DogCat.getInstance().trackByEvent(data);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
            hasError = true;
            // The reason phrase becomes the error message only on API 21 and later.
            if (Build.VERSION.SDK_INT >= 21 && errorResponse != null && errorResponse.getReasonPhrase() != null) {
                errorMessage = errorResponse.getReasonPhrase();
            }

            Logger.debug(LOG_TAG, "onReceivedHttpError, url: " + request.getUrl() + ", & error: " + errorResponse.getReasonPhrase());
            LogEventModel data = new LogEventModel();
            data.new_flag = 1;
            data.action = "tj_webview";
            data.verify = "" + UserInfoCache.getUid();
            data.evname = "error";
            data.extra = "onReceivedHttpError, url: " + request.getUrl() + ", & error: " + errorResponse.getReasonPhrase();
            DogCat.getInstance().trackByEvent(data);
        }

        // Cancels the load and sends an "error" analytics event without any certificate details.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Do not load pages whose certificate could not be verified.
            handler.cancel();
            Logger.debug(LOG_TAG, "onReceivedError");
            LogEventModel data = new LogEventModel();
            data.new_flag = 1;
            data.action = "tj_webview";
            data.verify = "" + UserInfoCache.getUid();
            data.evname = "error";
            data.extra = "onReceivedSslError, code: ";
            DogCat.getInstance().trackByEvent(data);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The subclass hook sees every URL offered here, before any scheme check.
            onUrlLoading(url);
            if (URL_SCHEME_PATTERN.matcher(url.toLowerCase()).matches()) {
                // Standard schemes are loaded by the WebView itself.
                return false;
            }
            // Custom gads-cta links are consumed here; anything else that is not a standard scheme
            // is treated as an intent URI.
            if (handleGadsCtaUrl(url)) return true;

            final Intent intent;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }

            // When no activity can handle the parsed intent, returning false lets the WebView try
            // the URL itself.
            if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }

            // Adding BROWSABLE and clearing the component on the intent and its selector makes the
            // launch match only activities that accept browsable intents, instead of a component
            // named inside the URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory(Intent.CATEGORY_BROWSABLE);
                selector.setComponent(null);
            }

            try {
                getContext().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ignore) {
                return false;
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView webView, int code, String error, String url) {
            super.onReceivedError(webView, code, error, url);
            hasError = true;
            if (error != null) {
                errorMessage = error;
            }
            // Only http and https failures switch to about:blank; errors on other schemes leave
            // the current content in place.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                loadBlankPage();
            }
            LogEventModel data = new LogEventModel();
            data.new_flag = 1;
            data.action = "tj_webview";
            data.verify = "" + UserInfoCache.getUid();
            data.evname = "error";
            data.extra = "onReceivedError, code: " + code + ", desc: " + error;
            DogCat.getInstance().trackByEvent(data);
            Logger.debug(LOG_TAG, "onReceivedError, code: " + code + ", desc: " + error);
        }

    };
    private PageStartListener pageStartListener;

    /**
     * The listener returns true, which consumes every long press so the WebView shows no context
     * menu or text selection.
     */
    private void disableLongClick() {
        setOnLongClickListener(view -> true);
    }

    /**
     * Adds the shared handler map from the WebViewBridge holder to this view's handler store.
     */
    private void registerBusinessHandlers() {
        bridgeInterface.registerHandlers(WebViewBridge.Holder2.getInstance().getHandlers());
    }

    /**
     * Handlers built with this view's context, registered after the business handlers.
     */
    private void registerLoginHandlers() {
        bridgeInterface.registerHandlers(BridgeHandlers.createHandlers(getContext()));
    }

    /**
     * Type registrations come from the same holder, letting the bridge map handler names to
     * payload classes such as Download.
     */
    private void registerBusinessCallbacks() {
        bridgeInterface.registerTypes(WebViewBridge.Holder2.getInstance().typeRegistry);
    }

    /**
     * In debuggable apps, after each child is drawn, an overlay shows the package and process id,
     * which engine is in use (X5 with its TBS version, or the system core), the manufacturer and
     * the model.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawn = super.drawChild(canvas, child, drawingTime);
        // The app's FLAG_DEBUGGABLE bit decides this, not AppConfig, so release builds skip the
        // overlay completely.
        if (getContext().getApplicationInfo() == null || (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)
            return drawn;
        canvas.save();
        Paint paint = new Paint();
        // 0x7fff0000 is red at about half opacity; the four text lines are drawn 50 pixels apart,
        // at y = 50, 100, 150 and 200.
        paint.setColor(0x7fff0000);
        paint.setTextSize(24.f);
        paint.setAntiAlias(true);
        if (getX5WebViewExtension() != null) {
            canvas.drawText(getContext().getPackageName() + "-pid:" + Process.myPid(), 10, 50, paint);
            canvas.drawText("X5  Core:" + QbSdk.getTbsVersion(getContext()), 10, 100, paint);
        } else {
            canvas.drawText(getContext().getPackageName() + "-pid:" + Process.myPid(), 10, 50, paint);
            canvas.drawText("Sys Core", 10, 100, paint);
        }
        canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
        canvas.drawText(Build.MODEL, 10, 200, paint);
        canvas.restore();
        return drawn;
    }


    /**
     * 直接调用父类的 loadUrl，不做任何处理.
     *
     * @deprecated {@link #loadUrlRaw(String)} 或 {@link #invokeJsFunction(String, String)}
     */
    @Deprecated
    public void loadUrlDirect(String url) {
        // Unlike loadUrl, this and loadUrlRaw skip the JavaScript wrapping, query parameters,
        // cookie sync and analytics.
        super.loadUrl(url);
    }

    /**
     * 原生加载
     */
    public void loadUrlRaw(String url) {
        super.loadUrl(url);
    }

    public boolean handleGadsCtaUrl(String url) {
        try {
            if ("gads-cta".equals(Uri.parse(url).getScheme())) {
                String replaceFirst = url.split("gads-cta://")[1];
                if ("ready".equals(replaceFirst)) {
                    if (googleAdsListener != null) {
                        googleAdsListener.onAdReady();
                    }
                } else {
                    try {
                        // When decoding fails, the still-encoded text is opened as it is.
                        replaceFirst = URLDecoder.decode(replaceFirst, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ARouter.getInstance().build("/h5/common/webview").withString("title", "").withString("web", replaceFirst).withBoolean("shareable", false).navigation();
                }
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }


    /**
     * Runs once from each constructor outside edit mode. The bridge is built before
     * setWebViewClient, because the overridden setWebViewClient hands the bridge to the wrapper,
     * and before registerBridgeHandlers, which writes into the bridge's handler store.
     */
    protected void initWebView(Context context) {
        settings = getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDisplayZoomControls(false);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        /* 设置UA */
        String ua = buildUserAgent(settings);
        // Replaces the default user agent with the escaped one from buildUserAgent plus the app
        // version.
        settings.setUserAgentString(ua);

        // 是否启用 Web 调试控制台.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The stored "enable_web_view_debug" preference wins, and the app's debuggable
                // state is only the default. Exceptions are ignored so that set-up goes on.
                WebView.setWebContentsDebuggingEnabled(
                        PreferenceUtils.getDefault().getBoolean2(
                                "enable_web_view_debug",
                                AppConfig.checkDebuggable(getContext()))
                );
            } catch (Exception ignore) {
            }
        }

        // For Android 5.0+, always allow mixed content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }

        // getX5WebViewExtension is non-null only when the X5 core is running, so the scroll bar
        // setting is skipped on the system core.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }

        // The bridge injects its scripts through this.loadUrl, so every bridge script starts with
        // "javascript:" and runs inside loadJavascriptSafely's try/catch.
        bridge = new JsBridgeImpl(javascript -> {
            this.loadUrl(javascript);
            Logger.info("Andy", "Bridge load url: " + javascript);
        });

        // Register native handler.
        registerBridgeHandlers();

        setWebViewClient(webViewClient);
        setWebChromeClient(new DebugChromeClient());
        // Downloads are not fetched: the URL is parsed as an intent URI and launched with
        // BROWSABLE and no component, like shouldOverrideUrlLoading. URLs that fail to parse or
        // resolve, or whose activity is missing, are dropped without notice.
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            final Intent intent;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return;
            }

            if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                return;
            }

            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory(Intent.CATEGORY_BROWSABLE);
                selector.setComponent(null);
            }

            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignore) {
            }
        });
        disableLongClick();

        // Only FragmentActivity contexts get lifecycle observation; with any other context,
        // onPaused and onResumed must be driven by the host.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            activity.getLifecycle().addObserver(this);
        }
    }

    /**
     * Exposes the anonymous BridgeApi adapter, which passes every call on to the bridge created in
     * initWebView.
     */
    public BridgeApi getBridgeInterface() {
        return bridgeInterface;
    }


    /**
     * Removes every cookie held by the cookie manager, not only this page's, and is run on the
     * logout broadcast.
     */
    protected void clearCookies() {
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * 注册原生 Handler.
     */
    public void registerBridgeHandlers() {
        // Types go first so the handler payloads registered next can be mapped to their classes.
        registerBusinessCallbacks();
        registerBusinessHandlers();
        registerLoginHandlers();
        // Shared by "invokeNativeLoginEvent" and "popLogin". When an integer executor is set, it
        // gets this view's id with the JS callback; onResume compares the same getId() value with
        // task.code for type 1 tasks. With no executor the call gets no reply.
        Handler2 handler = (data, callback) -> {
            if (WebViewBridge.Holder2.getInstance().getIntegerExecutor() != null) {
                CallbackRequest parameter = new CallbackRequest<>();
                parameter.data = getId();
                parameter.callback = callback;
                WebViewBridge.Holder2.getInstance().getIntegerExecutor().onResult(parameter);
            }
        };
        bridgeInterface.registerHandler("invokeNativeLoginEvent", handler);
        bridgeInterface.registerHandler("popLogin", handler);

        // Only failure replies are sent: code 300 with "url is empty!" for a Download with an
        // empty url, and code 300 with a null message for data that is not a Download. A Download
        // with a url gets no reply from this handler.
        Handler2 downloadHandler = (data, callback) -> {
            if (data != null && data instanceof Download) {
                Download download = (Download) data;
                if (TextUtils.isEmpty(download.url)) {
                    callback.onResponse(null, 300, "url is empty!");
                }
            } else {
                callback.onResponse(null, 300, null);
            }
        };
        bridgeInterface.registerHandler("downloadFile", downloadHandler);
        bridgeInterface.registerHandler("downloadAPK_new", downloadHandler);
    }

    /**
     * Field initializers run before the constructor body, so this adapter exists when initWebView
     * registers handlers, but it reads bridge on each call.
     */
    private BridgeApi bridgeInterface = new BridgeApi() {
        @Override
        public void call(String handlerName, Object data, @Nullable Callback callback) {
            // A null callback is passed on as null; otherwise the Callback is wrapped in a
            // Callback2 that forwards response, code and message unchanged.
            bridge.send(handlerName, data, callback == null ? null : new Callback2() {
                @Override
                public <T> void onResponse(T response, int code, String message) {
                    callback.onResponse(response, code, message);
                }
            });
        }

        @Override
        public void registerHandlers(Map<String, Handler2> handlers) {
            bridge.getHandlerStore().registerHandlers(handlers);
        }

        // Empties the bridge's handler store; onDetachedFromWindow calls this.
        @Override
        public void release() {
            bridge.getHandlerStore().clear();
        }

        @Override
        public void call(String handlerName, Object data) {
            bridge.send(handlerName, data);
        }

        @Override
        public boolean registerHandler(@NonNull String handlerName, @NonNull Handler2 handler) {
            return bridge.getHandlerStore().register(handlerName, handler);
        }

        @Override
        public void unregister(@NonNull String handlerName) {
            bridge.getHandlerStore().unregister(handlerName);
        }

        @Override
        public void registerTypes(@NonNull Map<String, Type> typeRegistry) {
            bridge.registerTypes(typeRegistry);
        }

        @Override
        public void registerType(@NonNull String classTypeName, @NonNull Type classType) {
            bridge.registerType(classTypeName, classType);
        }
    };

    /**
     * Runs only input that starts with "javascript:" and has a non-empty body; anything else is
     * ignored. For "javascript:foo()" it loads
     * "javascript:try{foo()}catch(error){console.log(error);}", so a script error is logged to the
     * console instead of being thrown.
     */
    public void loadJavascriptSafely(String js) {
        if (!TextUtils.isEmpty(js) && js.startsWith(JS_PREFIX)) {
            // The prefix has no regex metacharacters, so replaceFirst removes exactly the leading
            // "javascript:".
            String jsBody = js.replaceFirst(JS_PREFIX, "");
            if (TextUtils.isEmpty(jsBody))
                return;
            String jsTryBlock = String.format("javascript:try{%s}catch(error){console.log(error);}", jsBody);
            Logger.info("bridge", "loadJsInTryCatch: " + jsTryBlock);
            super.loadUrl(jsTryBlock);
        }
    }

    /**
     * 在 try/catch 中调用 window 上的 js 函数.
     *
     * @param jsFn 函数名字
     */
    public void invokeJsFunctionSafe(String jsFn, String ret) {
        // A null or empty function name does nothing. ret goes between double quotes as it is, so
        // it must not contain an unescaped quote or backslash; fn "onLogin" and ret "ok" give
        // window.onLogin("ok") inside a try/catch.
        if (TextUtils.isEmpty(jsFn)) return;
        String js = String.format(
                "javascript:(function(){try{window.%s(\"%s\")}catch(error){console.log(error)}})()", jsFn
                , ret == null ? "" : ret);
        Logger.info("bridge", "jsInvokeInTryCatch: " + js);
        super.loadUrl(js);
    }

    /**
     * 主动调用 js 方法
     *
     * @param fn  方法名字
     * @param ret 传入的参数
     */
    public void invokeJsFunction(String fn, String ret) {
        if (TextUtils.isEmpty(fn)) return;
        // Calls the function only if window has a property with that name, so a missing function
        // is skipped without error. A null ret becomes an empty string argument.
        String js = String.format("javascript:(function(){if('%s' in window){window.%s(\"%s\");}})()", fn, fn, ret == null ? "" : ret);
        Logger.info("Andy", "jsInvoke: " + js);
        super.loadUrl(js);
    }

    /**
     * Ordinary URLs are decorated in this order: the login broadcast receiver is registered once,
     * history is cleared, cookies are synced, a timestamp is added, and then app, user and device
     * query parameters are appended. An exception in those steps is swallowed and the URL goes on
     * as far as it was built.
     */
    @Override
    public void loadUrl(String url) {
        // javascript: 开头的脚本在 try/catch 中直接执行.
        if (url.startsWith("javascript:")) {
            loadJavascriptSafely(url);
            return;
        }

        // The receiver is created once per view; after onDetachedFromWindow unregisters it the
        // field stays non-null, so it is not registered again.
        if (broadcastReceiver == null) {
            broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);
            broadcastReceiver.addAction("BROAD_ACTION_LOGIN");
            broadcastReceiver.addAction("BROAD_ACTION_LOGINOUT");
            broadcastReceiver.register();
        }


        try {
            clearHistory();
            PreferencesCookieStore.syncCookies(this);

            // loadUrl 的时候都加上一个时间戳 _t=xxxx
            if (shouldAddTimestamp()) {
                // With the default hook, "page?x=1" becomes "page?x=1&_t=<current millis>" and
                // "page" becomes "page?_t=<current millis>", so each load has a URL no cache has
                // seen.
                if (url.contains("?")) {
                    url = url + '&';
                } else {
                    url = url + '?';
                }
                url = url + "_t=" + System.currentTimeMillis();
            }

            // add query args.
            Uri uri = Uri.parse(url);
            // appendQueryParameter adds to the existing query and does not replace, so a parameter
            // already present in the URL appears twice.
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("appFrom", "tuji");
            builder.appendQueryParameter("from", "tuji");
            builder.appendQueryParameter("appName", "tujilive");
            builder.appendQueryParameter("appVersion", String.valueOf(AppUtil2.getVersionCode()));
            builder.appendQueryParameter("platform", "android");
            // A guest user is sent as uid -1 instead of the cached id.
            builder.appendQueryParameter("uid", String.valueOf(UserInfoCache.isLoggedIn() ? UserInfoCache.getUid() : -1));
            builder.appendQueryParameter("device", DeviceUtil2.getDeviceId());
            builder.appendQueryParameter("dev", DeviceUtil2.getDeviceId());
            builder.appendQueryParameter("cv", BaseApplication.getChannel() + "_" + AppUtil2.getVersionCode());
            url = builder.build().toString();
        } catch (Exception ignore) {
        }
        // Each ordinary load sends a "url" analytics event with the final URL.
        LogEventModel data = new LogEventModel();
        data.new_flag = 1;
        data.action = "tj_webview";
        data.evname = "url";
        data.verify = "" + UserInfoCache.getUid();
        data.extra = "" + url;
        DogCat.getInstance().trackByEvent(data);
        // An exception thrown by the engine's loadUrl is swallowed, so a failed call leaves the
        // current page and fires no listener.
        try {
            super.loadUrl(url);
        } catch (Exception e) {
        }
    }

    /**
     * Load about:blank
     */
    public void loadBlankPage() {
        // Calls super directly, so the blank page gets no query parameters, cookie sync or
        // analytics event.
        super.loadUrl(BLANK_URL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends all subscriptions held in the composite when the view leaves the window.
        disposables.dispose();

        // clear and remove BroadCast to avoid leak.
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }

        // Release app native handlers.
        getBridgeInterface().release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pauses timers and the view, and destroys it as well when its host Activity is finishing. A
     * context that is not an Activity only pauses.
     */
    @Override
    public void onPaused() {
        pauseTimers();
        onPause();
        if (getContext() == null) return;
        final Activity activity =
                (getContext() instanceof Activity) ? ((Activity) getContext()) : null;
        if (activity == null) return;
        if (activity.isFinishing()) {
            destroyWebView();
        }
    }

    @Override
    public void onResume() {
        // Pending work runs on every resume except in the layout editor.
        super.onResume();
        if (isInEditMode()) {
            return;
        }

        // Run pending tasks.
        PendingTaskQueue taskQueue = PendingTaskQueue.getInstance();
        PendingTaskQueue queue = taskQueue;
        // Type 1 tasks in the shared queue that carry this view's id run the logged-in script
        // through loadJavascriptSafely and are removed, so each one runs once.
        if (queue.hasEvents()) {
            Iterator<PendingTask> iterator = queue.getEvents().iterator();
            while (iterator.hasNext()) {
                PendingTask task = iterator.next();
                if (task.code == getId() && task.type == 1) {
                    // loadJavascriptSafely ignores the value unless it starts with "javascript:".
                    this.loadJavascriptSafely(WebEntryUrls.loggedInUrl());
                    iterator.remove();
                }
            }
        }

        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            Iterator<PendingTask> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                PendingTask task = iterator.next();
                // Type 2 tasks must be LoadUrlTask instances; their message goes through the
                // decorating loadUrl and they are then removed.
                if (task.type == 2 && task instanceof LoadUrlTask) {
                    LoadUrlTask loadUrlTask = (LoadUrlTask) task;
                    this.loadUrl(loadUrlTask.message);
                    Logger.info("Andy", " a LoadUrlTask executed, url: " + loadUrlTask.message);
                    iterator.remove();
                }
            }
        }

        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            for (PendingTask task : pendingTasks) {
                // Type 3 tasks are not removed, so the guest URL loads again, undecorated, on
                // every later resume until destroyWebView clears the list.
                if (task.type == 3) {
                    this.loadUrlDirect(WebEntryUrls.guestUrl());
                    Logger.info("Andy", "               a wake up ");
                }
            }
        }
    }

    /**
     * Defines the web view behavior when the host activity invokes its onResume() handler.
     */
    @Override
    public void onResumed() {
        // Host-driven resume: resumes timers and then runs onResume, including its pending-task
        // handling.
        resumeTimers();
        onResume();
    }

    /**
     * Try catch webview destroy exception.
     */
    public void destroyWebView() {
        // Any exception during teardown is swallowed; the view must not be used after this call.
        try {
            pendingTasks.clear();
            removeAllViews();
            setTag(null);
            clearHistory();
            destroy();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client, including the one set in initWebView, is wrapped together with the bridge
        // that exists at the time of the call.
        WebViewClientWrapper clientWrapper = new WebViewClientWrapper(client);
        clientWrapper.setBridge(bridge);
        super.setWebViewClient(clientWrapper);
    }

    /**
     * Hook
     */
    protected void onLoadSuccess() {

    }

    /**
     * Per-view queue filled by addPendingTask and worked through in onResume.
     */
    private List<PendingTask> pendingTasks = new LinkedList<>();

    /**
     * Add pending job which will be executed when onResume.
     */
    public void addPendingTask(PendingTask pendingTask) {
        // A null task is ignored, and tasks are kept in the order added.
        if (pendingTasks != null && pendingTask != null)
            pendingTasks.add(pendingTask);
    }

    public void setOnGoogleAdsShowListener(GoogleAdsListener googleAdsListener) {
        this.googleAdsListener = googleAdsListener;
    }

    GoogleAdsListener googleAdsListener;

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Called from onPageStarted after the default handling, for every page start.
     */
    public interface PageStartListener {
        void onPageStarted(WebView view, String url, Bitmap bitmap);
    }

    public void setPageLoadListener(PageStartListener listener) {
        this.pageStartListener = listener;
    }

    /**
     * Hook for url loading.
     */
    public void onUrlLoading(String url) {

    }

    /**
     * Subclasses return false to leave out the _t timestamp in loadUrl.
     */
    protected boolean shouldAddTimestamp() {
        return true;
    }

    public static String buildUserAgent(@NonNull WebSettings settings) {
        // Escape characters outside printable ASCII
        String defaultUserAgent = settings.getUserAgentString();
        StringBuilder sb = new StringBuilder();
        int length = defaultUserAgent.length();
        for (int i = 0; i < length; i++) {
            char c = defaultUserAgent.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }

        // Append app version
        sb.append(" xdbz-app/")
                .append(AppUtil2.getVersionCode());
        return sb.toString();
    }


    /**
     * Each constructor passes its arguments to the matching WebView constructor and then runs
     * initWebView, except in edit mode, where settings, bridge and clients stay unset.
     */
    @RequiresApi(api = 21)
    public BaseQMX5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> map, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, map, privateBrowsing);
        if (isInEditMode()) return;
        initWebView(context);
    }

    public BaseQMX5WebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        if (isInEditMode()) return;
        initWebView(context);
    }

    public BaseQMX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initWebView(context);
    }

    public BaseQMX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initWebView(context);
    }

    public BaseQMX5WebView(Context context) {
        super(context);
        if (isInEditMode()) return;
        initWebView(context);
    }

    /**
     * "BROAD_ACTION_LOGIN" copies the stored cookies into this view, and "BROAD_ACTION_LOGINOUT"
     * removes every cookie. Other actions are ignored.
     */
    @Override
    public void onReceive(String action, Intent intent) {
        if (TextUtils.equals(action, "BROAD_ACTION_LOGIN")) {
            // syncCookie
            PreferencesCookieStore.syncCookies(this);
        } else if (TextUtils.equals(action, "BROAD_ACTION_LOGINOUT")) {
            // 登出时清除 cookie.
            clearCookies();
        }
    }
}
