// Stand-in for the Wangsu WCS upload SDK's file uploader: posts the file as a multipart form
// (token, key, file name and extra fields) to the upload URL set with b(String), on a worker
// thread, and reports progress and the server's answer to the listener on the main thread.
package com.chinanetcenter.wcs.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinanetcenter.wcs.android.entity.g_2;

import d.e.a.a.e.d_2;
import d.e.a.a.f.a_2;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the upload address and takes the one-shot key and file name, clearing them before any
 * check so the next call starts without them. It then builds the multipart form and runs the
 * OkHttp call on a new thread. Each write of the file part posts the running byte count to
 * onProgress. A failed status, an I/O error or a JSON error goes to onFailure, with -1 when no
 * status applies. An empty body succeeds as an empty JSON object.
 */
public class b_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String uploadUrl;
    private static volatile c_2 params;

    /** Sets the key and file name of the next upload. */
    public static void a(c_2 conf) {
        params = conf;
    }

    /** Sets the address uploads are posted to. */
    public static void b(String url) {
        uploadUrl = url;
    }

    public static void a(Context context, String token, File file, Map<String, String> fields, a_2 listener) {
        final String url = uploadUrl;
        final c_2 conf = params;
        params = null;
        if (url == null || file == null || !file.isFile()) {
            MAIN.post(() -> listener.onFailure(new g_2(-1, url == null ? "no upload url" : "no file to upload")));
            return;
        }
        String fileName = conf != null && conf.b != null ? conf.b : file.getName();
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (conf != null && conf.a != null) {
            form.addFormDataPart("key", conf.a);
        }
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        d_2 task = new d_2();
        form.addFormDataPart("file", fileName, new ProgressBody(file, task, listener));
        Request request = new Request.Builder().url(url).post(form.build()).build();
        new Thread(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                int code = response.code();
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    MAIN.post(() -> listener.onFailure(new g_2(code, body)));
                    return;
                }
                JSONObject json = new JSONObject(body.isEmpty() ? "{}" : body);
                MAIN.post(() -> listener.onSuccess(code, json));
            } catch (IOException | JSONException e) {
                MAIN.post(() -> listener.onFailure(new g_2(-1, String.valueOf(e.getMessage()))));
            }
        }, "wcs-upload").start();
    }

    /** The file part, counting the bytes written. */
    private static final class ProgressBody extends RequestBody {
        private final File file;
        private final d_2 task;
        private final a_2 listener;

        ProgressBody(File file, d_2 task, a_2 listener) {
            this.file = file;
            this.task = task;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    MAIN.post(() -> listener.onProgress(task, current, total));
                }
            });
            try (Source source = Okio.source(file)) {
                counting.writeAll(source);
            }
            counting.flush();
        }
    }
}
