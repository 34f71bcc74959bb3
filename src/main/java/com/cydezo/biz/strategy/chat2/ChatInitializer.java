/*
 * When a user is logged in, fills a b_2 instance taken from the application context with the
 * cached nickname, a gender code, level, uid, portrait URI and device id, then opens the chat
 * through V5kfChatManager; guests go straight to opening the chat.
 */
package com.cydezo.biz.strategy.chat2;

import android.content.Context;

import com.cydezo.biz.core.url.DeviceUtils;
import com.dravavik.live.tv.v5kf.V5kfChatManager;
import com.v5kf.client.lib.b_2;

import app.user.cache.UserInfoCache;

public class ChatInitializer {

    public static void init(Context context) {
        if (UserInfoCache.isLoggedIn()) {
            b_2 setInfo = b_2.b(context.getApplicationContext());
            setInfo.e(UserInfoCache.getNickname());
            if (UserInfoCache.getCurrentUser().gender == 0) {
                // Gender is remapped before it is passed on: a cached 0 becomes 2, 1 stays 1, and
                // any other value becomes 0.
                setInfo.a(2);
            } else if (UserInfoCache.getCurrentUser().gender == 1) {
                setInfo.a(1);
            } else {
                setInfo.a(0);
            }
            setInfo.d(UserInfoCache.getLevel());
            setInfo.g(String.valueOf(UserInfoCache.getUid()));
            setInfo.c(UserInfoCache.getPortraitUri().toString());
            setInfo.d(DeviceUtils.getDeviceId2());
        }
        V5kfChatManager.getInstance(context.getApplicationContext()).openChat();
    }

}
