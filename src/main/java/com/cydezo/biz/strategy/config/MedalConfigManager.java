/*
 * Keeps an in-memory lookup from medal id to picture URL, and from picture URL to that picture's
 * pixel size, in one process-wide instance. init hands a config list to buildCache. buildCache
 * replaces the id-to-URL map and queues a background bitmap load for each medal that has a
 * picture. Each successful load records the width and height under its URL, so a size lookup takes
 * the URL that getMedalPic returns. Every map read and write locks on the class object, including
 * the ones in the load callbacks.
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
import com.sh.sc.session.model.MedalConfigBean;

import java.util.HashMap;
import java.util.List;

/**
 * 徽章数据管理
 */

public class MedalConfigManager {

    private static final String TAG = "MedalConfigManager";

    private Context context;

    private HashMap<String, String> medalPics;
    /**
     * Filled only by the asynchronous loads, so right after init it can still lack entries that
     * medalPics has.
     */
    private HashMap<String, MedalCoverSize> medalSizes;    // 徽章图片尺寸Map

    private static MedalConfigManager instance;

    public static class MedalCoverSize {
        public int width;
        public int height;

        public MedalCoverSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Created lazily from the application context; every later call returns the same object.
     */
    public static MedalConfigManager getInstance() {
        if (instance == null) {
            synchronized (MedalConfigManager.class) {
                if (instance == null) {
                    instance = new MedalConfigManager(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    private MedalConfigManager(Context context) {
        // Keeps the application context so the singleton does not hold on to a shorter-lived one.
        this.context = context.getApplicationContext();

        medalPics = new HashMap<>();
        medalSizes = new HashMap<>();
    }

    public void init(List<MedalConfigBean> configs) {
        Logger.info(TAG, "init");
        // A null or empty list leaves both maps unchanged.
        if (configs == null || configs.isEmpty()) {
            Logger.error(TAG, "configs == null");
            return;
        }
        buildCache(configs);
    }

    public boolean isEmpty() {
        synchronized (MedalConfigManager.class) {
            // False as soon as medalPics has any entry, even when no size has loaded yet.
            return medalPics.isEmpty() && medalSizes.isEmpty();
        }
    }

    private void buildCache(List<MedalConfigBean> configs) {
        if (configs == null || configs.isEmpty()) {
            Logger.error(TAG, "buildCache failed: configs == null");
            return;
        }

        // Shares the class lock with the readers and callbacks, so lookups never see the map half
        // rebuilt.
        synchronized (MedalConfigManager.class) {
            // 清空过期的数据
            medalPics.clear();

            // A duplicated id keeps the picture of its last occurrence.
            for (MedalConfigBean medalConfigBean : configs) {// 填充medalpics
                medalPics.put(medalConfigBean.getId(), medalConfigBean.getPic());

                // Queued and not awaited. A callback that finishes early waits for this lock
                // before writing.
                loadMedalSize(medalConfigBean);// 填充size
            }
        }

        // p is the number of configs and q the number of distinct ids. For example, four configs
        // with one repeated id log p=4 and q=3.
        Logger.info(TAG, "buildCache finished! p=" + configs.size() + "q=" + medalPics.size());
    }

    private void loadMedalSize(final MedalConfigBean medalConfigBean) {
        // No size load for a null bean or an empty picture URL.
        if (medalConfigBean != null
                && !TextUtils.isEmpty(medalConfigBean.getPic())) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ImageLoader3.loadBitmap(BaseApplication.getContext(), medalConfigBean.getPic(), new ImageLoadCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            synchronized (MedalConfigManager.class) {
                                // Medals sharing a picture URL share one size entry.
                                medalSizes.put(medalConfigBean.getPic(), new MedalCoverSize(resource.getWidth(), resource.getHeight()));
                            }
                            Logger.error(TAG, "buildCache success for Url: " + medalConfigBean.getPic());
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
     * Null for an unknown URL or when that picture's load has not succeeded.
     */
    public MedalCoverSize getMedalSize(String url) {
        synchronized (MedalConfigManager.class) {
            return medalSizes.get(url);
        }
    }

    public String getMedalPic(String id) {
        synchronized (MedalConfigManager.class) {
            return medalPics.get(id);
        }
    }
}
