/*
 * Downloads, verifies and unpacks three red-packet SVGA animation bundles (common, tear and
 * after), and keeps the server config as JSON in preferences under "SP_RED_PACKET". updateConfig
 * is the entry point: it compares an incoming config with the saved one and starts a download for
 * each bundle whose local file is missing or whose version changed, or it wipes everything when
 * any URL or MD5 is blank. Each download runs through downloadAndUnzip, and its Disposable is kept
 * in a static field so that disposeTasks can cancel it. Readers open the unpacked files with
 * openSvgaStream and openAfterStream, and getRedPacketVisibility reads the saved config. The
 * singleton instance also holds a lock-guarded list of CashPacketSend messages and a
 * soft-reference SVGA cache.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.cache.download.CacheDownloader;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.FileUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ZipUtils;
import com.sh.sc.session.model.RedPacketConfigBean;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import la.shanggou.live.proto.gateway.CashPacketSend;

/**
 * 红包动画配置与缓存工具
 */
public class FeatureConfigHelper {

    /**
     * 分隔符
     */
    private static final String SEPARATOR = "/";

    /**
     * Parent of the three animation subdirectories, so clearConfig can remove every bundle by
     * deleting the directory from getRootDir.
     */
    private static final String DIR_ROOT = "red_packet";
    /**
     * tear 动画子目录
     */
    private static final String DIR_TEAR = DIR_ROOT + SEPARATOR + "tear";
    /**
     * common 动画子目录
     */
    private static final String DIR_COMMON = DIR_ROOT + SEPARATOR + "common";
    /**
     * after 动画子目录
     */
    private static final String DIR_AFTER = DIR_ROOT + SEPARATOR + "after";


    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final int TYPE_2017 = 2017;

    public static final int TYPE_2018 = 2018;

    public static final int TYPE_2023 = 2023;

    public static final int TYPE_2024 = 2024;

    public static final int TYPE_2025 = 2025;

    public static final int TYPE_2028 = 2028;

    public static final int TYPE_2030 = 2030;


    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;


    /**
     * 进场动画SVGA文件
     */
    public static final String ENTER_ANIMATION_FILE = "ruchang.svga";

    public static final String TEXT_1 = "";
    public static final String TEXT_2 = "";
    public static final String TEXT_3 = "";

    /**
     * These are the file names expected inside each unzipped bundle; the hasXFile checks and the
     * open*Stream methods look for them.
     */
    private static final String RED_PACKET_FILE = "red_packet.svga";
    private static final String TEAR_FILE = "red_packet_tear.svga";
    private static final String AFTER_FILE = "red_packet_after.svga";

    /**
     * svga缓存
     */
    public Map<Integer, SoftReference<SVGAVideoEntity>> svgaCache = new HashMap<>(7);

    public List<Integer> idList = new ArrayList<>();

    private static FeatureConfigHelper instance;

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static FeatureConfigHelper getInstance() {
        if (null == instance) instance = new FeatureConfigHelper();
        return instance;
    }

    private FeatureConfigHelper() {
    }

    /**
     * Guards packetList in clearPackets and in getPacketList's lazy creation.
     */
    private final Object lock = new Object();

    /**
     * Stores the config JSON first, then downloads the common zip into a fixed path under the
     * download root. It returns without starting anything if CacheDownloader reports that path is
     * already downloading, so repeated calls do not start parallel downloads.
     */
    private static void cacheCommonAnimation(RedPacketConfigBean configBean) {
        // 缓存配置json
        PreferenceUtils.getDefault().putString2("SP_RED_PACKET", JsonUtil2.toJson(configBean));
        String redPacketZipUrl = UrlUtils.toImageUrl(configBean.animation);
        String cacheDir = FileUtil2.getDownloadRootPath(BaseApplication.getContext()) + "/download/zip/" + DIR_COMMON;
        if (CacheDownloader.isDownloading(cacheDir)) return;
        // Overwrites any earlier handle, so disposeTasks can only cancel the most recent common
        // download.
        commonTask = downloadAndUnzip(cacheDir, redPacketZipUrl, configBean.md5, getCommonDir());
    }

    /**
     * Same flow as cacheCommonAnimation for the tear bundle, using animation_tear and md5_tear and
     * keeping the handle in tearTask.
     */
    private static void cacheTearAnimation(RedPacketConfigBean configBean) {
        // 缓存配置json
        PreferenceUtils.getDefault().putString2("SP_RED_PACKET", JsonUtil2.toJson(configBean));
        String redPacketTearZipUrl = UrlUtils.toImageUrl(configBean.animation_tear);
        String cacheDir = FileUtil2.getDownloadRootPath(BaseApplication.getContext()) + "/download/zip/" + DIR_TEAR;
        if (CacheDownloader.isDownloading(cacheDir)) return;
        tearTask = downloadAndUnzip(cacheDir, redPacketTearZipUrl, configBean.md5_tear, getTearDir());
    }

    /**
     * Returns null when nothing is saved, for example after clearConfig. Otherwise it returns
     * whatever JsonUtil2 parses from the stored JSON.
     */
    public static RedPacketConfigBean loadSavedConfig() {
        String saved = PreferenceUtils.getDefault().getString("SP_RED_PACKET", "");
        if (TextUtils.isEmpty(saved)) return null;
        return JsonUtil2.fromJson(saved, RedPacketConfigBean.class);
    }

    private static String getAfterDir() {
        return String.format("", FileUtil2.getUnzipRootPath(BaseApplication.getContext()), SEPARATOR, DIR_AFTER);
    }

    private static String getCommonDir() {
        return String.format("", FileUtil2.getUnzipRootPath(BaseApplication.getContext()), SEPARATOR, DIR_COMMON);
    }

    /**
     * 根缓存路径
     */
    private static String getRootDir() {
        return String.format("", FileUtil2.getUnzipRootPath(BaseApplication.getContext()), SEPARATOR, DIR_ROOT);
    }

    private static String getTearDir() {
        return String.format("", FileUtil2.getUnzipRootPath(BaseApplication.getContext()), SEPARATOR, DIR_TEAR);
    }

    /**
     * True only when the path exists and is not a directory. updateConfig uses this to download
     * again when the local file has gone, even if the version is unchanged.
     */
    private static boolean hasAfterFile() {
        String filePath = String.format("", getAfterDir(), SEPARATOR, AFTER_FILE);
        File afterFile = new File(filePath);
        return afterFile.exists() && !afterFile.isDirectory();
    }

    private static boolean hasCommonFile() {
        String filePath = String.format("", getCommonDir(), SEPARATOR, RED_PACKET_FILE);
        File commonFile = new File(filePath);
        return commonFile.exists() && !commonFile.isDirectory();
    }

    private static boolean hasTearFile() {
        String filePath = String.format("", getTearDir(), SEPARATOR, TEAR_FILE);
        File tearFile = new File(filePath);
        return tearFile.exists() && !tearFile.isDirectory();
    }

    /**
     * The config must not be null, because its fields are read directly. All six URL and MD5
     * fields must be non-empty, otherwise the saved config and the cached files are wiped.
     */
    public void updateConfig(RedPacketConfigBean config) {
        if (TextUtils.isEmpty(config.animation)
                || TextUtils.isEmpty(config.md5)
                || TextUtils.isEmpty(config.animation_tear)
                || TextUtils.isEmpty(config.md5_tear)
                || TextUtils.isEmpty(config.animation_after)
                || TextUtils.isEmpty(config.md5_after)) {
            clearConfig();
        } else {
            String saved = PreferenceUtils.getDefault().getString("SP_RED_PACKET", "");
            if (TextUtils.isEmpty(saved)) {
                // Nothing is saved yet, so all three bundles are downloaded without any version
                // comparison.
                cacheAllAnimations(config);
            } else {
                RedPacketConfigBean savedConfig = JsonUtil2.fromJson(saved, RedPacketConfigBean.class);
                // Each bundle is checked on its own. For example, if the saved ver_tear is 3, the
                // new one is 4, and the common and after versions match with their files present,
                // only the tear bundle is downloaded.
                if (!hasCommonFile() || savedConfig == null || savedConfig.ver != config.ver) {
                    cacheCommonAnimation(config);
                }
                if (!hasTearFile() || savedConfig == null || savedConfig.ver_tear != config.ver_tear) {
                    cacheTearAnimation(config);
                }
                if (!hasAfterFile() || savedConfig == null || savedConfig.ver_after != config.ver_after) {
                    cacheAfterAnimation(config);
                }
                // 更新配置json
                PreferenceUtils.getDefault().putString2("SP_RED_PACKET", JsonUtil2.toJson(config));
            }
        }
    }

    /**
     * Returns GONE when no config is saved or isOpen() is false, and VISIBLE only for a saved,
     * open config.
     */
    public static int getRedPacketVisibility() {
        RedPacketConfigBean config = loadSavedConfig();
        if (config == null || !config.isOpen()) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * Only empties the packet list; downloaded files and the saved config are left alone.
     */
    public void clearPackets() {
        synchronized (lock) {
            if (packetList != null) packetList.clear();
        }
    }


    /**
     * Static handles shared by all callers; each new download of a bundle replaces the previous
     * one.
     */
    private static Disposable commonTask;
    private static Disposable tearTask;

    private List<CashPacketSend> packetList = new LinkedList<>();

    /**
     * Returns the live list itself rather than a copy, so changes made by callers affect what
     * clearPackets later empties.
     */
    public List<CashPacketSend> getPacketList() {
        if (packetList == null) {
            synchronized (lock) {
                if (packetList == null) {
                    packetList = new LinkedList<>();
                }
            }
        }
        return packetList;
    }

    /**
     * Same flow as cacheCommonAnimation for the after bundle, using animation_after and md5_after
     * and keeping the handle in afterTask.
     */
    private static void cacheAfterAnimation(RedPacketConfigBean configBean) {
        // 缓存配置json
        PreferenceUtils.getDefault().putString2("SP_RED_PACKET", JsonUtil2.toJson(configBean));
        String redPacketZipUrl = UrlUtils.toImageUrl(configBean.animation_after);
        String cacheDir = FileUtil2.getDownloadRootPath(BaseApplication.getContext()) + "/download/zip/" + DIR_AFTER;
        if (CacheDownloader.isDownloading(cacheDir)) return;
        afterTask = downloadAndUnzip(cacheDir, redPacketZipUrl, configBean.md5_after, getAfterDir());
    }

    /**
     * Used when nothing is saved. Each of the three calls writes the same config JSON before its
     * download starts.
     */
    private static void cacheAllAnimations(RedPacketConfigBean config) {
        cacheCommonAnimation(config);
        cacheTearAnimation(config);
        cacheAfterAnimation(config);
    }

    private static Disposable afterTask;

    /**
     * Cancels any of the three downloads still running. Completed or already disposed handles are
     * skipped, and the fields are not cleared.
     */
    public static void disposeTasks() {
        if (null != commonTask && !commonTask.isDisposed()) {
            commonTask.dispose();
        }
        if (null != tearTask && !tearTask.isDisposed()) {
            tearTask.dispose();
        }
        if (null != afterTask && !afterTask.isDisposed()) {
            afterTask.dispose();
        }
    }

    /**
     * Returns null if the file cannot be opened. Otherwise the caller owns the stream and must
     * close it.
     */
    public static FileInputStream openAfterStream() {
        try {
            String afterFilePath = String.format("", getAfterDir(), SEPARATOR, AFTER_FILE);
            File afterFile = new File(afterFilePath);
            return new FileInputStream(afterFile);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Emptying the saved JSON makes loadSavedConfig return null, so the next valid updateConfig
     * downloads all three bundles again.
     */
    public void clearConfig() {
        // 清理配置
        PreferenceUtils.getDefault().putString2("SP_RED_PACKET", "");
        // 清理缓存
        try {
            // The root may be a directory or a plain file, so the matching delete is chosen. Any
            // failure is only logged.
            File file = new File(getRootDir());
            if (file.isDirectory()) {
                FileUtils.deleteDir(file);
            } else {
                FileUtils.deleteFile(file);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }


    /**
     * 下载zip，校验md5后解压到目标目录
     */
    private static Disposable downloadAndUnzip(String downloadTo, String url, String doubleCheckMd5, String unzipTo) {
        // Progress and error events are ignored, so only a completed download leads to unzipping.
        // A failed download leaves the existing unpacked files in place.
        return CacheDownloader.download(url, downloadTo)
                .subscribe(
                        dm -> {
                        },
                        o -> {
                        },
                        () -> {
                            File zip = new File(downloadTo);
                            // An MD5 mismatch or a missing file skips unzipping and leaves the
                            // downloaded zip on disk.
                            if (zip.exists() && UrlUtils.verifyMd5(zip, doubleCheckMd5)) {
                                try {
                                    File unzipDir = new File(unzipTo);
                                    // The old target is removed first so that files from a
                                    // previous bundle version do not mix with the new ones.
                                    if (unzipDir.isDirectory()) {
                                        FileUtils.deleteDir(unzipDir);
                                    } else {
                                        FileUtils.deleteFile(unzipDir);
                                    }
                                    ZipUtils.unzipFile(zip, unzipDir);
                                    // The zip is deleted only after unzipFile returns. An
                                    // IOException skips this step and is only logged.
                                    zip.delete();
                                } catch (IOException e) {
                                    Logger.logMessage(e.getMessage());
                                }
                            }
                        });
    }

    /**
     * A true value opens the common animation file and false opens the tear file. It returns null
     * on any failure, and the caller must close the stream.
     */
    public static FileInputStream openSvgaStream(boolean isCommon) {
        try {
            String filePath = isCommon ? String.format("", getCommonDir(), SEPARATOR, RED_PACKET_FILE) : String.format("", getTearDir(), SEPARATOR, TEAR_FILE);
            File tearFile = new File(filePath);
            return new FileInputStream(tearFile);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns null if the asset cannot be opened. Otherwise the caller must close the stream.
     */
    public static InputStream openAssetStream(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
        } catch (Exception e) {
        }
        return inputStream;
    }
}
