/*
 * Drives one side of a one-to-one voice call on a StreamManager wrapper around the Zego live-room
 * SDK, reading the call's users, uuid and established flag from the TuJiAudioChatManager
 * singleton. Answering or joining builds the two stream ids and starts a voice session.
 * doCallingEstablished then marks the call live, records an elapsedRealtime time base and starts a
 * 45-second heartbeat. A stream error does not hang up at once: it arms a 5-second timer that
 * calls doHangUp unless a play-quality update with nonzero device quality cancels it first. Both
 * hang-up paths tear the session down only while the established flag is still set, then report to
 * the registered AVChatCallback.
 */
package com.sh.audiocall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.StringRes;

import com.live.stream.StreamManager;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.Logs;
import com.live.zego.ZegoApiInstance;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.LogUtil;
import com.sh.audiocall.activity.AVChatActivity;
import com.sh.audiocall.util.AVChatSoundPlayer;
import com.zego.zegoliveroom.ZegoLiveRoom;

import app.user.cache.UserInfoCache;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.models.User;

public class AVChatController {
    private static final String TAG = "AVChatController";
    /**
     * Used for SDK setup and string lookups; toggleSpeaker casts it to AVChatActivity, so it must
     * be that activity whenever the speaker is toggled.
     */
    protected Context context;
    /**
     * 时间基数
     */
    private long timeBase = 0;
    /**
     * Null until the first join; each joinLink call replaces it with a new instance, and quitLink
     * releases it.
     */
    private StreamManager streamMgr = null;
    /**
     * Starts true to match the setBuiltInSpeakerOn(true) that joinLink issues; toggleSpeaker
     * compares against it to skip requests that change nothing.
     */
    boolean mSpeaker = true;//免提
    /**
     * Mirrors the last enableMic value set by toggleMute; joinLink enables the mic without
     * touching this flag.
     */
    boolean mMuteMic = false;

    private AVChatCallback mAvChatCallback;
    /**
     * Grace period of 5000 ms between a stream error and the automatic hang-up armed by
     * startLinkTimeOut.
     */
    private static final long WAIT_TIME = 5 * 1000;
    /**
     * Keeps repeated errors within the grace period from restarting the countdown; only
     * stopLinkTimeOut clears it.
     */
    private boolean isTimeOutStart;
    private Disposable mCallHeartDisposable;
    /**
     * Created lazily and then reused, so removeCallbacks always targets the same instance that was
     * posted.
     */
    private Runnable timeOutRunnable;

    @SuppressLint("InvalidWakeLockTag")
    public AVChatController(Context context) {
        this.context = context;
    }

    /**
     * 生成连麦双方的streamId
     */
    private List<String> bulidStreamIds() {
        // Slot 0 gets the local user's uid and slot 1 the peer's, whichever of sender and receiver
        // the local user is. For example, with local uid 7, sender 9 and receiver 7, the sender
        // branch fills slot 1 with "9" and the receiver branch fills slot 0 with "7", giving
        // ["7","9"]. A missing user leaves its slot as an empty string.
        List<String> streamIds = new ArrayList<>();
        String senderStreamId = "";
        String receiveStreamId = "";
        if (TuJiAudioChatManager.getInstance().mSenderInfo != null) {
            final User sender = TuJiAudioChatManager.getInstance().mSenderInfo;
            if (UserInfoCache.getUid() == sender.uid) {
                senderStreamId = String.valueOf(sender.uid);
            } else {
                receiveStreamId = String.valueOf(sender.uid);
            }
        }
        if (TuJiAudioChatManager.getInstance().mReceiverInfo != null) {
            final User receiver = TuJiAudioChatManager.getInstance().mReceiverInfo;
            if (UserInfoCache.getUid() == receiver.uid) {
                senderStreamId = String.valueOf(receiver.uid);
            } else {
                receiveStreamId = String.valueOf(receiver.uid);
            }
        }
        streamIds.add(senderStreamId);
        streamIds.add(receiveStreamId);
        return streamIds;
    }


    private void cancelHeatPing() {
        // Skips a null or already-disposed subscription, so repeated hang-ups can call this
        // freely.
        if (mCallHeartDisposable != null && !mCallHeartDisposable.isDisposed()) {
            mCallHeartDisposable.dispose();
        }
    }

    /**
     * 加入连麦
     *
     * @param streamIds 连麦成员id集合
     */
    private void joinLink(List<String> streamIds, String streamId) {
        // Once the call is established the session is already running, so a later join request is
        // ignored.
        if (TuJiAudioChatManager.getInstance().mIsEstablished) return;

        ZegoLiveRoom.setAudioDeviceMode(1);
        // Each join builds a fresh StreamManager wired to mLinkCallback and mVoiceChatCb below.
        streamMgr = new StreamManager(context, mLinkCallback, mVoiceChatCb, false, false, true);
        // The SDK user id is the local uid as a decimal string, the same form bulidStreamIds uses
        // for stream ids.
        streamMgr.initZegoSdk(Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());
        ZegoApiInstance.getInstance(context).getZegoLiveRoom().enableAECWhenHeadsetDetected(true);
        // In debuggable builds this turns on verbose SDK logging and the SDK's test environment.
        if (AppConfig.isDebuggable()) {
            ZegoApiInstance.getInstance(context).getZegoLiveRoom().setVerbose(true);
            ZegoApiInstance.getInstance(context).getZegoLiveRoom().setTestEnv(true);
        }
        ZegoApiInstance.getInstance(context).getZegoLiveRoom().enableMic(true);
        // Calls start on the loudspeaker, which matches the initial mSpeaker value.
        ZegoApiInstance.getInstance(context).getZegoLiveRoom().setBuiltInSpeakerOn(true);
        if (streamMgr != null) {
            streamMgr.startVoiceChatSession(streamIds, streamId);
        }
    }

    public void doCallingEstablished() {
        LogUtil.log("dev", "doCallingEstablished++++++++++");
        // Set before the heartbeat starts so every tick sees it; it also turns any later joinLink
        // into a no-op.
        TuJiAudioChatManager.getInstance().mIsEstablished = true;
        startHeatPing();
        if (mAvChatCallback != null) {
            // The time base is recorded only when a callback is registered; otherwise getTimeBase
            // keeps its previous value, 0 at first.
            setTimeBase(SystemClock.elapsedRealtime());
            mAvChatCallback.onCallEstablished();
        }
    }

    public void doCallingJoin() {
        LogUtil.log("dev", "doCallingJoin++++++++++");
        // Stops the call sound before the session starts.
        AVChatSoundPlayer.instance().stop();
        joinLink(bulidStreamIds(), TuJiAudioChatManager.getInstance().mCallUuid);
    }

    public void doHangUp() {
        LogUtil.log("dev", "挂断相关操作doHangUp++++++++++");
        // Only an established call sends the disconnect notice; onHangUp sends the other-side
        // variant instead.
        if (TuJiAudioChatManager.getInstance().mIsEstablished) {
            TuJiAudioChatManager.getInstance().onMyCallDisConnect();
        }
        // Must run while the flag is still true, because quitLink returns early otherwise; the
        // flag is cleared only afterwards.
        quitLink(false);
        TuJiAudioChatManager.getInstance().mIsEstablished = false;
        // Ends through the failure path with an empty reason, which stops sounds and notifies the
        // callback.
        onCallEstablishedFailed("");
    }

    /**
     * 通话建立时记录的时间基数（elapsedRealtime）
     *
     * @return 时间基数, 未设置时返回 0
     */
    public long getTimeBase() {
        return timeBase;
    }

    /**
     * Serves both real failures and ordinary hang-ups, which pass an empty reason.
     */
    public void onCallEstablishedFailed(String reason) {
        AVChatSoundPlayer.instance().stop();
        TuJiAudioChatManager.getInstance().mIsEstablished = false;
        if (mAvChatCallback != null) {
            mAvChatCallback.onCallEstablishedFailed(reason);
        }
    }

    public void onHangUp() {
        LogUtil.log("dev", "挂断通知相关操作onHangUp++++++++++");
        if (TuJiAudioChatManager.getInstance().mIsEstablished) {
            TuJiAudioChatManager.getInstance().onOtherCallDisConnect();
        }
        // Runs before onCallEstablishedFailed clears the flag, so teardown still happens for an
        // established call.
        quitLink(true);
        onCallEstablishedFailed("");
    }

    /**
     * Does the same work as doCallingJoin: stops the sound, then joins with the call uuid.
     */
    public void receive() {
        LogUtil.log("dev", "receive++++++++++");
        AVChatSoundPlayer.instance().stop();
        joinLink(bulidStreamIds(), TuJiAudioChatManager.getInstance().mCallUuid);
    }

    /**
     * onCallEstablishedFailed also arrives for normal hang-ups on either side, with an empty
     * reason.
     */
    public interface AVChatCallback {
        void onCallEstablished();

        void onCallEstablishedFailed(String reason);
    }

    public void setAvChatCallback(AVChatCallback avChatCallback) {
        this.mAvChatCallback = avChatCallback;
    }


    /**
     * 设置时间基数
     */
    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    /**
     * 切换静音
     */
    public void toggleMute() {
        // Each call flips the mic, so two consecutive calls restore the original state.
        if (mMuteMic) {
            ZegoApiInstance.getInstance(context).getZegoLiveRoom().enableMic(true);
            mMuteMic = false;
        } else {
            ZegoApiInstance.getInstance(context).getZegoLiveRoom().enableMic(false);
            mMuteMic = true;
        }
    }

    /**
     * 切换扬声器
     */
    public void toggleSpeaker(boolean enableSpeaker) {
        String logMsg = null;
        logMsg = "enableSpeaker = " + enableSpeaker;
        boolean bResult;
        if (mSpeaker == enableSpeaker) {
            return;
        }

        // Loudspeaker mode unregisters the activity's sensor and earpiece mode registers it; the
        // cast throws ClassCastException if context is not AVChatActivity.
        if (enableSpeaker) {
            ((AVChatActivity) context).unregisterSensor();
            bResult = ZegoApiInstance.getInstance(context).getZegoLiveRoom().setBuiltInSpeakerOn(true);
        } else {
            ((AVChatActivity) context).registerSensor();
            bResult = ZegoApiInstance.getInstance(context).getZegoLiveRoom().setBuiltInSpeakerOn(false);
        }
        logMsg = "bResult = " + bResult;

        // mSpeaker changes only when the SDK reports success, so a failed switch can be retried
        // with the same argument.
        if (bResult) {
            mSpeaker = enableSpeaker;
        }
        logMsg = "toggleSpeaker = " + mSpeaker;
    }


    /**
     * 推流相关回调
     */
    private ZegoCallback mLinkCallback = new ZegoCallback() {
        @Override
        public void onLiveEvent(int event, HashMap<String, String> info) {

        }

        // Every fatal event in this callback goes through showErrorAndQuitLink, which only arms
        // the delayed hang-up.
        @Override
        public void onAVEngineStopped() {
            showErrorAndQuitLink(R.string.link_engine_stoped);
        }

        @Override
        public void onPlayQualityUpdate(String uniqueID, int quality, double videoFPS, double videoBitrate, double audioBitrate, double deviceQuality) {
            // A device quality of 0 counts as a lost link and arms the timer; any other value
            // cancels a pending timer, so a link that recovers within 5 s keeps the call.
            if (deviceQuality == 0) {
                showErrorAndQuitLink(R.string.link_disconnect);
            } else {
                stopLinkTimeOut();
            }
        }

        @Override
        public void onPublishFail(int error) {
            showErrorAndQuitLink(R.string.link_timeout);
        }

        @Override
        public void onRoomDisconnect(int error, String info) {
            showErrorAndQuitLink(R.string.link_disconnect);
        }

        @Override
        public void onRoomKickOut(int error, String roomID) {
            showErrorAndQuitLink(R.string.link_disconnect);
        }

        @Override
        public void onRoomLoginFail(int errorCode, String roomID) {
            showErrorAndQuitLink(R.string.link_login_failed);
        }

        // A stream stopped on the remote side is handled like any other error: hang-up after the
        // grace period.
        @Override
        public void onStreamStoped(String str1, String str2) {
            showErrorAndQuitLink(R.string.link_stopped_by_remote);
        }

        @Override
        public void onPublishStateUpdate(int error, String str, HashMap<String, Object> map) {

        }

        @Override
        public void onPlayStateUpdate(int error, String streamID) {

        }

        @Override
        public void onPublishQualityUpdate(String streamID, int error, double fps, double kbs) {

        }

        @Override
        public void onFirstFrameComing(String streamID) {

        }

        @Override
        public void onFrameTimeOut(String streamID) {

        }

        @Override
        public void onPlayFail(int reanson, String streamID, String uniqueID) {

        }

        @Override
        public void onStreamPlayed(String str1, String str2) {

        }

        @Override
        public void onPublishSuccess(int arg) {

        }

        @Override
        public void onCaptureVideoSizeChangedTo(int nWidth, int nHeight) {

        }

        @Override
        public void onPlaySuccess(String str1, String str2) {

        }

        @Override
        public void onStartMixStreamExConfigUpdate(int arg, ArrayList<String> array) {

        }

        @Override
        public void onStopMixStreamExConfigUpdate(int arg, ArrayList<String> array) {

        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int nWidth, int nHeight) {

        }

    };

    private VoiceChatCallback mVoiceChatCb = new VoiceChatCallback() {
        @Override
        public void onStreamMemberChanged(String type, String streamID, String userID, boolean bAdd) {
            // Only additions are logged; removals are ignored.
            if (bAdd) {
                Logs.i(TAG, "add item " + type);
            }
        }

        @Override
        public void onShutuped(boolean shutuped) {

        }

    };

    /**
     * Same setup as the list overload, plus the camera is disabled; the session then starts with a
     * single stream id.
     */
    private void joinLink(String streamId) {
        if (TuJiAudioChatManager.getInstance().mIsEstablished) return;

        ZegoLiveRoom.setAudioDeviceMode(1);
        streamMgr = new StreamManager(context, mLinkCallback, mVoiceChatCb, false, false, true);
        streamMgr.initZegoSdk(Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());
        ZegoApiInstance.getInstance(context).getZegoLiveRoom().enableAECWhenHeadsetDetected(true);

        if (AppConfig.isDebuggable()) {
            ZegoApiInstance.getInstance(context).getZegoLiveRoom().setVerbose(true);
            ZegoApiInstance.getInstance(context).getZegoLiveRoom().setTestEnv(true);
        }
        ZegoApiInstance.getInstance(context).getZegoLiveRoom().enableMic(true);
        ZegoApiInstance.getInstance(context).getZegoLiveRoom().enableCamera(false);
        ZegoApiInstance.getInstance(context).getZegoLiveRoom().setBuiltInSpeakerOn(true);
        if (streamMgr != null) {
            streamMgr.startVoiceChatSession(streamId);
        }

    }

    /**
     * 退出连麦
     */
    private void quitLink(boolean isCameFromRemote) {

        LogUtil.log("dev", "挂断相关操作quitLink++++++++++");
        // Only an established call is torn down; callers reset the flag afterwards.
        if (!TuJiAudioChatManager.getInstance().mIsEstablished) {
            return;
        }
        // The heartbeat and any pending timeout are cancelled first, so neither fires after
        // teardown; a pending timeout would otherwise call doHangUp again.
        cancelHeatPing();
        stopLinkTimeOut();
        if (streamMgr != null) {
            // Shutdown order is pause, stop the session, destroy the SDK, then release the
            // manager.
            streamMgr.onPause();
            streamMgr.stopVoiceChatSession();
            streamMgr.destroyZegoSdk();
            streamMgr.release();
        }
    }

    /**
     * 通话建立后每45秒发送一次心跳
     */
    private void startHeatPing() {
        // The interval first emits after 45 s and then every 45 s, delivering on the main thread.
        // It runs until cancelHeatPing, but sends a ping only while the call is established.
        mCallHeartDisposable = Flowable.interval(45, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Long aLong) -> {
            if (TuJiAudioChatManager.getInstance().mIsEstablished) {
                TuJiAudioChatManager.getInstance().onCallPing();
            }
        });
    }

    private void showErrorAndQuitLink(@StringRes int strid) {
        // The resolved message is only logged; the actual reaction is the delayed hang-up.
        String msg = context.getString(strid);
        LogUtil.log("dev", "挂断相关操作showErrorAndQuitLink++++++++++" + msg);
        startLinkTimeOut();

    }

    private void startLinkTimeOut() {
        if (isTimeOutStart) {
            return;
        }

        isTimeOutStart = true;
        if (timeOutRunnable == null) {
            timeOutRunnable = () -> doHangUp();
        }
        // Removing before posting leaves at most one pending hang-up.
        ThreadUtils.removeCallbacks(timeOutRunnable);
        ThreadUtils.postDelayed(timeOutRunnable, WAIT_TIME);
    }

    private void stopLinkTimeOut() {
        // Clearing the guard lets the next error arm a fresh 5 s countdown.
        isTimeOutStart = false;
        ThreadUtils.removeCallbacks(timeOutRunnable);
    }
}
