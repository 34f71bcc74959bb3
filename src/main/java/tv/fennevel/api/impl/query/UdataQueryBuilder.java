/*
 * Builds a flat string-to-string map of query parameters. The constructor seeds it with the
 * version, os, app, platform, appver and channel. Callers chain addParam and setCate, then read
 * the map through getParams.
 */
package tv.fennevel.api.impl.query;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.AppUtil2;

import java.util.HashMap;
import java.util.Map;

public class UdataQueryBuilder {

    /**
     * Read by setCate at call time, so setUseBrackets must come first to have any effect.
     */
    private boolean useBrackets;
    private Map<String, String> params;

    public UdataQueryBuilder() {
        params = new HashMap<>();
        // default params
        addParam("v", AppUtil2.getVersionName());
        addParam("os", "1");
        // Null values are skipped by addParam, so a null channel leaves out "cfrom".
        addParam("_app", "tjzb");
        addParam("platform", "android");
        addParam("appver", AppUtil2.getVersionName());
        addParam("cfrom", BaseApplication.getChannel());
    }

    public UdataQueryBuilder setUseBrackets(boolean use) {
        this.useBrackets = use;
        return this;
    }

    public UdataQueryBuilder setCate(String cate) {
        if (useBrackets) {
            // With brackets on, cate "x" becomes the key "cate[x]" with an empty value, so
            // repeated calls add separate keys instead of replacing one "cate".
            return addParam("cate[" + cate + "]", "");
        }
        return addParam("cate", cate);
    }

    /**
     * Returns the live map, so parameters added later also show up in it.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public UdataQueryBuilder addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }

        return this;
    }

    public UdataQueryBuilder addParam(String key, int value) {
        // Numbers are turned into strings, for example 5 becomes "5".
        params.put(key, String.valueOf(value));
        return this;
    }


    private UdataQueryBuilder addParam(String key, double value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    private UdataQueryBuilder addParam(String key, boolean value) {
        // Booleans become "1" or "0".
        params.put(key, String.valueOf(value ? 1 : 0));
        return this;
    }
}
