package com.sh.audiocall;

import com.cydezo.biz.strategy.nim.AvChatManager;
import com.sh.audiocall.api.ApiServiceQM;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.models.User;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * The one voice call of this device: its uuid, the two parties, which side this device is on
 * and how far the call got, and the requests that move it on. The server answers through IM
 * custom messages (AudioCallEvent).
 */
public class TuJiAudioChatManager {
    private static final TuJiAudioChatManager INSTANCE = new TuJiAudioChatManager();

    public User mSenderInfo;
    public User mReceiverInfo;
    public String mCallUuid;
    /** This device is the callee. */
    public boolean mIsInComingCall;
    /** The callee has taken the call; it stays set until the call ends. */
    public boolean mIsAVChatting;
    /** Both sides have joined the voice stream. */
    public boolean mIsEstablished;

    private TuJiAudioChatManager() {
    }

    public static TuJiAudioChatManager getInstance() {
        return INSTANCE;
    }

    /** A new call replaces whatever was kept of the last one. */
    public void startCall(String callUuid, User sender, User receiver, boolean inComingCall) {
        mCallUuid = callUuid;
        mSenderInfo = sender;
        mReceiverInfo = receiver;
        mIsInComingCall = inComingCall;
        mIsAVChatting = false;
        mIsEstablished = false;
        // the IM filter hands on call messages of any age while a call is on
        AvChatManager.getInstance().inCall = true;
    }

    /** The call screen is gone; its uuid and parties stay for the end screen and a call back. */
    public void endCall() {
        mIsAVChatting = false;
        mIsEstablished = false;
        AvChatManager.getInstance().inCall = false;
    }

    public boolean isInCall() {
        return AvChatManager.getInstance().inCall;
    }

    /** The callee has taken the call (the caller learns it from event 1021). */
    public void onCallEstablished() {
        mIsAVChatting = true;
    }

    public void accept(ApiCallback<GeneralResponse<Object>> callback) {
        api().accept(mCallUuid).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public void refuse() {
        send(api().refuse(mCallUuid));
    }

    /** The caller gives up before the callee has answered. */
    public void cancel() {
        send(api().cancel(mCallUuid));
    }

    /** This side hangs up a call that was running. */
    public void onMyCallDisConnect() {
        mIsAVChatting = false;
        send(api().hangUp(mCallUuid));
    }

    /** The other side hung up; the server already knows. */
    public void onOtherCallDisConnect() {
        mIsAVChatting = false;
    }

    /** Tells the server the running call is still alive. */
    public void onCallPing() {
        send(api().ping(mCallUuid));
    }

    private static ApiServiceQM api() {
        return ApiFactory.create(ApiServiceQM.class);
    }

    private static void send(Observable<GeneralResponse<Object>> request) {
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<Object>>(false) {
            @Override
            public void onSuccess(GeneralResponse<Object> data) {
            }
        });
    }
}
