/*
 * Implements HttpRequester by handing each GET, form POST and JSON POST to HttpRequestSender, each
 * with a fresh Legacy callback that wraps the caller's listener. NetManager creates one of these
 * for the STATISTICAL status and caches it.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.network.http.client.HttpRequestSender;
import com.sh.sdk.shareinstall.core.gateway.HttpRequester;
import com.sh.sdk.shareinstall.core.gateway.HttpResultListener;

import java.util.Map;

/**
 * 网络请求实现
 */
final class LegacyHttpClient implements HttpRequester {
    @Override
    public final void get(String url, Map map, HttpResultListener httpResultListener) {
        HttpRequestSender.get(url, map, new LegacyGetCallback(this, httpResultListener));
    }

    @Override
    public final void post(String url, Map map, HttpResultListener httpResultListener, boolean flag) {
        // The flag is forwarded untouched; its meaning lies with HttpRequestSender.
        HttpRequestSender.post(url, map, new LegacyPostFlagCallback(this, httpResultListener), flag);
    }

    @Override
    public final void postJson(String url, String json, Map map, HttpResultListener httpResultListener) {
        HttpRequestSender.postJson(url, json, map, new LegacyPostJsonCallback(this, httpResultListener));
    }
}
