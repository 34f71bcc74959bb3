/*
 * Drives the voice call screen from its first layout until it leaves. The constructor binds the
 * views and registers this object as the controller's callback. showIncomingCall or doOutGoingCall
 * sets the first layout. The answer, refuse and hang-up buttons send requests through
 * TuJiAudioChatManager and report to the controller, which answers through onCallEstablished or
 * onCallEstablishedFailed. isTalking, set once the call is established, decides whether hang-up
 * ends or cancels the call and whether leaving passes through the end screen. doJumpCallResult
 * leaves the screen at most once.
 */
package com.sh.audiocall.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ToastUtils;
import com.sh.audiocall.AVChatController;
import com.sh.audiocall.R;
import com.sh.audiocall.TuJiAudioChatManager;
import com.sh.audiocall.util.AVChatSoundPlayer;
import com.sh.audiocall.widgets.ToggleListener;
import com.sh.audiocall.widgets.ToggleState;
import com.sh.audiocall.widgets.ToggleView;

import la.shanggou.live.models.User;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * The voice call screen's views: the other party, the state of the call (calling, ringing,
 * talking with its clock), the balance or earnings, and the buttons to answer, refuse, hang up,
 * mute and switch the speaker. When the call is over it leaves the screen, through the end
 * screen if the two had talked.
 */
public class AVChatAudioUI implements AVChatController.AVChatCallback {
    private final Context context;
    private final AVChatController controller;
    /**
     * Main-thread handler for the posted exit; onDestroy clears it, so a pending exit never runs
     * after the screen is destroyed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ImageView headView;
    private final TextView nicknameView;
    private final TextView notifyView;
    private final Chronometer timeView;
    private final TextView coinView;
    private final TextView warningView;
    private final View refuseView;
    private final View receiveView;
    private final View hangUpView;
    private final View toggleLayout;
    /**
     * Mute starts off and speaker on. A mute tap only asks the controller to flip, while a speaker
     * tap passes the new state.
     */
    private final ToggleView mMuteToggle;
    public final ToggleView mSpeakerToggle;

    /** This device answered the call (and not another device of the same user). */
    public boolean mIsMySinglePick = false;
    /**
     * Set by onCallEstablished and never cleared here.
     */
    private boolean isTalking = false;
    /**
     * The screen has been left; any later result is ignored.
     */
    private boolean jumped = false;

    public AVChatAudioUI(Context context, View root, AVChatController controller) {
        this.context = context;
        this.controller = controller;
        headView = root.findViewById(R.id.avchat_audio_head);
        nicknameView = root.findViewById(R.id.avchat_audio_nickname);
        notifyView = root.findViewById(R.id.avchat_audio_notify);
        timeView = root.findViewById(R.id.avchat_audio_time);
        coinView = root.findViewById(R.id.avchat_audio_coin);
        warningView = root.findViewById(R.id.avchat_audio_warning);
        refuseView = root.findViewById(R.id.avchat_audio_refuse);
        receiveView = root.findViewById(R.id.avchat_audio_receive);
        hangUpView = root.findViewById(R.id.avchat_audio_hangup);
        toggleLayout = root.findViewById(R.id.avchat_audio_toggle_layout);
        mMuteToggle = new ToggleView(root.findViewById(R.id.avchat_audio_mute), ToggleState.OFF, new SwitchListener() {
            @Override
            void onSwitch(boolean on) {
                controller.toggleMute();
            }
        });
        mSpeakerToggle = new ToggleView(root.findViewById(R.id.avchat_audio_speaker), ToggleState.ON, new SwitchListener() {
            @Override
            void onSwitch(boolean on) {
                controller.toggleSpeaker(on);
            }
        });
        controller.setAvChatCallback(this);
        refuseView.setOnClickListener(v -> refuse());
        receiveView.setOnClickListener(v -> receive());
        hangUpView.setOnClickListener(v -> hangUp());
    }

    /**
     * Maps ToggleListener's on and off callbacks onto one onSwitch(boolean); disabling a switch
     * reports nothing.
     */
    private abstract static class SwitchListener implements ToggleListener {
        abstract void onSwitch(boolean on);

        @Override
        public void toggleOn(View view) {
            onSwitch(true);
        }

        @Override
        public void toggleOff(View view) {
            onSwitch(false);
        }

        @Override
        public void toggleDisable(View view) {
        }
    }

    private void showPeer(User peer) {
        // A null party leaves the name and avatar as they were.
        if (peer == null) {
            return;
        }
        nicknameView.setText(peer.getName());
        ImageLoader3.loadImage(peer.getAvatar(), R.drawable.img_default_avatar, headView);
    }

    /**
     * The other party is the sender kept by startCall; only the answer and refuse buttons show.
     */
    public void showIncomingCall() {
        showPeer(TuJiAudioChatManager.getInstance().mSenderInfo);
        notifyView.setText("邀请你语音通话");
        refuseView.setVisibility(View.VISIBLE);
        receiveView.setVisibility(View.VISIBLE);
        hangUpView.setVisibility(View.GONE);
        toggleLayout.setVisibility(View.GONE);
    }

    /**
     * The other party is the receiver. Only hang-up shows, and since isTalking is false it cancels
     * the call.
     */
    public void doOutGoingCall() {
        showPeer(TuJiAudioChatManager.getInstance().mReceiverInfo);
        notifyView.setText("正在等待对方接受邀请...");
        refuseView.setVisibility(View.GONE);
        receiveView.setVisibility(View.GONE);
        hangUpView.setVisibility(View.VISIBLE);
        toggleLayout.setVisibility(View.GONE);
    }

    private void receive() {
        mIsMySinglePick = true;
        AVChatSoundPlayer.instance().stop();
        // Both buttons are disabled so a second tap can neither accept twice nor refuse an
        // accepted call; nothing here enables them again.
        receiveView.setEnabled(false);
        refuseView.setEnabled(false);
        notifyView.setText("连接中...");
        TuJiAudioChatManager.getInstance().accept(new ApiCallback<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(GeneralResponse<Object> data) {
                // The manager is marked as talking only after the server accepts; a failure shows
                // the error and reports the failure with an empty reason.
                TuJiAudioChatManager.getInstance().onCallEstablished();
                // the call runs once the server's 1013 arrives
                controller.receive();
            }

            @Override
            public void onFail(Throwable e) {
                ErrorHandler.showDefaultError(e);
                controller.onCallEstablishedFailed("");
            }
        });
    }

    private void refuse() {
        // The refuse request is sent without waiting for its answer, and the failure is reported
        // at once.
        TuJiAudioChatManager.getInstance().refuse();
        controller.onCallEstablishedFailed("");
    }

    private void hangUp() {
        // Before the call is established, hang-up cancels it with a toast reason; afterwards the
        // controller ends the running call.
        if (isTalking) {
            controller.doHangUp();
        } else {
            TuJiAudioChatManager.getInstance().cancel();
            controller.onCallEstablishedFailed("已取消呼叫!");
        }
    }

    @Override
    public void onCallEstablished() {
        isTalking = true;
        notifyView.setText("通话中");
        refuseView.setVisibility(View.GONE);
        receiveView.setVisibility(View.GONE);
        hangUpView.setVisibility(View.VISIBLE);
        toggleLayout.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        // The clock counts from the controller's time base rather than from now.
        timeView.setBase(controller.getTimeBase());
        timeView.start();
    }

    @Override
    public void onCallEstablishedFailed(String reason) {
        // An empty reason, as from refuse or a failed accept, shows no toast.
        if (!TextUtils.isEmpty(reason)) {
            ToastUtils.showNormal(reason);
        }
        // posted, so that a result the caller hands on right after (event 1015) is the one shown
        handler.post(() -> doJumpCallResult(null));
    }

    /** The balance (caller) or earnings (callee) of the running call. */
    public void updateCoin(AudioCallInfoMessage message) {
        if (message == null) {
            return;
        }
        coinView.setVisibility(View.VISIBLE);
        // The callee sees starmove earned so far, the caller the diamonds left; for example,
        // starmove_incr_total 30 reads "已赚取30星动".
        coinView.setText(TuJiAudioChatManager.getInstance().mIsInComingCall
                ? "已赚取" + message.starmove_incr_total + "星动"
                : "钻石余额" + message.diamond_left);
    }

    /** The server's notice for a call not answered yet. */
    public void warningMsg(AudioCallInfoMessage message) {
        if (message != null && !TextUtils.isEmpty(message.msg)) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(message.msg);
        }
    }

    /** The caller's balance runs out soon. */
    public void warningCost(AudioCallInfoMessage message) {
        // Unlike warningMsg this also raises a toast; both write to the one warning view, so the
        // later text replaces the earlier.
        if (message != null && !TextUtils.isEmpty(message.toastMsg)) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(message.toastMsg);
            ToastUtils.showNormal(message.toastMsg);
        }
    }

    /**
     * Leaves the call screen once: to the end screen (with the call's result when the server sent
     * it) if the two had talked.
     */
    public void doJumpCallResult(AudioCallInfoMessage message) {
        // The posted null result and a result from the server may both arrive, and only the first
        // one acts.
        if (jumped) {
            return;
        }
        jumped = true;
        AVChatSoundPlayer.instance().stop();
        timeView.stop();
        TuJiAudioChatManager manager = TuJiAudioChatManager.getInstance();
        // A call that never reached talking closes with no end screen; a null message gives the
        // end screen no result.
        if (isTalking) {
            AVChatEndActivity.startAVChatEnd(context, manager.mIsInComingCall, message);
        }
        // endCall clears the in-call flag before finishing, so new calls are accepted again.
        manager.endCall();
        ((AVChatActivity) context).realFinish();
    }

    /**
     * Drops pending exits and stops the clock and the sound; the manager's call state is left as
     * it is.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        timeView.stop();
        AVChatSoundPlayer.instance().stop();
    }
}
