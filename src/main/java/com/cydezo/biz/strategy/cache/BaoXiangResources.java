package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.sh.sc.session.model.BaoXiangConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The treasure boxes' pictures from the box configuration: kept by box id, and fetched into
 * Glide's cache ahead of the first box.
 */
public class BaoXiangResources {

    private static final Map<Integer, BaoXiangConfig.BaoXiangConfigList> BOXES = new ConcurrentHashMap<>();

    /** Keeps the configuration and fetches each box's open and closed pictures. */
    public static void preload(Context context, List<BaoXiangConfig.BaoXiangConfigList> list) {
        if (list == null) {
            return;
        }
        Context app = context.getApplicationContext();
        for (BaoXiangConfig.BaoXiangConfigList box : list) {
            if (box == null) {
                continue;
            }
            BOXES.put(box.id, box);
            for (String url : new String[]{box.appIconOpen, box.appIconClose}) {
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(app).load(url).preload();
                }
            }
        }
    }

    /**
     * The picture of a box: status 0 open, 1 closed. Null when the box or the picture is unknown,
     * so the caller's error picture shows.
     */
    public static String getBoxImage(int boxType, int status) {
        BaoXiangConfig.BaoXiangConfigList box = BOXES.get(boxType);
        if (box == null) {
            return null;
        }
        String url = status == 0 ? box.appIconOpen : status == 1 ? box.appIconClose : null;
        return TextUtils.isEmpty(url) ? null : url;
    }
}
