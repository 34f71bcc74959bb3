package com.cydezo.module.awesome.util;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.NumberUtils;

/**
 * Texts of the fans ranking header: resource strings and intimacy scores.
 */
public final class FansFormatter {

    private FansFormatter() {
    }

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    /**
     * Scores the way User.getFormatScore shows them (in 万 from ten thousand on).
     */
    public static CharSequence formatScore(long score) {
        return NumberUtils.formatWan(score);
    }
}
