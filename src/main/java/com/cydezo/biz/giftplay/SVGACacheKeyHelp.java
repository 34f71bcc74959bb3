/*
 * Builds cache keys for the SVGA parser by joining a type prefix to an md5 string.
 */
package com.cydezo.biz.giftplay;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SVGACacheKeyHelp {

    public static final String GIFT_PREFIX = "gift";
    public static final String MOUNT_PREFIX = "mount";
    public static final String BOX_PREFIX = "box";
    public static final String RED_PREFIX = "red";

    @StringDef({GIFT_PREFIX, MOUNT_PREFIX, BOX_PREFIX, RED_PREFIX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static String buildKey(@Type String type, String md5) {
        // There is no separator, so ("gift", "abc") gives "giftabc".
        return String.format("%s%s", type, md5);
    }
}
