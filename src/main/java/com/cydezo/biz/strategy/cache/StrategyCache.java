/*
 * Keeps gift animations on disk at filesDir/gift/<attrId>/<attrId><suffix>, and fills that tree in
 * the background through SvgaFileCache.fetch. The getters differ on missing files: the mp4 and
 * sticker paths are null, the webp and svga paths are returned anyway, and the svga stream is
 * null. cacheGiftList, and the two methods that call it, return at once while the downloads run on
 * RxJava's io scheduler.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import la.shanggou.live.models.GiftConfig;

/**
 * Gift animations kept on disk, one folder per gift attribute id: "id.mp4", "id.svga",
 * "id.webp" and the AR sticker "id.ar".
 */
public class StrategyCache {

    private static File getDir(Context context, String attrId) {
        return new File(new File(context.getFilesDir(), "gift"), attrId);
    }

    private static File getFile(Context context, String attrId, String suffix) {
        // attrId "12" with ".svga" gives files/gift/12/12.svga.
        return new File(getDir(context, attrId), attrId + suffix);
    }

    private static String existing(File file) {
        // null when the file is absent, so callers can fall back.
        return file.exists() ? file.getPath() : null;
    }

    public static String getMp4Path(Context context, int attrId) {
        String id = String.valueOf(attrId);
        return existing(getFile(context, id, ".mp4"));
    }

    public static String getWebpPath(Context context, String attrId) {
        // Returns the path even when the file is absent; hasGiftResource tells whether it is
        // there.
        return getFile(context, attrId, ".webp").getPath();
    }

    public static String getStickerPath(Context context, int attrId) {
        String id = String.valueOf(attrId);
        return existing(getFile(context, id, ".ar"));
    }

    public static FileInputStream getSvgaStream(Context context, String attrId) {
        try {
            // The caller owns the opened stream and must close it.
            return new FileInputStream(getFile(context, attrId, ".svga"));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The svga file the animation is read from.
     */
    public static String getSvgaInfo(Context context, String attrId) {
        return getFile(context, attrId, ".svga").getPath();
    }

    /**
     * Whether any of the gift's animations is on disk.
     */
    public static boolean hasGiftResource(Context context, String attrId) {
        // The .ar sticker does not count here.
        return getFile(context, attrId, ".mp4").exists() || getFile(context, attrId, ".svga").exists()
                || getFile(context, attrId, ".webp").exists();
    }

    public static boolean isResourceReady(Context context, String attrId) {
        return hasGiftResource(context, attrId);
    }

    /**
     * Fetches in the background the animations that are not on disk yet, for the gifts a room of
     * this category shows; with force the files on disk are fetched again.
     */
    public static void cacheGiftList(Context context, List<GiftConfig> gifts, int roomId, int categoryId, boolean force) {
        if (gifts == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // The loop runs later on an io thread, and this method returns at once.
        Schedulers.io().scheduleDirect(() -> {
            for (GiftConfig gift : gifts) {
                // A gift is skipped only when it neither belongs to the category nor is available
                // for the room id.
                if (!gift.instanceOfCategory(categoryId) && !gift.availableOfUid(roomId)) {
                    continue;
                }
                String id = String.valueOf(gift.attrId);
                fetch(gift.resourceMp4, gift.md5Mp4, getFile(app, id, ".mp4"), force);
                fetch(gift.resourceSvga, gift.md5Svga, getFile(app, id, ".svga"), force);
                fetch(gift.resource, gift.md5, getFile(app, id, ".webp"), force);
                fetch(gift.resourceAR, gift.md5AR, getFile(app, id, ".ar"), force);
            }
        });
    }

    /**
     * The uid is passed on as cacheGiftList's room id.
     */
    public static void cacheGifts(Context context, List<GiftConfig> gifts, int uid, int categoryId, boolean force) {
        cacheGiftList(context, gifts, uid, categoryId, force);
    }

    public static void saveGifts(Context context, List<GiftConfig> gifts, int uid, int categoryId, boolean force) {
        cacheGiftList(context, gifts, uid, categoryId, force);
    }

    private static void fetch(String url, String md5, File file, boolean force) {
        // With force, the existing file is deleted first, so fetch writes it again.
        if (force && file.exists()) {
            file.delete();
        }
        SvgaFileCache.fetch(url, md5, file);
    }
}
