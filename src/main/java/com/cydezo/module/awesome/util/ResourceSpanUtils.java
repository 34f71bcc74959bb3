/*
 * Builds display text from numbers, and highlighted text through Spannable.highlight, using
 * resources from the application-wide context. Count helpers format numbers with
 * NumberUtils.formatWan. Each passes the full text, the substring to mark and a colour resource.
 */
package com.cydezo.module.awesome.util;

import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.module.awesome.R;

public class ResourceSpanUtils {

    public static Resources getResources2() {
        return BaseApplication.getContext().getResources();
    }

    /** Convert Integer to Text */
    public static CharSequence toText(int number) {
        return String.valueOf(number) + "";
    }

    /** Get number count and mark the number with highlight color. */
    public static CharSequence coloredNumber(int number) {
        String n = "" + number + "";
        return Spannable.highlight(BaseApplication.getContext(),
                n, String.valueOf(number),
                R.color.rank_title_selected);
    }

    /** Get number count and mark the number with main color. */
    public static CharSequence coloredCount(int number) {
        // formatWan is called twice so the marked substring is the same text that appears inside
        // n.
        String n = "" + NumberUtils.formatWan((long) number) + "";
        String numberString = NumberUtils.formatWan((long) number);

        return Spannable.highlight(BaseApplication.getContext(),
          n, numberString,
          R.color.showing_colorAccent);
    }

    public static String getStringRes(@StringRes int res) {
        return getResources2().getString(res);
    }

    /**
     * Same as coloredCount but takes a long, avoiding the int cast.
     */
    public static CharSequence coloredFormattedCount(long number) {
        final String n = "" + NumberUtils.formatWan(number) + "";
        return Spannable.highlight(BaseApplication.getContext(),
                n, NumberUtils.formatWan(number),
                R.color.showing_colorAccent);

    }
}
