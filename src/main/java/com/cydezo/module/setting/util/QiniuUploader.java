/*
 * Uploads a file as a multipart form POST to a fixed upload endpoint, using the shared
 * OkHttpClient from HttpClientHolder. The resulting key is reported through UploadCallback, or as
 * an Observable that emits the key on the main thread. With keepKeyIfError, a network failure or a
 * non-2xx response becomes a success carrying the caller's key. That key is also added to a static
 * list, which getKeysIfAny exposes and clearUploadedKeys resets. The list is shared process-wide
 * by every upload.
 */
package com.cydezo.module.setting.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cydezo.biz.strategy.upload.HttpClientHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploader {

    private static final String QINIU_UPLOAD_URL = "https://up.qiniu.com";
    private static final MediaType MEDIA_TYPE_ANY = MediaType.parse("*/*");

    /**
     * Created lazily by getUploadedKeys; null means nothing has been recorded since start or since
     * the last clearUploadedKeys.
     */
    private static List<String> uploadedKeys;

    static void recordKey(String key) {
        addKey(key);
    }

    private static void addKey(String key) {
        getUploadedKeys().add(key);
    }

    /**
     * Creates the list on first use, checking again inside the class lock so concurrent first
     * callers end up with one list.
     */
    private static List<String> getUploadedKeys() {
        if (uploadedKeys == null) {
            synchronized (QiniuUploader.class) {
                if (uploadedKeys == null) {
                    uploadedKeys = new LinkedList<>();
                }
            }
        }
        return uploadedKeys;
    }

    public static Observable<String> upload(String token, @Nullable String key, File file) {
        return uploadObservable(token, key, file, false);
    }

    /**
     * Returns the live list rather than a copy, and null instead of an empty list, so callers must
     * null-check.
     */
    public static List<String> getKeysIfAny() {
        return (uploadedKeys == null || uploadedKeys.isEmpty()) ? null : uploadedKeys;
    }

    /**
     * The request starts only when the Observable is subscribed. Success emits one key and
     * completes. Failure emits a RuntimeException whose message ends with the HTTP status, or 0
     * for a network failure.
     */
    public static Observable<String> uploadObservable(String token, @Nullable String key, File file, boolean keepKeyIfError) {
        return Observable.create((ObservableEmitter<String> emitter) -> uploadFile(token, key, file, new UploadCallback() {
            @Override
            public void onUploadFailed(int stateCode) {
                emitter.onError(new RuntimeException("UploadCallback:" + stateCode));
                emitter.onComplete();

            }

            @Override
            public void onUploadSuccess(String key) {
                emitter.onNext(key);
                emitter.onComplete();
            }
        }, keepKeyIfError))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void uploadWithCallback(String token, @Nullable String key, File file, UploadCallback callback) {
        uploadFile(token, key, file, callback, false);
    }

    /**
     * If HttpClientHolder has no client, the method returns without calling callback, so an
     * Observable from uploadObservable then never emits or terminates.
     */
    public static void uploadFile(String token, @Nullable String key, File file, UploadCallback callback, boolean keepKeyIfError) {
        OkHttpClient client = HttpClientHolder.getInstance().getClient();
        if (client == null) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_ANY, file));
        // The key part is sent only when key is non-empty; without it, the reported key is
        // whatever the response JSON returns.
        if (!TextUtils.isEmpty(key)) {
            builder.addFormDataPart("key", key);
        }
        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(QINIU_UPLOAD_URL).post(body).build();
        // enqueue runs these callbacks on OkHttp's background thread, so callers of
        // uploadWithCallback receive results off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // With keepKeyIfError, a network failure is reported as success with the caller's
                // key, which may be null, and that key is recorded.
                if (keepKeyIfError) {
                    recordKey(key);
                    callback.onUploadSuccess(key);
                } else {
                    callback.onUploadFailed(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()) {
                    try {
                        // For a 2xx response, the body is parsed as JSON and its key field is
                        // reported. A body that is not JSON or lacks key is reported as success
                        // with the caller's key instead.
                        String upload_key = new JSONObject(response.body().string()).getString("key");
                        if (upload_key != null) {
                            callback.onUploadSuccess(upload_key);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onUploadSuccess(key);
                        return;
                    }
                }
                // Reached for non-2xx responses. With keepKeyIfError the caller's key is recorded
                // and reported as success; otherwise the HTTP status, such as 401, goes to
                // onUploadFailed.
                if (keepKeyIfError) {
                    recordKey(key);
                    callback.onUploadSuccess(key);
                } else {
                    callback.onUploadFailed(response.code());
                }

            }
        });
    }

    /**
     * Drops the list reference, so getKeysIfAny returns null until recordKey runs again.
     */
    public static void clearUploadedKeys() {
        uploadedKeys = null;
    }

    /**
     * onUploadFailed receives the HTTP status or 0; onUploadSuccess receives the response key or
     * the caller's key.
     */
    public interface UploadCallback {

        void onUploadFailed(int stateCode);
        void onUploadSuccess(String key);
    }
}
