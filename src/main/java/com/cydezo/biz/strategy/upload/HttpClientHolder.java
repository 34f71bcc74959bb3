/*
 * Holds one OkHttpClient, built when the class loads, so getInstance returns a ready instance and
 * callers share one client and its connection pool.
 */
package com.cydezo.biz.strategy.upload;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    private static HttpClientHolder instance;

    private OkHttpClient client;

    public static HttpClientHolder getInstance() {
        return instance;
    }

    public HttpClientHolder() {
        client = new OkHttpClient();
    }

    public OkHttpClient getClient() {
        return client;
    }

    static {
        instance = new HttpClientHolder();
    }
}
