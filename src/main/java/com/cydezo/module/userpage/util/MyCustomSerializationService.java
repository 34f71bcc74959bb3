/*
 * Provides ARouter's JSON serialization service, registered under its route path. Converting an
 * object to JSON, or JSON to a given class, goes through JsonUtil2, while parsing to a generic
 * Type uses Gson directly.
 */
package com.cydezo.module.userpage.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;
import com.cydezo.lib.util.JsonUtil2;

import java.lang.reflect.Type;

@Route(path = "/userpage/user/json")
public class MyCustomSerializationService implements SerializationService {

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return JsonUtil2.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JsonUtil2.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // A new default Gson is built on every call, so Type-based parsing uses Gson's stock
        // settings and keeps no state between calls.
        Gson mGson = new Gson();
        return mGson.fromJson(input, clazz);
    }
}
