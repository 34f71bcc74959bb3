// Stand-in for the ShareInstall SDK's HTTP transport: sends the request with OkHttp and hands the
// body (a String) or the error to the callback.
package com.sh.sdk.shareinstall.business.network.http.client;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestSender {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void get(String url, Map<String, String> params, HttpCallbacks.ResponseCallback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.onError(-1, "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).build(), callback);
    }

    /** encrypt asks the SDK to encrypt the form; the stand-in sends it plain. */
    public static void post(String url, Map<String, String> params, HttpCallbacks.ResponseCallback callback, boolean encrypt) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(request(url, form.build(), null), callback);
    }

    public static void postJson(String url, String json, Map<String, String> headers, HttpCallbacks.ResponseCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json == null ? "" : json);
        send(request(url, body, headers), callback);
    }

    private static Request request(String url, RequestBody body, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    private static void send(Request request, HttpCallbacks.ResponseCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(response.code(), body);
                }
            }
        });
    }
}
