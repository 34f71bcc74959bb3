/*
 * Runs gift resource downloads in the background for a list of gift banner models. start() puts
 * the list into an intent extra under "list" and starts the service. onHandleIntent reads the list
 * back and hands it to the banner cache, the image cache and the effect cache, in that order,
 * inside one ThreadUtils task.
 */
package com.cydezo.biz.widget.service;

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

public class DownloadResourceService extends IntentService {
    public static void start(Context context, List<GiftBannerModel> list) {
        Intent intent = new Intent(context, DownloadResourceService.class);
        // The cast needs the runtime List class to be Serializable; a list that is not throws
        // ClassCastException here.
        intent.putExtra("list", (Serializable) list);
        context.startService(intent);
    }

    public DownloadResourceService() {
        super("DownloadResourceService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent or a missing extra starts no download.
        if (intent == null) return;
        final List<GiftBannerModel> list = (List<GiftBannerModel>) intent.getSerializableExtra("list");
        if (list != null) {
            ThreadUtils.execute(() -> {
                GiftBannerCache.download(list, true);
                GiftImageCache.download(list, true);
                GiftEffectCache.download(list, true);
            });
        }
    }
}
