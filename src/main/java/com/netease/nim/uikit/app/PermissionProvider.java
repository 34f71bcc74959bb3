/*
 * Contract a host supplies so the chat UI can look up user info and decide whether a message may
 * be sent. Both checks answer through callback interfaces rather than return values. onCheckSend
 * reports one of three TYPE_ codes with an optional url and error text. The default disabled and
 * filtered handlers let callers react with a Context, and the disabled one also gets a
 * FragmentManager.
 */
package com.netease.nim.uikit.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import la.shanggou.live.models.ImUserInfo;

public interface PermissionProvider {

    /**
     * 查找用户信息回调接口
     */
    public interface OnUserInfUpdateListener {
        int CAN_REFRESH = 1;
        int NO_REFRESH = 0;

        void onUpdate(String errmsg, ImUserInfo userInfo);
    }

    /**
     * 检查发送消息回调
     */
    public interface OnCheckSendCallback {
        int TYPE_ENABLE = 0;
        int TYPE_DISABLE = 1;
        int TYPE_FAKE = 2;

        void onResult(int type, @Nullable String url, String errMsg);
    }

    /**
     *
     * 消息是否可发送回调
     */
    public interface OnDisabledCallback {
        void onDisabled(@NonNull Context context, @NonNull String message, FragmentManager fragmentManager);
    }

    /**
     * 发送消息被屏回调
     */
    public interface OnFilteredCallback {
        void onFiltered(@NonNull Context context, @NonNull String message);
    }

    OnDisabledCallback getDefaultDisabledCallback();

    OnFilteredCallback getDefaultFilteredCallback();

    void checkUserInfoUpdate(String account, @NonNull OnUserInfUpdateListener onUserInfUpdateListener);

    void onCheckSend(@Nullable String account, @NonNull String token, @NonNull OnCheckSendCallback onCheckSendCallback);

}
