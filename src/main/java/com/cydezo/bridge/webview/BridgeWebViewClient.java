/*
 * Wraps a caller-supplied WebViewClient so that a JsBridge sees page loads and bridge URLs, while
 * every other callback is forwarded unchanged. shouldOverrideUrlLoading asks the shared UrlFilter
 * whether a URL belongs to the bridge. Matching URLs go to JsBridge.handleMessage and are
 * consumed, and the rest go to the delegate. onPageFinished flushes the bridge's pending messages
 * before the delegate learns the page has finished. setBridgeHandler must run before any page
 * finishes or any URL is checked, because bridgeHandler is used without a null check.
 */
package com.cydezo.bridge.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.JsBridge;
import com.cydezo.bridge.js.filter.UrlFilter;
import com.cydezo.bridge.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * Receives every callback this class does not consume; it is never null-checked, so the
     * constructor needs a non-null client.
     */
    private WebViewClient delegate;
    /**
     * Set through setBridgeHandler; it receives bridge URLs and the page-finished flush.
     */
    private JsBridge bridgeHandler;
    private String tag = "JsBridge";
    /**
     * Taken once per instance from the global BridgeConfig supplier; that supplier must return a
     * Logger, or construction fails on the cast.
     */
    private Logger logger = (Logger) BridgeConfig.ConfigHolder.getInstance().getLoggerSupplier().get();

    /**
     * The delegate owns all behaviour unrelated to the bridge, including whether ordinary URLs
     * load.
     */
    public BridgeWebViewClient(WebViewClient delegate) {
        this.delegate = delegate;
    }

    public void setBridgeHandler(JsBridge bridgeHandler) {
        this.bridgeHandler = bridgeHandler;
    }

    /**
     * Callbacks with no bridge work are passed straight to the delegate, and its result is
     * returned as is.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        delegate.doUpdateVisitedHistory(webView, s, b);
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        delegate.onFormResubmission(webView, message, message2);
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        logger.i(tag, "onLoadResource, url: " + s);
        delegate.onLoadResource(webView, s);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(WebView webView, String s) {
        delegate.onPageCommitVisible(webView, s);
    }

    @Override
    public void onPageFinished(@NonNull WebView webView, String s) {
        // The base handler runs first, then the bridge flush, then the delegate, so the delegate
        // sees a page whose queued messages have already been flushed.
        super.onPageFinished(webView, s);
        // 加载完页面立即检查jsbridge是否就绪，就绪则处理待发送的消息
        if (bridgeHandler.isReady()) {
            if (bridgeHandler.isReady()) {
                bridgeHandler.flushPending();
            }
        }
        // 最后才回调delegate的回调
        delegate.onPageFinished(webView, s);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        logger.i(tag, "onPageStarted, url: " + s);
        delegate.onPageStarted(webView, s, bitmap);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        delegate.onReceivedClientCertRequest(webView, clientCertRequest);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s2) {
        delegate.onReceivedError(webView, i, s, s2);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s2) {
        delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s2);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        delegate.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onReceivedLoginRequest(WebView webView, String s, String s2, String s3) {
        delegate.onReceivedLoginRequest(webView, s, s2, s3);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onScaleChanged(WebView webView, float v, float v2) {
        delegate.onScaleChanged(webView, v, v2);
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message message, Message message2) {
        delegate.onTooManyRedirects(webView, message, message2);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        delegate.onUnhandledKeyEvent(webView, keyEvent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        return delegate.shouldInterceptRequest(webView, s);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return delegate.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        return delegate.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // 被过滤器识别的链接交给bridge处理，其他链接全部都走delegate
        if (UrlFilter.UrlFilterHolder.getInstance().isFiltered(s)) {
            logger.i(tag, "a new message from js: " + s);
            // The raw URL string is passed to the bridge unchanged.
            bridgeHandler.handleMessage(s);
            // Returning true keeps the WebView from loading the bridge URL, and the delegate is
            // never consulted about it.
            return true;
        } else {
            // Any other URL lets the delegate decide whether to cancel the load.
            return delegate.shouldOverrideUrlLoading(webView, s);
        }
    }

    /**
     * Not a WebViewClient override, so callers invoke it directly. Key events go to the delegate's
     * onUnhandledKeyEvent; other input events go to a public
     * onUnhandledInputEventInternal(WebView, InputEvent) that reflection finds on the delegate's
     * class.
     */
    public void dispatchUnhandledInputEvent(WebView webView, InputEvent inputEvent) {
        if (inputEvent instanceof KeyEvent) {
            delegate.onUnhandledKeyEvent(webView, (KeyEvent) inputEvent);
        } else {
            try {
                // 非按键事件通过反射交给delegate处理
                Method m = delegate.getClass().getMethod(
                        "onUnhandledInputEventInternal", new Class<?>[]{
                                WebView.class, InputEvent.class});
                // getMethod locates only public methods, declared or inherited; setAccessible does
                // not widen that search.
                m.setAccessible(true);
                m.invoke(delegate, webView, inputEvent);
            } catch (NoSuchMethodException e) {
                // If the method is absent or throws, the stack trace is printed and the event is
                // dropped; nothing is rethrown.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        delegate.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, @NonNull WebResourceRequest request) {
        // From API 24 the WebView calls this overload, so the request is routed through the String
        // version to let the filter see bridge URLs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return shouldOverrideUrlLoading(webView, request.getUrl().toString());
        }
        // Below API 24 the request reaches the delegate without filtering, because on those
        // versions the WebView calls the String overload instead.
        return delegate.shouldOverrideUrlLoading(webView, request);
    }
}
