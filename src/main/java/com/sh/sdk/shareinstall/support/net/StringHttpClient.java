/*
 * Implements ISupportHttp for String results by passing each GET, form POST and JSON POST to
 * HttpRequestSender, with a new callback per request that wraps the caller's listener. NetManager
 * builds one of these for the BASE status and caches it.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.network.http.client.HttpRequestSender;
import com.sh.sdk.shareinstall.support.net.api.ISupportHttp;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

import java.util.Map;

/**
 * 网络请求实现,返回String
 */
final class StringHttpClient implements ISupportHttp<String> {
    @Override
    public final void get(String url, Map<String, String> map, SupportHttpResultListener<String> supportHttpResultListener) {
        HttpRequestSender.get(url, map, new GetCallback(this, supportHttpResultListener));
    }

    @Override
    public final void post(String url, Map<String, String> map, SupportHttpResultListener<String> supportHttpResultListener) {
        // The three-argument post always sends the flag as false; use the four-argument overload
        // to choose it.
        HttpRequestSender.post(url, map, new PostCallback(this, supportHttpResultListener), false);
    }

    @Override
    public final void postJson(String url, String jsonString, Map<String, String> map, SupportHttpResultListener<String> supportHttpResultListener) {
        HttpRequestSender.postJson(url, jsonString, map, new PostJsonCallback(this, supportHttpResultListener));
    }

    @Override
    public final void post(String url, Map<String, String> map, SupportHttpResultListener<String> supportHttpResultListener, boolean flag) {
        // Both post overloads deliver results to the listener in the same way; they differ only in
        // callback class and the flag passed on.
        HttpRequestSender.post(url, map, new PostFlagCallback(this, supportHttpResultListener), flag);
    }
}
