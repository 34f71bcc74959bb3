/*
 * Keeps an in-memory lookup from activity cover id to picture URL, and from picture URL to that
 * picture's pixel size, in one process-wide instance. init hands a config list to buildCache.
 * buildCache replaces the id-to-URL map and queues a background bitmap load for each config that
 * has a picture URL. Each successful load stores the bitmap's width and height under its URL. The
 * size map is keyed by URL, not by id, so a size lookup takes the string that getCoverUrl returns.
 * Every map read and write, including the ones in the loader callbacks, locks on the class object.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ThreadUtils;
import com.sh.sc.session.model.bean.ActivityCoverIconBean;

import java.util.HashMap;
import java.util.List;

/**
 * 活动封面图标数据管理
 */

public class ActivityCoverConfigManager {

    private static final String TAG = "MedalConfigManager";

    private Context context;

    private HashMap<String, String> coverUrls;
    /**
     * Filled only by the asynchronous loads, so right after init it can still lack entries that
     * coverUrls already has.
     */
    private HashMap<String, ActivityCoverSize> coverSizes;    // 封面图片尺寸Map

    private static ActivityCoverConfigManager instance;

    public static class ActivityCoverSize {
        public int width;
        public int height;

        public ActivityCoverSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Created on first call from the application context; later calls return the same object.
     */
    public static ActivityCoverConfigManager getInstance() {
        if (instance == null) {
            synchronized (ActivityCoverConfigManager.class) {
                if (instance == null) {
                    instance = new ActivityCoverConfigManager(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    private ActivityCoverConfigManager(Context context) {
        // Holds the application context rather than the one passed in, so this long-lived
        // singleton does not keep a shorter-lived context alive.
        this.context = context.getApplicationContext();

        coverUrls = new HashMap<>();
        coverSizes = new HashMap<>();
    }

    public void init(List<ActivityCoverIconBean> configs) {
        Logger.info(TAG, "init");
        // A null or empty list leaves both maps as they were.
        if (configs == null || configs.isEmpty()) {
            Logger.error(TAG, "configs == null");
            return;
        }
        buildCache(configs);
    }

    public boolean isEmpty() {
        synchronized (ActivityCoverConfigManager.class) {
            // True only when both maps are empty. After an init with at least one config,
            // coverUrls has entries, so this is false even before any size has loaded.
            return coverUrls.isEmpty() && coverSizes.isEmpty();
        }
    }

    private void buildCache(List<ActivityCoverIconBean> configs) {
        if (configs == null || configs.isEmpty()) {
            Logger.error(TAG, "buildCache failed: configs == null");
            return;
        }

        // Locks the same class object as the readers and the load callbacks, so a reader never
        // sees the URL map half rebuilt.
        synchronized (ActivityCoverConfigManager.class) {
            // 清空过期的数据
            coverUrls.clear();

            // A repeated id keeps the URL of its last occurrence in the list.
            for (ActivityCoverIconBean activityCoverIconBean : configs) {// 填充封面url
                coverUrls.put(activityCoverIconBean.getId(), activityCoverIconBean.getPic());

                // Only queues the load and does not wait for it. A callback that finishes early
                // blocks on the class lock until this loop exits.
                loadCoverSize(activityCoverIconBean);// 填充size
            }
        }

        // p counts configs and q counts distinct ids. For example, three configs where two share
        // an id log p=3 and q=2.
        Logger.info(TAG, "buildCache finished! p=" + configs.size() + "q=" + coverUrls.size());
    }

    private void loadCoverSize(final ActivityCoverIconBean bean) {
        // A null bean or an empty picture URL gets no size entry.
        if (bean != null
                && !TextUtils.isEmpty(bean.getPic())) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ImageLoader3.loadBitmap(BaseApplication.getContext(), bean.getPic(), new ImageLoadCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            synchronized (ActivityCoverConfigManager.class) {
                                // Keyed by the picture URL, so configs sharing one URL share a
                                // single size entry.
                                coverSizes.put(bean.getPic(), new ActivityCoverSize(resource.getWidth(), resource.getHeight()));
                            }
                            Logger.error(TAG, "buildCache success for Url: " + bean.getPic());
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Returns null for a URL that was never configured or whose load has not succeeded.
     */
    public ActivityCoverSize getCoverSize(String url) {
        synchronized (ActivityCoverConfigManager.class) {
            return coverSizes.get(url);
        }
    }

    public String getCoverUrl(String id) {
        synchronized (ActivityCoverConfigManager.class) {
            return coverUrls.get(id);
        }
    }
}
