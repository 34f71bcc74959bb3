/*
 * Hosts a single WebView that fills this ViewGroup and loads order pages, reporting start, finish
 * and failure to a Listener. It builds those URLs from ConfigUtils order data and Proxy client
 * info. Every public load path first requires Proxy.isWspxStart(). All load paths except
 * loadAction also report failure when the network is down and a listener is set. Each page start
 * arms a timer. If the page is still under 100% after timeoutMillis, injected JavaScript hands the
 * body to the local_obj bridge, and an empty body marks the load failed, which suppresses the
 * finish callback. The fields loadFailed, timer and lastUrl are shared by the client callbacks,
 * the bridge and the load methods, and onDestroy tears them down.
 */
package com.tm.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tm.sdk.model.OrderInfo;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.CodecUtils;
import com.tm.sdk.utils.ConfigUtils;
import com.tm.sdk.utils.SystemInfo;

import java.util.Timer;
import java.util.TimerTask;

public class TMWebView extends ViewGroup {
    private Context context;
    private WebView webView;
    private Listener listener;
    /**
     * Set only by the no-argument loadUrl. showSource and reload report it on failure, so it stays
     * null until that method has run once.
     */
    private String lastUrl;
    /**
     * Written by getTMUrl and read by buildOrderUrl to pick type=1 or type=0. getTMUrl must
     * therefore run first for the flag to match the current order info.
     */
    private boolean useXiaowoUrl = false;
    /**
     * Set to true only by showSource on an empty body. Each load method clears it before loading,
     * and while it is true onPageFinished skips onWebViewFinishLoad.
     */
    private boolean loadFailed = false;
    /**
     * Delay in milliseconds, here 15,000, between page start and the progress check.
     */
    private int timeoutMillis = 15 * 1000;
    /**
     * At most one timer is live at a time. getTMtimer replaces it on each page start, and
     * cancelTimer, showSource and onDestroy set it to null.
     */
    private Timer timer;

    public interface Listener {
        void onWebViewStartLoad(TMWebView webView, String url);
        void onWebViewFinishLoad(TMWebView webView, String url);
        void onWebViewFailLoad(String url);
    }

    public TMWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public TMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public TMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    /**
     * Exposed to page scripts as "local_obj". Its method runs on the JavaScript bridge thread, not
     * the UI thread, so stopping the load is posted through runOnUiThread.
     */
    final class TMJavaScriptNativeObj {
        @JavascriptInterface
        public void showSource(String html) {
            try {
                // Only an empty body counts as a failure. A non-empty body just stops the timer
                // and lets the page keep loading. The context must be an Activity for the cast,
                // and any exception is caught below.
                if (TextUtils.isEmpty(html) && context != null) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.stopLoading();
                            }
                        }
                    });
                    loadFailed = true;
                    if (listener != null) {
                        listener.onWebViewFailLoad(lastUrl);
                    }
                }

                // Runs in both cases, so no further check fires for this page.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initWebView(final Context context) {
        this.context = context;

        // Guards creation so the WebView is built and added as a child only once.
        if (webView == null) {
            webView = new WebView(context);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Mixed-content settings exist from API 21, and this setting lets an HTTPS page load HTTP
        // resources.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The bridge is registered only from API 17, the level where @JavascriptInterface marks
        // the methods a page may call.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(new TMJavaScriptNativeObj(), "local_obj");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The order of checks is: no network, then a Proxy callback URL, then http(s) left
                // to the WebView, then any other scheme sent out as an ACTION_VIEW intent.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (listener != null && !SystemInfo.isNetworkAvailable(context)) {
                    listener.onWebViewFailLoad(url);
                    return true;
                }

                // A true result means Proxy handled the URL, so the WebView does not load it.
                if (Proxy.setWspxCallbackUrl(context, url)) {
                    return true;
                }

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                try {
                    // For a scheme such as "tel:", this opens an external app. If no activity can
                    // take it, the exception returns false and the WebView tries the URL itself.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (listener != null) {
                    listener.onWebViewStartLoad(TMWebView.this, url);
                }
                // getTMtimer cancels the previous timer first, so a new page start drops the old
                // page's pending check.
                timer = getTMtimer();
                // After the timeout, hand the page body to showSource; an empty body counts as a failed load.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress of 100 means the page already loaded, so no script is
                                // injected.
                                if (webView != null && webView.getProgress() < 100) {
                                    String callBackJs = "javascript:window.local_obj.showSource(document.getElementsByTagName('body')[0].innerHTML);";
                                    webView.loadUrl(callBackJs);
                                }
                            }
                        });
                        // Cancelling from inside the task makes this run the last one, so the 1 ms
                        // period never repeats and the check fires once.
                        cancelTimer();
                    }
                };

                try {
                    // If the timer was already cancelled, Timer.schedule throws
                    // IllegalStateException. That is caught here, and the check is skipped.
                    timer.schedule(task, timeoutMillis, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // A load that showSource marked failed gets no finish callback. The timer is
                // cancelled so the check cannot fire after a normal finish.
                if (listener != null && !loadFailed) {
                    listener.onWebViewFinishLoad(TMWebView.this, url);
                }
                cancelTimer();
            }
        });

        // Downloads are not handled in place. The URL goes to an ACTION_VIEW intent, and a failure
        // to start it is ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * For carrier type 1, takes the primary or backup URL depending on getXiaowoUrlMode(). It then
     * appends clientInfo and serviceStatus, joined with "?" or with "&" if the URL already has a
     * query. For example, "a/b?x=1" becomes "a/b?x=1&clientInfo=<encoded>&serviceStatus=<status>".
     * Other carriers use the order URL with clientInfo only.
     */
    private String getTMUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        if (ConfigUtils.getOrderInfo().getCarrierType() == 1) {
            useXiaowoUrl = true;
            String url;
            if (ConfigUtils.getXiaowoUrlMode() == 1) {
                url = ConfigUtils.getOrderInfo().getXiaowoUrl();
            } else {
                url = ConfigUtils.getOrderInfo().getXiaowoBackupUrl();
            }
            urlBuilder.append(url);

            // With an empty URL, nothing is appended and the carrier-1 branch returns "" with no
            // fallback.
            if (!TextUtils.isEmpty(url)) {
                try {
                    if (url.indexOf('?') != -1) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }
                    urlBuilder.append("clientInfo=");
                    urlBuilder.append(CodecUtils.encode(Proxy.getXiaowoClientInfo()));
                    urlBuilder.append("&serviceStatus=");
                    urlBuilder.append(ConfigUtils.getOrderInfo().getServiceStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            useXiaowoUrl = false;
            String url = ConfigUtils.getOrderInfo().getOrderUrl();
            urlBuilder.append(url);

            if (!TextUtils.isEmpty(url)) {
                try {
                    if (url.indexOf('?') != -1) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }
                    urlBuilder.append("clientInfo=");
                    urlBuilder.append(CodecUtils.encode(Proxy.getWspxClientInfo()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String url2 = urlBuilder.toString();
            // Only an empty result falls back to the cporder URL.
            if (TextUtils.isEmpty(url2)) {
                return buildCporderUrl();
            } else {
                return url2;
            }
        }

        return urlBuilder.toString();
    }

    /**
     * Always cancels any current timer before handing back a fresh one, so no two timers run at
     * once.
     */
    private Timer getTMtimer() {
        cancelTimer();
        return new Timer();
    }

    /**
     * Like the other navigation methods below, this one returns false or does nothing once
     * onDestroy has set webView to null.
     */
    public boolean canGoBackOrForward(int i) {
        if (webView != null) {
            return webView.canGoBackOrForward(i);
        } else {
            return false;
        }
    }

    public boolean canGoForward() {
        if (webView != null) {
            return webView.canGoForward();
        } else {
            return false;
        }
    }

    public boolean canGoback() {
        if (webView != null) {
            return webView.canGoBack();
        } else {
            return false;
        }
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void goBackOrForward(int i) {
        if (webView != null) {
            webView.goBackOrForward(i);
        }
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    /**
     * Loads the orderGuide page from the PMS host. This is the one load path with no network
     * check, and it leaves lastUrl unchanged.
     */
    public void loadAction(int action) {
        if (!ensureProxyStarted()) {
            return;
        }

        String url = ConfigUtils.getConfig().getPmsHost() + "/pms/is/app/orderGuide" + buildOrderGuideParams(action);
        loadFailed = false;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns "" when there is no order info, which leaves the guide URL as a bare path. For
     * action 2 it gives
     * "?clientInfo=<encoded>&pageType=2&orderType=…&carrierType=…&appId=…&cpId=…&xiaowoOrderStatus=…".
     */
    private String buildOrderGuideParams(int action) {
        StringBuilder params = new StringBuilder();
        OrderInfo orderInfo = ConfigUtils.getOrderInfo();
        if (orderInfo == null) {
            return "";
        }
        String clientInfo = "clientInfo=" + CodecUtils.encode(Proxy.getWspxClientInfo());
        String pageType = "pageType=" + action;
        String orderType = "&orderType=" + orderInfo.getOrderType();
        String carrierType = "&carrierType=" + orderInfo.getCarrierType();
        String appId = "&appId=" + orderInfo.getAppId();
        String cpId = "&cpId=" + orderInfo.getCpId();
        String xiaowoOrderStatus = "&xiaowoOrderStatus=" + orderInfo.getXiaowoOrderStatus();
        params.append("?").append(clientInfo).append("&").append(pageType).append(orderType).append(carrierType).append(appId).append(cpId).append(xiaowoOrderStatus);
        return params.toString();
    }

    /**
     * If encoding throws, the URL ends at "clientInfo=" with no value.
     */
    private String buildCporderUrl() {
        StringBuilder sbUrl = new StringBuilder(Proxy.getWspxPMSHost());
        sbUrl.append("/pms/is/cporder?clientInfo=");
        try {
            String clientInfo = Proxy.getWspxClientInfo();
            sbUrl.append(CodecUtils.encode(clientInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sbUrl.toString();
    }

    /**
     * Wraps the target URL as an encoded parameter, as in
     * "<host>/pms/is/app/order?type=1&url=<encoded>&illegalFlag=<flag>". If encoding throws, the
     * string stops right after "&url=".
     */
    private String buildOrderUrl(String url) {
        StringBuilder tmUrlBuilder = new StringBuilder();
        tmUrlBuilder.append(Proxy.getWspxPMSHost());
        tmUrlBuilder.append("/pms/is/app/order?type=");
        tmUrlBuilder.append(useXiaowoUrl ? "1" : "0");
        tmUrlBuilder.append("&url=");
        try {
            tmUrlBuilder.append(CodecUtils.encode(url));
            tmUrlBuilder.append("&illegalFlag=");
            tmUrlBuilder.append(ConfigUtils.getOrderInfo().getIllegalFlag());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmUrlBuilder.toString();
    }

    /**
     * Resets loadFailed only after the network check passes, so an offline attempt leaves the
     * previous failure state as it was.
     */
    private void loadUrlInternal(String url) {
        if (listener != null && !SystemInfo.isNetworkAvailable(context)) {
            listener.onWebViewFailLoad(url);
            return;
        }
        loadFailed = false;
        try {
            webView.loadUrl(buildOrderUrl(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports failure with an empty URL, because no URL has been built yet at this point.
     */
    private boolean ensureProxyStarted() {
        if (!Proxy.isWspxStart()) {
            if (listener != null) {
                listener.onWebViewFailLoad("");
            }
            return false;
        }
        return true;
    }

    /**
     * Stores the raw URL from getTMUrl in lastUrl, but loads it wrapped by buildOrderUrl.
     */
    public void loadUrl () {
        if (!ensureProxyStarted()) {
            return;
        }
        lastUrl = getTMUrl();
        loadUrlInternal(lastUrl);
    }

    /**
     * Loads the given URL as is, without wrapping it, after reporting an event. It does not update
     * lastUrl, so a later reload failure reports the earlier URL.
     */
    public void loadUrl(String url) {
        if (!ensureProxyStarted()) {
            return;
        }
        if (listener != null && !SystemInfo.isNetworkAvailable(context)) {
            listener.onWebViewFailLoad(url);
            return;
        }
        loadFailed = false;
        ConfigUtils.reportEvent(9, 4, 0, url, Proxy.getWspxClientInfo());
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Detaches the WebView first, then stops and clears it. The finally block destroys it and
     * nulls webView and timer even if a step throws, and later calls then see webView as null.
     */
    public void onDestroy() {
        this.removeAllViews();
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.onPause();
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer.purge();
                }
            } catch (Exception e) {
            } finally {
                webView.destroy();
                webView = null;
                timer = null;
            }
        }
    }

    /**
     * Lays out each visible child over the whole view in local coordinates, so with l=10 and r=110
     * a child spans 0 to 100.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(0, 0, r - l, b - t);
            }
        }
    }

    /**
     * Reports lastUrl when offline. If webView is null, it does nothing and calls no listener.
     */
    public void reload() {
        if (!ensureProxyStarted()) {
            return;
        }
        if (webView != null) {
            if (listener != null && !SystemInfo.isNetworkAvailable(context)) {
                listener.onWebViewFailLoad(lastUrl);
                return;
            }
            loadFailed = false;
            webView.reload();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
