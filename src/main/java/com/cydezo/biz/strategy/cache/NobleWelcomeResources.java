/*
 * Caches noble welcome animations as one unzipped folder per bean under the unzip root's
 * "noblewelcome" directory, named by getWeight(). updateWelcomes compares the incoming list with
 * the list saved under the "noble_welcome" preference and queues downloads for new or changed
 * entries. buildCacheAsync downloads one entry's zip, checks it against md5, and unpacks it into
 * that folder. loadWelcomes later turns the folder's files into CacheEntry frames, ordered by the
 * first number in each file name. A folder counts as cached only if it holds at least one entry,
 * and the root path and the unzip step share one lock.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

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
import com.cydezo.lib.widget.bitmap.CacheEntry;
import com.sh.sc.session.model.NobleWelcomeBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NobleWelcomeResources {

    private static final String TAG = "NobleLoadResources";
    /**
     * Held by getRootDir and by the delete-and-unzip step, so a path lookup waits for an
     * extraction in progress.
     */
    private static final Object LOCK = new Object();

    private static String getRootDir(Context context) {
        synchronized (LOCK) {
            return FileUtil2.getUnzipRootPath(context) + "/noblewelcome";
        }
    }

    /**
     * 判断是否存在贵族动画缓存文件
     */
    public static boolean hasCache(Context context, String extra) {
        // The trailing slash does not change which folder File refers to.
        File temp = new File(getRootDir(context) + "/" + extra + "/");
        if (temp.exists() && temp.isDirectory()) {
            File[] fileList = temp.listFiles();
            // listFiles returns null on an I/O error, which counts as no cache; an empty folder
            // also counts as no cache.
            return fileList != null && fileList.length > 0;
        }
        return false;
    }

    /**
     * 获取缓存文件文件夹路径
     */
    public static String getCachePath(Context context, String extra) {
        return hasCache(context, extra) ? getRootDir(context) + "/" + extra : null;
    }

    /**
     * 加载欢迎页图片
     */
    public static List<CacheEntry> loadWelcomes(Context context, String extra) {
        try {
            String folderPath = getCachePath(context, extra);
            // Null means the folder is missing or empty.
            if (folderPath == null) {
                Logger.debug(TAG, "NobleLoadResources: Welcome null");
                return null;
            }
            String[] names = new File(folderPath).list();
            // Arrays.asList gives a fixed-size list backed by the array, which Collections.sort
            // can still reorder in place.
            List<String> imgs = names != null ? Arrays.asList(names) : null;
            if (imgs != null) {
                Collections.sort(imgs, new Comparator<String>() {
                    // Matches the first run of digits in a name, so "frame_12.webp" yields "12".
                    private final String regex = "(\\d+)";
                    private final Pattern pattern = Pattern.compile(regex);
                    @Override
                    public int compare(String o1, String o2) {
                        try {
                            Matcher matcher1 = pattern.matcher(o1);
                            Matcher matcher2 = pattern.matcher(o2);
                            // Example: "a2.webp" against "a10.webp" gives 2 - 10 = -8, so 2 sorts
                            // before 10 rather than by text. Both values are non-negative ints, so
                            // the subtraction cannot overflow.
                            if (matcher1.find() && matcher2.find()) {
                                return Integer.valueOf(matcher1.group()) - Integer.valueOf(matcher2.group());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Pairs where either name has no digits compare equal. A digit run too
                        // large for an int makes valueOf throw, which is caught and also yields 0.
                        return 0;
                    }
                });
                List<CacheEntry> cacheEntries = new ArrayList<>();
                for (String name : imgs) {
                    File f = new File(folderPath + "/" + name);
                    // Subfolders and vanished entries are skipped; only plain files become frames.
                    if (f.exists() && !f.isDirectory()) {
                        cacheEntries.add(new CacheEntry(folderPath + "/" + name, 40L));
                    }
                }
                Logger.debug(TAG, "NobleLoadResources: Welcome found: size" + cacheEntries.size());
                return cacheEntries;
            }
        } catch (Exception e) {
            // Any failure while listing or sorting ends in the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新欢迎页ZIP
     */
    public static void updateWelcomes(Context context, List<NobleWelcomeBean> welcomeItems, boolean wifiOnly) {
        // Without Wi-Fi this returns before anything is queued or saved, so the stored list stays
        // as it was.
        if (wifiOnly && !NetworkUtils.isWifiConnected()) {
            return;
        }
        if (welcomeItems != null && welcomeItems.size() != 0) {
            String last = PreferenceUtils.getDefault().getStringOrEmpty("noble_welcome");
            List<NobleWelcomeBean> items = JsonUtil2.fromJson(last, new TypeToken<List<NobleWelcomeBean>>() {
            });
            /**
             * 本地缓存欢迎页ID，UpdateTime
             */
            Map<String, String> cache = new HashMap<>();
            // Builds a map from getWeight() to the saved update_time; for duplicate keys the last
            // entry wins.
            if (items != null && items.size() > 0) {
                for (NobleWelcomeBean item : items) {
                    cache.put(item.getWeight(), item.update_time);
                }
            }
            Logger.debug(TAG, "noble_welcome_string: last: " + last);
            for (NobleWelcomeBean item : welcomeItems) {
                // Downloads when the folder is missing or empty, or when a non-null update_time
                // differs from the saved one for the same key.
                boolean needUpdate = !hasCache(context, item.getWeight())
                        || (item.update_time != null && !item.update_time.equals(cache.get(item.getWeight())));
                if (needUpdate) {
                    Logger.debug(TAG, "noble_welcome got new, start download " + item.getWeight());
                    DownloadTask task = new DownloadTask("noble_welcome", wifiOnly);
                    task.nobleWelcome = item;
                    DownloadManager.getInstance().addTask(task);
                } else {
                    Logger.debug(TAG, "noble_welcome already update, " + item.getWeight());
                }
            }
            Logger.debug(TAG, "noble_welcome_string: new: " + JsonUtils.toJson(welcomeItems));
            // Saved before the queued downloads finish; an entry whose folder never fills is
            // retried on the next call through hasCache.
            PreferenceUtils.getDefault().putString("noble_welcome", JsonUtils.toJson(welcomeItems));
        }
    }

    public static void buildCacheAsync(Context context, NobleWelcomeBean bean, boolean wifiOnly, DownloadManager.OnEndListener listener) {
        ThreadUtils.runInBackground(() -> {
            // Checked again when the background task runs, since the network may have changed
            // since the task was queued.
            if (wifiOnly && !NetworkUtils.isWifiConnected()) {
                if (listener != null) {
                    listener.onEnd();
                }
                return;
            }
            buildCache(context, bean, listener);
        });
    }

    private static void buildCache(Context context, NobleWelcomeBean bean, DownloadManager.OnEndListener listener) {
        // Example: weight "3" gives <downloadRoot>/noblewelcome/download/zip/3.
        String zipPath = String.format("%s/noblewelcome/download/zip/%s", FileUtil2.getDownloadRootPath(context), bean.getWeight());
        Logger.error(TAG, "build cache url: " + bean.getWeight() + ", " + bean.animation + ", " + zipPath);
        // A download already running to the same path makes this call end at once with onEnd.
        if (CacheDownloader.isDownloading(zipPath)) {
            Logger.error(TAG, "build cache: syncDownload isDownloading " + bean.getWeight());
            if (listener != null) {
                listener.onEnd();
            }
            return;
        }
        CacheDownloader.download(bean.animation, zipPath, new CacheDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                Logger.info(TAG, "build cache onStart: " + bean.getWeight());
            }

            @Override
            public void onFinish() {
                try {
                    synchronized (LOCK) {
                        File zip = new File(zipPath);
                        // The zip must exist and match bean.md5; otherwise the IOException is
                        // caught below and only logged.
                        if (zip.exists() && UrlUtils.verifyMd5(zip, bean.md5)) {
                            File outDir = new File(getRootDir(context) + "/" + bean.getWeight());
                            // Clears the old folder, or a file with that name, before extraction.
                            if (outDir.isDirectory()) {
                                FileUtils.deleteDir(outDir);
                            } else {
                                FileUtils.deleteFile(outDir);
                            }
                            ZipUtils.unzipFile(zip, outDir);
                            // The zip is deleted only once unzipping has returned without
                            // throwing.
                            zip.delete();
                        } else {
                            throw new IOException("File not exists or MD5 not verified");
                        }
                    }
                    Logger.info(TAG, "build cache finished: " + bean.getWeight());
                } catch (Exception e) {
                    Logger.error(TAG, "build cache failed: " + bean.getWeight(), e);
                }
                // Runs after both success and a caught failure.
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
