/*
 * Loads a city list once from a bundled raw JSON resource, indexes its entries by id and resolves
 * region codes to a City. The singleton reads and parses the resource in its constructor using the
 * application context. getCityByCode turns a code into a city-level key before the lookup. It
 * falls back to one shared placeholder City when the code is short, zero or not found.
 */
package com.cydezo.biz.core.url;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.biz.core.R;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.MoneyUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shanggou.live.models.City;
import la.shanggou.live.models.CityList;

public class CityManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CityManager instance;
    private List<City> topCities;
    /**
     * Keyed by City.id; a later entry with a duplicate id replaces the earlier one.
     */
    private Map<String, City> cityMap = new HashMap<>();
    /**
     * Returned instead of null for every failed lookup, so all callers receive this same object.
     */
    private City unknownCity = new City();

    private CityManager(Context context) {
        // 读取城市列表
        CityList cityList = null;
        // Any read or parse failure leaves cityList null, which leaves the map empty and topCities
        // null, so every lookup then yields unknownCity.
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.city_list);
            cityList = JsonUtil2.fromJson(MoneyUtil.readToString(inputStream), CityList.class);
        } catch (Exception e) {

        }

        // 建立城市索引
        if (cityList != null && cityList.data.size() > 0) {
            topCities = cityList.topCitys;
            for (City city : cityList.data) {
                cityMap.put(city.id, city);
            }
        }
        // 未知城市
        unknownCity.city = "";
        unknownCity.pinyin = "unknown";
    }

    public static CityManager getInstance() {
        if (instance == null) {
            synchronized (CityManager.class) {
                if (instance == null) {
                    instance = new CityManager(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    public List<City> getTopCities() {
        return topCities;
    }

    /**
     * 按编码查找城市，找不到时返回未知城市
     */
    public City getCityByCode(String id) {
        // Codes shorter than six characters can't be cut into a key below, so they map straight to
        // the placeholder.
        if (TextUtils.isEmpty(id) || id.equals("0") || id.length() < 6) {
            return unknownCity;
        }
        City city = null;
        String head = id.substring(0, 3);
        // These four prefixes use prefix + "000" as the key instead of the first four digits +
        // "00"; e.g. "110105" looks up "110000", while "440305" looks up "440300".
        if (head.equals("110") || head.equals("120") || head.equals("310") || head.equals("500")) {
            city = cityMap.get(head + "000");
        } else {
            city = cityMap.get(id.substring(0, 4) + "00");
        }
        return city != null ? city : unknownCity;
    }

}
