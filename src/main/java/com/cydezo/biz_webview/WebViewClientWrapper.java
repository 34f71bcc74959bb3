/*
 * Sits between the WebView and a wrapped WebViewClient and decides, per navigation, whether the JS
 * bridge or the delegate handles it. Until setBridge supplies a bridge, nothing is intercepted and
 * every callback behaves exactly as the delegate's. Both shouldOverrideUrlLoading overloads end in
 * the same filter check. On page finish the bridge is flushed before the delegate runs.
 */
package com.cydezo.biz_webview;

import android.graphics.Bitmap;

import com.cydezo.bridge.JsBridge;
import com.cydezo.bridge.js.filter.UrlFilter;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 counterpart of the bridge's BridgeWebViewClient: forwards every callback to the wrapped
 * client, except bridge URLs, which go to the bridge, and flushes the bridge's queued messages
 * once a page finished loading.
 */
public class WebViewClientWrapper extends WebViewClient {
    /**
     * Receives every callback this class does not consume; fixed at construction.
     */
    private final WebViewClient delegate;
    /**
     * While null, no URL is intercepted and onPageFinished flushes nothing.
     */
    private JsBridge bridge;

    public WebViewClientWrapper(WebViewClient delegate) {
        this.delegate = delegate;
    }

    /**
     * Can be set after the client is installed on the WebView; the next navigation or page finish
     * uses it, and passing null turns interception off again.
     */
    public void setBridge(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true stops the WebView from loading the URL itself, because the bridge has
        // consumed it; a null URL skips the filter and goes to the delegate.
        if (bridge != null && url != null && UrlFilter.UrlFilterHolder.getInstance().isFiltered(url)) {
            bridge.handleMessage(url);
            return true;
        }
        return delegate.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // The request overload hands off to the String overload so both paths share one filter
        // check; only a request without a URL reaches the delegate's request variant.
        if (request != null && request.getUrl() != null) {
            return shouldOverrideUrlLoading(webView, request.getUrl().toString());
        }
        return delegate.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        delegate.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Flushing first sends messages queued during loading to the new page before the
        // delegate's own finish handling; a bridge that is not ready keeps its queue.
        if (bridge != null && bridge.isReady()) {
            bridge.flushPending();
        }
        delegate.onPageFinished(webView, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        delegate.onLoadResource(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int code, String description, String url) {
        delegate.onReceivedError(webView, code, description, url);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(webView, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        delegate.onReceivedHttpError(webView, request, response);
    }

    /**
     * The delegate decides whether to proceed or cancel through the handler.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(webView, handler, error);
    }
}
