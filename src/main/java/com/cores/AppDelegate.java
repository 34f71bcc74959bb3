package com.cores;

import android.content.Context;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.IApplicationDelegate;
import com.cydezo.biz.strategy.preference.SettingKeys;
import com.cydezo.lib.util.PreferenceUtils;
import com.netease.nim.uikit.NimPreferences;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import la.shanggou.live.utils.NimPushActivity;

/**
 * The app's delegate, which BaseApplication creates by name in the main process: sets up the NIM
 * client with the last IM account, so that a kept login resumes.
 */
public class AppDelegate implements IApplicationDelegate {

    /** NIM installs its crash handler on init, so it is set up once per process. */
    private static boolean nimInitialized;

    @Override
    public void onCreate() {
        initNim(BaseApplication.getContext());
    }

    private static void initNim(Context context) {
        if (nimInitialized) {
            return;
        }
        nimInitialized = true;
        SDKOptions options = new SDKOptions();
        options.userInfoProvider = NimUIKit.getUserInfoProvider();
        // A tapped IM notification opens NimPushActivity, which forwards to the chat.
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationEntrance = NimPushActivity.class;
        try {
            NIMClient.init(context, NimPreferences.getLoginInfo(context), options);
        } catch (Throwable e) {
            // Kept for HomePagePresenter, which reports it once.
            PreferenceUtils.getDefault().putString(SettingKeys.nimInitThrowable, String.valueOf(e));
        }
    }
}
