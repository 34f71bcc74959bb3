/*
 * Uploads a file to the Qiniu endpoint as a multipart form, using the shared OkHttpClient, and
 * reports the outcome through UploadCallback or an Observable. doUpload does the work.
 * uploadWithCallback and uploadForResult call it with recordFailure off, while uploadObservable
 * lets the caller choose. With recordFailure on, a failed upload is reported as a success with the
 * caller's key, and that key is added to a static list that getUploadedKeys reads and clearKeys
 * resets.
 */
package com.cydezo.biz.strategy.upload;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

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
    /**
     * Created on the first recorded key and set back to null by clearKeys. One list is shared by
     * all callers.
     */
    private static List<String> uploadedKeys;
    private static final String UPLOAD_URL = "https://up.qiniu.com";
    private static final MediaType ANY_MEDIA_TYPE = MediaType.parse("*/*");

    static void recordKey(String key) {
        addKey(key);
    }

    private static void addKey(String key) {
        ensureKeyList().add(key);
    }

    /**
     * Builds the list under the class lock only while it is still null, so a list one thread has
     * created is not replaced by another.
     */
    private static List<String> ensureKeyList() {
        if (uploadedKeys == null) {
            synchronized (QiniuUploader.class) {
                if (uploadedKeys == null) {
                    uploadedKeys = new LinkedList<>();
                }
            }
        }
        return uploadedKeys;
    }

    public static Observable<String> uploadForResult(String token, @Nullable final String key, File file) {
        return uploadObservable(token, key, file, false);
    }

    /**
     * Returns null, not an empty list, when nothing is recorded or the list was cleared. Otherwise
     * it returns the live list itself.
     */
    public static List<String> getUploadedKeys() {
        if (uploadedKeys == null || uploadedKeys.isEmpty()) {
            return null;
        }
        return uploadedKeys;
    }

    public static Observable<String> uploadObservable(String token, @Nullable final String key, File file,
                                                      final boolean recordFailure) {
        // Emits one key and completes, or errors with the code in the message (0 for a network
        // failure). observeOn moves delivery to the Android main thread because OkHttp calls back
        // on its own threads.
        return Observable.<String>create(emitter -> {
            QiniuUploader.doUpload(token, key, file, new UploadCallback() {
                @Override
                public void onUploadError(int responseCode) {
                    emitter.onError(new RuntimeException("UploadCallback:" + responseCode));
                    emitter.onComplete();
                }

                @Override
                public void onUploadSuccess(String uploadedKey) {
                    emitter.onNext(uploadedKey);
                    emitter.onComplete();
                }

            }, recordFailure);
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public static void uploadWithCallback(String token, @Nullable String key, File file, UploadCallback callback) {
        doUpload(token, key, file, callback, false);
    }

    public static void doUpload(String token, @Nullable final String key, File file, final UploadCallback callback,
                                final boolean recordFailure) {
        // With no client, nothing is sent and the callback is never called.
        OkHttpClient client = HttpClientHolder.getInstance().getClient();
        if (client == null) {
            return;
        }
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        requestBody.addFormDataPart("token", token);
        requestBody.addFormDataPart("file", file.getName(), RequestBody.create(ANY_MEDIA_TYPE, file));
        // With a null or empty key the form has no key part, and the reported key comes from the
        // response body.
        if (!TextUtils.isEmpty(key)) {
            requestBody.addFormDataPart("key", key);
        }
        RequestBody body = requestBody.build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure. With recordFailure, a key such as "a.jpg" is recorded and
                // reported as uploaded. Without it, onUploadError gets 0.
                e.printStackTrace();
                if (recordFailure) {
                    recordKey(key);
                    callback.onUploadSuccess(key);
                } else {
                    callback.onUploadError(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 2xx body is parsed as JSON and its "key" field is reported. If the body is not
                // JSON or lacks "key", the caller's key is reported as success instead, and it is
                // not recorded.
                if (response.isSuccessful()) {
                    String uploadedKey;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body().string());
                        uploadedKey = jsonObject.getString("key");
                        if (uploadedKey != null) {
                            callback.onUploadSuccess(uploadedKey);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onUploadSuccess(key);
                        return;
                    }
                }
                // Reached for non-2xx responses. With recordFailure the caller's key is recorded
                // and reported as success; otherwise the HTTP status code goes to onUploadError.
                if (recordFailure) {
                    recordKey(key);
                    callback.onUploadSuccess(key);
                } else {
                    callback.onUploadError(response.code());
                }
            }
        });
    }

    /**
     * Drops the list reference. getUploadedKeys then returns null until a later recordKey starts a
     * new list.
     */
    public static void clearKeys() {
        uploadedKeys = null;
    }

    public interface UploadCallback {
        void onUploadError(int responseCode);

        void onUploadSuccess(String key);
    }
}
