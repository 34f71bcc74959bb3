/*
 * Runs a live-room broadcast by owning a local GL render, a camera wrapper, an audio recorder, an
 * AVEncoder, a ChatRoomStreamWrapper for the Zego SDK and an optional muxer, and passing calls and
 * callbacks between them. The constructor builds these parts and starts a call-state listener.
 * Callers then set stream parameters, init the SDK, log in, publish or play, and end with onPause
 * or release to tear down. Rendered frames reach the encoder and the link-mic manager through the
 * local render callback, while PCM audio reaches the encoder from either the recorder or the SDK,
 * as chosen by the flags read in isZegoAudioEnabled. Background callbacks are posted to a
 * main-looper Handler, and opening and releasing the recorder are serialized on mAudioMicLock.
 */
package com.live.stream.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.live.stream.ChatRoomZegoCallBack;
import com.live.stream.LinkMicPixerBuffer;
import com.live.stream.PerFormanceListener;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.live.stream.ZegoLoginRoomListener;
import com.live.stream.encode.AVEncoder;
import com.live.stream.rtmp.SrsHttpFlv;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.live.stream.utils.ResourceLoader;
import com.live.stream.utils.customVideoParam;
import com.live.zego.ChatRoomStreamWrapper;
import com.live.zego.LinkMicManager;
import com.live.zego.ZegoApiInstance;
import com.live.zego.ZegoManager;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.io.IOException;

/**
 * 直播间直播推流的核心类，
 * 完成推流过程中的camera控制、编码控制、zegoSDK控制、RTMP推流控制等。
 */
public class RoomStreamController {
    public static final String TAG = RoomStreamController.class.getSimpleName();
    private final static int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    private GLLocalRender localRender = null;    //使用自定义画面时的渲染处理
    private GLRemoteRender remoteRender = null;  //远端画面的渲染处理
    private CameraWrapper mCamera;               //摄像头采集部分的接口
    private AudioWrapper mAudioMic;              //录音的接口
    private AVEncoder mEncoder = null;           //音视频编码的接口
    private LinkMicManager mLinkMicMgr = null;   //连麦的接口
    private ChatRoomStreamWrapper mChatRoomStreamManager;    //zegoSDK的接口
    private SrsHttpFlv muxer;                    //FLV推流的接口
    private String mRoomId;
    /**
     * Last value given to setStreamType, which also forwards it to the encoder and, when one
     * exists, the muxer.
     */
    private int mStreamType = 0;
    private Context mContext;
    private boolean mMirror = false;             //控制左右镜像
    private boolean mLinkMicStarted = false;      //是否开启连麦流程
    /**
     * These two voice-chat flags, mLinkMicStarted and mZegoSDKInited together decide the audio
     * source in isZegoAudioEnabled; destroyZegoSdk clears all four.
     */
    private boolean mVoiceChatVoiceCaptured = false;
    private boolean mVoiceChatSessionStarted = false;
    private boolean mZegoSDKInited = false;
    private boolean mAudioOnly = false;     //是否只录制声音而无需录制画面
    private boolean mIsAnchor;              //是否是主播或者管理员

    /**
     * Holds the ChatRoomZegoCallBack passed to the constructor; the engine-stopped handler
     * notifies it only while SDK audio is active.
     */
    private ZegoCallback mZegoCallback;     //zego使用的各个回调监听的listener

    /**
     * Guards opening and releasing mAudioMic, so a reopen posted from the engine-stopped callback
     * cannot interleave with a release from onPause or stopPublishingStream.
     */
    private Object mAudioMicLock = new Object();

    /**
     * Cached from the last setStreamParams call and 0 until then; the screen-capture overload
     * updates only fps and bitrate, so width and height keep their earlier values.
     */
    private int codecWidth;
    private int codecHeight;
    private int codecFps;
    private int codecKBps;

    /**
     * Set in the constructor after the local render is built; the performance callbacks check for
     * null, so any report made before then is dropped.
     */
    private Handler mMainHandler = null;

    /**
     * Recorder PCM is forwarded to the encoder only while SDK audio is off, so at any moment just
     * one of the two sources feeds the encoder.
     */
    private AudioWrapper.PcmDataCallback mAudioCallback = new AudioWrapper.PcmDataCallback() {
        @Override
        public void onGetAudioPcmFrame(byte[] pcm, int size, int channels, int sampleRate, int bytesPerSample) {
            if (!isZegoAudioEnabled()) {
                onGetPcmFrame(pcm, size, channels, sampleRate, bytesPerSample);
            }
        }
    };

    /**
     * SDK PCM is the mirror case of the recorder callback: it is used only while SDK audio is on,
     * and the full array length is passed as the frame size.
     */
    private ZegoManager.PcmDataCallback mZegoAudioCallback = new ZegoManager.PcmDataCallback() {
        @Override
        public void onGetAudioPcmFrame(byte[] pcm, int channels, int sampleRate, int bitDepth) {
            if (isZegoAudioEnabled()) {
                onGetPcmFrame(pcm, pcm.length, channels, sampleRate, bitDepth);
            }
        }
    };

    /**
     * AV引擎停止后在主线程处理，通话中则忽略
     */
    private ZegoManager.AVEngineCallback mZegoAVEngineCallback = new ZegoManager.AVEngineCallback() {
        @Override
        public void onAVEngineStopped() {
            // The stop notice is handled on the main thread, where the recorder is also released,
            // rather than on the thread that reported it.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // While a call is ringing or active, the recorder is not reopened and the
                    // client is not notified.
                    if (mBInTelephonyState)
                        return;

                    try {
                        if (isZegoAudioEnabled()) {
                            mZegoCallback.onAVEngineStopped();
                        } else {
                            // The flag is checked again under the lock because the SDK state can
                            // change between the outer check and taking the lock; the recorder is
                            // reopened only if the encoder path still owns audio and a muxer
                            // exists.
                            synchronized (mAudioMicLock) {
                                if (!isZegoAudioEnabled()) {
                                    if (muxer != null) {
                                        mAudioMic.open();
                                    }
                                }
                            }
                            // Clears the shared EGL fence-sync error flag once audio has moved
                            // back to the recorder path.
                            RootEglContextFactory.setFenceSyncError(false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private PerFormanceListener mClientPerformanceListener = null;
    private PerFormanceListener mPerformanceListener = new PerFormanceListener() {

        @Override
        public void CurrentPreviewFps(float fps) {

            // Checks before posting so no Runnable is queued when nobody listens.
            if (mMainHandler == null || mClientPerformanceListener == null) return;
            final float resultFps = fps;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, because setPerFormanceListener may clear
                    // the listener between posting and running.
                    if (mClientPerformanceListener != null) {
                        mClientPerformanceListener.CurrentPreviewFps(resultFps);
                    }
                }
            });

        }

        @Override
        public void notifyStreamingEvent(final int last) {
            if (mMainHandler == null || mClientPerformanceListener == null) return;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mClientPerformanceListener != null) {
                        mClientPerformanceListener.notifyStreamingEvent(last);
                    }
                }
            });
        }

        @Override
        public void notifyDotEvent() {

            if (mMainHandler == null || mClientPerformanceListener == null) return;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mClientPerformanceListener != null) {
                        if (muxer != null) {
                            // When a muxer exists, records encoder init codes, preview fps and
                            // muxer status as init info and logs error, fps, reconnect, beauty
                            // type and device fields before the client callback runs.
                            QSMeta.setInitInfo("a" + QSError.aCodecInitRet + "v" + QSError.vCodecInitRet + "p" + Logs.pcfps() + muxer.initStatus() + "@" + Logs.sdkVer);
                            Logs.i(TAG, "e:" + QSError.error() + " r:" + Logs.rfps() + " n:" + Logs.nfps() + " a:" + Logs.afps() + " c:" + Logs.reconnect() + " b:" + getBeautyType() + " inf:" + QSMeta.sDevice + " " + QSMeta.sOsVer + " " + QSMeta.sAppVer
                                    + " :" + QSMeta.sNetwork);
                        }
                        mClientPerformanceListener.notifyDotEvent();
                    }
                }
            });
        }
    };

    /**
     * Remote-side render callback: it hands link-mic buffers out and back and reports the remote
     * window rectangle to the encoder, but it ignores cache events and does not draw to the
     * server.
     */
    private GLLocalRender.Callback mRemoteCbk = new GLLocalRender.Callback() {

        @Override
        public void onVideoCacheAvailable(VideoCache cache) {

        }

        @Override
        public void onVideoCacheDestroy(VideoCache cache) {

        }

        @Override
        public boolean linkMicValid() {
            if (mLinkMicMgr != null) {
                return mLinkMicMgr.linkmicValid();
            }

            return false;
        }


        @Override
        public LinkMicPixerBuffer dequeueOutputBuffer() {

            if (mLinkMicMgr != null) {
                return mLinkMicMgr.dequeueOutputBuffer();
            }

            return null;
        }

        @Override
        public void releaseOutputBuffer(LinkMicPixerBuffer pixerBuffer) {
            if (mLinkMicMgr != null) {
                mLinkMicMgr.releaseOutputBuffer(pixerBuffer);
            }
        }

        @Override
        public void onSurfaceSizeChanged(int startH, int endH, int w, int h) {
            if (mEncoder != null) {
                mEncoder.setRemotRect(startH, endH, w, h);
            }
        }

        @Override
        public void drawToServer(customVideoParam param, boolean mirror) {

        }

        @Override
        public void endDrawToServer() {

        }
    };

    /**
     * Local render callback: it passes the video cache to the camera, sends each rendered frame to
     * the link-mic manager and then the encoder, and reports the local window rectangle.
     */
    private GLLocalRender.Callback mLocalCbk = new GLLocalRender.Callback() {

        @Override
        public void onVideoCacheAvailable(VideoCache cache) {
            if (mCamera != null) {
                mCamera.setVideoCache(cache);
            }
        }

        @Override
        public void onVideoCacheDestroy(VideoCache cache) {
            if (mCamera != null) {
                mCamera.setVideoCache(null);
            }
        }

        @Override
        public boolean linkMicValid() {

            if (mLinkMicMgr != null) {
                return mLinkMicMgr.linkmicValid();
            }

            return false;
        }


        @Override
        public LinkMicPixerBuffer dequeueOutputBuffer() {
            // The local side takes no link-mic buffers; only the remote callback dequeues them.
            return null;
        }

        @Override
        public void releaseOutputBuffer(LinkMicPixerBuffer pixerBuffer) {
            if (mLinkMicMgr != null) {
                mLinkMicMgr.releaseOutputBuffer(pixerBuffer);
            }
        }

        @Override
        public void onSurfaceSizeChanged(int startH, int endH, int w, int h) {

            if (mEncoder != null) {
                mEncoder.setLocalRect(startH, endH, w, h);
            }

        }

        @Override
        public void drawToServer(customVideoParam param, boolean mirror) {

            // The frame is drawn for the link-mic client first, with both the frame's mirror flag
            // and the user's mMirror setting, then given to the encoder.
            if (mLinkMicMgr != null) {
                mLinkMicMgr.DrawRemoteClient(param, mirror, mMirror);
            }

            if (mEncoder != null) {
                mEncoder.Draw(param, mirror);
            }

        }

        @Override
        public void endDrawToServer() {
            // Ends the frame in reverse order: encoder first, then the link-mic manager.
            if (mEncoder != null) {
                mEncoder.EndDraw();
            }

            if (mLinkMicMgr != null) {
                mLinkMicMgr.EndDrawRemoteClient();
            }

        }
    };


    /**
     * The encoder is released but its reference is kept, so later setters still reach it; the
     * muxer reference is cleared, so the muxer getters fall back to 0 or false afterwards.
     */
    private void destroyEncoder() {
        if (mEncoder != null) {
            mEncoder.release();
        }

        if (muxer != null) {
            Logs.i(TAG, "flv release");
            muxer.release_quickly();
            muxer = null;
        }

    }

    /**
     * True only once the SDK is inited and at least one session flag is set; for example, inited
     * with link mic started gives true, so SDK PCM is used, while link mic started but not inited
     * gives false, so recorder PCM is used.
     */
    private boolean isZegoAudioEnabled() {
        return mZegoSDKInited && (mLinkMicStarted || mVoiceChatVoiceCaptured || mVoiceChatSessionStarted);
    }


    private TelephonyManager mTelephonyManager = null;
    /**
     * Set by the call-state listener and read by the engine-stopped handler; RINGING and OFFHOOK
     * set it, IDLE clears it.
     */
    private boolean mBInTelephonyState = false;
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Logs.i(TAG, "CALL_STATE_IDLE");
                    mBInTelephonyState = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    Logs.i(TAG, "CALL_STATE_RINGING/OFFHOOK");
                    mBInTelephonyState = true;
                    break;
            }
        }
    };

    /**
     * Any exception from registering is printed and swallowed, so the controller still works
     * without call-state updates.
     */
    private void startTelephonyListener() {
        mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            mTelephonyManager.listen(mPhoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startZegoDNSAnalyze(Context context) {
        ZegoApiInstance.startZegoDNSAnalyze(context);
    }

    /**
     * Unregisters with LISTEN_NONE and drops both references; a second call finds them null and
     * does nothing.
     */
    private void stopTelephonyListener() {
        if (mTelephonyManager != null && mPhoneStateListener != null) {
            mTelephonyManager.listen(mPhoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
            mPhoneStateListener = null;
        }
        if (mPhoneStateListener != null) {
            mPhoneStateListener = null;
        }


    }

    private void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {

        }
    }

    /**
     * 控制的listener触发的后续的函数包含在当前主线程的Looper里面
     *
     * @param context             调用的Activity或者Fragment
     * @param zegoCallback        zego的callback设置，例如登陆成功、连麦流程的callback等
     * @param voiceChatCallback   语音聊天的监听
     * @param bUseTextureRenderer 是否使用纹理模式
     * @param isAnchor            是否是管理员或者主播权限
     * @param roomId              进入房间的roomID
     */
    public RoomStreamController(Context context, ChatRoomZegoCallBack zegoCallback, VoiceChatCallback
            voiceChatCallback, boolean bUseTextureRenderer, boolean isAnchor, String roomId) {
        mIsAnchor = isAnchor;
        // Keeps the application context for its own use, while the SDK wrapper and the render
        // below receive the caller's context as given.
        mContext = context.getApplicationContext();
        mZegoCallback = zegoCallback;
        Logs.start(mContext);

        QSError.reset();

        RootEglContextFactory.setAppContext(mContext);

        mRoomId = roomId;

        // The wrapper gets the client callback and the anchor flag; the two null arguments are
        // passed as given.
        mChatRoomStreamManager = new ChatRoomStreamWrapper(context, zegoCallback, null, null, isAnchor);
        localRender = new GLLocalRender(mLocalCbk, mPerformanceListener, context, bUseTextureRenderer);
        mCamera = new CameraWrapper(mContext);
        // mAudioOnly is still false here, so the recorder and the encoder are both built for audio
        // with video.
        mAudioMic = new AudioWrapper(mAudioOnly);
        muxer = null;
        // All four codec settings start at 0 until setStreamParams is called.
        codecKBps = codecFps = codecHeight = codecWidth

           = 0;

        mEncoder = new AVEncoder(mAudioOnly);
        //用于接受pcm录制数据
        mAudioMic.setAudioListener(mAudioCallback);

        // Posting targets the main looper whatever thread builds the controller.
        mMainHandler = new Handler(Looper.getMainLooper());

        //监听来电等情况
        startTelephonyListener();
        ResourceLoader.setContext(mContext);
    }

    public void closeEffect() {
        if (localRender != null)
            localRender.closeEffect();
    }

    public void closeFlashLight() {
        mChatRoomStreamManager.enableTorch(false);
    }

    public void closeSticker() {
        if (localRender != null)
            localRender.closeSticker();
    }

    /**
     * Clearing the flags makes isZegoAudioEnabled false, so PCM goes back to the recorder path.
     */
    public void destroyZegoSdk() {

        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.destroyZegoSdk();
        }
        mZegoSDKInited = false;
        mLinkMicStarted = false;
        mVoiceChatVoiceCaptured = false;
        mVoiceChatSessionStarted = false;
    }

    public void enableHumanAction(boolean enable) {
        if (localRender != null) {
            localRender.enableHumanAction(enable);
        }
    }

    public void enableMultiTextureOutput(boolean enable) {
        if (localRender != null) {
            localRender.enableMultiTextureOutput(enable);
        }
    }

    /**
     * Returns -1 when there is no local render, which the dot log then prints as the beauty type.
     */
    public int getBeautyType() {
        if (localRender != null) {
            return localRender.getDotBeautyType();
        }
        return -1;
    }

    public int getBytes() {
        if (muxer != null) {
            return muxer.CurrentKps();
        }

        return 0;
    }

    public int getCodecHeight() {
        return codecHeight;
    }

    public int getCodecWidth() {
        return codecWidth;
    }

    public Context getContext() {
        return mContext;
    }

    public float getHumanActionCost() {
        if (localRender != null) {
            return localRender.getHumanActionCost();
        }
        return 0;
    }

    public float getNetAudioFps() {
        if (muxer != null) {
            return muxer.getNetAudioFps();
        }

        return 0;
    }

    public float getNetVideoFps() {
        if (muxer != null) {
            return muxer.getNetVideoFps();
        }
        return 0;
    }

    public float getPreviewFps() {
        if (localRender != null) {
            return localRender.getPreviewFps();
        }

        return 0f;
    }

    public int getPreviewHeight() {
        if (mCamera != null) {
            return mCamera.getPreviewHeight();
        }

        return 0;
    }

    public int getPreviewWidth() {
        if (mCamera != null) {
            return mCamera.getPreviewWidth();
        }

        return 0;
    }

    public int getReconnectCount() {
        if (muxer != null) {
            return muxer.getReconnectCount();
        }

        return 0;
    }

    public float[] getSMBeautyParams() {
        if (localRender != null) {
            return localRender.getSMBeautyParams();
        }

        return null;
    }

    public boolean getScrCapStatus() {
        return true;
    }

    public int getLossFrame() {
        return 0;
    }

    public int getSettingBitrate() {
        return codecKBps;
    }

    public float getVideoCodecFps() {
        if (mEncoder != null) {
            return mEncoder.getCodecFps();
        }
        return 0;
    }

    public float getVideoSettingFps() {
        return codecFps;
    }

    /**
     * @param appId  zegoSDK需要的appid
     * @param appKey zegoSDK需要的key
     */
    public void initZegoSdk(String appId, String appKey) {
        // A second call returns at once, so only the first appId and appKey reach the SDK.
        if (mZegoSDKInited)
            return;

        // Set before the null check, so the controller counts as inited even without a wrapper.
        mZegoSDKInited = true;
        if (mChatRoomStreamManager != null)
            mChatRoomStreamManager.initZegoSdk(appId, appKey, localRender);
    }

    public boolean isConnect() {
        if (muxer != null) {
            return muxer.isConnected();
        }

        return false;
    }

    public boolean isFront() {
        return mChatRoomStreamManager.isFront();
    }

    public boolean isFrontCamera() {
        if (mCamera != null) {
            return mCamera.isFrontCamera();
        }

        return false;
    }

    public boolean isHorScreen() {
        // Read from the application context's current configuration, so it follows the device
        // orientation at call time.
        int orientation = mContext.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;             //横屏方向显示
    }

    public boolean isOpenFlashLight() {
        if (mCamera != null) {
            return mCamera.isOpenFlashLight();
        }

        return false;
    }

    public void loginZegoRoom(final ZegoLoginRoomListener callback) {
        if (mChatRoomStreamManager != null)
            mChatRoomStreamManager.loginRoom(mRoomId, callback);
    }

    public void logoutRoom() {
        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.loginOutRoom();
        }
    }

    /**
     * AVEncoder 的推流数据接收
     *
     * @param data
     * @param size
     * @param channels
     * @param sampleRate
     * @param bytesPerSample
     */
    public void onGetPcmFrame(byte[] data, int size, int channels, int sampleRate, int bytesPerSample) {
        if (mEncoder != null) {
            mEncoder.onGetPcmFrame(data, size, channels, sampleRate, bytesPerSample);
        }
    }

    /**
     * Tears down capture and encoding in order: camera, renders, recorder under the lock, then
     * encoder and muxer; the SDK session and call listener stay active.
     */
    public void onPause() {

        if (mCamera != null) {
            mCamera.quit();
        }

        if (localRender != null) {
            localRender.onPause();
        }

        if (remoteRender != null) {
            remoteRender.onPause();
        }

        synchronized (mAudioMicLock) {
            if (mAudioMic != null) {
                mAudioMic.release();
            }
        }

        destroyEncoder();
    }

    /**
     * With no camera wrapper the event is reported as consumed.
     */
    public boolean onTouchEvent(View v, MotionEvent event) {
        if (mCamera != null) {
            return mCamera.onTouchEvent(v, event);
        } else {
            return true;
        }
    }

    public void openEffect() {
        if (localRender != null) {
            localRender.openEffect();
        }
    }

    public void openFlashLight() {
        mChatRoomStreamManager.enableTorch(true);
    }

    /**
     * The sticker id reaches the muxer only if one exists; the path always goes to the local
     * render when present.
     */
    public void openSticker(String path, long id) {
        if (localRender != null) {
            localRender.openSticker(path);
        }
        if (muxer != null) {
            muxer.setStickerId(id);
        }
    }

    //关闭自定义渲染的线程
    public void release() {
        // Full shutdown: renders first, then publishing and the SDK, then the call listener;
        // Logs.stop runs last so that earlier steps such as the muxer release can still log.
        if (localRender != null) {
            localRender.release();
        }

        if (remoteRender != null) {
            remoteRender.release();
            remoteRender = null;
        }

        stopPublishingStream();

        destroyZegoSdk();

        stopTelephonyListener();

        Logs.stop();

    }

    public void setBeautyType(int type) {
        if (localRender != null) {
            localRender.setBeautyType(type);
        }
    }

    public void setCameraOpen(boolean isOpen) {

        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.setCameraOpen(isOpen);
        }
    }

    public void setCameraType(boolean isFront) {

        if (mCamera != null) {
            mCamera.setCameraType(isFront);
        }
    }

    public void setCaptureMethod(boolean red, boolean green, boolean blue) {
        if (localRender != null) {
            localRender.setCaptureMethod(red, green, blue);
        }
    }

    public void setDisplayPreview(SurfaceView localRender) {
        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.setPreviewView(localRender);
        }
    }


    public void setFilterType(int filter) {
        if (localRender != null) {
            localRender.setFilterType(filter);
        }
    }

    public void setFocusView(ImageView focusView) {
        if (mCamera != null) {
            mCamera.setFocusView(focusView);
        }
    }

    public void setFrontCam() {
        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.setFrontCam();
        }
    }

    public void setIsFront(boolean front) {
        mChatRoomStreamManager.setIsFront(front);
    }

    public void setMicOpen(boolean isOpen) {

        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.setMicOpen(isOpen);
        }
    }

    /**
     * mMirror is stored as well as sent to the SDK, because the local render callback passes it to
     * the link-mic draw.
     */
    public void setMirror(boolean mirror) {
        mMirror = mirror;

        if (mChatRoomStreamManager != null)
            mChatRoomStreamManager.setMirror(mirror);
    }

    public void setPerFormanceListener(PerFormanceListener listener) {

        mClientPerformanceListener = listener;
    }

    public void setRemoteWinowFillet(boolean fillet) {
        if (mEncoder != null) {
            mEncoder.setRemoteWinowFillet(fillet);
        }
    }

    public void setSMBeautyParam(int index, float param) {
        if (localRender != null) {
            localRender.setSMBeautyParam(index, param);
        }
    }

    /**
     * 设置推流时的分辨率、码率、帧率
     *
     * @param width
     * @param height
     * @param EncodeKBps
     * @param fps
     */
    public void setStreamParams(int width, int height, int EncodeKBps, int fps, String rc) {

        // Values are cached before the encoder is updated, so the getters report them even when
        // there is no encoder.
        codecWidth = width;
        codecHeight = height;
        codecFps = fps;
        codecKBps = EncodeKBps;

        if (mEncoder != null) {
            //分辨率、帧率和码率设置
            mEncoder.setCodecProperties(codecWidth, codecHeight, codecFps, codecKBps);
        }
    }

    /**
     * Screen-capture variant: the stream size is taken from the display scaled to fit 1920x1080 in
     * its orientation, not from caller arguments.
     */
    public void setStreamParams(MediaProjection mp, Bitmap mBitmap, String codecProfile, int resultCode, int densityInDpi, int EncodeKBps, int fps) {
        codecKBps = EncodeKBps;
        codecFps = fps;
        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        int densityDpi = displaymetrics.densityDpi;

        //按屏幕方向缩放到1920x1080以内
        float minScaling = 1.0f;
        // For landscape 2400x1080, scale = max(1.25, 1.0) = 1.25, giving 1920x864; for portrait
        // 1080x2340, scale = max(1.0, 1.21875), giving 886x1920; a 720x1280 portrait screen gives
        // scale 0.667, so it is scaled up to 1080x1920.
        if (width > height) {
            minScaling = Math.max(width / 1920.0f, height / 1080.0f);
        } else {
            minScaling = Math.max(width / 1080.0f, height / 1920.0f);
        }

        int emulatedWidth_1 = (int) (width / minScaling);
        int emulatedHeight_1 = (int) (height / minScaling);
        if (mEncoder != null) {
            mEncoder.setCodecProperties(mp, mBitmap, resultCode, densityInDpi, emulatedWidth_1, emulatedHeight_1, densityDpi, EncodeKBps, fps);
        }

    }

    /**
     * 设置推流类型
     *
     * @param origin
     */
    public void setStreamType(int origin) {
        // Stored first so later reads of mStreamType match what the encoder and the muxer were
        // given.
        mStreamType = origin;
        if (mEncoder != null) {
            mEncoder.setStreamType(mStreamType);
        }

        if (muxer != null) {
            muxer.setStreamType(mStreamType);
        }
    }

    public void setVideoBitrate(int bitrate) {
        if (mEncoder != null) {
            mEncoder.setVideoBitrate(bitrate);
        }
    }

    public void startPlayingStream(String streamId, SurfaceView mCanvasView) {
        if (mChatRoomStreamManager != null)
            mChatRoomStreamManager.startPlayingStream(mRoomId, streamId, mCanvasView);
    }


    public void startPublishStreaming(String streamName, String streamTitle, String userName) {
        mChatRoomStreamManager.startPublish(streamName, streamTitle, userName);
    }

    public void stopPlayStream(String mStreamId) {
        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.stopPlayStream(mStreamId);
        }
    }

    /**
     * Releases the recorder under the same lock as the engine-stopped reopen, stops SDK
     * publishing, then releases the encoder and the muxer.
     */
    public void stopPublishingStream() {

        synchronized (mAudioMicLock) {
            if (mAudioMic != null) {
                mAudioMic.release();
            }
        }
        if (mChatRoomStreamManager != null)
            mChatRoomStreamManager.stopPublish();

        destroyEncoder();
    }

    /**
     * Makes the same wrapper call as setFrontCam.
     */
    public void switchCamera() {
        mChatRoomStreamManager.setFrontCam();
    }

    public void updatePlayerView(String streamId, SurfaceView displayView) {
        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.updatePlayView(streamId, displayView);
        }
    }


    public void updateStreamExtraInfo(String update, boolean autoStop) {
        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.updateStreamExtraInfo(update, autoStop);
        }

    }

    public void setZegoSoundLevel(int interval) {
        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.setZegoSoundLevel(interval);
        }
    }

    public void setZegoDebug(boolean debug) {
        if (mChatRoomStreamManager != null) {
            mChatRoomStreamManager.setZegoDebug(debug);
        }
    }
}
