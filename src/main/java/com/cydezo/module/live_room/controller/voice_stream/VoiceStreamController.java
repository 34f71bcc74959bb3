/*
 * Owns a StreamManager for voice linking and tracks three states: whether the chat session is
 * active, whether publishing is on and whether the SDK was initialized. setStreamAndPublish or
 * joinVoiceChat creates the StreamManager on demand. When the manager reports streaming event 1,
 * the SDK is initialized once and, after microphone permission, the link stream info is fetched.
 * Joining a chat room starts a timeout that a publish success cancels, and SDK failures are shown
 * through the VoiceLinkView controller. Lifecycle calls from the presenter stop the session on
 * pause and rejoin on resume using the stored channel id.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.Logs;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.chat2.ChatInitializer;
import com.cydezo.biz.strategy.config.UrlParams;
import com.cydezo.biz.strategy.live.LiveStateHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module_live_room.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import la.shanggou.live.models.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(VoiceStreamPushP.class)
public class VoiceStreamController extends BaseController<VoiceStreamContract.VoiceStreamPresenterBase>
        implements VoiceStreamContract.VoiceStreamView {

    public static final String TAG = "VoiceStreamPushUC";
    public static final String SDK_TAG = "LinkSDK";
    /**
     * Null until setStreamAndPublish or joinVoiceChat creates it; each method that calls into it
     * checks for null first, while getStreamManager may return null.
     */
    private StreamManager streamManager = null;
    private boolean publishing = false;
    /**
     * Set by startVoiceChat and cleared by stopVoiceChatSession; it gates requestMicAndJoin and
     * the SDK stop call.
     */
    private boolean voiceChatActive = false;

    private boolean pendingStart = false;
    private boolean pendingStop = false;
    /**
     * Passed to StreamManager only when the manager is created, so later setAnchor calls only
     * change the publish checks in this class.
     */
    private boolean anchor;
    /**
     * Set once by initZegoSdkOnce and never cleared here, so initZegoSdk runs at most once per
     * controller, and startVoiceChat refuses to run before it.
     */
    private boolean sdkInitialized = false;
    /**
     * Last room id given to joinVoiceChat or startVoiceChat; onResume rejoins with it.
     */
    private String channelId;
    private String streamUrl;

    private VoiceStreamViewModel viewModel;

    /**
     * Only engine stop, room kick-out, room disconnect, login failure and frame timeout show
     * errors, and publish success cancels the join timeout; the other callbacks do nothing.
     */
    private ZegoCallback zegoCallback = new ZegoCallback() {
        @Override
        public void onLiveEvent(int i, HashMap<String, String> hashMap) {

        }

        @Override
        public void onPublishStateUpdate(int i, String s, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onPublishQualityUpdate(String s, int i, double v, double v1) {

        }

        @Override
        public void onPlayStateUpdate(int i, String s) {

        }

        @Override
        public void onPlayQualityUpdate(String s, int i, double v, double v1, double v2, double v3) {

        }

        @Override
        public void onAVEngineStopped() {
            // The only error reported with the fatal flag set.
            showLinkError(R.string.link_engine_stoped, true);
        }

        @Override
        public void onPublishSuccess(int i) {
            cancelWaitJoinTimeout();
        }

        @Override
        public void onPublishFail(int i) {
        }

        @Override
        public void onRoomKickOut(int i, String s) {
            showLinkError(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomDisconnect(int i, String s) {
            showLinkError(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomLoginFail(int i, String s) {
            showLinkError(R.string.link_login_failed, false);
        }

        @Override
        public void onPlaySuccess(String s, String s1) {

        }

        @Override
        public void onPlayFail(int i, String s, String s1) {

        }

        @Override
        public void onStreamStoped(String s, String s1) {

        }

        @Override
        public void onFirstFrameComing(String s) {

        }

        @Override
        public void onFrameTimeOut(String s) {
            showLinkError(R.string.link_play_timeout, false);
        }

        @Override
        public void onStreamPlayed(String s, String s1) {

        }

        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {

        }

        @Override
        public void onVideoSizeChangedTo(String s, int i, int i1) {

        }

        @Override
        public void onStartMixStreamExConfigUpdate(int i, ArrayList<String> arrayList) {

        }

        @Override
        public void onStopMixStreamExConfigUpdate(int i, ArrayList<String> arrayList) {

        }
    };

    private VoiceChatCallback voiceChatCallback = new VoiceChatCallback() {
        @Override
        public void onShutuped(final boolean shutUped) {

        }

        @Override
        public void onStreamMemberChanged(String roomId, final String uid, String extraInfo, boolean addFlag) {
            if (addFlag) {
                Logs.i(TAG, "add item " + roomId);
            }
        }
    };

    private PerFormanceListener performanceListener = new PerFormanceListener() {
        @Override
        public void notifyStreamingEvent(int eventId) {
            Logger.debug(TAG, "PerFormanceListener|notifyStreamingEvent: " + eventId);
            // Event 1 triggers one-time SDK initialization followed by the permission request and
            // stream-info fetch; other event ids are only logged.
            if (eventId == 1) {
                initZegoSdkOnce();
                requestMicAndJoin();
            }
        }

        @Override
        public void notifyDotEvent() {
        }

        @Override
        public void CurrentPreviewFps(float v) {

        }
    };

    /**
     * Posted by startWaitJoinTimeout; if no publish success cancels it before the delay ends, the
     * apply-timeout error is shown.
     */
    private Runnable waitJoinTimeoutTask = () -> {
        Logger.info(TAG, "waitJoinLinkRunnable closed, timeout");
        showLinkError(R.string.module_live_room_voice_link_apply_timeout, false);
    };

    @SuppressLint("CheckResult")
    private void requestMicAndJoin() {
        // Skipped while a chat session is active. Both audio permissions must be granted; a denial
        // returns silently, while an error in the permission stream shows a toast. On grant,
        // stream info is fetched for the current uid with type 3 and handed to LinkStreamObserver.
        if (voiceChatActive) {
            return;
        }
        RxPermissions permissions = new RxPermissions(getActivity2());
        permissions.request(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe((granted) -> {
                    if (!granted) {
                        return;
                    }
                    viewModel.fetchStreamInfo(UserInfoCache.getUid(), 3)
                            .subscribe(new LinkStreamObserver(VoiceStreamController.this));
                }, (throwable -> {

                    ToastUtils.showNormal("没有麦克风权限, 请在设置中打开");
                }));
    }

    private void cancelWaitJoinTimeout() {
        Logger.info(TAG, "finishWaitJoinLink");
        ThreadUtils.removeCallbacks(waitJoinTimeoutTask);
    }


    private void initZegoSdkOnce() {
        if (sdkInitialized) {

            return;
        }
        // With no manager yet, the flag stays false, so a later call can still initialize.
        if (streamManager == null) {

            return;
        }
        streamManager.initZegoSdk(String.valueOf(UserInfoCache.getUid()),
                UserInfoCache.getNickname());
        sdkInitialized = true;
    }

    private void resetPublishState() {
    }

    private void startPublishStream() {
        // Set before the null check, so isPublishing reports true even when no manager exists.
        publishing = true;
        if (streamManager != null) {
            streamManager.startPublishStream("");
        }

        onStartPublishInternal();
    }

    private void onStartPublishInternal() {
    }

    private void startWaitJoinTimeout() {
        Logger.info(TAG, "startWaitJoinLink");
        // The delay passed is 15 * 1000 = 15000.
        ThreadUtils.postDelayed(waitJoinTimeoutTask, 15 * 1000);
    }

    /**
     * When a manager exists, the flag is cleared whether or not a session was running, so a second
     * call skips the SDK stop.
     */
    private void stopVoiceChatSession() {
        if (streamManager == null) {

            return;
        }

        if (voiceChatActive) {
            streamManager.stopVoiceChatSession();

        }
        voiceChatActive = false;
    }

    /**
     * Errors reach the user only when a VoiceLinkView controller is registered; otherwise they are
     * dropped.
     */
    private void showLinkError(@StringRes int res, boolean isFatal) {
        VoiceLinkContract.VoiceLinkView view = getController(VoiceLinkContract.VoiceLinkView.class);

        if (view != null) {
            view.showToast(res, isFatal);
        }
    }


    void showForbiddenDialog(@Nullable String tip) {
        // A null or empty tip falls back to the default forbid text; the positive button
        // initializes chat through ChatInitializer.
        if (TextUtils.isEmpty(tip)) {
            tip = getContext().getString(R.string.link_forbid_tip);
        }

        AwesomeDialog.confirm(getContext()).setMessage(tip)
                .setPositiveButton(getContext().getString(R.string.get_on_appeal),
                        (dialog, which) -> ChatInitializer.init(getContext()))
                .build().show();
    }

    /**
     * 在SDK已初始化时启动语音聊天会话
     */
    final void startVoiceChat(String chatRoomId) {
        if (!sdkInitialized) {

            return;
        }
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        // Stored before the manager check, so a later onResume can rejoin this room.
        this.channelId = chatRoomId;
        if (streamManager == null) {
            return;
        }
        // Arms the join timeout, then starts the session and marks it active.
        startWaitJoinTimeout();
        streamManager.startVoiceChatSession(chatRoomId);
        voiceChatActive = true;
    }

    public VoiceStreamController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The view model is scoped to the activity, so requestMicAndJoin shares it with other
        // controllers of the same activity.
        viewModel = ViewModelProviders.of(getActivity2()).get(VoiceStreamViewModel.class);
    }

    @Override
    public void stopVoiceChat() {
        if (streamManager == null) {

            return;
        }
        stopVoiceChatSession();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onDestroy() {
        // Tears down in order: pause the manager, end the session, destroy the SDK, release the
        // manager. LiveStateHelper.reset runs even when no manager was created.
        if (streamManager != null) {
            streamManager.onPause();
            stopVoiceChatSession();
            streamManager.destroyZegoSdk();
            streamManager.release();
        }
        LiveStateHelper.reset(getContext());
    }

    @Override
    public StreamManager getStreamManager() {
        return streamManager;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    @Override
    public boolean isPublishing() {
        return publishing;
    }

    @Override
    public void stopPublish() {
        publishing = false;
        resetPublishState();
        if (streamManager != null) {
            streamManager.stopPublishStream();
        }
    }

    @Override
    public void kickUser(User user) {
        if (streamManager != null) {
            // Passes the user's uid as a string id to the SDK.
            streamManager.kickoutUser(String.valueOf(user.uid));
        }
    }

    @Override
    public void joinVoiceChat(String chatRoomId) {
        // An empty room id does nothing. Otherwise the manager is created if needed with the
        // current anchor flag, the SDK is initialized once and the session is started.
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        this.channelId = chatRoomId;
        if (streamManager == null) {
            streamManager = new StreamManager(getContext(), zegoCallback, voiceChatCallback, false, anchor,
                    true);
        }
        initZegoSdkOnce();
        startVoiceChat(chatRoomId);
    }

    @Override
    public void onPause() {
        // Ends the chat session before pausing the manager; publishing stays set, so onResume can
        // restart it.
        if (streamManager != null) {
            stopVoiceChatSession();
            streamManager.onPause();
        }
    }

    @Override
    public void onResume() {
        if (streamManager != null) {
            streamManager.onResume();
            // Republishes only for an anchor that was publishing before the pause. startVoiceChat
            // then rejoins the stored channel, returning early if the SDK is uninitialized or no
            // channel was stored.
            if (anchor &&  publishing) {
                startPublishStream();
            }
            startVoiceChat(channelId);
        }
    }

    @Override
    public void setStreamAndPublish(String streamUrl, int quality) {
        // An empty URL does nothing. The URL gets category params for the quality and is stored.
        // Non-anchors only get the manager and the performance listener; anchors also set stream
        // params and start publishing.
        if (TextUtils.isEmpty(streamUrl)) {
            return;
        }
        streamUrl = UrlParams.addCategoryParams(streamUrl, quality);
        this.streamUrl = streamUrl;
        if (streamManager == null) {
            streamManager = new StreamManager(getContext(), zegoCallback, voiceChatCallback, false, anchor,
                    true);
        }

        streamManager.setPerFormanceListener(performanceListener);
        if (anchor) {
            streamManager.setStreamParams(0, 0, 0, 0, streamUrl);

            streamManager.startPublishStream("");
            publishing = true;
        }

    }

    @Override
    public void setUserMuted(User user, boolean mic) {
        if (streamManager != null) {
            streamManager.shutupUser(String.valueOf(user.uid), mic);
        }
    }

    @Override
    public void setMicMuted(boolean mic) {
        if (streamManager != null) {
            streamManager.muteMic(mic);
        }
    }
}
