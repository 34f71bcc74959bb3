/*
 * Uploads one file to Qiniu's upload endpoint as a multipart form holding the token, the file and
 * an optional target key. The stored key is reported through UploadCallback, or, in the Observable
 * wrapper, emitted as a single item observed on the main thread. With isCacheKey set, a failed
 * upload is reported as a success with the requested key, and that key is appended to a static
 * list shared by all callers. getUploadedKeys reads that list and clearKeys discards it.
 */
package com.cydezo.module.userpage.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cydezo.biz.strategy.upload.HttpClientHolder;

import io.reactivex.Observable;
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
    private static final String UPLOAD_URL = "http://up.qiniu.com";
    /**
     * Holds the keys of uploads that fell back to the requested key. The list is created lazily on
     * the first record and set back to null by clearKeys.
     */
    private static List<String> uploadedKeys;
    private static final MediaType MEDIA_TYPE = MediaType.parse("*/*");

    static void recordKey(String filePath) {
        addKey(filePath);
    }

    private static void addKey(String filePath) {
        List<String> uploadPathList = getKeyList();
        uploadPathList.add(filePath);
    }

    /**
     * The list is created under the class lock and checked again inside it, so concurrent first
     * calls end up sharing one list.
     */
    private static List<String> getKeyList() {
        //if list is null
        if (uploadedKeys == null) {
            synchronized (QiniuUploader.class) {
                //double check
                if (uploadedKeys == null) {
                    uploadedKeys = new LinkedList<>();
                }
            }
        }
        return uploadedKeys;
    }

    public static Observable<String> uploadObservable(String qiniuToken, @Nullable String filePath, File uploadFile) {
        return uploadObservable(qiniuToken, filePath, uploadFile, false);
    }

    @Nullable
    public static List<String> getUploadedKeys() {
        // Returns the live list itself, not a copy, and returns null instead of an empty list.
        if (uploadedKeys != null && !uploadedKeys.isEmpty())
            return uploadedKeys;
        else
            return null;
    }

    public static Observable<String> uploadObservable(final String qiniuToken, @Nullable final String pathKey, final File uploadFile, boolean isCacheKey) {
        // Each subscription starts its own upload. A success emits the key once; a failure arrives
        // as a RuntimeException whose message carries the code, for example UploadCallback:413.
        return Observable.<String>create(emitter -> upload(qiniuToken, pathKey, uploadFile, new QiniuUploader.UploadCallback() {
            @Override
            public void onError(int errorCode) {
                emitter.onError(new RuntimeException("UploadCallback:" + errorCode));
                emitter.onComplete();
            }

            @Override
            public void onSuccess(String path) {
                emitter.onNext(path);
                emitter.onComplete();
            }
        }, isCacheKey)).observeOn(AndroidSchedulers.mainThread());
    }

    public static void upload(String qiniuToken, @Nullable String path, File uploadFile, UploadCallback callback) {
        upload(qiniuToken, path, uploadFile, callback, false);
    }

    public static void upload(String qiniuToken, @Nullable String path, File uploadFile, UploadCallback callback, boolean isCacheKey) {
        OkHttpClient client = HttpClientHolder.getInstance().getClient();
        // Without a client the method returns at once and the callback is never invoked, so an
        // Observable from uploadObservable then emits nothing.
        if (client == null) return;
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", qiniuToken)
                .addFormDataPart("file", uploadFile.getName(), RequestBody.create(MEDIA_TYPE, uploadFile));
        // An empty or null path leaves the key field out of the form.
        if (!TextUtils.isEmpty(path)) {
            multipartBodyBuilder.addFormDataPart("key", path);
        }
        MultipartBody multipartBody = multipartBodyBuilder.build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(multipartBody).build();

        // Both callback methods run on OkHttp's background thread. Only uploadObservable moves
        // delivery to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (isCacheKey) {
                    QiniuUploader.recordKey(path);
                    callback.onSuccess(path);
                } else {
                    callback.onError(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String photoPath = null;
                    try {
                        // A 2xx response whose JSON has a key reports that key. If the body is not
                        // valid JSON, the requested path is reported as a success whatever
                        // isCacheKey is, and it is not recorded.
                        JSONObject responseJson = new JSONObject(response.body().string());
                        photoPath = responseJson.getString("key");
                        if (photoPath != null) {
                            callback.onSuccess(photoPath);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onSuccess(path);
                        return;
                    }
                }
                // This is reached for non-2xx responses. For example, a 401 gives onError(401)
                // unless isCacheKey is set, in which case the path is recorded and reported as a
                // success.
                if (isCacheKey) {
                    QiniuUploader.recordKey(path);
                    callback.onSuccess(path);
                } else {
                    callback.onError(response.code());
                }
            }
        });
    }

    public static void clearKeys() {
        // Drops the list instead of emptying it; the next recorded key creates a fresh list.
        uploadedKeys = null;
    }

    public interface UploadCallback {
        void onError(int errorCode);

        void onSuccess(String path);
    }
}
