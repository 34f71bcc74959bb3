/*
 * Appends query parameters to a URL with Uri.Builder and returns the rebuilt string. Both methods
 * return the input unchanged when it is empty, or when parsing or building throws, in which case
 * the error is logged.
 */
package com.cydezo.biz.strategy.config;

import android.net.Uri;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.LogUtil.Logger;

import javax.annotation.Nonnull;

/**
 * 链接拼参
 */
public final class UrlParams {

    private UrlParams() {
    }

    private static final String TAG = "";

    public static String addCategoryParams(@Nonnull String url, int category) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // The last parameter's value is the app channel and version name joined by an
            // underscore.
            builder.appendQueryParameter("categoryId", String.valueOf(category))
                    .appendQueryParameter("", BaseApplication.getChannel() + "_" + AppUtil2.getVersionName());
            return builder.build().toString();
        } catch (Throwable t) {
            Logger.logError(TAG, t);
        }

        return url;
    }

    /**
     * 补充横屏与分类id参数
     *
     * @param url         url
     * @param isLandscape 为true时landscape参数为1
     */
    public static String addLandscapeParams(@Nonnull String url, boolean isLandscape, int category) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Encodes the flag as 1 or 0 and places it before categoryId; the other parameters are the
        // same as in addCategoryParams.
        int landscape = isLandscape ? 1 : 0;
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("landscape", String.valueOf(landscape))
                    .appendQueryParameter("categoryId", String.valueOf(category))
                    .appendQueryParameter("", BaseApplication.getChannel() + "_" + AppUtil2.getVersionName());
            return builder.build().toString();
        } catch (Throwable t) {
            Logger.logError(TAG, t);
        }

        return url;
    }
}
