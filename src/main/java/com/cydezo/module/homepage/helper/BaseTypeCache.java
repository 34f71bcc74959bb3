/*
 * Keeps one process-wide list of BaseTypeItem behind static methods: replaceItems swaps its
 * contents, addItems appends, clear empties it, and getItems returns the list object itself, so
 * callers see later changes and their own edits change the cache.
 */
package com.cydezo.module.homepage.helper;

import com.cydezo.module.homepage.entity.BaseTypeItem;

import java.util.ArrayList;
import java.util.List;

public class BaseTypeCache {

    /**
     * The shown methods change this list in place and never reassign it, so a reference from
     * getItems keeps tracking the cache.
     */
    private static List<BaseTypeItem> cachedItems = new ArrayList<>();

    /**
     * 清空所有缓存的item
     */
    public static void clear() {
        cachedItems.clear();
    }

    /**
     * 更新缓存
     */
    public static void replaceItems(List<BaseTypeItem> list) {
        // A null list leaves the cache as it was rather than emptying it.
        if (list != null) {
            cachedItems.clear();
            cachedItems.addAll(list);
        }
    }

    /**
     * 追加缓存
     */
    public static void addItems(List<BaseTypeItem> items) {
        // Null or empty input returns early and leaves the cache unchanged.
        if (items == null || items.size() == 0) {
            return;
        }
        cachedItems.addAll(items);
    }

    /**
     * 获取缓存的item
     */
    public static List<BaseTypeItem> getItems() {
        return cachedItems;
    }

}
