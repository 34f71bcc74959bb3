/*
 * Hosts the screen for one voice call and is started through incomingCall or outgoingCall, which
 * clear the static needFinish flag so onCreate goes on; onDestroy sets the flag again. onCreate
 * marks the call state active and builds an AVChatController and AVChatAudioUI. It also starts a
 * ringtone, a 60-second answer timeout, a notification and a headset receiver. AudioCallEvents
 * from EventBus then drive the controller, with one switch for the caller and one for the callee
 * that turn each event type into connect, fail or hang-up steps. Because finish is overridden, the
 * Activity itself closes only through realFinish.
 */
package com.sh.audiocall.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.cydezo.biz.core.bean.AudioCallEvent;
import com.cydezo.biz.strategy.CallStateEvent;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.LogUtil.Logger;
import com.sh.audiocall.AVChatController;
import com.sh.audiocall.R;
import com.sh.audiocall.TuJiAVChatKitProxy;
import com.sh.audiocall.TuJiAudioChatManager;
import com.sh.audiocall.notification.AVChatNotification;
import com.sh.audiocall.util.AVChatSoundPlayer;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.BaseCleanActivity;

public class AVChatActivity extends BaseCleanActivity implements SensorEventListener {

    public static final int FROM_BROADCASTRECEIVER = 0;
    public static final int FROM_INTERNAL = 1;
    public static final int FROM_UNKNOWN = -1;
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_SOURCE = "source";
    private static final String TAG = "AVChatActivity";
    //是否主动挂电话
    private boolean isUserFinish = false;
    /**
     * Static so the launch helpers can clear it before any instance exists; while true, onCreate
     * stops right after setting the call state. All instances share this one value.
     */
    private static boolean needFinish = true;
    /**
     * Read from the KEY_IN_CALLING extra in parseIntent; it picks the ringtone, the UI mode and
     * whose nickname the notification shows.
     */
    private boolean mIsInComingCall = false;
    private AVChatController avChatController;
    private AVChatAudioUI avChatAudioUI;
    private View audioRoot;
    private AVChatNotification notifier;
    /**
     * Answer-timeout subscription from showUI; it is disposed once the call connects or the
     * Activity is destroyed, so its completion step does not run.
     */
    private Disposable mCallDisposable;
    private SensorManager mManager;
    private PowerManager localPowerManager = null;
    /**
     * Proximity wake lock that onSensorChanged acquires and releases.
     */
    private PowerManager.WakeLock localWakeLock = null;
    private HeadSetReceiver mReceiver;
    /**
     * Guards unregisterReceiver in realFinish so the receiver is unregistered at most once.
     */
    private boolean isHeadSetReceiverReg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.avchat_activity;
    }

    @Override
    protected void initView() {
    }

    private void activeCallingNotifier() {
        // Skipped after realFinish has set isUserFinish, so the ongoing-call notification is not
        // posted again while the screen closes.
        if (notifier != null && !isUserFinish) {
            notifier.activeCallingNotification(true);
        }
    }

    private void cancelCallingNotifier() {
        if (notifier != null) {
            notifier.activeCallingNotification(false);
        }
    }

    private void dismissKeyguard() {
        // Lets the call screen show above the lock screen, turn the display on and keep it on for
        // the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initData() {
        avChatController = new AVChatController(this);
        avChatAudioUI = new AVChatAudioUI(this, findViewById(R.id.parentLayout), avChatController);
    }

    public static void incomingCall(Context context, int source) {
        needFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        // NEW_TASK allows a start from a non-Activity context; SINGLE_TOP keeps a second copy from
        // stacking when one is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_IN_CALLING, true);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    public static void outgoingCall(Context context, int source) {
        needFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    private void parseIntent() {
        // Defaults to false, so an intent without the extra is handled as an outgoing call.
        mIsInComingCall = getIntent().getBooleanExtra(KEY_IN_CALLING, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册通话状态广播
        EventBus.getDefault().register(this);
        // The in-call flag is set and announced before the needFinish check; onDestroy clears it
        // again.
        CallStateManager.getInstance().setInCall(true);
        EventBus.getDefault().post(new CallStateEvent());
        if (needFinish) {
            finish();
            return;
        }
        mManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        localPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Created here but acquired only from onSensorChanged, which gets events only after
        // registerSensor.
        localWakeLock = localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower"); //得到能量锁

        TuJiAVChatKitProxy.getInstance().activityLaunched();
        dismissKeyguard();
        parseIntent();
        initData();
        // showUI uses avChatAudioUI, so initData must run before it.
        showUI();
        notifier = new AVChatNotification(this);
        // Shows the other party: the sender's nickname on an incoming call and the receiver's on
        // an outgoing one.
        notifier.init(mIsInComingCall ? TuJiAudioChatManager.getInstance().mSenderInfo.nickname : TuJiAudioChatManager.getInstance().mReceiverInfo.nickname);
        registerHeadsetPlug();

    }

    private void showUI() {
        audioRoot = findViewById(R.id.avchat_audio_layout);
        audioRoot.setVisibility(View.VISIBLE);
        if (mIsInComingCall) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            avChatAudioUI.showIncomingCall();
        } else {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            avChatAudioUI.doOutGoingCall();
        }
        // intervalRange(1, 60, 0, 1s) emits 60 ticks, the first at once and the last about 59 s
        // later; the tick values are ignored and only completion counts.
        mCallDisposable = Flowable.intervalRange(1L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // If the call is not established when the timer ends, it is failed; the caller
                    // sees a no-answer message and the callee an empty one.
                    if (avChatController != null && !TuJiAudioChatManager.getInstance().mIsEstablished) {
                        if (!TuJiAudioChatManager.getInstance().mIsInComingCall) {
                            Logger.log("mira", "拨打超时自己挂断", new Object[0]);
                            //拨方
                            avChatController.onCallEstablishedFailed("对方无应答，请稍后重试!");
                        } else {
                            Logger.log("mira", "接听超时自己挂断", new Object[0]);
                            //接方
                            avChatController.onCallEstablishedFailed("");
                        }
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (avChatAudioUI != null)
            avChatAudioUI.onDestroy();
        if (mCallDisposable != null && !mCallDisposable.isDisposed()) {
            mCallDisposable.dispose();
        }
        // Re-arms the guard, so a later launch that skips the two launch helpers stops in
        // onCreate.
        needFinish = true;
        EventBus.getDefault().unregister(this);
        cancelCallingNotifier();
        CallStateManager.getInstance().setInCall(false);
    }

    @Override
    public void finish() {
        // Does not call super.finish(), and before initData it does nothing; only realFinish
        // actually closes the Activity.
        if (avChatAudioUI != null)
            avChatAudioUI.doJumpCallResult(null);
    }

    public class HeadSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String str = "action = " + action;
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // Reads the current headset profile state, not the intent extras: no connected
                // headset calls on(true), and any other state calls disable(false).
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    if (avChatAudioUI != null)
                        avChatAudioUI.mSpeakerToggle.on(true);
                } else {
                    if (avChatAudioUI != null)
                        avChatAudioUI.mSpeakerToggle.disable(false);
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // For ACTION_HEADSET_PLUG, state 0 means unplugged and 1 means plugged; any other
                // value or a missing extra leaves the speaker toggle unchanged.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (avChatAudioUI != null) {
                            avChatAudioUI.mSpeakerToggle.on(true);
                        }
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        if (avChatAudioUI != null) {
                            avChatAudioUI.mSpeakerToggle.disable(false);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AudioCallEvent event) {
        // Events that arrive before initData has built the controller and UI are dropped.
        if (avChatController != null && avChatAudioUI != null) {
            //余额变化
            if (event.type == 1014 || event.type == 1013) {
                avChatAudioUI.updateCoin(event.message);
            }
            if (event.type == 1030) {
                avChatAudioUI.warningMsg(event.message);
            }
            //发方
            if (!TuJiAudioChatManager.getInstance().mIsInComingCall) {
                // Caller side: each listed type fails the attempt with its own message, marks the
                // call established, shows a cost warning, hangs up, or joins and connects; types
                // not listed do nothing here.
                switch (event.type) {
                    case 1012:
                        avChatController.onCallEstablishedFailed("对方无应答，请稍后重试!");
                        break;
                    case 1022:
                        avChatController.onCallEstablishedFailed("对方不方便接听，请稍后重试!");
                        break;
                    case 1023:
                        avChatController.onCallEstablishedFailed("已取消呼叫!");
                        break;
                    case 1021:
                        TuJiAudioChatManager.getInstance().onCallEstablished();
                        break;
                    case 1050:
                        avChatAudioUI.warningCost(event.message);
                        break;
                    case 1015:
                        // Hangs up and jumps to the result only while a call is in progress;
                        // otherwise the event is ignored.
                        if (TuJiAudioChatManager.getInstance().mIsAVChatting) {
                            showToast(event.message.toastMsg);
                            avChatController.onHangUp();
                            avChatAudioUI.doJumpCallResult(event.message);
                        }
                        break;
                    // 1013 also updated the coin display above; here it completes the connection
                    // and stops the answer timeout.
                    case 1013:
                        avChatController.doCallingJoin();
                        avChatController.doCallingEstablished();
                        if (mCallDisposable != null && !mCallDisposable.isDisposed()) {
                            mCallDisposable.dispose();
                        }
                        break;
                }
            } else {  //收方
                switch (event.type) {
                    case 1012:
                    case 1023:
                        avChatController.onCallEstablishedFailed("对方已取消语音通话!");
                        break;
                    case 1013:
                        // mIsMySinglePick tells whether the answer came from this device; if not,
                        // the local call ends with an answered-elsewhere message.
                        if (avChatAudioUI.mIsMySinglePick) {//发送对方我在本设备上本接听了
                            avChatController.doCallingEstablished();
                        } else {//我在其他设备上接听，通话终止
                            avChatController.onCallEstablishedFailed("已在其他设备上接听！");
                        }
                        if (mCallDisposable != null && !mCallDisposable.isDisposed()) {
                            mCallDisposable.dispose();
                        }
                        break;
                    case 1022:
                        avChatController.onCallEstablishedFailed("已拒接对方来电");
                        break;
                    case 1015:
                        if (TuJiAudioChatManager.getInstance().mIsAVChatting) {
                            showToast(event.message.toastMsg);
                            avChatController.onHangUp();
                            avChatAudioUI.doJumpCallResult(event.message);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cancelCallingNotifier();
    }

    @Override
    public void onSensorChanged(SensorEvent paramSensorEvent) {
        float[] arrayOfFloat = paramSensorEvent.values;
        // Ignores events that have no values or come from any sensor other than proximity.
        if (arrayOfFloat == null || paramSensorEvent.sensor.getType() != Sensor.TYPE_PROXIMITY) {//判读是否是近距离感应器
            return;
        }
        System.out.println("its[0]:" + arrayOfFloat[0]);
        // A reading of exactly 0 acquires the lock so the system can turn the screen off, and any
        // other reading releases it. The isHeld checks keep repeated readings from acquiring twice
        // or releasing a lock that is not held.
        if ((double) arrayOfFloat[0] == 0.0D) {
            if (localWakeLock.isHeld()) {
                return;
            }
            localWakeLock.acquire();
            return;
        } else {
            System.out.println("hands moved");
            if (!localWakeLock.isHeld()) {
                return;
            }
            // With reference counting off, this one release frees the lock however many times it
            // was acquired.
            localWakeLock.setReferenceCounted(false);
            localWakeLock.release();
            return;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts the ongoing-call notification while the screen is hidden; onResume cancels it.
        activeCallingNotifier();
    }

    public void realFinish() {
        // Set first so the onStop that runs as the Activity closes does not post the notification
        // again.
        isUserFinish = true;
        // mManager and localWakeLock are both set only after onCreate passes the needFinish check,
        // so this null test also covers the wake lock.
        if (mManager != null) {
            localWakeLock.setReferenceCounted(false);
            localWakeLock.release();
            mManager.unregisterListener(this);
        }
        if (mReceiver != null && isHeadSetReceiverReg) {
            unregisterReceiver(mReceiver);
            isHeadSetReceiverReg = false;
        }
        super.finish();
    }

    /**
     * 响应物理触发返回键
     */
    @Override
    public void onBackPressed() {
    }

    @SuppressLint("InvalidWakeLockTag")
    public void registerSensor() {
        localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        // onSensorChanged starts getting proximity events only after this call; unregisterSensor
        // or realFinish stops them.
        mManager.registerListener(this, mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);  //注册监听器
    }

    public void unregisterSensor() {
        // Needs onCreate to have passed the needFinish check, since localWakeLock and mManager are
        // null until then.
        localWakeLock.setReferenceCounted(false);
        localWakeLock.release();
        mManager.unregisterListener(this);
    }

    /**
     * 监听耳机插入与拔出
     */
    private void registerHeadsetPlug() {
        mReceiver = new HeadSetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mReceiver, intentFilter);
        // Recorded so realFinish unregisters the receiver exactly once.
        isHeadSetReceiverReg = true;
    }

    void showToast(String toast) {
        // Null or empty messages show no toast, so those events hang up without one.
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showNormal(toast);
        }
    }
}
