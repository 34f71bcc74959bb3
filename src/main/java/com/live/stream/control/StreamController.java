/*
 * Coordinates a live stream on Android: the constructor builds either a video pipeline (GL local
 * render, optional camera, LinkMicManager) or an audio-only one (VoiceChatManager), plus a local
 * AudioWrapper microphone and an AVEncoder used in both modes. isZegoAudioEnabled decides, frame
 * by frame, whether PCM reaches the encoder from the local microphone or from the Zego engine.
 * Starting a Zego session releases the local microphone under mAudioMicLock, and stopping one
 * reopens it later on the main thread. Call-state, performance and engine-stop reactions run on a
 * main-looper Handler. Most public methods forward to whichever component exists and return a
 * neutral value when it is null.
 */
package com.live.stream.control;

import android.content.BroadcastReceiver;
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
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.live.stream.IBGMusicBuffer;
import com.live.stream.LinkMicPixerBuffer;
import com.live.stream.PerFormanceListener;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.live.stream.encode.AVEncoder;
import com.live.stream.rtmp.SrsHttpFlv;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.live.stream.utils.ResourceLoader;
import com.live.stream.utils.customVideoParam;
import com.live.zego.LinkMicManager;
import com.live.zego.VoiceChatManager;
import com.live.zego.ZegoApiInstance;
import com.live.zego.ZegoManager;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.io.IOException;
import java.util.List;

public class StreamController {
    public static final String TAG = StreamController.class.getSimpleName();

    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;

    /**
     * Holds the application context taken in the constructor, so the controller does not keep the
     * caller's Activity alive. It is used for system services, resources and display metrics.
     */
    private Context mContext;
    /**
     * Created only in video mode and null when audioOnly is true. The methods that call into it
     * check for null first.
     */
    private GLLocalRender localRender = null;
    /**
     * Render for the remote small window. setRemoteDisplayPreview creates it lazily, and it is
     * released when that view is cleared or in release().
     */
    private GLRemoteRender remoteRender = null;
    /**
     * Exists only for a video-mode anchor. Viewers and audio-only sessions leave it null, and
     * every camera call checks for that.
     */
    private CameraWrapper mCamera;
    private AudioWrapper mAudioMic;
    /**
     * Created in both modes. destroyEncoder releases it but keeps the reference, so later setters
     * still reach the same instance.
     */
    private AVEncoder mEncoder = null;
    /**
     * The constructor creates exactly one of mLinkMicMgr and mVoiceChatMgr: the link-mic manager
     * for video and the voice chat manager for audio-only mode.
     */
    private LinkMicManager mLinkMicMgr = null;
    private VoiceChatManager mVoiceChatMgr = null;
    private VoiceChatCallback mVoiceChatCallback = null;
    private ZegoCallback mZegoCallback;
    private String mRoomID;
    private String mUserName;
    private String mUserId;
    private boolean mIsAnchor;
    private BroadcastReceiver batteryReceiver = null;
    private View mSmallView;

    // muxer settings.
    private SrsHttpFlv muxer;
    /**
     * Holds the last value passed to setStreamType, which is forwarded to the encoder and, when
     * present, the muxer.
     */
    private int mStreamType = 0;
    // the bitrate in Kbps.
    private int codecKBps;
    // the fps to send frames.
    private int codecFps;
    // the size of video output.
    private int codecWidth;
    private int codecHeight;
    /**
     * 当前pk模式
     */
    private boolean pkMode = false;
    /**
     * Set by setMirror and passed to LinkMicManager.DrawRemoteClient for every frame part in
     * drawToServer.
     */
    private boolean mMirror = false;
    /**
     * Holds the last fps reported by the render's performance callback.
     */
    private float mPreviewFps = 0;
    // 推流地址
    private String streamUrl;
    /**
     * Together with mZegoSDKInited, these three session flags decide isZegoAudioEnabled and so
     * choose the audio source for the encoder. Each start method sets its flag before releasing
     * the local microphone. Each stop method clears its flag before the delayed reopen check.
     */
    private boolean mLinkMicStarted = false;
    private boolean mVoiceChatVoiceCaptured = false;
    private boolean mVoiceChatSessionStarted = false;
    private boolean mZegoSDKInited = false;
    private boolean mAudioOnly = false;

    private long codecTimeUs;

    /**
     * Guards every open and release of mAudioMic. Those happen both from public calls and from
     * runnables on the main handler.
     */
    private Object mAudioMicLock = new Object();
    /**
     * Main-looper handler. The constructor creates it before registering the telephony listener,
     * because that listener posts to it.
     */
    private Handler mMainHandler = null;

    private int mErrorCode;

    /**
     * Local microphone path: frames go to the encoder only while no Zego session owns the audio,
     * and are dropped otherwise.
     */
    private AudioWrapper.PcmDataCallback mAudioCallback = new AudioWrapper.PcmDataCallback() {
        @Override
        public void onGetAudioPcmFrame(byte[] data, int len, int sampleRate, int channels, int bitDepth) {
            if (!isZegoAudioEnabled()) {
                onGetPcmFrame(data, len, sampleRate, channels, bitDepth);
            }
        }
    };

    /**
     * Zego engine path, the counterpart of mAudioCallback. Frames pass only while
     * isZegoAudioEnabled is true, so at any moment just one of the two sources feeds
     * onGetPcmFrame. The whole array length is used as the frame length.
     */
    private ZegoManager.PcmDataCallback mZegoAudioCallback = new ZegoManager.PcmDataCallback() {
        @Override
        public void onGetAudioPcmFrame(byte[] data, int sampleRate, int channels, int bitDepth) {
            if (isZegoAudioEnabled()) {
                onGetPcmFrame(data, data.length, sampleRate, channels, bitDepth);
            }
        }
    };

    /**
     * Both managers call this when the Zego engine stops. The handling is moved onto the main
     * thread.
     */
    private ZegoManager.AVEngineCallback mZegoAVEngineCallback = new ZegoManager.AVEngineCallback() {
        @Override
        public void onAVEngineStopped() {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // While a call is ringing or off-hook the stop is ignored, so the local
                    // microphone stays closed during the call.
                    if (mBInTelephonyState) {
                        return;
                    }

                    try {
                        // If a Zego session is still marked active, the client is told through
                        // ZegoCallback. Otherwise the local microphone is reopened, but only when
                        // a muxer exists, and the fence-sync error flag in RootEglContextFactory
                        // is cleared.
                        if (isZegoAudioEnabled()) {
                            mZegoCallback.onAVEngineStopped();
                        } else {
                            synchronized (mAudioMicLock) {
                                // The condition is checked again while holding the lock, so a
                                // session started from another thread just before this point keeps
                                // the microphone closed.
                                if (!isZegoAudioEnabled() && muxer != null) {
                                    mAudioMic.open();
                                }
                            }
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
    /**
     * Internal listener handed to GLLocalRender. It re-posts each event to the main thread for the
     * client listener set by setPerFormanceListener, and does nothing when no client listener or
     * handler exists.
     */
    private PerFormanceListener mPerformanceListener = new PerFormanceListener() {
        @Override
        public void CurrentPreviewFps(final float fps) {
            // The value is stored before the null checks, so it is kept even when no client
            // listener is set.
            mPreviewFps = fps;
            if (mMainHandler != null && mClientPerformanceListener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable, because setPerFormanceListener(null)
                        // may run between the post and its execution.
                        if (mClientPerformanceListener != null) {
                            mClientPerformanceListener.CurrentPreviewFps(fps);
                        }
                    }
                });
            }
        }

        @Override
        public void notifyDotEvent() {
            if (mMainHandler != null && mClientPerformanceListener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mClientPerformanceListener != null) {
                            // When a muxer exists, a status string is stored in QSMeta and a
                            // counters line is logged before the client is notified. Both strings
                            // are built from QSError, Logs, the muxer and QSMeta values.
                            if (muxer != null) {
                                QSMeta.setInitInfo("a"+QSError.aCodecInitRet+
                                        "v"+QSError.vCodecInitRet+
                                        "p"+Logs.pcfps()+
                                        muxer.initStatus()+
                                        "@"+Logs.sdkVer);
                                Logs.i(TAG,"e:"+QSError.error()+
                                        " r:"+Logs.rfps()+
                                        " n:"+Logs.nfps()+
                                        " a:"+Logs.afps()+
                                        " c:"+Logs.reconnect()+
                                        " b:"+getBeautyType()+
                                        " inf:"+QSMeta.sDevice+
                                                " "+QSMeta.sOsVer+
                                                " "+ QSMeta.sAppVer+
                                                " :"+QSMeta.sNetwork);
                            }
                            mClientPerformanceListener.notifyDotEvent();
                        }
                    }
                });
            }
        }

        @Override
        public void notifyStreamingEvent(final int error) {
            if (mMainHandler != null && mClientPerformanceListener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mClientPerformanceListener != null) {
                            mClientPerformanceListener.notifyStreamingEvent(error);
                        }
                    }
                });
            }
        }
    };
    /**
     * Set true on ringing or off-hook and false on idle. The engine-stopped runnable reads it to
     * skip reopening the microphone during a call.
     */
    private boolean mBInTelephonyState = false;
    private TelephonyManager mTelephonyManager = null;
    /**
     * Registered for call-state changes in startTelephonyListener. Registration can deliver the
     * current state immediately, which is why the handler must already exist.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String arg1) {
            switch (state) {
                // Idle only clears the flag. It does not restart sessions or reopen the
                // microphone.
                case TelephonyManager.CALL_STATE_IDLE:
                    Logs.i(TAG, "CALL_STATE_IDLE");
                    mBInTelephonyState = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    Logs.i(TAG, "CALL_STATE_RINGING/OFFHOOK");
                    mBInTelephonyState = true;
                    // On ringing or off-hook, the main thread stops whichever Zego link mic, voice
                    // session and voice capture are active, or releases the local microphone when
                    // no Zego session is active. The session flags are left set, so
                    // isZegoAudioEnabled still reports true afterwards.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isZegoAudioEnabled()) {
                                if (mLinkMicStarted && mLinkMicMgr != null) {
                                    mLinkMicMgr.stopLinkMic();
                                }
                                if (mVoiceChatSessionStarted && mVoiceChatMgr != null) {
                                    mVoiceChatMgr.stopSession();
                                }
                                if (mVoiceChatVoiceCaptured && mVoiceChatMgr != null) {
                                    mVoiceChatMgr.StopVoiceCapture();
                                }
                            } else {
                                synchronized (mAudioMicLock) {
                                    if (mAudioMic != null) {
                                        mAudioMic.release();
                                    }
                                }
                            }
                        }
                    });

                    break;
            }
        }
    };

    /**
     * Callback for the remote small-window render. It pulls link-mic frames from LinkMicManager,
     * returns them after use, and reports the remote surface size to the encoder as the remote
     * rectangle.
     */
    private  GLLocalRender.Callback mRemoteCbk = new GLLocalRender.Callback() {
        @Override
        public LinkMicPixerBuffer dequeueOutputBuffer() {
            if(mLinkMicMgr != null){
                // Returns null when no link-mic manager exists, so the render then has no frame to
                // draw.
                return mLinkMicMgr.dequeueOutputBuffer();
            }
            return null;
        }

        @Override
        public void releaseOutputBuffer(LinkMicPixerBuffer buffer) {
            if(mLinkMicMgr != null){
                mLinkMicMgr.releaseOutputBuffer(buffer);
            }
        }

        @Override
        public void onVideoCacheAvailable(VideoCache cache) {
        }

        @Override
        public void onVideoCacheDestroy(VideoCache cache) {
        }


        @Override
        public void drawToServer(customVideoParam p, boolean isRemote) {
        }


        @Override
        public void endDrawToServer() {

        }

        @Override
        public boolean linkMicValid() {
            if (mLinkMicMgr != null) {
                return mLinkMicMgr.linkmicValid();
            }
            return false;
        }

        @Override
        public void onSurfaceSizeChanged(int r_viewId, int r_bufId, int width, int height){
            if (mEncoder != null) {
                mEncoder.setRemotRect(r_viewId,r_bufId, width, height);
            }

        }
    };

    /**
     * Callback for the local render. It gives the camera its VideoCache, sends each frame to both
     * the link-mic output and the encoder, and reports the local surface size as the local
     * rectangle.
     */
    private GLLocalRender.Callback mLocalCbk = new GLLocalRender.Callback() {
        @Override
        public LinkMicPixerBuffer dequeueOutputBuffer() {
            // This callback always returns null, so the local render never takes frames from the
            // link-mic queue; only the remote callback does.
            return null;
        }

        @Override
        public void releaseOutputBuffer(LinkMicPixerBuffer buffer) {
            if(mLinkMicMgr != null){
                mLinkMicMgr.releaseOutputBuffer(buffer);
            }
        }

        @Override
        public void onVideoCacheAvailable(VideoCache cache) {
           if(mCamera != null){
               mCamera.setVideoCache(cache);
           }
        }

        @Override
        public void onVideoCacheDestroy(VideoCache cache) {
            // Clearing the camera's cache reference stops it from writing into a destroyed cache.
            if(mCamera != null){
                mCamera.setVideoCache(null);
            }
        }

        @Override
        public void drawToServer(customVideoParam p, boolean isRemote) {
            if (mLinkMicMgr != null) {
                mLinkMicMgr.DrawRemoteClient(p, isRemote, mMirror);
            }
            if (mEncoder != null) {
                mEncoder.Draw(p, isRemote);
            }
        }

        @Override
        public void endDrawToServer() {
            if (mEncoder != null) {
                mEncoder.EndDraw();
            }

            if (mLinkMicMgr != null) {
                mLinkMicMgr.EndDrawRemoteClient();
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
        public void onSurfaceSizeChanged(int r_viewId, int r_bufId, int width, int height){
            if (mEncoder != null) {
                mEncoder.setLocalRect(r_viewId,r_bufId,width,height);
            }
        }
    };


    /**
     * Builds the components for the chosen mode. audioOnly selects VoiceChatManager and skips the
     * local render and camera. Otherwise a LinkMicManager is made, plus a camera only when
     * isAnchor is true. Both managers get the same Zego PCM and engine-stopped callbacks, and the
     * local microphone gets mAudioCallback, so both audio paths are wired before any session
     * starts.
     */
    public StreamController(Context context, ZegoCallback callback, VoiceChatCallback vccb, boolean useOes, boolean isAnchor, boolean audioOnly) {
        mIsAnchor = isAnchor;
        mContext = context.getApplicationContext();
        mZegoCallback = callback;
        mVoiceChatCallback = vccb;
        // Logging and the QSError state are reset for each new controller, and release() stops
        // Logs again.
        Logs.start(mContext);
        QSError.reset();
        RootEglContextFactory.setAppContext(mContext);
        mAudioOnly = audioOnly;
        if (mAudioOnly) {
            mVoiceChatMgr = new VoiceChatManager(context, callback, mVoiceChatCallback, mZegoAudioCallback, mZegoAVEngineCallback, isAnchor);
        } else {
            mLinkMicMgr = new LinkMicManager(context, callback, mZegoAudioCallback, mZegoAVEngineCallback, isAnchor);
        }
        if (!mAudioOnly) {
            localRender = new GLLocalRender(mLocalCbk, mPerformanceListener, context, useOes);
        }
        if (!mAudioOnly && isAnchor) {
            mCamera = new CameraWrapper(mContext);
        }

        mAudioMic = new AudioWrapper(mAudioOnly);
        muxer = null;
        streamUrl = null;
        // Codec settings stay zero until setStreamParams fills them, so the getters report 0
        // before then.
        codecKBps = 0;
        codecFps = 0;
        codecWidth = 0;
        codecHeight = 0;
        mErrorCode = 0;
        pkMode = false;

        mEncoder = new AVEncoder(mAudioOnly);

        mAudioMic.setAudioListener(mAudioCallback);

        // Created before startTelephonyListener, since a call-state callback posts to this
        // handler.
        mMainHandler = new Handler(Looper.getMainLooper());

        startTelephonyListener();
        ResourceLoader.setContext(mContext);
    }

    /**
     * Video-mode shortcut with no voice chat callback and audioOnly false, so a LinkMicManager is
     * used.
     */
    public StreamController(Context context, ZegoCallback zegoCb, boolean useOes, boolean isAnchor) {
        this(context, zegoCb, null, useOes, isAnchor, false);
    }

    public static void startZegoDNSAnalyze(Context context) {
        ZegoApiInstance.startZegoDNSAnalyze(context);
    }
    /**
     * 释放控制器
     */
    public void release() {
        // Tears down in order: the renders first, then publishing (microphone, publish, encoder
        // and muxer), then the Zego SDK with all session flags, and finally the call-state
        // listener and logging.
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

    /**
     * Releases the encoder but keeps its reference, then quickly releases and drops the muxer.
     * After this, muxer getters such as getBytes and isConnect fall back to 0 or false.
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
     * True only after initZegoSdk and while at least one of link mic, voice capture or voice
     * session is marked active. Example: after initZegoSdk and startVoiceChatCapture it is true.
     * After stopVoiceChatCapture with no session running it is false again, and local microphone
     * frames pass once more.
     */
    private boolean isZegoAudioEnabled() {
        return mZegoSDKInited && (mLinkMicStarted || mVoiceChatVoiceCaptured || mVoiceChatSessionStarted);
    }




    private void startTelephonyListener() {
        // The system TelephonyManager is kept so stopTelephonyListener can unregister from the
        // same instance.
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Any exception from listen is printed, and the controller carries on without
            // call-state handling.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTelephonyListener() {
        // Unregisters with LISTEN_NONE and drops both references, so a second call does nothing.
        if (mTelephonyManager != null && mPhoneStateListener != null) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
            mPhoneStateListener = null;
        }
        if (mPhoneStateListener != null)
            mPhoneStateListener = null;
    }

    private void toast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
    }

    /**
     * 关闭特效
     */
    public void closeEffect() {
        if (localRender != null)
            localRender.closeEffect();
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlashLight() {
        // The torch is switched through LinkMicManager rather than CameraWrapper.
        mLinkMicMgr.enableTorch(false);
    }

    /**
     * 关闭贴纸
     */
    public void closeSticker() {
        if (localRender != null)
            localRender.closeSticker();
    }

    /**
     * 摧毁SDK
     */
    public void destroyZegoSdk() {
        // Clears the user identity and, after destroying the SDK in whichever manager exists, all
        // session flags, so isZegoAudioEnabled is false afterwards. The local microphone is not
        // reopened here.
        mUserName = null;
        mUserId = null;
        if (mLinkMicMgr != null) {
            mLinkMicMgr.destroyZegoSdk();
        } else if (mVoiceChatMgr != null) {
            mVoiceChatMgr.destroyZegoSdk();
        }
        mZegoSDKInited = false;
        mLinkMicStarted = false;
        mVoiceChatVoiceCaptured = false;
        mVoiceChatSessionStarted = false;
    }

    /**
     * 激活BGM
     */
    public void enableBGMusic(IBGMusicBuffer bm) {
        // Works only in audio-only mode after initZegoSdk; otherwise the call is ignored.
        if (mVoiceChatMgr != null && mZegoSDKInited) {
            mVoiceChatMgr.enableBGMusic(bm);
        }
    }

    /**
     * 是否开启人脸检测
     */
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
     * 增加贴纸显示相关参数
     * @param bitmap 贴纸图片
     * @param startx 起点x位置
     * @param starty 起点y位置
     * @param width 宽度
     * @param height 高度
     */
    public void generateAnchorStickerData(final Bitmap bitmap, final int startx, final int starty,
                                          final int width, final int height) {
        if (localRender != null) {
            localRender.generateAnchorStickerData(bitmap, startx, starty, width, height);
        }
    }

    /**
     * 获取美颜类型
     */
    public int getBeautyType() {
        if (localRender != null) {
            // Returns -1 when there is no local render, as in audio-only mode. The dot log in
            // notifyDotEvent also reads this value.
            return localRender.getDotBeautyType();
        }
        return -1;
    }

    /**
     * 获取码率
     */
    public int getBytes() {
        if (muxer != null) {
            // Returns the muxer's CurrentKps, and 0 when no muxer exists.
            return muxer.CurrentKps();
        }

        return 0;
    }

    /**
     * 获取编码的高度
     */
    public int getCodecHeight() {
        return codecHeight;
    }

    /**
     * 获取编码的宽度
     */
    public int getCodecWidth() {
        return codecWidth;
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取人脸检测响应时延
     */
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

        return 0;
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

    /**
     * 获取设置的码率
     */
    public int getSettingBitrate() {
        return codecKBps;
    }

    public float getVideoCodecFps() {
        if (mEncoder != null) {
            return mEncoder.getCodecFps();
        }
        return 0;
    }

    /**
     * 获取设置的帧率
     */
    public float getVideoSettingFps() {
        return codecFps;
    }

    //获取掉帧数
    public int getLossFrame(){
        return 0;
    }

    /**
     * 获取屏幕采集状态
     */
    public boolean getScrCapStatus(){
        return true;
    }

    /**
     * 初始化SDK
     */
    public void initZegoSdk(String userId, String userName) {
        // The names are stored on every call, but the SDK is initialised only once, until
        // destroyZegoSdk clears mZegoSDKInited. localRender is null in audio-only mode and is
        // passed on as is.
        mUserName = userName;
        mUserId = userId;
        if (mZegoSDKInited) {
            return;
        }
        // Set before calling the manager, so a repeated call returns early even while
        // initialisation is running.
        mZegoSDKInited = true;
        if (mLinkMicMgr != null) {
            mLinkMicMgr.initZegoSdk(userId, userName, localRender);
        } else if (mVoiceChatMgr != null) {
            mVoiceChatMgr.initZegoSdk(userId, userName, localRender);
        }
    }

    /**
     * 是否连接成功
     */
    public boolean isConnect() {
        if (muxer != null) {
            return muxer.isConnected();
        }
        return false;
    }

    /**
     * 是否前置摄像头
     */
    public boolean isFrontCamera() {
        if (mCamera != null)
            return mCamera.isFrontCamera();
        return false;
    }

    /**
     * 是否横屏
     */
    public boolean isHorScreen() {
        // Reads the current configuration on each call instead of caching it, so it follows
        // rotation.
        int mOrientation = mContext.getResources().getConfiguration().orientation;
        boolean mIsHorOrientation = (mOrientation == Configuration.ORIENTATION_LANDSCAPE);
        return mIsHorOrientation;
    }

    public boolean isMultiTextureOutput() {
        if (localRender != null) {
            return localRender.isMultiTextureOutput();
        }
        return false;
    }

    /**
     * 是否静音
     */
    public boolean isMuteMic() {
        // Returns true when there is no voice chat manager, as in video mode. isShutupUser behaves
        // the same way.
        if (mVoiceChatMgr != null) {
            return mVoiceChatMgr.isMuteMic();
        }
        return true;
    }

    /**
     * 是否打开闪光灯
     */
    public boolean isOpenFlashLight() {
        if (mCamera != null) {
            return mCamera.isOpenFlashLight();
        }
        return false;
    }

    /**
     * 用户是否被禁言
     */
    public boolean isShutupUser(String userId) {
        if (mVoiceChatMgr != null) {
            return mVoiceChatMgr.isShutupUser(userId);
        }
        return true;
    }

    /**
     * 踢出用户
     */
    public void kickoutUser(String userId) {
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.kickoutUser(userId);
        }
    }

    /**
     * 静音
     */
    public void muteMic(boolean isMute) {
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.muteMic(isMute);
        }
    }

    /**
     * Shared sink for both PCM callbacks. Frames are dropped when no encoder exists.
     */
    public void onGetPcmFrame(byte[] buffer, int len, int sampleRate, int channels, int bitDepth) {
        if (mEncoder != null) {
            mEncoder.onGetPcmFrame(buffer, len, sampleRate, channels, bitDepth);
        }
    }

    /**
     * 暂停
     */
    public void onPause() {
        // Stops the camera, pauses both renders, releases the local microphone and destroys the
        // encoder and muxer. onResume does not recreate any of these.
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
     * 恢复
     */
    public void onResume() {
        // Only re-applies the stored pk mode to the remote render, and only while a link-mic
        // session is active.
        if (remoteRender != null && mZegoSDKInited && mLinkMicStarted) {
            remoteRender.setPkMode(pkMode);
        }
    }

    /**
     * 触摸控件
     */
    public boolean onTouchEvent(View v, MotionEvent event) {
        // Without a camera, the event is reported as consumed.
        if (mCamera != null) {
            return mCamera.onTouchEvent(v, event);
        }
        return true;
    }

    /**
     * 打开特效
     */
    public void openEffect() {
        if (localRender != null)
            localRender.openEffect();
    }

    /**
     * 打开闪光灯
     */
    public void openFlashLight() {
        // Like closeFlashLight, this goes through LinkMicManager.
        mLinkMicMgr.enableTorch(true);
    }

    /**
     * 打开贴纸
     * @param path 贴纸路径
     * @param packageId 贴纸包id
     */
    public void openSticker(String path, long packageId) {
        // The sticker path goes to the render and the package id to the muxer, each only when
        // present.
        if (localRender != null)
            localRender.openSticker(path);

        if (muxer != null) {
            muxer.setStickerId(packageId);
        }
    }

    /**
     * 设置美颜效果
     */
    public void setBeautyType(int beautyType) {
        if (localRender != null) {
            localRender.setBeautyType(beautyType);
        }
    }

    /**
     * 设置摄像头
     */
    public void setCameraType(boolean isFront) {
        if (mCamera != null) {
            mCamera.setCameraType(isFront);
        }
    }

    public void setCaptureMethod(boolean bCamera, boolean bScreen, boolean bImage) {
        if (localRender != null) {
            localRender.setCaptureMethod(bCamera, bScreen, bImage);
        }
    }

    /**
     * 设置预览窗口
     */
    public void setDisplayPreview(SurfaceView mSurfaceView) {
        if (mLinkMicMgr != null) {
            mLinkMicMgr.setPreviewView(mSurfaceView);
        }

        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.setPreviewView(mSurfaceView);
        }
    }

    public void setDisplayPreview(TextureView mTextureView) {
        if (mLinkMicMgr != null) {
            mLinkMicMgr.setPreviewView(mTextureView);
        }

        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.setPreviewView(mTextureView);
        }
    }
    /**
     * 设置远端预览View
     */
    public void setDisplayRemoteView(SurfaceView mRemoteSurfaceView) {
        if (mLinkMicMgr != null) {
            mLinkMicMgr.setRemoteView(mRemoteSurfaceView);
        }

        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.setRemoteView(mRemoteSurfaceView);
        }
    }

    /**
     * 设置拓展信息
     */
    public void setExtraInfo(String extraInfo) {
        if (mLinkMicMgr != null) {
            mLinkMicMgr.setExtraInfo(extraInfo);
        }

        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.setExtraInfo(extraInfo);
        }
    }

    /**
     * 设置滤镜
     */
    public void setFilterType(int type) {
        if (localRender != null) {
            localRender.setFilterType(type);
        }
    }

    /**
     * 设置聚焦
     */
    public void setFocusView(ImageView iv) {
        if (mCamera != null)
            mCamera.setFocusView(iv);
    }

    public void setFrontCam() {
        if (mLinkMicMgr != null) {
            mLinkMicMgr.setFrontCam();
        }
    }

    public void setIsOpenMixStream(boolean isOpen) {
        if (mLinkMicMgr != null) {
            mLinkMicMgr.setIsOpenMixStream(isOpen);
        }
    }

    /**
     * 设置镜像
     */
    public void setMirror(boolean mirror) {
        this.mMirror = mirror;

        if (mLinkMicMgr != null) {
            mLinkMicMgr.setMirror(mirror);
        }
    }

    public void setPerFormanceListener(PerFormanceListener listener) {
        mClientPerformanceListener = listener;
    }

    /**
     * Audio-only mode ignores the call. A non-null view with an existing render rebinds that
     * render. A non-null view with no render creates a GLRemoteRender with the stored pk mode. A
     * null view first hands null to the existing render, then releases and drops it.
     */
    public void setRemoteDisplayPreview(View view){
        if (mAudioOnly)
            return;

        mSmallView = view;
        if (remoteRender != null) {
            remoteRender.setDisplayPreview(view);
        }
        if (mSmallView != null && remoteRender == null) {
            remoteRender = new GLRemoteRender(mSmallView, mRemoteCbk);
            remoteRender.setPkMode(pkMode);
        }
        if (mSmallView == null && remoteRender != null) {
           remoteRender.release();
           remoteRender = null;
        }
    }

    public void setRemoteWinowFillet(boolean bEnable){

        if (mEncoder != null) {
            mEncoder.setRemoteWinowFillet(bEnable);
        }
    }

    public void setSMBeautyParam(int type, float value) {
        if (localRender != null) {
            localRender.setSMBeautyParam(type, value);
        }
    }

    /**
     * 设置流参数
     * @param cameraWidth
     * @param cameraHeight
     * @param bitrate
     * @param fps
     * @param streamUrl
     */
    public void setStreamParams(int cameraWidth, int cameraHeight, int bitrate, int fps, String streamUrl) {
        // Stores the values read by getCodecWidth, getCodecHeight, getVideoSettingFps and
        // getSettingBitrate, then pushes them to the encoder.
        codecWidth = cameraWidth;
        codecHeight = cameraHeight;
        codecFps = fps;
        codecKBps = bitrate;
        this.streamUrl = streamUrl;
        if (mEncoder != null) {
            mEncoder.setCodecProperties(codecWidth, codecHeight, codecFps, codecKBps);
        }
    }

    /**
     * Screen-capture overload: the output size comes from the display metrics, not from the
     * caller.
     */
    public void setStreamParams(MediaProjection mediaProjection,
                                Bitmap imageWatermark,
                                String streamUrl, int stickerId, int type, int codecBps, int fps) {
        this.streamUrl = streamUrl;
        this.codecKBps = codecBps;
        this.codecFps = fps;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // These locals are separate from the codecWidth and codecHeight fields, which this
        // overload leaves as they were.
        int codecWidth = metrics.widthPixels;
        int codecHeight = metrics.heightPixels;
        // scale the screen size to fit within 1920x1080 (or 1080x1920 in portrait)
        float codecScale = 1.0f;
        // The scale makes the larger of the two ratios exactly 1. Example: portrait 1080x2400
        // gives max(1080/1080, 2400/1920) = 1.25 and an output of 864x1920. Landscape 2400x1080
        // gives 1920x864.
        if (codecWidth > codecHeight) {
            codecScale = Math.max(codecWidth / 1920f, codecHeight / 1080f);
        } else {
            codecScale = Math.max(codecWidth / 1080f, codecHeight / 1920f);
        }
        codecWidth = (int) ((float) codecWidth / codecScale);
        codecHeight = (int) ((float) codecHeight / codecScale);

        if (mEncoder != null) {
            mEncoder.setCodecProperties(mediaProjection, imageWatermark, stickerId, type, codecWidth, codecHeight, metrics.densityDpi, codecKBps, codecFps);
        }
    }

    public void setStreamType(int streamType) {
        // Stored so the value survives, then pushed to the encoder and, when present, the muxer.
        mStreamType = streamType;
        if (mEncoder != null) {
            mEncoder.setStreamType(mStreamType);
        }
        if (muxer != null) {
            muxer.setStreamType(mStreamType);
        }
    }
    /**
     * 设置视频码率
     * @param bitrate 码率
     */
    public void setVideoBitrate(int bitrate) {
        if (mEncoder != null) {
            mEncoder.setVideoBitrate(bitrate);
        }
    }

    public void shutupUser(String userId) {
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.shutupUser(userId);
        }
    }

    public void shutupUser(String userId, boolean shutup) {
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.shutupUser(userId, shutup);
        }
    }

    /**
     * 开始连麦
     */
    public void startLinkMic(List<String> playIdList, String roomId, boolean pkMode) {
        // Ignored in audio-only mode or before initZegoSdk.
        if (mAudioOnly || !mZegoSDKInited) {
            return ;
        }
        // The flag is set before the microphone is released, so isZegoAudioEnabled already blocks
        // local frames and switches the encoder to Zego PCM.
        mLinkMicStarted = true;
        this.pkMode = pkMode;
        synchronized (mAudioMicLock) {
            if (mAudioMic != null) {
                mAudioMic.release();
            }
        }
        mRoomID = roomId;
        if (mLinkMicMgr != null) {
            mLinkMicMgr.startLinkMic(playIdList, mRoomID, 1);
        }
        // This list overload also pushes pk mode to the remote render and the encoder, besides
        // storing it.
        if (remoteRender != null) {
            remoteRender.setPkMode(pkMode);
        }
        if (mEncoder != null) {
            mEncoder.setCodecPkMode(pkMode);
        }
    }

    /**
     * 开始推流
     */
    public void startPublishStreaming(String streamId){
        // Forwards to LinkMicManager only.
        mLinkMicMgr.startPublish(streamId);
    }

    // 开始语音采集
    public void startVoiceChatCapture() {
        // Runs only in audio-only mode after initZegoSdk. As in startLinkMic, the flag goes up
        // before the microphone is released.
        if (!mAudioOnly || !mZegoSDKInited) {
            return ;
        }
        mVoiceChatVoiceCaptured = true;
        synchronized (mAudioMicLock) {
            if (mAudioMic != null) {
                mAudioMic.release();
            }
        }
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.StartVoiceCapture();
        }
    }

    /**
     * 语音连麦
     */
    public void startVoiceChatSession(String roomId) {
        // Same mode and init checks as startVoiceChatCapture, with the flag set before the
        // microphone is released.
        if (!mAudioOnly || !mZegoSDKInited) {
            return ;
        }
        mVoiceChatSessionStarted = true;
        mRoomID = roomId;
        synchronized (mAudioMicLock) {
            if (mAudioMic != null) {
                mAudioMic.release();
            }
        }
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.startSession(mRoomID, 4);
        }
    }

    /**
     * 结束连麦
     */
    public void stopLinkMic() {
        // Stops the session and clears its flag. After 500 ms on the main thread, the local
        // microphone is reopened under mAudioMicLock, but only if a muxer exists and no other Zego
        // session started in the meantime.
        mRoomID = null;
        if (mLinkMicMgr != null) {
            mLinkMicMgr.stopLinkMic();
        }
        mLinkMicStarted = false;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (mAudioMicLock) {
                        if (!isZegoAudioEnabled() && muxer != null) {
                            mAudioMic.open();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * 停止推流
     */
    public void stopPublishingStream(){
        // The microphone is released first, so no local PCM arrives while publishing stops and the
        // encoder and muxer are destroyed.
        synchronized (mAudioMicLock) {
            if (mAudioMic != null) {
                mAudioMic.release();
            }
        }
        if (mLinkMicMgr != null) {
            mLinkMicMgr.stopPublish();
        }
        destroyEncoder();
    }

    /**
     * 停止语音采集
     */
    public void stopVoiceChatCapture() {
        // Clears the flag, stops the capture, then makes the same 500 ms delayed reopen check as
        // stopLinkMic.
        mVoiceChatVoiceCaptured = false;
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.StopVoiceCapture();
        }
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (mAudioMicLock) {
                        if (!isZegoAudioEnabled() && muxer != null) {
                            mAudioMic.open();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * 停止语音连麦
     */
    public void stopVoiceChatSession() {    // 语音连麦结束
        // Same sequence as stopLinkMic, but for the voice chat session.
        mRoomID = null;
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.stopSession();
        }
        mVoiceChatSessionStarted = false;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (mAudioMicLock) {
                        if (!isZegoAudioEnabled() && muxer != null) {
                            mAudioMic.open();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * 摄像头切换
     */
    public void switchCamera(){
        // Delegates to setFrontCam of whichever manager exists.
        if(mVoiceChatMgr != null){
            mVoiceChatMgr.setFrontCam();
        }

        if(mLinkMicMgr != null){
            mLinkMicMgr.setFrontCam();
        }
    }

    /**
     * 更新播放界面
     */
    public void updatePlayView(String streamID, SurfaceView playView) {
        if (mLinkMicMgr != null) {
            mLinkMicMgr.updatePlayView(streamID, playView);
        }
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.updatePlayView(streamID, playView);
        }
    }

    /**
     * Two-stream overload. It stores both stream ids and sets the flag before releasing the
     * microphone, like the list overload, but it does not push pkMode to the remote render or
     * encoder. onResume and setRemoteDisplayPreview apply the stored value later.
     */
    public void startLinkMic(int type, String streamID1, String streamID2, String roomID, boolean pkMode) {
        if (mAudioOnly || !mZegoSDKInited) {
            return ;
        }
        mStreamSid1 = streamID1;
        mStreamSid2 = streamID2;
        mLinkMicStarted = true;
        this.pkMode = pkMode;
        synchronized (mAudioMicLock) {
            if (mAudioMic != null) {
                mAudioMic.release();
            }
        }
        mRoomID = roomID;
        if (mLinkMicMgr != null) {
            mLinkMicMgr.startLinkMic(type, mStreamSid1, mStreamSid2, mRoomID);
        }
    }

    /**
     * List overload of startVoiceChatSession, with the same mode and init checks and the same
     * flag-before-release order.
     */
    public void startVoiceChatSession(List<String> playStreamIDList, String roomID) {
        if (!mAudioOnly || !mZegoSDKInited) {
            return ;
        }
        mVoiceChatSessionStarted = true;
        mRoomID = roomID;
        synchronized (mAudioMicLock) {
            if (mAudioMic != null) {
                mAudioMic.release();
            }
        }
        if (mVoiceChatMgr != null) {
            mVoiceChatMgr.startSession(playStreamIDList, mRoomID, 4);
        }
    }

    /**
     * Stream ids stored by the two-stream startLinkMic overload.
     */
    private String mStreamSid1;
    private String mStreamSid2;

    public void switchFocusMode() {
    }

}
