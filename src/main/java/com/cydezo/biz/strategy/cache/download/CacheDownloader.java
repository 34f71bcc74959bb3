/*
 * Downloads a url to a file path with the HTTP client that HttpClientHolder hands out. The body is
 * written to a ".tmp" file beside the target, and that file only replaces the target once the
 * whole body is written. The shared DOWNLOADING set claims a path for the length of a download, so
 * a second request for the same path fails at once. The Observable form runs on the io scheduler
 * and reports percentages, while the callback form blocks its calling thread.
 */
package com.cydezo.biz.strategy.cache.download;

import com.cydezo.biz.strategy.upload.HttpClientHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a path, one download per path at a time. The body goes to a ".tmp" file
 * beside the target, which is renamed once complete.
 */
public class CacheDownloader {

    /**
     * Holds the paths being downloaded. It is synchronized because both entry points touch it from
     * any thread, and add returning false on a duplicate is the refusal test.
     */
    private static final Set<String> DOWNLOADING = Collections.synchronizedSet(new HashSet<>());

    /** The steps of a download; override the ones needed. */
    public static class DownloadCallback {
        public void onStart() {
        }

        public void onFinish() {
        }

        public void onError(Throwable t) {
        }
    }

    public static boolean isDownloading(String path) {
        return DOWNLOADING.contains(path);
    }

    /**
     * Emits the percentage written so far, then completes once the file is in place.
     */
    public static Observable<Integer> download(String url, String path) {
        return Observable.<Integer>create(emitter -> {
            // Checking and claiming the path happen in one add, so two subscribers racing on a
            // path cannot both start.
            if (!DOWNLOADING.add(path)) {
                emitter.onError(new IllegalStateException("Already downloading " + path));
                return;
            }
            try {
                fetch(url, new File(path), emitter::onNext);
                emitter.onComplete();
            } catch (Exception e) {
                // tryOnError drops the error if the subscriber has already disposed, instead of
                // sending it to the global RxJava handler.
                emitter.tryOnError(e);
            } finally {
                // The path is released on success and on failure alike.
                DOWNLOADING.remove(path);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs on the calling thread; the callback hears the start, then the finish or the error.
     */
    public static void download(String url, String path, DownloadCallback callback) {
        // A refused duplicate gets only onError; onStart is never called for it.
        if (!DOWNLOADING.add(path)) {
            callback.onError(new IllegalStateException("Already downloading " + path));
            return;
        }
        try {
            callback.onStart();
            fetch(url, new File(path), null);
        } catch (Exception e) {
            // The path is released before either callback runs, so a callback may start the same
            // path again.
            DOWNLOADING.remove(path);
            callback.onError(e);
            return;
        }
        DOWNLOADING.remove(path);
        callback.onFinish();
    }

    private interface Progress {
        void onProgress(int percent);
    }

    private static void fetch(String url, File target, Progress progress) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClientHolder.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            // The temporary file sits in the target's folder, so the final renameTo stays within
            // one directory.
            File tmp = new File(target.getPath() + ".tmp");
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The percentage is only reported when the length is known, because
                    // contentLength is -1 otherwise; for example total 20000 and done 8192 gives
                    // 40.
                    if (progress != null && total > 0) {
                        progress.onProgress((int) (done * 100 / total));
                    }
                }
            }
            // By operator precedence the rename is only tried once an existing target is deleted.
            // A transfer that fails earlier leaves the old target untouched.
            if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
                throw new IOException("Cannot move " + tmp + " to " + target);
            }
        }
    }
}
