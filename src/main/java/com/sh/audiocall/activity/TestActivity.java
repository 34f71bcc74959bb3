/*
 * A test screen for an audio link session. The call button builds a StreamManager wired to
 * mLinkCallback and starts its SDK with the cached user id and nickname. The quit button runs
 * quitLink, which stops the link and releases the manager. Stream events from the callback lead to
 * showErrorAndQuitLink, the success toast, or the start and stop of two 15-second timers posted
 * through ThreadUtils. One timer waits for the publish to answer, and the other watches for silent
 * audio.
 */
package com.sh.audiocall.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.live.stream.StreamManager;
import com.live.stream.ZegoCallback;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.Logger;
import com.sh.audiocall.R;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;

import tv.fennevel.analytics.util.AppUtil;

@Route(path = "/avchat/tujiLoginActivity")
public class TestActivity extends AppCompatActivity {

    private static final String TAG = TestActivity.class.getSimpleName();


    private TextView mLog;
    private Button mCallBtn;
    private Button mQuitBtn;
    private StreamManager streamMgr = null;
    private Toast mToast;
    /**
     * Set while the silent-audio countdown is posted. Repeated silent reports then leave the
     * running countdown alone instead of restarting it.
     */
    private boolean isTimeOutStart;
    /**
     * Created on first use by startLinkTimeOut and reused after that, so removeCallbacks always
     * targets the same instance that was posted.
     */
    private Runnable timeOutRunnable;
    /**
     * Volatile, so a write on one thread is seen by reads on other threads. quitLink reads it as
     * its entry guard, and showErrorAndQuitLink uses it to decide whether to show a toast.
     */
    private volatile boolean isStartLinkMic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avchat_activity_test);
        mLog = (TextView) findViewById(R.id.tv_log);
        mCallBtn = (Button) findViewById(R.id.btn_call);
        mCallBtn.setOnClickListener(view -> testCall());
        mQuitBtn = (Button) findViewById(R.id.btn_quit);
        mQuitBtn.setOnClickListener(view -> testQuit());
    }

    private void joinLink() {
    }
    private void doJoinLink() {
        startWaitJoinLink();
        if (streamMgr != null) {
            String streamID = "101555";
            streamMgr.startLinkMic(null, streamID, false);
        }
    }

    /***
     * 取消等待连麦的超时
     */
    private void finishWaitJoinLink() {
        Logger.info(TAG, "finishWaitJoinLink", new Object[0]);
        ThreadUtils.removeCallbacks(waitJoinLinkRunnable);
    }

    /**
     * Runs only if neither onPublishSuccess nor onPublishFail cancels it within 15000 ms (1000 *
     * 15) of startWaitJoinLink. It reports error 9017, then shows the timeout message and quits.
     */
    private Runnable waitJoinLinkRunnable = () -> {
        Logger.info(TAG, "waitJoinLinkRunnable closed, timeout", new Object[0]);
        ErrorReporter.getInstance().report(9017, "连麦超时", "LinkFragment $ waitJoinLinkRunnable() { room = 110 }");
        showErrorAndQuitLink(R.string.link_start_timeout, false);
    };

    /**
     * 退出连麦
     */
    private void quitLink(boolean connectLost, boolean initiative) {
        // Returns at once unless a link is marked active. The flag is cleared before teardown, so
        // a second call, for example a timer firing after quit, finds it false and does nothing.
        if (!isStartLinkMic) return;
        isStartLinkMic = false;
        stopLinkTimeOut();
        // The shared strategy config gets the flag's new value, which is false at this point.
        StrategyConfig.getInstance().setLinking(isStartLinkMic);
        if (streamMgr != null) {
            streamMgr.stopLinkMic();
            streamMgr.release();
        }
        // Cancels the pending wait timer so it cannot fire after the link has ended.
        finishWaitJoinLink();
    }

    /**
     * 显示错误信息,并且退出连麦
     */
    private void showErrorAndQuitLink(@StringRes int messageResId, boolean channelDisconnect) {
        // The message is shown only while a link is active, so errors that arrive after quitting
        // do not show a toast.
        if (isStartLinkMic) {
            ToastUtil.show(messageResId);
        }
        quitLink(channelDisconnect, false);
    }

    private void startLinkTimeOut() {
        if (isTimeOutStart) return;
        isTimeOutStart = true;
        if (timeOutRunnable == null) {
            timeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    showErrorAndQuitLink(R.string.link_disconnect, false);
                }
            };
        }
        // Removing the runnable before posting keeps a single copy queued, even if the guard flag
        // was cleared while the runnable was still posted.
        ThreadUtils.removeCallbacks(timeOutRunnable);
        // Schedules the disconnect message and quit for 15000 ms later, unless stopLinkTimeOut
        // runs first.
        ThreadUtils.postDelayed(timeOutRunnable, 1000 * 15);
    }

    private void startWaitJoinLink() {
        Logger.info(TAG, "startWaitJoinLink", new Object[0]);
        ThreadUtils.postDelayed(waitJoinLinkRunnable, 1000 * 15);
    }

    private void stopLinkTimeOut() {
        // The flag is cleared along with the removal, so the next silent report can start a fresh
        // countdown.
        isTimeOutStart = false;
        ThreadUtils.removeCallbacks(timeOutRunnable);
    }


    /**
     * Most stream events are ignored. Room disconnect, login failure, kick-out, publish failure
     * and engine stop all end in showErrorAndQuitLink. Publish success cancels the wait timer and
     * shows the start toast.
     */
    private ZegoCallback mLinkCallback = new ZegoCallback() {
        @Override
        public void onStreamPlayed(String streamID, String extraInfo) {

        }

        @Override
        public void onStreamStoped(String streamID, String extraInfo) {

        }

        @Override
        public void onPlayStateUpdate(int errorCode, String streamID) {

        }

        @Override
        public void onRoomDisconnect(int errorCode, String roomID) {
            showErrorAndQuitLink(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomLoginFail(int errorCode, String roomID) {
            showErrorAndQuitLink(R.string.link_login_failed, false);
        }

        @Override
        public void onRoomKickOut(int errorCode, String roomID) {
            showErrorAndQuitLink(R.string.link_disconnect, false);
        }

        @Override
        public void onPublishFail(int errorCode) {
            // The wait timer is cancelled first, so the publish failure produces one error path
            // rather than a second timeout later.
            finishWaitJoinLink();
            showErrorAndQuitLink(R.string.link_timeout, false);
        }

        @Override
        public void onPublishSuccess(int streamKey) {
            finishWaitJoinLink();
            showStartLinkToast();
        }

        @Override
        public void onPublishStateUpdate(int audioErrorCode, String streamID, HashMap<String, Object> info) {

        }

        @Override
        public void onPublishQualityUpdate(String streamId, int quality, double fps, double kbps) {

        }

        @Override
        public void onPlayQualityUpdate(String streamId, int quality, double fps, double kbps, double vkbps, double akbps) {
            String alertStr = "aduioBit ==" + akbps;
            // A zero audio bitrate starts the countdown and any other value cancels it. For
            // example, reports of 0, 0 and then 32 kbps start it, leave it running, then stop it.
            if (akbps == 0) {
                startLinkTimeOut();
            } else {
                stopLinkTimeOut();
            }
        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {

        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {

        }

        @Override
        public void onFirstFrameComing(String streamId) {

        }

        @Override
        public void onPlaySuccess(String streamId, String info) {

        }

        @Override
        public void onPlayFail(int errorCode, String streamId, String info) {

        }

        @Override
        public void onFrameTimeOut(String streamId) {

        }

        @Override
        public void onLiveEvent(int eventCode, HashMap<String, String> info) {

        }

        @Override
        public void onAVEngineStopped() {
            showErrorAndQuitLink(R.string.link_engine_stoped, true);
        }

        @Override
        public void onStartMixStreamExConfigUpdate(int seq, ArrayList<String> streamIdList) {

        }

        @Override
        public void onStopMixStreamExConfigUpdate(int seq, ArrayList<String> streamIdList) {

        }
    };

    public void showStartLinkToast() {
        // The image toast is built once and reused, so repeated successes show the same Toast
        // object.
        if (mToast == null) {
            ImageView image = new ImageView(TestActivity.this);
            image.setImageResource(R.drawable.icon_noble_link_start);
            mToast = new Toast(TestActivity.this);
            mToast.setView(image);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    void testCall() {
        streamMgr = new StreamManager(TestActivity.this, mLinkCallback,
                AppUtil.isLandscape(), false);
        streamMgr.initZegoSdk(Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());
        // joinLink has an empty body, so a call only creates and initialises the manager and
        // starts no link.
        joinLink();
    }

    void testQuit(){
        // Quitting with connectLost false and initiative true goes through the same active-link
        // guard as error-driven quits.
        quitLink(false, true);
    }
}
