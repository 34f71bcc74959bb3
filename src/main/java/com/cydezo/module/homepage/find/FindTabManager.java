package com.cydezo.module.homepage.find;

import android.text.TextUtils;

import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover page's H5 tabs, kept as a JSON list of tabs in the default preferences under
 * {@link #PREF_KEY}; reload() reads them again after a FindTabChangedEvent.
 */
public class FindTabManager {
    public static final String PREF_KEY = "FIND_TABS";

    private static FindTabManager instance;

    private List<TabBean> tabs = new ArrayList<>();

    private FindTabManager() {
        reload();
    }

    public static synchronized FindTabManager getInstance() {
        if (instance == null) {
            instance = new FindTabManager();
        }
        return instance;
    }

    /**
     * Never null; empty while no tab is stored or the stored list cannot be read.
     */
    public List<TabBean> getTabs() {
        return tabs;
    }

    public void reload() {
        List<TabBean> loaded = null;
        String json = PreferenceUtils.getDefault().getString(PREF_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                loaded = JsonUtils.fromJsonList(json, TabBean.class);
            } catch (Exception ignored) {
            }
        }
        tabs = loaded == null ? new ArrayList<>() : loaded;
    }
}
