package com.cydezo.biz.strategy.dialog;

import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.strategy.R;
import com.sh.sc.session.model.SigninInfo;

/**
 * Shown in a live room after signing in: the sign-in picture and the gift recommended for it.
 */
public class LiveRoomSigninGiftDialog extends DailySigninDialog {

    public static void show(FragmentManager manager, SigninInfo info) {
        show(new LiveRoomSigninGiftDialog(), manager, info);
    }

    @Override
    protected int getTextRes() {
        return R.string.biz_core_signin_gift;
    }
}
