/*
 * Looks up one task configuration by id from a GambleTaskConfigModel stored as JSON under key
 * "gambleconfig" in a named preference store, through a lazily created singleton. getTaskConfig
 * reloads the model whenever taskConfigCache is empty, then scans its data list and records the
 * match in currentTaskConfig, which persists between calls.
 */
package com.cydezo.biz.strategy.gamble;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.model.GambleTaskConfigListDtaModel;
import com.sh.sc.session.model.GambleTaskConfigModel;

import java.util.HashMap;
import java.util.List;

/**
 *  竞猜任务配置管理
 *
 */
public class GambleTaskConfigManager {

    /**
     * Last matched entry. It is kept across calls, so a lookup that finds no match returns
     * whatever an earlier lookup stored, or null if none ever matched.
     */
    GambleTaskConfigListDtaModel currentTaskConfig;
    private GambleTaskConfigModel configModel;

    private static final String TAG = "a";
    private static GambleTaskConfigManager instance;

    private Context context;

    private GambleTaskConfigManager(Context context) {
        this.context = context;
    }
    private List<GambleTaskConfigListDtaModel> taskConfigList;

    private HashMap<String, GambleTaskConfigListDtaModel> taskConfigCache = new HashMap<>();


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check keeps two racing threads from creating two instances, and the instance is built with
     * the application context.
     */
    public static GambleTaskConfigManager getInstance() {
        if (instance == null) {
            synchronized (GambleTaskConfigManager.class) {
                if (instance == null) {
                    instance = new GambleTaskConfigManager(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取任务配置
     *
     * @param taskId 任务id
     * @return 匹配的任务配置
     */
    public GambleTaskConfigListDtaModel getTaskConfig(int taskId) {
        // The preferences are read only while the cache map is empty; otherwise configModel from
        // an earlier load is reused.
        if (taskConfigCache.size() == 0) {
            configModel = PreferenceUtils.getInstance("com.dravavik.live.tv").getObject("gambleconfig", new TypeToken<GambleTaskConfigModel>() {
            });
        }
        if (configModel != null) {
            List<GambleTaskConfigListDtaModel> data = configModel.data;
            for (int i = 0; i < data.size(); i++) {
                // Ids are compared as strings, so taskId 12 matches an entry whose taskId is "12".
                // The loop does not break, so with duplicate ids the last entry wins.
                if (TextUtils.equals(data.get(i).taskId, taskId + "")) {
                    currentTaskConfig = data.get(i);
                }
            }
        }
        return currentTaskConfig;

    }
}
