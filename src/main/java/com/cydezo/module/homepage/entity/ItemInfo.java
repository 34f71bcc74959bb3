/*
 * Generic list entry pairing a view type from 1 to 6 with an optional payload of type T.
 */
package com.cydezo.module.homepage.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemInfo<T> {

    public static final int TYPE_TOP = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_FEED = 3;
    public static final int TYPE_AD = 4;
    public static final int TYPE_FEED_ADS = 5;
    public static final int TYPE_FOOTER = 6;

    /**
     * Source-retained IntDef, so lint checks that values annotated with Type are among the six
     * constants; nothing of it exists at runtime.
     */
    @IntDef({TYPE_TOP, TYPE_CATEGORY, TYPE_FEED, TYPE_AD, TYPE_FEED_ADS, TYPE_FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public @Type
    int type;
    public T data;


    /**
     * The one-argument constructor leaves data null.
     */
    public ItemInfo(@Type int type) {
        this.type = type;
    }

    public @Type
    int getItemType() {
        return type;
    }

    public ItemInfo(@Type int type, T data) {
        this.type = type;
        this.data = data;
    }
}
