/*
 * Answers NIM SDK requests for user profiles from the SDK's local UserService cache, wrapping each
 * hit so its avatar URL comes out in small-image form. A cache miss returns null and starts an
 * asynchronous fetch of that account, so a later call for the same account may succeed.
 * Notification avatars reuse getUserInfo and the image loader's cache, while notifier display
 * names and team icons are returned as null here.
 */
package com.netease.nim.uikit.im;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.module.nim.R;

import java.util.Collections;

/**
 * 用户资料提供者
 */
public class UserInfoProviderImpl implements UserInfoProvider {

    @Override
    public UserInfo getUserInfo(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo == null) {
            // The fetch is not awaited; this call still returns null for the missing account.
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account));
        }
        return userInfo == null ? null : new UserInfoWrap(userInfo);
    }

    @Override
    public int getDefaultIconResId() {
        return R.drawable.img_default_avatar;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(String account) {
        UserInfo user = getUserInfo(account);
        // Returns null without touching the image cache when the user is unknown or has an empty
        // avatar URL.
        return (user != null && !TextUtils.isEmpty(user.getAvatar())) ?
                ImageLoaderKit.getNotificationBitmapFromCache(user) : null;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return null;
    }

    @Override
    public Bitmap getTeamIcon(String teamId) {
        return null;
    }

    /**
     * Delegates account and name unchanged and only rewrites the avatar through
     * UrlUtils.toSmallUrl.
     */
    private class UserInfoWrap implements UserInfo {
        private UserInfoProvider.UserInfo userInfo;

        public UserInfoWrap(UserInfoProvider.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public String getAccount() {
            return userInfo.getAccount();
        }

        @Override
        public String getName() {
            return userInfo.getName();
        }

        @Override
        public String getAvatar() {
            return UrlUtils.toSmallUrl(userInfo.getAvatar());
        }
    }
}
