/*
 * Asks a pluggable resolver whether a request's host should use HttpDNS, records the URL, original
 * host and resolved host on the caller's RequestInfo, then passes the unchanged request to the
 * parent router; outcomes go back to the same resolver through reportRequestResult.
 */
package com.talvetra.medialog.api.http;

import java.io.IOException;

import com.talvetra.medialog.Logger;
import com.talvetra.medialog.dns.MmdnsDnsResolver;
import com.talvetra.medialog.dns.NoOpDnsResolver;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 基础请求构建器，通过HttpDNS进行域名解析
 */
public class HttpDnsRouter extends HttpRouter {
    /**
     * Eagerly built shared instance; its resolver starts as MmdnsDnsResolver.
     */
    private static HttpDnsRouter instance = new HttpDnsRouter();
    private NoOpDnsResolver resolver;

    private HttpDnsRouter() {
        resolver = new MmdnsDnsResolver();
    }

    public static HttpDnsRouter getInstance() {
        return instance;
    }

    @Override
    public NoOpDnsResolver getResolver() {
        return resolver;
    }

    /**
     * Null is ignored, keeping the current resolver.
     */
    public void setResolver(NoOpDnsResolver resolver) {
        if (resolver != null) {
            this.resolver = resolver;
        }
    }

    @Override
    public Call newCall(String taskName, RequestInfo probeInfo, Request request) throws IOException {
        HttpUrl httpUrl = request.url();
        String host = httpUrl.host();
        if (probeInfo != null) {
            probeInfo.setUrl(httpUrl.toString());
            probeInfo.setHost(host);
        }
        // The resolved host is fetched only when a RequestInfo exists to hold it; the request
        // itself is not rewritten here.
        if (getResolver().shouldUseDns(host)) {
            if (probeInfo != null) {
                String usableHost = getResolver().getUsableHost(host);
                probeInfo.setResolvedHost(usableHost);

                Logger.b("OkHttpRequestBuilder", (Object) ("host: " + host + " -> " + usableHost));
            }
        }
        return super.newCall(taskName, probeInfo, request);
    }

    /**
     * 请求结果通知
     *
     * @param host          原始host
     * @param requestedHost 域名解析后的host
     * @param errorCode     错误码
     */
    public void reportRequestResult(String host, String requestedHost, int errorCode) {
        // Goes to the resolver current at report time, not necessarily the one used for the call.
        getResolver().reportResult(host, requestedHost, errorCode);
    }

    public void preResolveHost(String host) {

    }
}
