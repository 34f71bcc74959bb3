/*
 * Answers the chat UI's permission questions by asking the server and delivering the answers on
 * the main thread. onCheckSend turns the check result into a type, a reason and the cleaned text.
 * checkUserInfoUpdate fetches the peer's profile and hands it to the listener. The two default
 * callbacks show the given message as a normal toast.
 */
package com.netease.nim.uikit.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cydezo.lib.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.http.ApiInterfaceAds;
import la.shanggou.live.http.ApiInterfaceSY;
import la.shanggou.live.models.ImCheck;
import la.shanggou.live.models.ImUserInfo;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * The server's say on private messages: SY user/im/check before each send, the peer's card from
 * x/yunxin/user/info, and toasts for refused or filtered messages.
 */
public class PermissionProviderImpl implements PermissionProvider {

    @Override
    public OnDisabledCallback getDefaultDisabledCallback() {
        return (context, message, fragmentManager) -> ToastUtils.showNormal(context, message);
    }

    @Override
    public OnFilteredCallback getDefaultFilteredCallback() {
        return (context, message) -> ToastUtils.showNormal(context, message);
    }

    @Override
    public void checkUserInfoUpdate(String account, @NonNull OnUserInfUpdateListener listener) {
        ApiFactory.create(ApiInterfaceAds.class).getImUserInfo(account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ImUserInfo>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ImUserInfo> response) {
                        // A reply without data leaves the listener uncalled, so the caller keeps
                        // the info it already has.
                        if (response.data != null) {
                            listener.onUpdate(account, response.data);
                        }
                    }
                });
    }

    /**
     * Sendable when the server allows it; a peer that does not receive gets a local copy only
     * (TYPE_FAKE); a refusal or a failed check is TYPE_DISABLE. The third value is the text with
     * sensitive words replaced.
     */
    @Override
    public void onCheckSend(@Nullable String account, @NonNull String content, @NonNull OnCheckSendCallback callback) {
        ApiFactory.create(ApiInterfaceSY.class).checkIm(account, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ImCheck>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ImCheck> response) {
                        ImCheck check = response.data;
                        // The checks run in order. No data, or enable other than 1, gives
                        // TYPE_DISABLE, with the server message when there is no data and
                        // disableReason otherwise. Next, receive other than 1 gives TYPE_FAKE.
                        // Only enable 1 with receive 1 gives TYPE_ENABLE. Example: enable 1 and
                        // receive 0 give TYPE_FAKE with check.content.
                        if (check == null || check.enable != 1) {
                            // The third value is null here, so a refused message carries no text.
                            callback.onResult(OnCheckSendCallback.TYPE_DISABLE, check == null ? response.message : check.disableReason, null);
                        } else if (check.receive != 1) {
                            callback.onResult(OnCheckSendCallback.TYPE_FAKE, check.disableReason, check.content);
                        } else {
                            callback.onResult(OnCheckSendCallback.TYPE_ENABLE, null, check.content);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A network or parse failure blocks the send with no reason and no text,
                        // so the callback must accept two nulls.
                        callback.onResult(OnCheckSendCallback.TYPE_DISABLE, null, null);
                    }
                });
    }
}
