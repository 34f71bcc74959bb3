/*
 * Keeps fan-medal display settings in one shared instance and finds the medal picture and text for
 * a room id and a level. init passes a non-empty list to loadConfigs, which copies it, records the
 * index of the entry whose mould number is "1" as the default, and builds one level-band map per
 * entry in the same order, so configs and medalMaps share indices. getMedalBean takes the
 * highest-weight entry among those whose room equals the uid, falls back to the default index, and
 * reads the band key from getLevelKey. The colour and background lookups use the same five-level
 * bands, with everything above 40 in band 8. Lookups and reloads lock on the class object.
 */
package com.cydezo.biz.spannable;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.Logger;
import com.sh.sc.session.model.FansMedalBean;
import com.sh.sc.session.model.FansMedalConfigBean;
import com.sh.sc.session.model.FansMedalId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansMedalConfigManager {

    private static final String TAG = "FansMedalConfigManager";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FansMedalConfigManager instance;
    /**
     * Copy of the last non-empty list given to init; index i here is the same entry as index i in
     * medalMaps.
     */
    private List<FansMedalConfigBean> configs = new ArrayList<>();
    /**
     * One map per config, with keys "1" to "8" as produced by getLevelKey; a key exists only when
     * that config had both the picture and the text for that band.
     */
    private List<HashMap<String, FansMedalBean>> medalMaps = new ArrayList<>();
    private Context context;
    /**
     * Index of the last config loaded with mould number "1"; getMedalBean uses it when no config
     * matches the requested room.
     */
    private int defaultPosition;
    /**
     * Keyed by uid and level through FansMedalId, so hits depend on that type's equality; every
     * reload clears it.
     */
    private HashMap<FansMedalId, FansMedalBean> cache;

    public static FansMedalConfigManager getInstance() {
        if (instance == null) {
            synchronized (FansMedalConfigManager.class) {
                if (instance == null) {
                    // Built from BaseApplication's context the first time it is needed.
                    instance = new FansMedalConfigManager(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    private FansMedalConfigManager(Context context) {
        // Only the application context is stored, which lives as long as the process.
        this.context = context.getApplicationContext();
        cache = new HashMap<>(100);
    }

    public void init(List<FansMedalConfigBean> configs) {
        Logger.info(TAG, "init");
        // A null or empty list is logged and ignored, so the configs that were already loaded stay
        // in use.
        if (configs == null || configs.isEmpty()) {
            Logger.error(TAG, "configs == null");
            return;
        }
        loadConfigs(configs);
    }

    /**
     * Maps levels to colour resources in bands of five: 1–5 give colour 1, 6–10 colour 2, and so
     * on up to 36–40 for colour 8; anything above 40 also gives colour 8. For example, level 23
     * falls in 21–25 and returns colour 5. Zero or negative levels return 0, which is not a valid
     * resource id.
     */
    public int getFontColor(int lv) {
        if (lv > 0 && lv <= 5) {
            return R.color.fans_medal_font_color_1;
        } else if (lv >= 6 && lv <= 10) {
            return R.color.fans_medal_font_color_2;
        } else if (lv >= 11 && lv <= 15) {
            return R.color.fans_medal_font_color_3;
        } else if (lv >= 16 && lv <= 20) {
            return R.color.fans_medal_font_color_4;
        } else if (lv >= 21 && lv <= 25) {
            return R.color.fans_medal_font_color_5;
        } else if (lv >= 26 && lv <= 30) {
            return R.color.fans_medal_font_color_6;
        } else if (lv >= 31 && lv <= 35) {
            return R.color.fans_medal_font_color_7;
        } else if (lv >= 36 && lv <= 40) {
            return R.color.fans_medal_font_color_8;
        } else if (lv > 40) {
            return R.color.fans_medal_font_color_8;
        }
        return 0;
    }

    /**
     * Uses the same bands as getFontColor but returns background drawables: level 12 gives
     * background 3, level 50 gives background 8, and level 0 gives 0.
     */
    public int getMedalBackground(int lv) {
        if (lv > 0 && lv <= 5) {
            return R.drawable.br_fans_medal_bg_1;
        } else if (lv >= 6 && lv <= 10) {
            return R.drawable.br_fans_medal_bg_2;
        } else if (lv >= 11 && lv <= 15) {
            return R.drawable.br_fans_medal_bg_3;
        } else if (lv >= 16 && lv <= 20) {
            return R.drawable.br_fans_medal_bg_4;
        } else if (lv >= 21 && lv <= 25) {
            return R.drawable.br_fans_medal_bg_5;
        } else if (lv >= 26 && lv <= 30) {
            return R.drawable.br_fans_medal_bg_6;
        } else if (lv >= 31 && lv <= 35) {
            return R.drawable.br_fans_medal_bg_7;
        } else if (lv >= 36 && lv <= 40) {
            return R.drawable.br_fans_medal_bg_8;
        } else if (lv > 40) {
            return R.drawable.br_fans_medal_bg_8;
        }
        return 0;
    }

    public int getMedalWidth() {
        // Fixed value that does not depend on density: 155 × 0.375 = 58.125, truncated to 58.
        return (int) ((155) * 0.375);
    }

    public int getMedalHeight() {
        // 424 × 0.375 = 159 exactly.
        return (int) ((424) * 0.375);
    }


    public boolean isEmpty() {
        synchronized (FansMedalConfigManager.class) {
            // Stays true until a non-empty list has been loaded, because loadConfigs fills both
            // lists in the same locked block.
            return configs.isEmpty() || medalMaps.isEmpty();
        }
    }

    /**
     * @return 获取对应勋章图被，拿不到对应配置时会填充默认值
     */
    public FansMedalBean getMedalBean(Integer biUid, Integer level) {

        // A null or zero uid or level returns null rather than a fallback bean, so callers must
        // handle null.
        if (biUid == null || biUid == 0 || level == null || level == 0) {
            return null;
        }

        synchronized (FansMedalConfigManager.class) {
            // Looks up a new FansMedalId for the pair; on a hit the stored bean is returned as it
            // is.
            final FansMedalBean bean = cache.get(createMedalId(biUid, level));
            if (bean != null) {
                Logger.debug(TAG, "return cache, %s", cache.size());
                return bean;
            } else {
                Logger.debug(TAG, "return new, %s", cache.size());

                FansMedalBean defaultMedal;
                try {
                    // Collects every config for this room and stamps each with its index in
                    // configs, so the chosen one can be mapped back to medalMaps.
                    List<FansMedalConfigBean> suitable = new ArrayList<>();
                    //确定要召唤的勋章
                    for (int i = 0; i < configs.size(); i++) {
                        FansMedalConfigBean config = configs.get(i);
                        // The room string is compared with the uid in decimal, e.g. uid 1024
                        // matches room "1024"; a null room throws NullPointerException, which the
                        // catch turns into the fallback bean.
                        if (config.getRoom().equals("" + biUid)) {
                            config.position = i;
                            suitable.add(config);
                        }
                    }
                    // Begins at the default index and changes only when a matching config has a
                    // weight above 0.
                    int selected = defaultPosition;
                    if (suitable.size() > 0) {
                        // The comparison is strictly greater, so among equal weights the first in
                        // list order wins. For example, weights "3", "7", "7" at indices 2, 4, 5
                        // select index 4.
                        int maxWeight = 0;
                        for (int i = 0; i < suitable.size(); i++) {
                            FansMedalConfigBean config = suitable.get(i);
                            // A weight that is not a number throws NumberFormatException, which is
                            // caught below.
                            int w = Integer.parseInt(config.getMould_weight());
                            if (w > maxWeight) {
                                maxWeight = w;
                                selected = config.position;
                            }
                        }
                    }

                    FansMedalConfigBean configBean = configs.get(selected);
                    // The level is turned into a band key, e.g. level 17 becomes "4". A negative
                    // level gives "" and finds nothing. If configs is empty, get throws
                    // IndexOutOfBoundsException, which is caught below.
                    FansMedalBean medalBean = medalMaps.get(selected).get(getLevelKey(level));
                    if (medalBean != null) {
                        // This changes the shared bean stored in medalMaps, so every caller for
                        // that band gets the same object.
                        medalBean.isLocal = false;
                    } else {
                        // When a band has no picture or text, a new bean from the boolean
                        // constructor is used, the same fallback as in the catch block.
                        medalBean = new FansMedalBean(true);
                    }
                    defaultMedal = medalBean;
                } catch (Exception e) {
                    // Any failure during selection or lookup becomes this fallback instead of
                    // propagating.
                    defaultMedal = new FansMedalBean(true);
                }

                return defaultMedal;
            }
        }

    }

    private void loadConfigs(List<FansMedalConfigBean> configs) {
        if (configs == null || configs.isEmpty()) {
            Logger.error(TAG, "fetch fans medal data failed: configs == null");
            return;
        }
        // configs, cache and medalMaps are replaced under the same lock getMedalBean uses, so a
        // lookup never sees a half-rebuilt state.
        synchronized (FansMedalConfigManager.class) {
            this.configs.clear();
            // Copies the list's elements, so later changes to the caller's list do not affect
            // lookups; the config objects themselves are shared.
            this.configs.addAll(configs);
            // Clears beans that came from the previous configs.
            this.cache.clear();
            this.medalMaps.clear();
            final List<FansMedalConfigBean> data = configs;
            for (int i = 0; !data.isEmpty() && i < data.size(); i++) {
                FansMedalConfigBean config = data.get(i);
                // If several configs have mould number "1", the last one wins; with none,
                // defaultPosition keeps its earlier value (0 before any load).
                if ("1".equals(config.getMould_no())) {
                    defaultPosition = i;
                }
                HashMap<String, FansMedalBean> maps = new HashMap<>();
                // Each of the eight slots is added only when both its picture and text are
                // non-empty.
                if (!TextUtils.isEmpty(config.getPic_1()) && !TextUtils.isEmpty(config.getText_1())) {
                    maps.put("1", new FansMedalBean(config.getPic_1(), config.getText_1()));
                }
                if (!TextUtils.isEmpty(config.getPic_2()) && !TextUtils.isEmpty(config.getText_2())) {
                    maps.put("2", new FansMedalBean(config.getPic_2(), config.getText_2()));
                }
                if (!TextUtils.isEmpty(config.getPic_3()) && !TextUtils.isEmpty(config.getText_3())) {
                    maps.put("3", new FansMedalBean(config.getPic_3(), config.getText_3()));
                }
                if (!TextUtils.isEmpty(config.getPic_4()) && !TextUtils.isEmpty(config.getText_4())) {
                    maps.put("4", new FansMedalBean(config.getPic_4(), config.getText_4()));
                }
                if (!TextUtils.isEmpty(config.getPic_5()) && !TextUtils.isEmpty(config.getText_5())) {
                    maps.put("5", new FansMedalBean(config.getPic_5(), config.getText_5()));
                }
                if (!TextUtils.isEmpty(config.getPic_6()) && !TextUtils.isEmpty(config.getText_6())) {
                    maps.put("6", new FansMedalBean(config.getPic_6(), config.getText_6()));
                }
                if (!TextUtils.isEmpty(config.getPic_7()) && !TextUtils.isEmpty(config.getText_7())) {
                    maps.put("7", new FansMedalBean(config.getPic_7(), config.getText_7()));
                }
                if (!TextUtils.isEmpty(config.getPic_8()) && !TextUtils.isEmpty(config.getText_8())) {
                    maps.put("8", new FansMedalBean(config.getPic_8(), config.getText_8()));
                }
                // Added for every config, even when the map is empty, so indices stay aligned with
                // configs.
                medalMaps.add(maps);
            }
        }
        Logger.info(TAG, "fetch fans medal data finished! ");
    }


    private FansMedalId createMedalId(int biUid, int level) {
        FansMedalId id = new FansMedalId(biUid, level);
        return id;
    }

    /**
     * Boundaries match getFontColor and getMedalBackground: 5 gives "1", 6 gives "2", and both 40
     * and 41 give "8". Zero or negative gives "", which loadConfigs never uses as a key.
     */
    private String getLevelKey(int lv) {
        if (lv > 0 && lv <= 5) {
            return "1";
        } else if (lv > 5 && lv <= 10) {
            return "2";
        } else if (lv > 10 && lv <= 15) {
            return "3";
        } else if (lv > 15 && lv <= 20) {
            return "4";
        } else if (lv > 20 && lv <= 25) {
            return "5";
        } else if (lv > 25 && lv <= 30) {
            return "6";
        } else if (lv > 30 && lv <= 35) {
            return "7";
        } else if (lv > 35 && lv <= 40) {
            return "8";
        } else if (lv > 40) {
            return "8";
        }
        return "";
    }

}
