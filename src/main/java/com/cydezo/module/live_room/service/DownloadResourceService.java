/*
 * An IntentService that receives a list of gift banner models through startDownload and fills the
 * banner, image and effect caches for them. onHandleIntent reads the list back from the Intent and
 * hands the three downloads to a background thread, where they run one after another.
 */
package com.cydezo.module.live_room.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.cydezo.biz.strategy.cache.GiftBannerCache;
import com.cydezo.biz.strategy.cache.GiftEffectCache;
import com.cydezo.biz.strategy.cache.GiftImageCache;
import com.cydezo.lib.util.ThreadUtils;
import com.sh.sc.session.model.GiftBannerModel;

import java.io.Serializable;
import java.util.List;

/**
 * 用于下载横幅缓存
 */
public class DownloadResourceService extends IntentService {
    public DownloadResourceService() {
        super("DownloadResourceService");
    }

    /**
     * The cast requires the runtime List to be Serializable, such as an ArrayList; any other
     * implementation throws ClassCastException here.
     */
    public static void startDownload(Context context, List<GiftBannerModel> list) {
        Intent i = new Intent(context, DownloadResourceService.class);
        i.putExtra("list", (Serializable) list);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        // A missing extra yields null, and then nothing is downloaded.
        List<GiftBannerModel> modelList = (List<GiftBannerModel>) intent.getSerializableExtra("list");
        if (modelList != null) {
            // onHandleIntent returns right after handing off the work, so the service can stop
            // before the downloads finish. Within the task, the banner, image and effect caches
            // download in that order.
            ThreadUtils.runInBackground(() -> {
                GiftBannerCache.download(modelList, true);
                GiftImageCache.download(modelList, true);
                GiftEffectCache.download(modelList, true);
            });
        }
    }
}
