/*
 * Callbacks for a mall web view's page lifecycle: load start, finish, progress updates, and errors
 * with code, description and failing URL.
 */
package cn.com.norvarex.mall;

import com.tencent.smtt.sdk.WebView;

public interface IMallWebViewListener {
    void onPageStarted(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    void onProgressChanged(WebView webView, int newProgress);

    void onPageError(WebView webView, int errorCode, String description, String failingUrl);
}
