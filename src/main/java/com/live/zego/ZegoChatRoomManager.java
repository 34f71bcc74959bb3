/*
 * Wraps the Zego live room SDK for one chat room: publishing the local camera and mic, playing
 * remote streams, and forwarding SDK events. The constructor only stores callbacks and the audio
 * record config. initZegoSdk builds the engine once and installs every SDK listener through
 * setZegoCallback; those listeners pass events on to ChatRoomZegoCallBack, PcmDataCallback and
 * AVEngineCallback. Room login happens in loginRoom, in startPublish, or first inside
 * startPlayingStream. mIsLogined records the login result, and mRemoteStreams maps each played
 * stream id to its view. destroyZegoSdk undoes initZegoSdk, and most methods do nothing while the
 * engine is null.
 */
package com.live.zego;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;

import com.live.stream.ChatRoomZegoCallBack;
import com.live.stream.ZegoCallback;
import com.live.stream.ZegoLoginRoomListener;
import com.live.stream.control.GLLocalRender;
import com.live.stream.utils.Logs;
import com.live.zego.filter.VideoFilterFactory;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即构(zego)sdk控制管理类
 */

public class ZegoChatRoomManager implements IZegoAudioRecordCallback2 {

    /**
     * Log tag passed to Logs.i by the preview methods and the SDK callbacks.
     */
    public static final String TAG = "zego.class";

    /**
     * Copied into playRetryCount of every ZegoStreamStatus that handleSteamAdd builds for a remote
     * stream.
     */
    private static final int PLAYRETRYMAXCOUNT = 10;

    private static final int MIX_CODE = 71953;

    /**
     * Set true by startPublish and false on kick-out, disconnect and destroy. It is kept apart
     * from mIsLogined, which tracks only the login result. It is volatile so that writes made on
     * SDK callback threads are seen by other threads.
     */
    protected volatile boolean mLogined = false;

    /**
     * Bound to the main looper. It carries the kick-out, login-failure and delayed frame-timeout
     * notifications onto the UI thread.
     */
    protected Handler mMainHandler;

    protected Context mContext = null;

    /**
     * Maps a stream id to the view it plays into. startPlayingStream fills it, stopPlayStream
     * removes one entry, and kick-out or disconnect clears it. onPlayStateUpdate reports success
     * only for ids found here.
     */
    protected HashMap<String, View> mRemoteStreams;

    /**
     * Null until initZegoSdk runs and null again after destroyZegoSdk. initZegoSdk returns early
     * while this is non-null, so a second init has no effect.
     */
    protected ZegoLiveRoom mZegoLiveRoom = null;

    /**
     * Supplies the engine and releases the SDK in destroyZegoSdk. It is dropped together with the
     * engine.
     */
    protected ZegoApiInstance mApiInstance = null;

    /**
     * Holds the local user id and name, the bPlaying flag, the extraInfo passed to
     * startPublishing, and the streamID read by getPublishStreamID.
     */
    protected ZegoStreamStatus mLocalStream;

    /**
     * Also chooses the login role in loginRoom and startPlayingStream (1 for anchor, 2 otherwise).
     * It also decides whether setZegoCallback registers the PCM audio record callback.
     */
    protected boolean mIsAnchor; //是否是主播

    /**
     * Tracks the current camera facing. setMirror ignores calls while this is false.
     */
    private boolean mFront = true;

    //通知
    protected ChatRoomZegoCallBack mCallback;

    //just for audio
    private PcmDataCallback mAudioCallback;

    //just for get  av engine callback
    private AVEngineCallback mAVEngineCallback;

    protected String mRoomID = null;

    /**
     * Passed unchanged to onPublishSuccess and returned by getLinkType.
     */
    private volatile int mLinkType = 0;     //本人观众的连麦状态

    private SurfaceView mSurfaceViewRemote;

    /**
     * Paired with mUseRateControl. The two setters keep at most one of the two flags true.
     */
    private boolean mUseHardwareEncode;

    private boolean mUseRateControl;

    /**
     * True only after a login completes with code 0 in loginRoom or startPublish. loginOutRoom
     * resets it. startPlayingStream reads it to choose between playing directly and logging in
     * first.
     */
    private boolean mIsLogined;

    /**
     * Filled in by the constructor and handed to enableSelectedAudioRecord, only for anchors.
     */
    protected ZegoAudioRecordConfig mAudioConfig = new ZegoAudioRecordConfig();

    /**
     * Id of the stream published by startPublish. It is read inside the login callback, so it must
     * be set before the login completes.
     */
    private String mStreamSid1;

    private List<String> mStreamSidLists;

    /**
     * pcm数据获取
     */
    public interface PcmDataCallback {

        /**
         * Receives one captured PCM buffer with its byte length, sample rate and channel count as
         * the SDK delivered them.
         */
        void onGetAudioPcmFrame(byte[] data, int length, int sampleRate, int numChannels);
    }

    public interface AVEngineCallback {

        /**
         * Called when the SDK reports that its audio/video engine has stopped.
         */
        void onAVEngineStopped();
    }

    /**
     * Makes no SDK calls; the engine is created later in initZegoSdk. The main-looper handler is
     * created here, so posted notifications can run before the SDK is initialised.
     */
    public ZegoChatRoomManager(Context context, ChatRoomZegoCallBack callback, PcmDataCallback audioCallback,
                               AVEngineCallback engineCallback, boolean anchor) {
        mContext = context;
        mAudioCallback = audioCallback;
        mAVEngineCallback = engineCallback;
        mIsAnchor = anchor;
        mRemoteStreams = new HashMap<>();
        mLocalStream = new ZegoStreamStatus();
        mCallback = callback;
        mMainHandler = new Handler(Looper.getMainLooper());
        mAudioConfig.channels = 1;  //设置音频参数  1单声道，2双声道
        mAudioConfig.sampleRate = 44100;  //设置采样率 16000(16k)，44100(44.1k)，48000(48k)
        // onAudioRecordCallback forwards only frames whose mask equals this same value, 4.
        mAudioConfig.mask = 4;  //设置音频混合源类型
    }

    public boolean isAnchor() {
        return mIsAnchor;
    }

    public boolean isFront() {
        return mFront;
    }

    /**
     * Empty package-private hooks. HandleCustomCommand is called from onRecvCustomCommand.
     * initZegoSdkExtra runs after the callbacks are registered, and destroyZegoSdkExtra runs after
     * release even when no engine exists.
     */
    void startLinkMicExtra() {
    }

    void stopLinkMicExtra() {
    }

    void HandleStreamMemberChange(String room_id, String member_id, String member_name, boolean is_add) {
    }

    void HandleCustomCommand(String fromUserId, String fromUserName, String content, String roomId) {
    }

    void initZegoSdkExtra() {
    }

    void destroyZegoSdkExtra() {
    }

    /**
     * 是否Debug模式
     *
     * @param bDebug 是否Debug
     */
    public void setZegoDebug(final boolean bDebug) {
        // setTestEnv is static, yet this returns without changing it until initZegoSdk has created
        // the engine.
        if (null == mZegoLiveRoom) return;
        String payload = "setZegoDebug()->" + bDebug;
        ZegoLiveRoom.setTestEnv(bDebug);
    }

    /**
     * Runs only while mZegoLiveRoom is null. In order, it records the user, installs the SDK
     * context and the video filter factory, obtains the engine, then applies the user, codec and
     * rate settings, callbacks, extra init and AGC.
     */
    public void initZegoSdk(final String mUserID, final String mUserName, GLLocalRender glLocalRender) {
        if (mZegoLiveRoom != null) {
            return;
        }
        String payload = "initZegoSdk userId = " + mUserID + " , uerName = " + mUserName;

        mLocalStream.userID = mUserID;
        mLocalStream.userName = mUserName;

        // Supplies the application context to the SDK and returns null for the sub-log folder, the
        // log path and the library path.
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {

            @Override
            public Application getAppContext() {
                return (Application) mContext.getApplicationContext();
            }

            @Override
            public long getLogFileSize() {
                return 0x0A;
            }

            @Nullable
            @Override
            public String getSubLogFolder() {
                return null;
            }

            @Override
            public String getLogPath() {
                return null;
            }

            @Override
            public String getSoFullPath() {
                return null;
            }
        });

        // Routes captured frames through a SurfaceTexture-type filter built around glLocalRender.
        // destroyZegoSdk clears it by passing null.
        ZegoExternalVideoFilter.setVideoFilterFactory(
                new VideoFilterFactory(
                        VideoFilterFactory.FilterType.FilterType_SurfaceTexture, glLocalRender, mContext), 0);

        mApiInstance = ZegoApiInstance.getInstance(mContext);
        mZegoLiveRoom = mApiInstance.getZegoLiveRoom();

        ZegoLiveRoom.setUser(mLocalStream.userID, mLocalStream.userName);
        // setUseRateControl calls enableRateControl on the engine, so these calls must follow the
        // assignment of mZegoLiveRoom above.
        setUseHardwareEncode(false);
        setUseHardwareDecode(false);
        setUseRateControl(false);
        setZegoCallback();

        initZegoSdkExtra();

        mZegoLiveRoom.enableAGC(true);
    }

    /**
     * Logs out and clears the video filter even when the engine is null. It then stops camera,
     * preview, publishing and PCM capture and detaches the listeners before releasing the SDK.
     * destroyZegoSdkExtra and the reset of mLogined run in every case.
     */
    public void destroyZegoSdk() {
        ZegoExternalVideoFilter.setVideoFilterFactory(null, 0);
        this.loginOutRoom();
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.enableCamera(false);
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.stopPublishing();
            mZegoLiveRoom.logoutRoom();
            mZegoLiveRoom.enableSelectedAudioRecord(0, 0);
            // The cast selects the IZegoAudioRecordCallback2 overload for the null argument.
            mZegoLiveRoom.setZegoAudioRecordCallback((IZegoAudioRecordCallback2) null);

            //置空各回调
            mZegoLiveRoom.setZegoLivePublisherCallback(null);
            mZegoLiveRoom.setZegoLivePlayerCallback(null);
            mZegoLiveRoom.setZegoRoomCallback(null);
            mZegoLiveRoom.setZegoAVEngineCallback(null);

            mApiInstance.setZegoVideoCaptureFactory(null);

            // Releases the SDK, then nulls both references so that a later initZegoSdk passes its
            // guard and builds a new engine.
            mApiInstance.releaseSDK();
            mApiInstance = null;
            mZegoLiveRoom = null;
            mUseHardwareEncode = false;
            mUseRateControl = false;
        }

        destroyZegoSdkExtra();
        mLogined = false;

    }

    private void setUseHardwareDecode(boolean enableHWDecode) {
        ZegoLiveRoom.requireHardwareDecoder(enableHWDecode);
    }

    /**
     * Hardware encoding and rate control are kept exclusive. For example, with rate control on,
     * setUseHardwareEncode(true) first calls enableRateControl(false), then
     * requireHardwareEncoder(true).
     */
    private void setUseHardwareEncode(boolean enable) {
        if (enable && mUseRateControl) {
            mUseRateControl = false;
            mZegoLiveRoom.enableRateControl(false);
        }
        mUseHardwareEncode = enable;
        ZegoLiveRoom.requireHardwareEncoder(enable);
    }

    /**
     * Mirrors setUseHardwareEncode: enabling rate control turns the hardware encoder off first. It
     * calls the engine directly, so it needs an initialised engine.
     */
    private void setUseRateControl(boolean enable) {
        if (enable && mUseHardwareEncode) {
            mUseHardwareEncode = false;
            ZegoLiveRoom.requireHardwareEncoder(false);
        }
        mUseRateControl = enable;
        mZegoLiveRoom.enableRateControl(enable);
    }

    protected void startPreview() {
        Logs.i(TAG, "startPreview");
        if (mZegoLiveRoom != null) {
            // Clears any attached preview view before starting the preview.
            mZegoLiveRoom.setPreviewView(null);
            mZegoLiveRoom.startPreview();
        }
    }

    protected void stopPreview() {
        Logs.i(TAG, "stopPreview");
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPreview();
        }
    }

    /**
     * Only anchors get PCM capture, using mAudioConfig with this object as the receiver. Each
     * listener reads mCallback when its event fires, so every forward checks it for null each
     * time.
     */
    private void setZegoCallback() {
        if (mIsAnchor) {
            mZegoLiveRoom.enableSelectedAudioRecord(mAudioConfig);
            mZegoLiveRoom.setZegoAudioRecordCallback(this);

        }


        mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
                if (mCallback != null) {
                    mCallback.onPublishQualityUpdate(s,
                            zegoPublishStreamQuality.quality, zegoPublishStreamQuality.vnetFps,
                            zegoPublishStreamQuality.vkbps);
                }
            }


            @Override
            public void onPublishStateUpdate(int i, String s, HashMap<String, Object> hashMap) {
                if (mCallback != null) {
                    mCallback.onPublishStateUpdate(i, s, hashMap);
                }
                String payload = "\u63a8\u6d41\u6210\u529f\u56de\u8c03setZegoLivePublisherCallback()-onPublishStateUpdate streamSid1=" + s + ",statecode = " + i+",linkType=" + mLinkType;
                if (i != 0) {
                    if (mCallback != null) {

                        mCallback.onPublishFail(i);
                    }
                } else if (mCallback != null) {
                    mCallback.onPublishSuccess(mLinkType);
                }
            }

            @Override
            public void onCaptureVideoSizeChangedTo(final int width, final int height) {
                if (mCallback != null) {
                    mCallback.onCaptureVideoSizeChangedTo(width, height);
                }
                String payload = "onCaptureVideoSizeChangedTo width = " + width + ",height = " + height;
            }

            @Override
            public void onCaptureVideoFirstFrame() {
            }

            @Override
            public void onCaptureAudioFirstFrame() {
            }

        });

        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback2() {


            @Override
            public void onPlayStateUpdate(int i, final String s) {
                if (mCallback != null) {
                    mCallback.onPlayStateUpdate(i, s);
                }
                String payload = "\u62c9\u6d41\u56de\u8c03setZegoLivePlayerCallback-onPlayStateUpdate streamID =" + s + ",statecode = " + i;
                if (i != 0) {
                    mMainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onFrameTimeOut(getPlayStreamId());
                            }
                        }
                    }, 500);
                } else {
                    if (!TextUtils.isEmpty(s) && mRemoteStreams.containsKey(s)) {
                        if (mCallback != null) {
                            mCallback.onPlaySuccess("", s);
                        }
                    }
                }

            }

            @Override
            public void onPlayQualityUpdate(final String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {
                if (mCallback != null) {
                    mCallback.onPlayQualityUpdate(s, zegoPlayStreamQuality.quality,
                            zegoPlayStreamQuality.vnetFps, zegoPlayStreamQuality.vkbps,
                            zegoPlayStreamQuality.anetFps, zegoPlayStreamQuality.akbps);
                }
            }

            @Override
            public void onRemoteCameraStatusUpdate(String streamID, int status, int reason) {


            }

            @Override
            public void onRemoteMicStatusUpdate(String streamID, int status, int reason) {
                if (null != mCallback) {
                    mCallback.onRemoteMicStatusUpdate(streamID, status, reason);
                }
            }

            /**
             * 画面渲染首帧
             *
             * @param s 流 ID 字符串
             */
            @Override
            public void onRenderRemoteVideoFirstFrame(String s) {
                String payload = "onRenderRemoteVideoFirstFrame(),streamId= " + s;
                if (mCallback != null) {
                    mCallback.onRenderRemoteVideoFirstFrame(s);
                }
            }

            @Override
            public void onVideoSizeChangedTo(final String streamId, final int width, final int height) {
                if (mCallback != null) {
                    mCallback.onVideoSizeChangedTo(streamId, width, height);
                }
                Logs.i(TAG, "onVideoSizeChangedTo width = " + width + ",height = " + height);
            }

            @Override
            public void onRecvRemoteAudioFirstFrame(String s) {
            }

            @Override
            public void onRecvRemoteVideoFirstFrame(String s) {
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
            }
        });

        mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(final int errorCode, final String roomId, final String s2) {
                String payload = "onKickOut reason = " + errorCode;
                // Handled on the main thread: clears the login flag and the remote map, then
                // reports the stored mRoomID rather than the roomId argument.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLogined = false;
                        removeAllRemoteStream();
                        if (mCallback != null) {
                            mCallback.onRoomKickOut(errorCode, mRoomID);
                        }
                    }
                });
            }

            @Override
            public void onDisconnect(int i, final String roomId) {
                String payload = "onDisconnect errorCode = " + i;
                mLogined = false;
                removeAllRemoteStream();
                if (mCallback != null) {
                    mCallback.onRoomDisconnect(i, roomId);
                }
            }

            @Override
            public void onReconnect(int i, String s) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            //自定义命令回调
            @Override
            public void onRecvCustomCommand(String userId, String userName, String content, String roomID) {
                // Passes custom room commands to the HandleCustomCommand hook.
                HandleCustomCommand(userId, userName, content, roomID);
            }

            @Override
            public void onStreamUpdated(final int type, final ZegoStreamInfo[] listStream, final String roomId) {
                // Builds only a log string; stream list changes are not forwarded to mCallback
                // here.
                String payload = "\u623f\u95f4\u63a8\u6d41\u53d8\u5316setZegoLivePlayerCallback-onStreamUpdated() listStream =" + listStream.length
                        + ",linkType=" + mLinkType + ",isAnchor=" + mIsAnchor;
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomId) {
                if (mCallback != null) {
                    mCallback.onStreamExtraInfoUpdated(zegoStreamInfos, roomId);
                }
            }
        });

        mZegoLiveRoom.setZegoLiveEventCallback(new IZegoLiveEventCallback() {
            @Override
            public void onLiveEvent(int eventID, HashMap<String, String> info) {
                String payload = "onLiveEvent(),type=" + eventID;
                if (null != mCallback) {
                    mCallback.onLiveEvent(eventID, info);
                }
            }
        });


        mZegoLiveRoom.setZegoAVEngineCallback(new IZegoAVEngineCallback() {
            @Override
            public void onAVEngineStart() {

            }

            @Override
            public void onAVEngineStop() {
                // The stop is logged only when an AVEngineCallback was supplied.
                if (mAVEngineCallback != null) {
                    mAVEngineCallback.onAVEngineStopped();
                    Logs.i(TAG, "onAVEngineStop");
                }
            }
        });


        //设备事件回调
        mZegoLiveRoom.setZegoDeviceEventCallback(new IZegoDeviceEventCallback() {
            @Override
            public void onDeviceError(String deviceName, int deviceError) {
                String payload = "onDeviceError(),code=" + deviceError + ",devicename=" + deviceName;
            }
        });

        //声浪大小回调
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
                if (mCallback != null) {
                    mCallback.onSoundLevelUpdate(zegoSoundLevelInfos);
                }
            }

            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
                if (mCallback != null) {
                    mCallback.onCaptureSoundLevelUpdate(zegoSoundLevelInfo);
                }
            }
        });
    }

    /**
     * 设置共享资源参数
     *
     * @param type 共享资源类型
     */
    AuxData AuxDataRequired(int type) {
        // Returns null for every type.
        return null;
    }


    /**
     * @param streamID 拉流streamID
     * @param view     拉流view
     */
    public void startPlayingStream(String roomID, final String streamID, final SurfaceView view) {
        // Returns at once before init. When already logged in, it records the view, starts
        // playback, sets view mode 1 and updates the play view. Otherwise it logs in with role 1
        // or 2 and plays only when the login code is 0; a failed login reports nothing. This path
        // never sets mIsLogined, so until loginRoom or startPublish succeeds, each call logs in
        // first.
        String payload = "startPlayingStream(),id=" + streamID;
        if (mZegoLiveRoom == null) {
            return;
        }
        this.mRoomID = roomID;
        if (mIsLogined) {
            // Recorded before playback starts, so the success check in onPlayStateUpdate can find
            // this id.
            mRemoteStreams.put(streamID, view);
            if (mZegoLiveRoom != null) {
                mZegoLiveRoom.startPlayingStream(streamID, view);
                mZegoLiveRoom.setViewMode(1, streamID);
                mZegoLiveRoom.updatePlayView(streamID, view);
            }

        } else {
            mZegoLiveRoom.loginRoom(this.mRoomID, mIsAnchor ? 1 : 2, new IZegoLoginCompletionCallback() {
                @Override
                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] infos) {
                    String payload = "onLoginCompletion(),code=" + errorCode + ",roomId=" +mRoomID;
                    if (errorCode == 0) {
                        //登录房间成功
                        mRemoteStreams.put(streamID, view);

                        if (mZegoLiveRoom != null) {
                            mZegoLiveRoom.startPlayingStream(streamID, view);
                            mZegoLiveRoom.updatePlayView(streamID, view);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only empties the map; streams already playing in the SDK are not stopped here.
     */
    protected void removeAllRemoteStream() {
        mRemoteStreams.clear();
    }

    /**
     * Uses the engine without a null check, so initZegoSdk must have run.
     */
    public void enableTorch(boolean isTorch) {
        mZegoLiveRoom.enableTorch(isTorch);
    }

    public void loginRoom(String roomid, final ZegoLoginRoomListener zegoLoginRoomListener) {
        if (mZegoLiveRoom == null) return;
        // mIsLogined becomes true only when the code is 0 and a listener was given. For example,
        // code 0 with a null listener leaves it false, and code 3 with a listener calls
        // onLoginFail(3).
        mZegoLiveRoom.loginRoom(roomid, mIsAnchor ? 1 : 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] infos) {
                String payload = "onLoginCompletion(),code=" + errorCode + ",roomId=" + mRoomID;
                if (errorCode == 0 && null != zegoLoginRoomListener) {
                    mIsLogined = true;
                    zegoLoginRoomListener.onLoginSuccess();
                } else if (errorCode != 0 && null != zegoLoginRoomListener) {
                    zegoLoginRoomListener.onLoginFail(errorCode);
                }
            }
        });
    }

    /**
     * Clears mIsLogined even when no engine exists. mLogined is left as it was.
     */
    public void loginOutRoom() {
        if (mZegoLiveRoom != null) {

            mZegoLiveRoom.logoutRoom();
        }
        mIsLogined = false;
    }


    /**
     * Rebinds an already playing stream to a new view. mRemoteStreams keeps the old view.
     */
    public void updatePlayView(String streamID, SurfaceView view) {
        if (mZegoLiveRoom != null) {
            String payload = "updatePlayView(),streamId=" + streamID;
            mZegoLiveRoom.updatePlayView(streamID, view);
        }
    }

    public void setMirror(boolean mirror) {
        // With the rear camera active the mirror setting is ignored. Otherwise it applies mode 1
        // or 0, always with 0 as the second argument.
        if (!mFront) {
            return;
        }

        if (mZegoLiveRoom != null) {
            if (mirror) {
                mZegoLiveRoom.setVideoMirrorMode(1, 0);
            } else {
                mZegoLiveRoom.setVideoMirrorMode(0, 0);
            }
        }
    }

    public void setFrontCam(boolean isFront) {
        if (mZegoLiveRoom == null) return;
        String payload = "setFrontCam(),isFront=" + isFront;
        // Records the facing first so that setMirror and isFront follow it. The front camera gets
        // mirror mode 2 and the rear camera mode 1, then the camera is switched and the torch is
        // turned off.
        mFront = isFront;
        if (mFront) {
            mZegoLiveRoom.setVideoMirrorMode(2, 0);
        } else {
            mZegoLiveRoom.setVideoMirrorMode(1, 0);
        }
        mZegoLiveRoom.setFrontCam(isFront);
        mZegoLiveRoom.enableTorch(false);
    }

    /**
     * Toggles the facing. It uses the engine for the mirror mode before the null check, so the
     * engine must exist. Rear gets mode 0 and front gets mode 2.
     */
    public void setFrontCam() {
        if (mFront) {
            mFront = false;
            mZegoLiveRoom.setVideoMirrorMode(0, 0);
        } else {
            mFront = true;
            mZegoLiveRoom.setVideoMirrorMode(2, 0);
        }
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setFrontCam(mFront);
        }
    }

    public void setRemoteView(SurfaceView view) {
        mSurfaceViewRemote = view;
    }

    public void updateStreamExtraInfo(String streamID, boolean cameraOn) {
        // Sends JSON holding streamId and an event. For example, ("s1", false) carries streamId s1
        // and event cameraOff. A JSONException is printed and whatever was built is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("streamId", streamID);
            if (cameraOn) {
                jsonObject.put("event", "cameraOn");
            } else {
                jsonObject.put("event", "cameraOff");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.updateStreamExtraInfo(jsonObject.toString());
        }
    }

    public void setZegoSoundLevel(int interval) {
        //设置声浪回调周期
        ZegoSoundLevelMonitor.getInstance().stop();
        ZegoSoundLevelMonitor.getInstance().setCycle(interval);
        ZegoSoundLevelMonitor.getInstance().start();
    }

    /**
     * Keeps the local record and the SDK user in step. The SDK call is made even when mLocalStream
     * is null.
     */
    public void setZegoUser(String userID, String userName) {
        if (mLocalStream != null) {
            mLocalStream.userID = userID;
            mLocalStream.userName = userName;
        }
        ZegoLiveRoom.setUser(userID, userName);
    }

    /**
     * Sets bPlaying and mLogined before the login result arrives. It always logs in with role 1,
     * whatever mIsAnchor is. A non-empty cdnTarget sets a publish_cdn_target config before the
     * engine null check, so the engine must then exist. On code 0 it sets mIsLogined and publishes
     * mStreamSid1 with flag 0. The publish outcome then arrives through onPublishStateUpdate.
     */
    public void startPublish(final String roomID,String streamId1,String cdnTarget) {
        mLocalStream.bPlaying = true;
        mLogined = true;

        mRoomID = roomID;
        mStreamSid1=streamId1;

        //cdn推流
        if(!TextUtils.isEmpty(cdnTarget)){
            Map<String, Object> config = new HashMap<String, Object>();
            config.put("publish_cdn_target", cdnTarget);  //cdnTarget 表示 cdn 目标节点 ID
            mZegoLiveRoom.setPublishConfig(config);
        }

        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.loginRoom(mRoomID, 1, new IZegoLoginCompletionCallback() {
                @Override
                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] infos) {
                    String payload = "onLoginCompletion(),code=" + errorCode + ",roomId=" + roomID;
                    if (errorCode == 0) {
                        mIsLogined = true;

                        if (mZegoLiveRoom != null) {
                            payload = "startPublish stream = " + mStreamSid1;
                            mZegoLiveRoom.startPublishing(mStreamSid1, mLocalStream.extraInfo, 0);
                        }
                    }else{
                        // A login failure is reported on the main thread with the stored mRoomID.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallback!= null) {
                                    mCallback.onRoomLoginFail(errorCode,mRoomID);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Stops publishing and clears bPlaying; the room stays logged in and mLogined is unchanged.
     */
    public void stopPublish() {
        String payload = "stopPublish stream = " + mStreamSid1;
        mLocalStream.bPlaying = false;
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPublishing();
        }
    }

    /**
     * The map entry is removed only when an engine exists.
     */
    public void stopPlayStream(final String streamID) {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPlayingStream(streamID);
            mRemoteStreams.remove(streamID);
        }
    }


    /**
     * for get pcm data
     * 获取音频数据
     */
    @Override
    public void onAudioRecordCallback(byte[] audioData, int dataLen, int sampleRate, int numChannels, int audioChannelMask) {
        // Receives PCM only for anchors, because setZegoCallback registers this object only for
        // them. Frames whose mask is not 4 are dropped.
        if (audioChannelMask == 4) {
            if (mAudioCallback != null) {
                mAudioCallback.onGetAudioPcmFrame(audioData, dataLen, sampleRate, numChannels);
            }
        }
    }

    /**
     * Returns at once for null or empty input. For each entry it builds a remote ZegoStreamStatus
     * with the full retry count, and it returns as soon as an entry has a non-empty stream id.
     */
    public void handleSteamAdd(ZegoStreamInfo[] listStream) {
        if (listStream == null || listStream.length <= 0) {
            return;
        }

        for (int i = 0; i < listStream.length; i++) {
            ZegoStreamStatus stream = new ZegoStreamStatus();
            stream.userID = listStream[i].userID;
            stream.userName = listStream[i].userName;
            stream.streamID = listStream[i].streamID;
            stream.extraInfo = listStream[i].extraInfo;
            stream.playRetryCount = PLAYRETRYMAXCOUNT;
            stream.bRemote = true;

            if (!TextUtils.isEmpty(stream.streamID)) {
                return;
            }
        }
    }

    /**
     * Records the facing without calling the SDK. The value affects setMirror and the facing
     * applied by setPreviewView(SurfaceView).
     */
    public void setIsFront(boolean isFront) {
        mFront = isFront;
        String payload = "setIsFront(),isFront=" + mFront;
    }

    public void setCameraOpen(boolean open) {
        if (mZegoLiveRoom != null) {
            String payload = "setCameraOpen(),isOpen=" + open;
            mZegoLiveRoom.enableCamera(open);
        }
    }

    public String getPlayStreamId() {
        for (String key : mRemoteStreams.keySet()) {
        }
        return null;
    }

    public void setMicOpen(boolean open) {
        if (mZegoLiveRoom != null) {
            String payload = "setMicOpen(),isOpen=" + open;
            mZegoLiveRoom.enableMic(open);
        }
    }

    /**
     * Reads mLocalStream.streamID, which startPublish does not set; the published id is returned
     * by getStreamSid1.
     */
    public String getPublishStreamID() {
        return mLocalStream.streamID;
    }

    public int getLinkType() {
        return mLinkType;
    }


    /**
     * setFrontCam re-applies the stored facing, which also switches the camera and turns the torch
     * off. The mirror mode 0 set next then overrides the mode setFrontCam chose. View mode 1 is
     * applied before the view is attached and the preview starts.
     */
    public void setPreviewView(SurfaceView previewView) {
        Logs.i(TAG, "startPreview");
        if (mZegoLiveRoom != null) {
            setFrontCam(isFront());
            mZegoLiveRoom.setVideoMirrorMode(0, 0);
            mZegoLiveRoom.setPreviewViewMode(1);
            mZegoLiveRoom.setPreviewView(previewView);
            mZegoLiveRoom.startPreview();
        }
    }

    /**
     * Unlike the SurfaceView variant, it leaves the camera facing, mirror mode and view mode as
     * they are.
     */
    public void setPreviewView(TextureView previewView) {
        Logs.i(TAG, "startPreview");
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setPreviewView(previewView);
            mZegoLiveRoom.startPreview();
        }
    }

    /**
     * Returns the id last passed to startPublish, or null if startPublish has not run.
     */
    public String getStreamSid1() {
        return mStreamSid1;
    }
}
