/*
 * Keeps one unzipped folder per noble open animation under the unzip root's "nobleopen" directory,
 * named by each bean's getWeight() value. updateOpenAnimations compares the incoming list with the
 * list saved under the "noble_open" preference. It queues a DownloadTask for each entry whose
 * folder is missing or whose update_time changed, then saves the new list. buildCacheAsync handles
 * one entry: it downloads the zip into the download root, checks its MD5, and replaces the entry's
 * folder with the unpacked contents. getCachePath and hasOpenAnimation read the result, and each
 * exit path of the build calls the listener's onEnd.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.cache.download.CacheDownloader;
import com.cydezo.biz.strategy.cache.download.DownloadManager;
import com.cydezo.biz.strategy.cache.download.DownloadTask;
import com.cydezo.lib.util.FileUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ZipUtils;
import com.sh.sc.session.model.NobleOpenAnimationBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NobleOpenResources {

    private static final String TAG = "NobleOpenResources";
    /**
     * Shared by getRootDir and the unzip step in onFinish. A caller asking for the root while an
     * extraction holds the lock waits until that folder has been deleted and unpacked again.
     */
    private static final Object LOCK = new Object();

    private static String getRootDir(@NonNull Context context) {
        synchronized (LOCK) {
            return FileUtil2.getUnzipRootPath(context) + "/nobleopen";
        }
    }

    public static String getCachePath(@NonNull Context context, String name) {
        // Gives null when the folder is absent. For example, name "5" yields root + "/nobleopen/5"
        // only if that path exists.
        return hasOpenAnimation(context, name) ? getRootDir(context) + "/" + name : null;
    }

    public static boolean hasOpenAnimation(@NonNull Context context, String name) {
        File f = new File(getRootDir(context) + "/" + name);
        // exists() is true for a folder or a plain file, even an empty folder, so any leftover
        // entry counts as present.
        return f.exists();
    }

    public static void updateOpenAnimations(@NonNull Context context, @Nullable List<NobleOpenAnimationBean> animations, boolean wifiOnly) {
        if (animations != null && animations.size() != 0) {
            // The list saved by the previous call; a null result from fromJson is treated below as
            // having no history.
            String last = PreferenceUtils.getDefault().getStringOrEmpty("noble_open");
            List<NobleOpenAnimationBean> items = JsonUtil2.fromJson(last, new TypeToken<List<NobleOpenAnimationBean>>() {
            });
            /**
             * 本地缓存开启动画ID，UpdateTime
             */
            Map<String, String> cache = new HashMap<>();
            if (items != null && items.size() > 0) {
                for (NobleOpenAnimationBean item : items) {
                    // Maps each saved entry's getWeight() to its update_time; a later duplicate
                    // key overwrites an earlier one.
                    cache.put(item.getWeight(), item.update_time);
                }
            }
            Logger.debug("noble_open: last:" + last);
            for (NobleOpenAnimationBean item : animations) {
                // Example: the folder exists and the saved update_time is "A". A new value "B"
                // queues a download, while a null new update_time never does once the folder
                // exists.
                boolean needUpdate = !hasOpenAnimation(context, item.getWeight())
                        || (item.update_time != null && !item.update_time.equals(cache.get(item.getWeight())));
                if (needUpdate) {
                    Logger.debug(TAG, "noble_open got new, start download " + item.getWeight());
                    DownloadTask task = new DownloadTask("noble_open", wifiOnly);
                    task.nobleOpen = item;
                    // Only queues the task; the download itself runs later through the manager.
                    DownloadManager.getInstance().addTask(task);
                } else {
                    Logger.debug(TAG, "noble_open already update, " + item.getWeight());
                }
            }
            Logger.debug("noble_open: new: " + JsonUtils.toJson(animations));
            // Saved whether or not the queued downloads succeed, so the next call relies on the
            // folder check to retry entries whose folder never appeared.
            PreferenceUtils.getDefault().putString("noble_open", JsonUtils.toJson(animations));
        }
    }

    public static void buildCacheAsync(@NonNull Context context, @NonNull NobleOpenAnimationBean bean, boolean wifiOnly, DownloadManager.OnEndListener listener) {
        ThreadUtils.runInBackground(() -> {
            // Wi-Fi is checked again on the background thread at run time; a skipped build still
            // reports onEnd.
            if (wifiOnly && !NetworkUtils.isWifiConnected()) {
                if (listener != null) {
                    listener.onEnd();
                }
                return;
            }
            buildCache(context, bean, listener);
        });
    }

    private static void buildCache(@NonNull Context context, @NonNull NobleOpenAnimationBean bean, DownloadManager.OnEndListener listener) {
        // Example: weight "5" gives <downloadRoot>/nobleopen/download/zip/5, with no file
        // extension.
        String zipPath = String.format("%s/nobleopen/download/zip/%s", FileUtil2.getDownloadRootPath(context), bean.getWeight());
        Logger.error(TAG, "build cache url: " + bean.getWeight() + ", " + bean.open_animation_webp + ", " + zipPath);
        // A download already in progress to the same path means this call does nothing but report
        // onEnd.
        if (CacheDownloader.isDownloading(zipPath)) {
            Logger.error(TAG, "build cache: syncDownload isDownloading " + bean.getWeight());
            if (listener != null) {
                listener.onEnd();
            }
            return;
        }
        CacheDownloader.download(bean.open_animation_webp, zipPath, new CacheDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                Logger.info(TAG, "build cache onStart: " + bean.getWeight());
            }

            @Override
            public void onFinish() {
                try {
                    synchronized (LOCK) {
                        File zip = new File(zipPath);
                        // The zip must match md5_webp; otherwise the thrown IOException is caught
                        // below, logged, and the listener is still notified.
                        if (zip.exists() && UrlUtils.verifyMd5(zip, bean.md5_webp)) {
                            File outDir = new File(getRootDir(context) + "/" + bean.getWeight());
                            // Removes the old folder, or a stray file with the same name, so stale
                            // files do not mix with the new ones.
                            if (outDir.isDirectory()) {
                                FileUtils.deleteDir(outDir);
                            } else {
                                FileUtils.deleteFile(outDir);
                            }
                            ZipUtils.unzipFile(zip, outDir);
                            // The zip is removed only after unzipFile returns; if unzipping
                            // throws, the zip stays on disk.
                            zip.delete();
                        } else {
                            throw new IOException("File not exists or MD5 not verified");
                        }
                    }
                    Logger.info(TAG, "build cache finished: " + bean.getWeight());
                } catch (Exception e) {
                    Logger.error(TAG, "build cache failed: " + bean.getWeight(), e);
                }
                // Reached after both success and a caught failure, so the listener hears exactly
                // one onEnd from this callback.
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onError(Throwable t) {
                Logger.error(TAG, "build cache failed: " + bean.getWeight(), t);
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
    }
}
