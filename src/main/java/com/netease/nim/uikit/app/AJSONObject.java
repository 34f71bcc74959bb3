/*
 * A JSONObject that is also declared Serializable, which GiftImpl uses to hold its gift data. Each
 * constructor passes its arguments unchanged to the matching JSONObject constructor and adds no
 * behaviour.
 */
package com.netease.nim.uikit.app;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AJSONObject extends JSONObject implements Serializable {


    public AJSONObject() {
        super();
    }


    public AJSONObject(Map copyFrom) {
        super(copyFrom);
    }


    public AJSONObject(JSONTokener x) throws JSONException {
        super(x);
    }


    public AJSONObject(String json) throws JSONException {
        super(json);
    }


    public AJSONObject(JSONObject jo, String[] names) throws JSONException {
        super(jo, names);
    }
}
