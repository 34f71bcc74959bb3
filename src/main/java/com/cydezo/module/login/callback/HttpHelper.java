package com.cydezo.module.login.callback;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the captcha flow (run from AsyncTasks): the body as text, or null when
 * the request fails.
 */
public class HttpHelper {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static String get(String url) {
        return execute(new Request.Builder().url(url).build());
    }

    /** Posts the JSON text. */
    public static String post(String url, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return execute(new Request.Builder().url(url).post(body).build());
    }

    private static String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            return null;
        }
    }
}
