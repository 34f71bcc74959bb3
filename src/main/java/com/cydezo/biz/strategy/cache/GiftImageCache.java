package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.sh.sc.session.model.GiftBannerModel;

import java.io.File;
import java.util.List;

/**
 * Gift banner 标签图 (the tag icon frames), unpacked from their zip into one folder per banner id.
 */
public class GiftImageCache {

    public static String getDir(Context context, String id) {
        return new File(new File(context.getFilesDir(), "giftbanner/tag"), id).getPath();
    }

    /**
     * Runs on the calling thread. With skipCached, banners whose folder is there are left alone.
     */
    public static void download(List<GiftBannerModel> banners, boolean skipCached) {
        Context context = BaseApplication.getContext();
        for (GiftBannerModel banner : banners) {
            File dir = new File(getDir(context, String.valueOf(banner.id)));
            if (TextUtils.isEmpty(banner.bannerTag) || !banner.bannerTag.endsWith("zip") || skipCached && dir.exists()) {
                continue;
            }
            SvgaFileCache.fetchZip(banner.bannerTag, banner.md5BannerTag, dir);
        }
    }
}
