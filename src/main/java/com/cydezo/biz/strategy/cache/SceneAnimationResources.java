/*
 * Caches scene animations per config id, either in the unzip root's svga directory or in its mp4
 * directory, chosen by isNotMp4Source. Each id's folder holds <id>.svga or <id>.mp4 and may hold
 * sound.m4a. updateSceneAnimations queues "noble_scene" download tasks and saves the list under
 * the "scene_animation" preference, which findConfig reads back. buildCache downloads url or
 * mp4_url, accepts the zip if it matches either md5 or mp4_md5, and unpacks it into the id's
 * folder. It then renames the first matching file to <id> plus the suffix, which lets hasSvga,
 * hasMp4, getMp4Path and openSvgaStream find it by a fixed name.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.core.base.BaseApplication;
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
import com.sh.sc.session.model.SceneAnimationConfigBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SceneAnimationResources {

    private static final String TAG = "SceneAnimationResources";

    private static final String SVGA_DIR = "scene_animation_svg";
    private static final String SVGA_SUFFIX = ".svga";
    private static final String MP4_DIR = "scene_animation_mp4";
    private static final String MP4_SUFFIX = ".mp4";
    private static final String SEPARATOR = "/";

    private static final String SOUND_FILE_NAME = "sound.m4a";

    /**
     * Guards both root-path lookups and the unzip-and-rename step, so path readers wait while a
     * folder is being replaced.
     */
    private static final Object LOCK = new Object();

    private static String getSvgaRoot(Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", FileUtil2.getUnzipRootPath(context), SEPARATOR, SVGA_DIR);
        }
    }

    /**
     * 判断是否存在Svga文件
     */
    public static boolean hasSvga(String name) {
        // Example: name "42" gives <svgaRoot>/42/42.svga. This uses the application context, not a
        // caller's context.
        File f = new File(String.format("%s%s%s%s%s%s", getSvgaRoot(BaseApplication.getContext()), SEPARATOR, name, SEPARATOR, name, SVGA_SUFFIX));
        return f.exists() && !f.isDirectory();
    }

    private static String getMp4Root(Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", FileUtil2.getUnzipRootPath(context), SEPARATOR, MP4_DIR);
        }
    }

    /**
     * 判断是否存在Mp4文件
     */
    public static boolean hasMp4(String name) {
        // Same layout as hasSvga, under the mp4 root: <mp4Root>/<name>/<name>.mp4.
        File f = new File(String.format("%s%s%s%s%s%s", getMp4Root(BaseApplication.getContext()), SEPARATOR, name, SEPARATOR, name, MP4_SUFFIX));
        return f.exists() && !f.isDirectory();
    }

    public static void updateSceneAnimations(List<SceneAnimationConfigBean> values, boolean wifiOnly) {
        // Without Wi-Fi nothing is queued and the saved list is left unchanged.
        if (wifiOnly && !NetworkUtils.isWifiConnected()) {
            return;
        }
        if (values != null && values.size() != 0) {
            String last = PreferenceUtils.getDefault().getStringOrEmpty("scene_animation");
            List<SceneAnimationConfigBean> items = JsonUtil2.fromJson(last, new TypeToken<List<SceneAnimationConfigBean>>() {
            });
            /*本地缓存，name, md5*/
            Map<String, String> cache = new HashMap<>(16);
            if (items != null && items.size() > 0) {
                for (SceneAnimationConfigBean item : items) {
                    // Builds a map from each saved entry's id to its md5.
                    cache.put(item.id, item.md5);
                }
            }
            for (SceneAnimationConfigBean animation : values) {
                // An entry is queued when neither its .svga nor its .mp4 file exists under its id,
                // which covers a first run and an earlier failed unpack; the update_time clause
                // can also queue it.
                boolean update = (!hasSvga(animation.id) && !hasMp4(animation.id)) || (animation.update_time != null && !animation.update_time.equals(cache.get(animation.update_time)));
                if (update) {
                    Logger.debug(TAG, "sceneAnimation got new, start download " + animation.id);
                    DownloadTask task = new DownloadTask("noble_scene", wifiOnly);
                    task.sceneAnimation = animation;
                    DownloadManager.getInstance().addTask(task);
                } else {
                    Logger.debug(TAG, "sceneAnimation already update, " + animation.id);
                }
            }
            // The saved list becomes what findConfig searches, whether or not the downloads
            // succeed.
            PreferenceUtils.getDefault().putString("scene_animation", JsonUtils.toJson(values));
        }
    }

    /**
     * 动画播放目录
     *
     * @param context 上下文
     * @param config  播放对象的配置信息
     * @return 动画播放的目录
     */
    private static String getAnimationDir(Context context, SceneAnimationConfigBean config) {
        // Non-mp4 sources unpack under the svga root and the rest under the mp4 root, each in a
        // folder named by the id.
        if (config.isNotMp4Source()) {
            return String.format(Locale.getDefault(), "%s%s%s", getSvgaRoot(context), SEPARATOR, config.id);
        } else {
            return String.format(Locale.getDefault(), "%s%s%s", getMp4Root(context), SEPARATOR, config.id);
        }
    }

    private static boolean checkMd5(File file, SceneAnimationConfigBean config) {
        // Passes when the file matches either hash, so a zip from url or from mp4_url is accepted
        // by the same check.
        return file.exists() && (UrlUtils.verifyMd5(file, config.md5) || UrlUtils.verifyMd5(file, config.mp4_md5));
    }

    /**
     * 语音文件
     *
     * @param context context
     * @param id      ID
     * @return 音乐文件
     */
    public static File getSoundFile(Context context, String id) {
        File soundFile = null;
        try {
            // Always points under the svga root and does not check that the file exists; callers
            // must test it before use.
            soundFile = new File(String.format("%s%s%s%s%s", getSvgaRoot(context), SEPARATOR, id, SEPARATOR, SOUND_FILE_NAME));
        } catch (Exception ignore) {
        }
        return soundFile;
    }

    /**
     * 查找特定ID的场景动画配置
     *
     * @param id id
     * @return SceneAnimationConfigBean配置
     */
    @Nullable
    public static SceneAnimationConfigBean findConfig(String id) {
        // Reads only the list saved by the last updateSceneAnimations call, so ids absent from
        // that list give null.
        List<SceneAnimationConfigBean> config = JsonUtil2.fromJson(PreferenceUtils.getDefault().getStringOrEmpty("scene_animation"), new TypeToken<List<SceneAnimationConfigBean>>() {
        });
        if (config == null) {
            return null;
        }
        for (SceneAnimationConfigBean bean : config) {
            if (bean.id.equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 获取mp4文件的路径
     */
    public static String getMp4Path(String id, Context context) {
        // Builds the path without checking that the file exists; hasMp4 does that check.
        return String.format(Locale.getDefault(), "%s/%s/%s.mp4", getMp4Root(context), id, id);
    }

    public static void buildCacheAsync(Context context, SceneAnimationConfigBean bean, boolean wifiOnly, DownloadManager.OnEndListener listener) {
        // Unlike the other builders, Wi-Fi is checked before switching to the background thread.
        if (wifiOnly && !NetworkUtils.isWifiConnected()) {
            if (listener != null) {
                listener.onEnd();
            }
            return;
        }
        // The build runs with the application context rather than the context passed in.
        ThreadUtils.runInBackground(() -> buildCache(BaseApplication.getContext(), bean, listener));
    }

    private static void buildCache(Context context, SceneAnimationConfigBean config, DownloadManager.OnEndListener listener) {
        // Example: id "7" gives <downloadRoot>/scene_animation/download/zip/7.
        String zipPath = String.format("%s/scene_animation/download/zip/%s", FileUtil2.getDownloadRootPath(context), config.id);
        Logger.error(TAG, "build cache url: " + config.id + ", " + config.url + ", " + zipPath);
        if (CacheDownloader.isDownloading(zipPath)) {
            Logger.error(TAG, "build cache: syncDownload isDownloading " + config.id);
            if (listener != null) {
                listener.onEnd();
            }
            return;
        }
        // The download source follows isNotMp4Source: url for svga-style configs and mp4_url
        // otherwise.
        CacheDownloader.download(config.isNotMp4Source() ? config.url : config.mp4_url, zipPath, new CacheDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                Logger.info(TAG, "build cache onStart: " + config.id);
            }

            @Override
            public void onFinish() {
                try {
                    synchronized (LOCK) {
                        File zip = new File(zipPath);
                        // checkMd5 fails when the zip is missing or matches neither hash, which
                        // leads to the IOException below.
                        if (checkMd5(zip, config)) {
                            String path = getAnimationDir(context, config);
                            File outDir = new File(path);
                            // Clears the previous folder, or a file with that name, so no frames
                            // from an older archive survive.
                            if (outDir.isDirectory()) {
                                FileUtils.deleteDir(outDir);
                            } else {
                                FileUtils.deleteFile(outDir);
                            }
                            ZipUtils.unzipFile(zip, outDir);
                            zip.delete();

                            // Lists the freshly unpacked folder so the animation file can be given
                            // its fixed name.
                            List<File> dest = FileUtils.listFilesInDir(getAnimationDir(context, config));
                            if (config.isNotMp4Source()) {
                                for (File temp : dest) {
                                    if (temp.getName().contains("svga")) {
                                        // Renames only the first file whose name contains "svga".
                                        // Example: id "7" with "intro.svga" in the archive gives
                                        // "7.svga", which hasSvga then finds.
                                        FileUtils.rename(temp, String.format("%s%s", config.id, SVGA_SUFFIX));
                                        break;
                                    }
                                }
                            } else {
                                for (File temp : dest) {
                                    if (temp.getName().contains("mp4")) {
                                        // Renames only the first file whose name contains "mp4" to
                                        // <id>.mp4, the name hasMp4 and getMp4Path expect.
                                        FileUtils.rename(temp, String.format("%s%s", config.id, MP4_SUFFIX));
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Caught below, so a bad download is logged and the listener still
                            // gets onEnd.
                            throw new IOException("File not exists or MD5 not verified");
                        }
                    }
                    Logger.info(TAG, "build cache finished: " + config.id);
                } catch (Exception e) {
                    Logger.error(TAG, "build cache failed: " + config.id, e);
                }
                // Reached after both success and a caught failure.
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onError(Throwable t) {
                Logger.error(TAG, "build cache failed: " + config.id, t);
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
    }

    /**
     * 需要的时候打开文件的svga
     */
    public static FileInputStream openSvgaStream(Context context, String id) {
        try {
            String path = String.format("%s%s%s%s%s%s", getSvgaRoot(context), SEPARATOR, id, SEPARATOR, id, SVGA_SUFFIX);
            // A missing file makes the constructor throw, which gives null; the caller owns the
            // returned stream and must close it.
            return new FileInputStream(new File(path));
        } catch (Exception e) {
            Logger.debug(e);
            return null;
        }
    }

}
