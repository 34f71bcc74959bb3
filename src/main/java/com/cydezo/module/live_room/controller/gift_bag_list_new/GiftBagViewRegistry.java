/*
 * Keeps one gift bag controller per activity in a static map so that panels in the same activity
 * find it. Callers put the controller when it is created, get it by activity, which gives null
 * when none was put, and remove it; the entry stays in the map until remove is called.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * gift view 注册表，以activity为单位
 */
public class GiftBagViewRegistry {

    private static HashMap<Activity, GiftBagContract> views = new HashMap<>();

    public static GiftBagContract get(@NonNull Activity activity) {
        return views.get(activity);
    }

    public static boolean remove(@NonNull Activity activity) {
        // Returns true only when the activity had a non-null entry that is now removed.
        return !views.isEmpty() && views.containsKey(activity) && views.remove(activity) != null;
    }

    public static void put(@NonNull Activity activity, @NonNull GiftBagContract view) {
        views.put(activity, view);
    }
}
