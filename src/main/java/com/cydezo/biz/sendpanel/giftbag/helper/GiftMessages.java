/*
 * Shows gift-panel toasts, falling back to fixed text when the given message is empty, opens a web
 * page through the router, and shortens large counts for display.
 */
package com.cydezo.biz.sendpanel.giftbag.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.ToastUtils;

/**
 * 统一提示出来的地方
 */

public class GiftMessages {
 

    public static final int ERROR_CODE = -1200;

    /** 不能在背包中使用的提示 */
    public static void showBagError(String msg) {
        ToastUtils.showNormal(TextUtils.isEmpty(msg) ? "不能在背包中使用" : msg);
    }

    /** 专属礼物不能在本直播间使用的提示 */
    public static void showExclusiveError(String msg) {
        ToastUtils.showNormal(TextUtils.isEmpty(msg) ? "专属礼物，不能在本直播间使用" : msg);
    }

    /**
     * A non-empty url opens the /h5/common/webview route with the url under the key "web".
     * Otherwise tip is shown as the bag error toast.
     */
    public static void openUrlOrError(Context context, String url, String tip) {
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/h5/common/webview").withString("web", url).navigation();
        } else {
            showBagError(tip);
        }
    }

    /**
     * Counts of 1000 and above become truncated thousands: 1234 gives 1.2k and 25600 gives 25k.
     * Smaller counts stay as plain numbers.
     */
    public static String formatCount(int count) {
        String countStr;
        if (count >= 1000) {
            int k = count / 1000;
            if (k >= 10) {
                countStr = k + "k";
            } else {
                int b = count / 100 % 10;
                countStr = k + "." + b + "k";
            }
        } else {
            countStr = "" + count;
        }
        return countStr;
    }
}
