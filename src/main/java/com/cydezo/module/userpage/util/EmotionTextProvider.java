/*
 * Turns a user's numeric emotion field into a localized label. Values 1 to 4 pick EMOTION1 to
 * EMOTION4, while a null user or any other value, such as 0 or 5, falls back to EMOTION0. Strings
 * come from the application context, so no Activity is needed.
 */
package com.cydezo.module.userpage.util;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.module.userpage.R;

import la.shanggou.live.models.User;

public class EmotionTextProvider {

    public static String getEmotionText(User user) {
        if (user == null) {
            return BaseApplication.getContext().getString(R.string.EMOTION0);
        }
        switch (user.emotion) {
            case 1:
                return BaseApplication.getContext().getString(R.string.EMOTION1);
            case 2:
                return BaseApplication.getContext().getString(R.string.EMOTION2);
            case 3:
                return BaseApplication.getContext().getString(R.string.EMOTION3);
            case 4:
                return BaseApplication.getContext().getString(R.string.EMOTION4);
            default:
                return BaseApplication.getContext().getString(R.string.EMOTION0);
        }
    }
}
