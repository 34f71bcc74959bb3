/*
 * Starts voice calls from both sides and allows one launch at a time. audioCall asks the server to
 * open a call, records its uuid and both parties through TuJiAudioChatManager.startCall and opens
 * the outgoing screen. incomingCall loads the caller's details by uuid, records the call the same
 * way and opens the incoming screen. The launching flag is set before each request and cleared on
 * failure or by activityLaunched, so a call placed or received in between is turned away.
 */
package com.sh.audiocall;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.lib.util.AppContextHolder;
import com.cydezo.lib.util.ToastUtils;
import com.sh.audiocall.activity.AVChatActivity;
import com.sh.audiocall.api.ApiServiceQM;
import com.sh.audiocall.model.AudioCallInfo;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.models.User;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * Starts the call screen: for a call this user places (once the server has opened the call) and
 * for one it receives (once the call's parties are known).
 */
public class TuJiAVChatKitProxy {
    /**
     * Single eager instance, so every caller of getInstance shares the one launching flag.
     */
    private static final TuJiAVChatKitProxy INSTANCE = new TuJiAVChatKitProxy();

    /** The call screen has been asked for and has not opened yet. */
    private boolean launching;

    public static TuJiAVChatKitProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Calls receiverId. With checkInCall a call already going on here refuses the new one (the
     * end screen's call back passes false: its call is over).
     */
    public void audioCall(Context context, int receiverId, boolean checkInCall, int source) {
        TuJiAudioChatManager manager = TuJiAudioChatManager.getInstance();
        // launching covers the gap before startCall runs, when isInCall is still false; without it
        // two quick taps would open two calls.
        if (launching || (checkInCall && manager.isInCall())) {
            ToastUtils.showNormal("正在语音通话中");
            return;
        }
        launching = true;
        ApiFactory.create(ApiServiceQM.class).call(receiverId, source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<AudioCallInfo>>() {
                    @Override
                    public void onSuccess(GeneralResponse<AudioCallInfo> response) {
                        AudioCallInfo info = response.data;
                        // Without data or a uuid no call can start, so the flag is cleared here;
                        // on success it stays set until activityLaunched.
                        if (info == null || TextUtils.isEmpty(info.call_uuid)) {
                            launching = false;
                            ToastUtils.showNormal("电话拨打失败，请稍后重试");
                            return;
                        }
                        // This user is the sender, taken from the local cache; the receiver's name
                        // and portrait come from the server; false marks this device as the
                        // caller.
                        manager.startCall(info.call_uuid,
                                new User(UserInfoCache.getUid(), UserInfoCache.getNickname(), UserInfoCache.getPortrait(), null, null),
                                new User(receiverId, info.receiver_nickname, info.receiver_portrait, null, null), false);
                        AVChatActivity.outgoingCall(context, source);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        launching = false;
                        ErrorHandler.showDefaultError(e);
                    }
                });
    }

    /** senderId calls this user; callUuid is the call the server opened. */
    public void incomingCall(int senderId, String callUuid) {
        TuJiAudioChatManager manager = TuJiAudioChatManager.getInstance();
        // A repeat notice for the call already launching or running is dropped, so the busy branch
        // below does not refuse this device's own call.
        if (callUuid.equals(manager.mCallUuid) && (launching || manager.isInCall())) {
            return;
        }
        if (launching || manager.isInCall()) {
            // busy with another call
            ApiFactory.create(ApiServiceQM.class).refuse(callUuid).subscribe(new ApiCallback<GeneralResponse<Object>>(false) {
                @Override
                public void onSuccess(GeneralResponse<Object> data) {
                }
            });
            return;
        }
        // From here until activityLaunched, other incoming calls are refused on the server and
        // outgoing ones show the busy toast.
        launching = true;
        ApiFactory.create(ApiServiceQM.class).getCallInfo(callUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<AudioCallInfo>>(false) {
                    @Override
                    public void onSuccess(GeneralResponse<AudioCallInfo> response) {
                        AudioCallInfo info = response.data;
                        // Missing info still opens the screen, with a null name and portrait for
                        // the sender.
                        String nickname = info == null ? null : info.sender_nickname;
                        String portrait = info == null ? null : info.sender_portrait;
                        manager.startCall(callUuid, new User(senderId, nickname, portrait, null, null),
                                new User(UserInfoCache.getUid(), UserInfoCache.getNickname(), UserInfoCache.getPortrait(), null, null), true);
                        // The application context is used because there is no caller context; the
                        // source is passed as 0.
                        AVChatActivity.incomingCall(AppContextHolder.getContext(), 0);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed lookup shows no error; only the launch window closes.
                        launching = false;
                    }
                });
    }

    /** The call screen has opened. */
    public void activityLaunched() {
        // Called by the call screen once it is up; it ends the window opened by audioCall or
        // incomingCall.
        launching = false;
    }
}
