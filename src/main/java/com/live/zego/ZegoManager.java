/*
 * Drives one ZegoLiveRoom session for the local user. initZegoSdk creates the SDK objects and
 * registers the publisher, player, room, event and engine listeners; startPublish,
 * startPublishNoJoinRoom or either startLinkMic then publish the local stream, mostly under
 * mStreamSid1. Remote streams are kept in mRemoteStreams keyed by stream ID and are played or
 * stopped through startPlay and stopPlay. For anchors in link types other than SINGLE and
 * VOICE_CALL, each publish state update polls on the main-thread handler every 500 ms until a
 * second stream ID, mStreamSid2, is known. It then plays that stream and requests a two-input mix
 * whose output is the push URL stored in the "push_url" preferences. destroyZegoSdk detaches the
 * listeners and releases the SDK.
 */
package com.live.zego;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.live.stream.ZegoCallback;
import com.live.stream.control.GLLocalRender;
import com.live.stream.utils.Logs;
import com.live.zego.filter.VideoFilterFactory;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IZegoAudioRecordCallback2 so the SDK can hand captured audio to
 * onAudioRecordCallback, which passes it on to the PcmDataCallback given to the constructor.
 */
public class ZegoManager implements IZegoAudioRecordCallback2 {
    /**
     * Used as the log tag by every Logs call in the class.
     */
    public static final String TAG = "zego.class";
    /**
     * Message.what value that mMainHandler treats as "check again for the second stream"; the
     * message is sent by the publish callback and by waitValue itself.
     */
    private static final int MIX_CODE = 71953;

    /**
     * Receives audio frames whose mask equals 4, the mask set on mAudioConfig in the constructor.
     */
    public interface PcmDataCallback {
        void onGetAudioPcmFrame(byte[] pcm, int dataLength, int sampleRate, int channelCount);
    }

    /**
     * Called from the SDK's onAVEngineStop listener, when one was supplied.
     */
    public interface AVEngineCallback {
        void onAVEngineStopped();
    }

    /**
     * Starting playRetryCount for every remote stream record; startPlay lowers it by one on each
     * attempt and reports failure once it reaches 0.
     */
    private static final int PLAYRETRYMAXCOUNT = 10;
    /**
     * Static, so its value is shared by all instances; it is flipped by setFrontCam() and set by
     * setFrontCam(boolean), and setMirror acts only while it is true.
     */
    public static boolean mFront = true;
    protected ZegoLiveRoom mZegoLiveRoom = null;
    protected ZegoApiInstance mApiInstance = null;
    protected String mRoomID = null;
    protected Context mContext;
    /**
     * Volatile because it is written both by SDK callback threads (onDisconnect) and by the main
     * handler (onKickOut), as well as by the public start and stop methods.
     */
    protected volatile boolean mLogined = false;
    /**
     * Holds one of the LinkMode values; startLinkMic(int, ...) stores 3 as NOBLE, and the publish
     * callback and waitValue skip the mix flow for SINGLE and VOICE_CALL.
     */
    private volatile int mLinkType = 0;    //0=单主播，1=连麦,,2=合流,,4=语音连麦
    /**
     * Filled in by the constructor and passed to enableSelectedAudioRecord only when the user is
     * an anchor.
     */
    protected ZegoAudioRecordConfig mAudioConfig = new ZegoAudioRecordConfig();
    /**
     * Carries the local user ID and name from initZegoSdk, the extraInfo used as publish metadata,
     * and the stream ID that getPublishStreamID returns.
     */
    protected ZegoStreamStatus mLocalStream = new ZegoStreamStatus();  // self stream
    /**
     * Keyed by stream ID; entries are added by the handleStream/handleSteam methods, and emptied
     * by removeAllRemoteStream and stopLinkMic.
     */
    protected HashMap<String, ZegoStreamStatus> mRemoteStreams = new HashMap<String, ZegoStreamStatus>();
    protected ZegoCallback mCallback = null;
    protected boolean mIsAnchor;
    /**
     * When false, disPlayMixStreamView still plays the second stream but sends no mix request.
     */
    private boolean isOpenMixStream = true;// 是否打开混流


    private PcmDataCallback mAudioCallback = null;
    private AVEngineCallback mAVEngineCallback = null;

    /**
     * mUseHardwareEncode and mUseRateControl are never both true after a setter returns; each
     * setter turns the other option off.
     */
    private boolean mUseHardwareEncode = false;
    private boolean mUseRateControl = false;
    /**
     * Stream ID this client publishes under; it comes from the caller, from the stream list, from
     * the "stream_sid" preference, or is generated as "a-<userID>-<millis>".
     */
    private String mStreamSid1;//主推流
    /**
     * An empty value means no second stream is known yet; the publish callback and waitValue keep
     * polling until handleSteamAdd, handleSteamAddN or startLinkMic fills it.
     */
    private String mStreamSid2;//从推流

    // 混流操作
    private ZegoStreamMixer zegoStreamMixer = null;
    /**
     * Created lazily by setSteamConfig and set to null by stopLinkMic; stopStreamEx does nothing
     * while it is null.
     */
    private ZegoMixStreamConfig mixStreamConfig = null;
    /**
     * Current time in milliseconds as a string, set on each toMixStreamEx; stopStreamEx reuses it
     * so the stop request names the same mix task.
     */
    private String mMixStreamID; // 混流后的媒体流id
    /**
     * Inputs of the current mix: setSteamConfig appends two entries per call and stopStreamEx
     * clears the list, so a non-empty list makes disPlayMixStreamView return early.
     */
    private List<ZegoMixStreamInfo> mMixStreamInfos = new ArrayList<>();
    private long mLinkMicTime;
    private SurfaceView mSurfaceViewRemote;
    /**
     * Set by startLinkMic(List, ...), where index 0 is the main stream and index 1 the second one;
     * stopLinkMic resets it to null.
     */
    private List<String> mStreamSidLists; //存储推流信息

    /**
     * Values stored in mLinkType; the value 3 is never stored by startLinkMic(int, ...), which
     * maps it to NOBLE.
     */
    public interface LinkMode {
        int SINGLE = 0;//单个推流
        int NOBLE = 1;//贵宾推流
        int VIDEO = 2;//视频流推流（支持混流）
        int VOICE_CALL = 4;//语音连麦
    }

    /**
     * Runs on the main looper. It both re-runs waitValue for MIX_CODE messages and is used to post
     * callbacks to mCallback onto the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mMainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MIX_CODE is handled; any other message is ignored after the superclass call.
            switch (msg.what) {
                case MIX_CODE:
                    String s1 = "postDelayed，streamSid2=" + mStreamSid2 + ",threadId=" + Thread.currentThread().getId() + ",time=" + mLinkMicTime;
                    // waitValue may send MIX_CODE again, so this handler keeps a 500 ms polling
                    // loop alive until mStreamSid2 is set or the link type becomes SINGLE.
                    waitValue();
                    break;
            }
        }
    };


    /**
     * Only stores collaborators and sets the audio capture config to 1 channel at 44100 Hz with
     * mask 4; no SDK object exists until initZegoSdk runs, so every method that touches
     * mZegoLiveRoom needs that call first.
     */
    public ZegoManager(Context context, ZegoCallback zegoCallback, PcmDataCallback audioCallback, AVEngineCallback avCallback, boolean anchor)
    {
        mContext = context;
        mAudioCallback = audioCallback;
        mAVEngineCallback = avCallback;
        mIsAnchor = anchor;
        mCallback = zegoCallback;
        mAudioConfig.channels = 1;
        mAudioConfig.sampleRate = 44100;
        // The same mask value is what onAudioRecordCallback filters on, so changing one without
        // the other stops PCM delivery.
        mAudioConfig.mask = 4;

    }

    /**
     * Plays the second stream into mSurfaceViewRemote (anchors only) and then starts the mix if
     * mixing is enabled.
     */
    private void disPlayMixStreamView() {
        // A non-empty input list means a mix was already configured; without this guard each call
        // would append two more inputs through setSteamConfig.
        if (mMixStreamInfos != null && mMixStreamInfos.size() > 0) {
            return;
        }
        if (!TextUtils.isEmpty(mStreamSid2) && mIsAnchor) {
            mZegoLiveRoom.startPlayingStream(mStreamSid2, mSurfaceViewRemote);
            mZegoLiveRoom.updatePlayView(mStreamSid2, mSurfaceViewRemote);
            String s1 = "startPlayingStream，streamSid2=" + mStreamSid2;
        }

        if (isOpenMixStream) {
            String s2 = "toMixStreamEx(),isOpenMixStream=" + isOpenMixStream;
            toMixStreamEx();
        }
    }

    /**
     * Static SDK switch; initZegoSdk passes false.
     */
    private void setUseHardwareDecode(boolean useHardwareDecode) {
        ZegoLiveRoom.requireHardwareDecoder(useHardwareDecode);
    }

    /**
     * Turning hardware encoding on first switches rate control off, both in the field and in the
     * SDK, so the two are never requested together.
     */
    private void setUseHardwareEncode(boolean useHardwareEncode) {
        if (useHardwareEncode && mUseRateControl) {
            mUseRateControl = false;
            mZegoLiveRoom.enableRateControl(false);
        }
        mUseHardwareEncode = useHardwareEncode;
        ZegoLiveRoom.requireHardwareEncoder(mUseHardwareEncode);
    }

    /**
     * Mirror of setUseHardwareEncode: enabling rate control first drops the hardware encoder
     * request. Unlike that setter, this one calls mZegoLiveRoom even for false, so it needs the
     * SDK instance.
     */
    private void setUseRateControl(boolean useRateControl) {
        if (useRateControl && mUseHardwareEncode) {
            mUseHardwareEncode = false;
            ZegoLiveRoom.requireHardwareEncoder(mUseHardwareEncode);
        }
        mUseRateControl = useRateControl;
        mZegoLiveRoom.enableRateControl(mUseRateControl);
    }

    // set call back
    private void setZegoCallback() {
        // Only anchors enable selected audio recording, so only they receive PCM frames through
        // onAudioRecordCallback.
        if (mIsAnchor) {
            mZegoLiveRoom.enableSelectedAudioRecord(mAudioConfig);
            mZegoLiveRoom.setZegoAudioRecordCallback(this);
        }
        //发布视频流回调
        mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> hashMap) {
                if (mCallback != null) {
                    mCallback.onPublishStateUpdate(stateCode, streamID, hashMap);
                }
                String aString = "推流成功回调setZegoLivePublisherCallback()-onPublishStateUpdate streamSid1=" + streamID + ",streamId2=" +
                        mStreamSid2 + ",statecode = " + stateCode + ",linkType=" + mLinkType;
                //推流状态的变化都通过该回调通知
                if (stateCode != 0 && mCallback != null) {
                    mCallback.onPublishFail(stateCode);
                }
                // Applies to anchors in NOBLE or VIDEO mode: with no second stream yet it starts
                // the 500 ms poll, otherwise it plays and mixes at once.
                if (mIsAnchor && mLinkType != LinkMode.SINGLE && mLinkType != LinkMode.VOICE_CALL) {
                    if (TextUtils.isEmpty(mStreamSid2)) {
                        mMainHandler.sendEmptyMessageDelayed(MIX_CODE, 500);
                    } else {
                        disPlayMixStreamView();
                    }
                }

                // For example, in VIDEO mode with mStreamSid2 = "s2", a code 0 gives
                // onFirstFrameComing("s2") and no onPublishSuccess; in NOBLE mode it gives
                // onPublishSuccess(1).
                if (stateCode == 0 && mCallback != null && mLinkType == LinkMode.VIDEO) {
                    mCallback.onFirstFrameComing(mStreamSid2);
                } else if (stateCode == 0 && mCallback != null) {
                    mCallback.onPublishSuccess(mLinkType);
                }

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
                if (mCallback != null) {
                    mCallback.onPublishQualityUpdate(streamID, zegoPublishStreamQuality.quality,
                            zegoPublishStreamQuality.vnetFps, zegoPublishStreamQuality.vkbps);
                }
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                if (mCallback != null) {
                    mCallback.onCaptureVideoSizeChangedTo(width, height);
                }
                Logs.i(TAG, "onCaptureVideoSizeChangedTo width = " + width + ",height = " + height);
            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

        });
        //拉取视频流回调
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int i, String streamID) {
                if (mCallback != null) {
                    mCallback.onPlayStateUpdate(i, streamID);
                }
                String aString = "拉流回调setZegoLivePlayerCallback-onPlayStateUpdate streamID =" + streamID + ",statecode = " + i;
                //拉流状态的变化都通过该回调通知
                if (i != 0) {
                    // The runnable calls getPlayStreamId when it runs, so it reports whichever
                    // remote stream is last in the map 500 ms later. That may differ from
                    // streamID, and it is null if the map was cleared meanwhile.
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onFrameTimeOut(getPlayStreamId());
                            }
                        }
                    }, 500);

                } else if (!TextUtils.isEmpty(streamID) && mRemoteStreams.containsKey(streamID)) {
                    ZegoStreamStatus zegoStreamStatus = mRemoteStreams.get(streamID);
                    if (mCallback != null) {
                        mCallback.onPlaySuccess(zegoStreamStatus.userID, streamID);
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {
                if (mCallback != null) {
                    mCallback.onPlayQualityUpdate(streamID, zegoPlayStreamQuality.quality,
                            zegoPlayStreamQuality.vnetFps, zegoPlayStreamQuality.vkbps, zegoPlayStreamQuality.anetFps,
                            zegoPlayStreamQuality.akbps);
                }
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                if (mCallback != null) {
                    mCallback.onVideoSizeChangedTo(streamID, width, height);
                }

                Logs.i(TAG, "onVideoSizeChangedTo width = " + width + ",height = " + height);

            }
        });
        //连接房间
        mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s, String s1) {
                Logs.i(TAG, "onKickOut reason = " + i);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ZegoManager.this.mLogined = false;
                        removeAllRemoteStream();
                        if (mCallback != null) {
                            mCallback.onRoomKickOut(i, mRoomID);
                        }
                    }
                });

            }

            @Override
            public void onDisconnect(int i, String s) {
                Logs.i(TAG, "onDisconnect errorCode = " + i);
                ZegoManager.this.mLogined = false;
                removeAllRemoteStream();
                if (mCallback != null) {
                    mCallback.onRoomDisconnect(i, s);
                }
            }

            @Override
            public void onReconnect(int i, String s) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID) {
                HandleCustomCommand(fromUserID, fromUserName, content, roomID);
            }

            //主播连麦时获取从流
            @Override
            public void onStreamUpdated(int stateCode, ZegoStreamInfo[] listStream, String s) {
                String aString = "房间推流变化setZegoLivePlayerCallback-onStreamUpdated() listStream =" + listStream.length
                        + ",linkType=" + mLinkType + ",streamId2=" + mStreamSid2 + ",isAnchor=" + mIsAnchor;
                if (listStream != null && listStream.length > 0 && stateCode == 2001) {
                    String aString1 = "onStreamAdded() roomId = " + s;
                    //主播并且连麦是从流ID为空时，就取接收到的第一个流ID为从流
                    if (mIsAnchor && TextUtils.isEmpty(mStreamSid2)) {
                        handleSteamAdd(listStream);
                        mLinkMicTime = 12345;
                        String aString2 = "handleSteamAdd()获取后的streamSid2=" + mStreamSid2;
                    }
                }
            }
        });

        // notify callback
        mZegoLiveRoom.setZegoLiveEventCallback(new IZegoLiveEventCallback() {
            @Override
            public void onLiveEvent(int errorCode, HashMap<String, String> hashMap) {
                if (mCallback != null) {
                    mCallback.onLiveEvent(errorCode, hashMap);
                }
            }
        });
        mZegoLiveRoom.setZegoAVEngineCallback(new IZegoAVEngineCallback() {
            @Override
            public void onAVEngineStart() {

            }

            @Override
            public void onAVEngineStop() {
                if (mAVEngineCallback != null) {
                    mAVEngineCallback.onAVEngineStopped();
                    Logs.i(TAG, "onAVEngineStop");
                }
            }
        });

    }

    /**
     * mixStreamEx 才需要初始化这里
     */
    private void toMixStreamEx() {
        if (zegoStreamMixer == null) {
            zegoStreamMixer = new ZegoStreamMixer();
        }
        setSteamConfig(mLinkType, mStreamSid1, mStreamSid2);
        // The SDK config takes an array, so the list is copied; after one setSteamConfig call
        // following a stopStreamEx, size is 2.
        int size = mMixStreamInfos.size();
        ZegoMixStreamInfo mixstreaminfos[] = new ZegoMixStreamInfo[size];
        for (int i = 0; i < size; i++) {
            mixstreaminfos[i] = mMixStreamInfos.get(i);
        }
        mixStreamConfig.inputStreamList = mixstreaminfos;
        ZegoMixStreamOutput output1 = new ZegoMixStreamOutput();
        output1.isUrl = true;
        if (mContext != null) {
            SharedPreferences spf = mContext.getSharedPreferences("push_url", Context.MODE_PRIVATE);
            String pushUrlLandscape = spf.getString("push_url_portrait", "");
            output1.target = pushUrlLandscape;
        }
        ZegoMixStreamOutput outputs[] = {output1};
        mixStreamConfig.outputList = outputs;
        // A new ID on each start; stopStreamEx sends its empty input list under this same ID.
        mMixStreamID = System.currentTimeMillis() + "";
        String toM = "toMixStreamEx() ," +
                "mixStreamID=" + mMixStreamID + ",url=" + output1.target;
        if (zegoStreamMixer != null) {
            zegoStreamMixer.mixStreamEx(mixStreamConfig, mMixStreamID);
            zegoStreamMixer.setMixStreamExCallback(new IZegoMixStreamExCallback() {
                @Override
                public void onMixStreamExConfigUpdate(int i, String mixStreamID, ZegoMixStreamResultEx zegoMixStreamResultEx) {
                    String aString = "onMixStreamExConfigUpdate,开始混流code=" + i
                            + ",s=";
                    if (mCallback != null) {
                        ArrayList<String> zegoMixStreamInfos = new ArrayList<>();
                        // The list sent to onStartMixStreamExConfigUpdate is always [mix ID,
                        // mStreamSid1, mStreamSid2] in that order.
                        zegoMixStreamInfos.add(mixStreamID);
                        zegoMixStreamInfos.add(mStreamSid1);
                        zegoMixStreamInfos.add(mStreamSid2);
                        mCallback.onStartMixStreamExConfigUpdate(i, zegoMixStreamInfos);
                    }
                }
            });
        }
    }


    // 获取从主播的流
    private void waitValue() {
        if (TextUtils.isEmpty(mStreamSid2)) {
            if (mLinkType != LinkMode.SINGLE) {
                mMainHandler.sendEmptyMessageDelayed(MIX_CODE, 500);
            }
        } else {
            //控制连开关麦变流的时候不走这里
            if (mLinkType != LinkMode.SINGLE && mLinkType != LinkMode.VOICE_CALL) {
                disPlayMixStreamView();
            }
        }
    }


    /**
     * Clears the video filter factory even when the SDK was never created. With an instance, it
     * stops remote playback, preview and publishing, logs out, turns off audio capture, detaches
     * listeners and releases the SDK in that order. It then runs the destroy hook and clears
     * mLogined; a later initZegoSdk can build everything again.
     */
    public void destroyZegoSdk() {
        ZegoExternalVideoFilter.setVideoFilterFactory(null, 0);
        if (mZegoLiveRoom != null) {
            removeAllRemoteStream();  // 停止所有拉流
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.stopPublishing();
            mZegoLiveRoom.logoutRoom();
            mZegoLiveRoom.enableSelectedAudioRecord(0, 0);
            mZegoLiveRoom.setZegoAudioRecordCallback((IZegoAudioRecordCallback2) null);
            mZegoLiveRoom.setZegoLivePublisherCallback(null);
            mZegoLiveRoom.setZegoLivePlayerCallback(null);
            mZegoLiveRoom.setZegoRoomCallback(null);
            mZegoLiveRoom.setZegoAVEngineCallback(null);
            mApiInstance.setZegoVideoCaptureFactory(null);
            mApiInstance.releaseSDK();

            mApiInstance = null;
            mZegoLiveRoom = null;
            // Reset so the setters called by the next initZegoSdk start from the same state as a
            // fresh object.
            mUseHardwareEncode = false;
            mUseRateControl = false;
        }
        destroyZegoSdkExtra();
        mLogined = false;
    }

    /**
     * Needs initZegoSdk to have run, since mZegoLiveRoom is used directly.
     */
    public void enableTorch(boolean isOpen) {
        mZegoLiveRoom.enableTorch(isOpen);
    }

    public int getLinkType() {
        return mLinkType;
    }

    // get stream id
    public String getPlayStreamId() {
        String streamId = null;
        for (String id : mRemoteStreams.keySet()) {
            streamId = mRemoteStreams.get(id).streamID;
        }

        return streamId;
    }

    public String getPublishStreamID() {
        return mLocalStream.streamID;
    }

    public String getStreamSid1() {
        return mStreamSid1;
    }

    public String getStreamSid2() {
        return mStreamSid2;
    }

    /**
     * Linear scan that returns the first record whose userID equals the argument by compareTo, or
     * null when none matches; a null userID argument makes compareTo throw NullPointerException.
     */
    public ZegoStreamStatus getStreamStatusFromUserID(String userID) {
        ZegoStreamStatus streamStatus = null;
        for (String key : mRemoteStreams.keySet()) {
            int iResult = mRemoteStreams.get(key).userID.compareTo(userID);
            if (iResult == 0) {
                return mRemoteStreams.get(key);
            }
        }
        return streamStatus;
    }

    /**
     * Publishes first and then registers and plays the streams already present in the room.
     */
    protected void handleLoginRoomSuccess(ZegoStreamInfo[] streamList) {
        startPublish(mRoomID);
        handleStreamAdded(streamList);
    }

    /**
     * 自定义混流，连麦时调用，用于取从流设置
     */
    public void handleSteamAdd(ZegoStreamInfo[] streamList) {
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; ++i) {
                ZegoStreamStatus zegoStreamStatus = new ZegoStreamStatus();
                zegoStreamStatus.userID = streamList[i].userID;
                zegoStreamStatus.userName = streamList[i].userName;
                zegoStreamStatus.streamID = streamList[i].streamID;
                zegoStreamStatus.extraInfo = streamList[i].extraInfo;
                zegoStreamStatus.playRetryCount = PLAYRETRYMAXCOUNT;
                zegoStreamStatus.bRemote = true;
                mRemoteStreams.put(streamList[i].streamID, zegoStreamStatus);
                if (!TextUtils.isEmpty(streamList[i].streamID)) {
                    mStreamSid2 = streamList[i].streamID;
                    String aStr = "handleSteamAdd(),streamSid2=" + mStreamSid2 + ",theadId=" + Thread.currentThread().getId();
                    return;
                }
            }
        }
    }

    /***
     * 连麦时取从流并拉流播放
     */
    public void handleSteamAddN(ZegoStreamInfo[] streamList) {
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; ++i) {
                ZegoStreamStatus zegoStreamStatus = new ZegoStreamStatus();
                zegoStreamStatus.userID = streamList[i].userID;
                zegoStreamStatus.userName = streamList[i].userName;
                zegoStreamStatus.streamID = streamList[i].streamID;
                zegoStreamStatus.extraInfo = streamList[i].extraInfo;
                zegoStreamStatus.playRetryCount = PLAYRETRYMAXCOUNT;
                zegoStreamStatus.bRemote = true;
                mRemoteStreams.put(streamList[i].streamID, zegoStreamStatus);
                if (!TextUtils.isEmpty(streamList[i].streamID)) {
                    mStreamSid2 = streamList[i].streamID;
                    String aStr = "handleSteamAddN(),streamSid=" + mStreamSid2;
                    if (mZegoLiveRoom != null) {
                        mZegoLiveRoom.stopPlayingStream(mStreamSid2);
                    }
                    mZegoLiveRoom.startPlayingStream(mStreamSid2, mSurfaceViewRemote);
                    mZegoLiveRoom.updatePlayView(mStreamSid2, mSurfaceViewRemote);
                    return;
                }
            }
        }
    }


    /**
     * Stream IDs already in mRemoteStreams are only logged. Each new one triggers the
     * member-change hook, gets a record with the full retry budget, and is played with
     * notification; startPlay needs the record to exist, so it is put into the map before the
     * call.
     */
    protected void handleStreamAdded(ZegoStreamInfo[] streamList) {
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; ++i) {
                Logs.i(TAG, "handleStreamAdded streamID[" + i + "] = " + streamList[i].streamID);
                if (mRemoteStreams.containsKey(streamList[i].streamID)) {
                    Logs.i(TAG, "handleStreamAdded streamID[" + i + "] = " + streamList[i].streamID + " has been added");
                } else {
                    HandleStreamMemberChange(streamList[i].userID, streamList[i].userName, streamList[i].streamID, true);
                    ZegoStreamStatus zegoStreamStatus = new ZegoStreamStatus();
                    zegoStreamStatus.userID = streamList[i].userID;
                    zegoStreamStatus.userName = streamList[i].userName;
                    zegoStreamStatus.streamID = streamList[i].streamID;
                    zegoStreamStatus.extraInfo = streamList[i].extraInfo;
                    zegoStreamStatus.playRetryCount = PLAYRETRYMAXCOUNT;
                    zegoStreamStatus.bRemote = true;
                    mRemoteStreams.put(streamList[i].streamID, zegoStreamStatus);
                    startPlay(streamList[i].streamID, true, 0);
                }
            }
        }
    }

    /**
     * stopPlay looks the stream up in mRemoteStreams, so the entry must still be present when it
     * runs; it is removed only afterwards.
     */
    protected void handleStreamDeleted(ZegoStreamInfo[] streamList) {
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; ++i) {
                Logs.i(TAG, "handleStreamDeleted streamID[" + i + "] = " + streamList[i].streamID);
                HandleStreamMemberChange(streamList[i].userID, streamList[i].userName, streamList[i].streamID, false);
                stopPlay(streamList[i].streamID, true);
                mRemoteStreams.remove(streamList[i].streamID);
            }
        }
    }

    /**
     * Does nothing when an SDK instance already exists. Otherwise it records the local user, sets
     * the SDK context (application context, log file size 10), installs the video filter factory
     * built around glLocalRender, obtains the ZegoLiveRoom, and sets the user. It then resets the
     * encoder options, registers the listeners, runs the init hook and enables AGC.
     */
    public void initZegoSdk(String userId, String userName, GLLocalRender glLocalRender) {

        if (mZegoLiveRoom != null) {
            return;
        }
        Logs.i(TAG, "initZegoSdk userId = " + userId + " , uerName = " + userName);
        mLocalStream.userID = userId;
        mLocalStream.userName = userName;

        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {
            @Override
            public String getSoFullPath() {
                return null;
            }

            @Override
            public String getLogPath() {
                return null;
            }

            @Nullable
            @Override
            public String getSubLogFolder() {
                return null;
            }

            @Override
            public Application getAppContext() {
                return (Application) mContext.getApplicationContext();
            }

            @Override
            public long getLogFileSize() {
                return 10;
            }
        });

        Boolean re = ZegoExternalVideoFilter.setVideoFilterFactory(new VideoFilterFactory(VideoFilterFactory.FilterType.FilterType_SurfaceTexture, glLocalRender, mContext), 0);
        mApiInstance = ZegoApiInstance.getInstance(mContext);
        mZegoLiveRoom = mApiInstance.getZegoLiveRoom();

        ZegoLiveRoom.setUser(mLocalStream.userID, mLocalStream.userName);
        // These follow the assignment of mZegoLiveRoom because setUseRateControl and
        // setZegoCallback call it.
        setUseHardwareEncode(false);
        setUseHardwareDecode(false);
        setUseRateControl(false);
        setZegoCallback();
        initZegoSdkExtra();
        mZegoLiveRoom.enableAGC(true);
    }

    public boolean isAnchor() {
        return mIsAnchor;
    }

    @Override
    public void onAudioRecordCallback(byte[] data, int dataLength, int sampleRate, int channelCount, int mask) {
        if (mask == 4) {
            if (mAudioCallback != null) {
                mAudioCallback.onGetAudioPcmFrame(data, dataLength, sampleRate, channelCount);
            }
        }
    }

    /**
     * stopPlay is called without notification and only reads the map, so the key set does not
     * change during the loop; the map is emptied afterwards.
     */
    protected void removeAllRemoteStream() {
        for (String streamID : mRemoteStreams.keySet()) {
            stopPlay(streamID, false);
        }
        mRemoteStreams.clear();
    }

    /**
     * The value becomes the extra info passed to startPublishing by the publish methods.
     */
    public void setExtraInfo(String info) {
        if (mLocalStream != null) {
            mLocalStream.extraInfo = info;
        }
    }

    /**
     * Toggles the shared camera flag. Switching to the back camera sets mirror mode 0 and
     * switching to the front sets mode 2, and both calls happen before the null check on
     * mZegoLiveRoom below.
     */
    public void setFrontCam() {
        if (mFront) {
            mFront = false;
            mZegoLiveRoom.setVideoMirrorMode(0, 0);//不做镜像
        } else {
            mFront = true;
            mZegoLiveRoom.setVideoMirrorMode(2, 0);
        }
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setFrontCam(mFront);
        }
    }

    /**
     * Read by disPlayMixStreamView on the next mix attempt; a mix already running is not affected.
     */
    public void setIsOpenMixStream(boolean isOpenMixStream) {
        this.isOpenMixStream = isOpenMixStream;
    }

    public void setLinkType() {

    }

    /**
     * Changes the mirror mode only while the front camera is selected: 1 when mirror is true, 0
     * when false. Calls made while the back camera is active have no effect.
     */
    public void setMirror(boolean mirror) {
        if (mFront) {
            if (mZegoLiveRoom != null) {
                if (mirror) {
                    mZegoLiveRoom.setVideoMirrorMode(1, 0);
                } else {
                    mZegoLiveRoom.setVideoMirrorMode(0, 0);
                }
            }
        }
    }

    /**
     * setFrontCam(true) selects the front camera and turns the torch off, so each preview through
     * this overload starts on the front camera with mirror mode 0 and view mode 1.
     */
    public void setPreviewView(SurfaceView view) {
        Logs.i(TAG, "startPreview");

        if (mZegoLiveRoom != null) {
            setFrontCam(true);
            mZegoLiveRoom.setPreviewView(view);
            mZegoLiveRoom.setVideoMirrorMode(0, 0);
            mZegoLiveRoom.setPreviewViewMode(1);
            mZegoLiveRoom.startPreview();
        }
    }

    /**
     * Must be set before the second stream is played by disPlayMixStreamView, handleSteamAddN or
     * startLinkMic(List, ...), since those read this field at call time.
     */
    public void setRemoteView(SurfaceView surfaceView) {
        mSurfaceViewRemote = surfaceView;
    }

    /**
     * Creates the config with audio settings on first use and resets bitrate and frame rate on
     * every call. Output is 1080x720 for VIDEO (linkType 2) and 540x960 otherwise. In VIDEO the
     * main stream fills the left 540x720 tile and the second stream the right one from x 540 to
     * 1080; otherwise the main stream covers the whole 540x960 frame and the second input gets no
     * rectangle. Both inputs are appended to mMixStreamInfos.
     */
    public void setSteamConfig(int linkType, String streamIDalm, String streamIDfirefly) {
        if (mixStreamConfig == null) {
            mixStreamConfig = new ZegoMixStreamConfig();// 混流配置
            mixStreamConfig.channels = 1;
            mixStreamConfig.outputBitrate = 1600 * 1000;
            mixStreamConfig.outputFps = 20;
            mixStreamConfig.outputAudioBitrate = 48000;
        }
        mixStreamConfig.outputBitrate = 1600 * 1000;
        mixStreamConfig.outputFps = 20;
        // These starting values are always replaced by one of the two branches below.
        int outWidth = 960;
        int outHight = 540;
        if (linkType != 2) {
            outHight = 960;
            outWidth = 540;
        } else {
            outWidth = 1080;
            outHight = 720;
        }
        mixStreamConfig.outputHeight = outHight;
        mixStreamConfig.outputWidth = outWidth;

        // 两路流的配置,streamIDalm = 主播流id， streamIDfirefly = 从流id
        ZegoMixStreamInfo mixstreaminfoAlem = new ZegoMixStreamInfo();
        mixstreaminfoAlem.streamID = streamIDalm;
        mixstreaminfoAlem.contentControl = 0;
        mixstreaminfoAlem.left = 0;
        mixstreaminfoAlem.top = 0;
        if (linkType == LinkMode.VIDEO) {
            mixstreaminfoAlem.right = 540;
            mixstreaminfoAlem.bottom = 720;
        } else {
            mixstreaminfoAlem.right = 540;
            mixstreaminfoAlem.bottom = 960;
        }

        ZegoMixStreamInfo mixstreaminfoFirefly = new ZegoMixStreamInfo();
        mixstreaminfoFirefly.streamID = streamIDfirefly;
        String aString = "setSteamConfig,streamSid1=" + streamIDalm + ",streamSid2=" +
                streamIDfirefly + ",linkType=" + linkType;
        if (linkType == LinkMode.VIDEO) {
            mixstreaminfoFirefly.contentControl = 0;
            mixstreaminfoFirefly.left = 540;
            mixstreaminfoFirefly.top = 0;
            mixstreaminfoFirefly.right = 1080;
            mixstreaminfoFirefly.bottom = 720;

        }
        // Appends rather than replaces, so the caller relies on stopStreamEx having cleared the
        // list; disPlayMixStreamView's empty-list guard keeps a second append from happening.
        mMixStreamInfos.add(mixstreaminfoAlem);
        mMixStreamInfos.add(mixstreaminfoFirefly);
    }

    /**
     * Switches the running session to a link mode without logging into a room: it records the
     * mode, room and main stream ID, stops the current publish and publishes again under
     * mStreamSid1. An empty streamSid2 keeps the previous second stream ID. The publish state
     * callback then drives the wait and mix steps.
     */
    public void startLinkMic(int linkType, String streamSid1, String streamSid2, String roomId) {
        if (mZegoLiveRoom == null) {
            return;
        }
        // 类型 3 按贵宾连麦处理
        if (linkType == 3) {
            mLinkType = LinkMode.NOBLE;
        } else {
            mLinkType = linkType;
        }
        mLogined = true;
        mRoomID = roomId;
        //连麦的推流id
        mStreamSid1 = streamSid1;
        if (!TextUtils.isEmpty(streamSid2)) {
            mStreamSid2 = streamSid2;
        }
        String aString = "startLinkMic(),streamSid1=" + streamSid1 + ",streamSid2="
                + mStreamSid2 + ",linkType=" + linkType;
        stopPublish();
        String aStr = "startPublishing，stream=" + mStreamSid1;

        mZegoLiveRoom.startPublishing(mStreamSid1, mLocalStream.extraInfo, 2, mLocalStream.extraInfo);

    }

    void startLinkMicExtra() {

    }

    /**
     * Plays a known stream with no view. If the stream is already marked playing, nothing happens.
     * If its retry budget is used up, it posts onPlayFail (only for a non-zero errorCode) and
     * onStreamStoped instead. For example, a new record with budget 10 allows ten start attempts,
     * each separated by a stopPlay that clears bPlaying; the eleventh reports the stream as
     * stopped.
     */
    protected void startPlay(String streamID, boolean bNotify, final int errorCode) {
        if (mZegoLiveRoom != null && !TextUtils.isEmpty(streamID) && mRemoteStreams.containsKey(streamID)) {
            ZegoStreamStatus zegoStreamStatus = mRemoteStreams.get(streamID);
            if (zegoStreamStatus.bPlaying) {
                Logs.e(TAG, "stream = " + streamID + " has been playing");
                return;
            } else if (zegoStreamStatus.playRetryCount <= 0) {
                Logs.e(TAG, "stream = " + streamID + " retry to play too many times");
                final String uid = zegoStreamStatus.userID;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode != 0 && mCallback != null) {
                            mCallback.onPlayFail(errorCode, uid, streamID);
                        }
                        if (mCallback != null) {
                            mCallback.onStreamStoped(streamID, mRoomID);
                        }
                    }
                });
            } else {
                Logs.i(TAG, "startPlay stream " + streamID);
                // Marking the stream as playing before the SDK call makes repeated startPlay calls
                // return early until stopPlay clears the flag.
                zegoStreamStatus.bPlaying = true;
                zegoStreamStatus.playRetryCount--;
                mZegoLiveRoom.startPlayingStream(streamID, null);

                if (bNotify) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onStreamPlayed(streamID, mRoomID);
                            }
                        }
                    });
                }
            }
        } else {
            if (TextUtils.isEmpty(streamID)) {
                Logs.e(TAG, "startPlay check failed, streamID is empty");
            } else {
                Logs.e(TAG, "startPlay check failed, stream = " + streamID);
            }
        }
    }

    /**
     * Starts the camera preview with a null view.
     */
    protected void startPreview() {
        Logs.i(TAG, "startPreview");
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setPreviewView(null);
            mZegoLiveRoom.startPreview();
        }
    }

    /**
     * Marks the local stream as publishing and logs into the room, then publishes under
     * mStreamSid1 with flag 4 once login succeeds; on login failure it posts onRoomLoginFail. When
     * a context exists, the stream ID and room ID are read from preferences, replacing roomID (""
     * when absent). The CDN target becomes the stored URL followed by "&sprio=" and the current
     * time in seconds. Any exception in that block is printed, and the login still runs.
     */
    public void startPublish(String roomID) {
        mLocalStream.bPlaying = true;
        mLogined = true;
        mRoomID = roomID;

        try {
            if (mContext != null) {
                SharedPreferences spf = mContext.getSharedPreferences("push_url", Context.MODE_PRIVATE);
                String pushUrlLandscape = spf.getString("push_url_portrait", "");
                mStreamSid1 = spf.getString("stream_sid", "");
                // This replaces the roomID argument whenever mContext is non-null, so the stored
                // room wins over the caller's value.
                mRoomID = spf.getString("room_id", "");
                Map<String, Object> map = new HashMap<String, Object>();
                StringBuilder sb = new StringBuilder();
                sb.append(pushUrlLandscape);
                sb.append("&");
                sb.append("sprio=");
                // For example, a stored URL P gives a target of P&sprio=T, with T equal to
                // System.currentTimeMillis() divided by 1000.
                sb.append(System.currentTimeMillis() / 1000);
                map.put("publish_cdn_target", sb.toString());
                mZegoLiveRoom.setPublishConfig(map);
                String aStr = "startPublish stream = " + mStreamSid1 + ",url=" + sb;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always logs in with 1 here, whether or not the user is an anchor; startLinkMic(List,
        // ...) chooses the value by role.
        mZegoLiveRoom.loginRoom(mRoomID, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(final int i, ZegoStreamInfo[] zegoStreamInfos) {
                if (i == 0) {
                    String aStr1 = (mIsAnchor ? "anchor" : "audience") + " login room id = " + mRoomID + " success";
                    if (mZegoLiveRoom != null) {
                        mZegoLiveRoom.startPublishing(mStreamSid1, mLocalStream.extraInfo, 4);
                    }
                } else {
                    Logs.e(TAG, (mIsAnchor ? "anchor" : "audience") + " login room id = " + mRoomID + " error, code = " + i);

                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onRoomLoginFail(i, mRoomID);
                            }
                        }
                    });
                }
            }
        });
    }

    //单主播推流不进房间
    public void startPublishNoJoinRoom() {
        mLocalStream.bPlaying = true;
        mLogined = true;
        if (TextUtils.isEmpty(mLocalStream.streamID)) {
            mLocalStream.extraInfo = mLocalStream.userName + " is coming";
            mLocalStream.streamID = "a-" + mLocalStream.userID + "-" + System.currentTimeMillis();
        }

        try {
            if (mContext != null) {
                SharedPreferences spf = mContext.getSharedPreferences("push_url", Context.MODE_PRIVATE);
                String pushUrlLandscape = spf.getString("push_url_portrait", "");
                mLocalStream.streamID = spf.getString("stream_sid", "");
                mRoomID = spf.getString("room_id", "");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("publish_cdn_target", pushUrlLandscape);
                mZegoLiveRoom.setPublishConfig(map);
                String aStr = "startPublish stream = " + mLocalStream.streamID;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.startPublishing(mStreamSid1, mLocalStream.extraInfo, 2);
        }
    }


    /**
     * Ends a link session. It stops the mix, the local publish and playback of the second stream.
     * An anchor then clears the link state and publishes again through startPublish; a non-anchor
     * in NOBLE mode plays the second stream into the remote view before its ID is cleared. Remote
     * records, link type, stream list and mix config are reset at the end, so the next mix builds
     * a new config.
     */
    public void stopLinkMic() {
        String aStr = "stopLinkMic room id = " + mRoomID;
        // Must run while mixStreamConfig is still set, because stopStreamEx returns early when it
        // is null and the config is cleared further down.
        stopStreamEx();//停止混流
        stopPublish();
        mZegoLiveRoom.stopPlayingStream(mStreamSid2);
        if (mIsAnchor) {
            mStreamSid2 = "";
            mLinkType = 0;
            startPublish(mRoomID);
        } else {
            if (mLinkType == 1) {//游客分为贵宾（连麦），普通（视频）
                mZegoLiveRoom.startPlayingStream(mStreamSid2, mSurfaceViewRemote);
                mStreamSid2 = "";
            }
        }

        if (mRemoteStreams != null) {
            mRemoteStreams.clear();
        }


        if (mZegoLiveRoom != null) {
            Logs.i(TAG, "logoutRoom room id = " + mRoomID);
        }
        mLinkType = 0;
        mStreamSid2 = "";
        mStreamSidLists = null;
        mixStreamConfig = null;
        mLogined = false;
        if (mZegoLiveRoom != null) {
            ZegoLiveRoom.uploadLog();
        }
    }

    void stopLinkMicExtra() {

    }

    /**
     * Only acts on stream IDs found in mRemoteStreams. It clears bPlaying so startPlay may try
     * again, posts onStreamStoped when bNotify is true, and stops SDK playback. The record stays
     * in the map; callers that want it gone remove it afterwards.
     */
    protected void stopPlay(String streamID, boolean bNotify) {
        Logs.i(TAG, "stopPlay stream =" + streamID);
        if (!TextUtils.isEmpty(streamID) && mRemoteStreams.containsKey(streamID)) {
            ZegoStreamStatus zegoStreamStatus = mRemoteStreams.get(streamID);
            zegoStreamStatus.bPlaying = false;
            if (bNotify) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onStreamStoped(streamID, mRoomID);
                        }
                    }
                });
            }
            if (mZegoLiveRoom != null) {
                mZegoLiveRoom.stopPlayingStream(streamID);
            }
        }
    }

    protected void stopPreview() {
        Logs.i(TAG, "stopPreview");
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPreview();
        }
    }

    /**
     * Clears the local publishing flag even when the SDK instance is gone.
     */
    public void stopPublish() {
        String aStr = "stopPublish stream = " + mStreamSid1;
        mLocalStream.bPlaying = false;
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPublishing();
        }
    }

    /**
     * 停止混流
     */
    public void stopStreamEx() {
        if (mixStreamConfig == null) {
            return;
        }
        String aString = "stopStreamEx mMixStreamID= " + mMixStreamID;
        ZegoMixStreamInfo mixstreaminfos[] = new ZegoMixStreamInfo[0];
        mixStreamConfig.inputStreamList = mixstreaminfos;
        ZegoMixStreamOutput output1 = new ZegoMixStreamOutput();
        output1.isUrl = true;
        if (mContext != null) {
            SharedPreferences spf = mContext.getSharedPreferences("push_url", Context.MODE_PRIVATE);
            String pushUrlLandscape = spf.getString("push_url_portrait", "");
            output1.target = pushUrlLandscape;
        }
        ZegoMixStreamOutput outputs[] = {output1};
        mixStreamConfig.outputList = outputs;
        if (zegoStreamMixer != null) {
            zegoStreamMixer.mixStreamEx(mixStreamConfig, mMixStreamID);
            zegoStreamMixer.setMixStreamExCallback(new IZegoMixStreamExCallback() {
                @Override
                public void onMixStreamExConfigUpdate(int i, String s, ZegoMixStreamResultEx zegoMixStreamResultEx) {
                    String aString = "onMixStreamExConfigUpdate,停止混流+code=" + i
                            + ",s=";
                    if (mCallback != null) {
                        ArrayList<String> zegoMixStreamInfos = new ArrayList<>();
                        zegoMixStreamInfos.add(s);
                        zegoMixStreamInfos.add(mStreamSid1);
                        zegoMixStreamInfos.add(mStreamSid2);
                        mCallback.onStopMixStreamExConfigUpdate(i, zegoMixStreamInfos);
                    }
                }
            });
        }
        mMixStreamInfos.clear();
    }

    public void updatePlayView(String streamID, SurfaceView surfaceView) {
        if (mZegoLiveRoom != null) {
            String aStr = "updatePlayView(),streamId=" + streamID;
            // An empty or null streamID falls back to mStreamSid2, so callers can rebind the
            // second stream's view without knowing its ID.
            mZegoLiveRoom.updatePlayView(TextUtils.isEmpty(streamID) ? mStreamSid2 : streamID, surfaceView);
        }
    }

    /**
     * Empty hook called by onRecvCustomCommand; package-private, so only classes in this package
     * can override it.
     */
    void HandleCustomCommand(String userId, String userName, String content, String roomId) {

    }

    /**
     * Empty hook called by handleStreamAdded for new streams (add true) and by handleStreamDeleted
     * (add false), before playback changes.
     */
    void HandleStreamMemberChange(String userId, String userName, String streamId, boolean add) {

    }

    /**
     * Empty hook run as the next-to-last step of initZegoSdk, after the listeners are registered
     * and before AGC is enabled.
     */
    void initZegoSdkExtra() {

    }

    /**
     * Empty hook run by destroyZegoSdk after the SDK is released, and also when no SDK instance
     * existed.
     */
    void destroyZegoSdkExtra() {

    }

    /**
     * Returns null in this class.
     */
    AuxData AuxDataRequired(int expectedDataLength) {

        return null;
    }

    /**
     * Sets the shared camera flag, applies it to the SDK and turns the torch off; needs
     * initZegoSdk to have run.
     */
    public void setFrontCam(boolean frontCam) {
        this.mFront = frontCam;
        mZegoLiveRoom.setFrontCam(mFront);
        mZegoLiveRoom.enableTorch(false);
    }

    /**
     * Unlike the SurfaceView overload, this one leaves camera selection, torch, mirror mode and
     * view mode unchanged.
     */
    public void setPreviewView(TextureView textureView) {
        Logs.i(TAG, "startPreview");

        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setPreviewView(textureView);
            mZegoLiveRoom.startPreview();
        }
    }

    /**
     * Logs into the room (1 for anchors, 2 otherwise) and, on success, starts the link at once.
     * With two non-empty IDs in the list, it plays the second stream into the remote view and
     * publishes the first. Otherwise it publishes under an existing or generated ID and takes the
     * second stream from the room's stream list via handleSteamAddN. The type is stored as given,
     * without the 3-to-NOBLE mapping of the other overload. A null list keeps the previous one.
     */
    public void startLinkMic(List<String> streamSidLists, String roomId, int
            type) {
        if (mZegoLiveRoom == null) {
            return;
        }
        // 列表首个为主推流，第二个为从推流
        if (streamSidLists != null) {
            mStreamSidLists = streamSidLists;
        }
        mLinkType = type;
        String aStr = "开始连麦time=" + System.currentTimeMillis();
        String aString1 = "startLinkMic(),linkType=" + type;
        mLinkMicTime = System.currentTimeMillis();

        mLogined = true;
        mRoomID = roomId;

        mZegoLiveRoom.loginRoom(mRoomID, mIsAnchor ? 1 : 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int i, ZegoStreamInfo[] listStream) {
                String aString = (mIsAnchor ? "anchor" : "audience") + " login roomid = " + mRoomID + " success,zegoStreamInfos=" + listStream.length;
                if (i == 0) {
                    //进房间就加入连麦状态，进到房间就可以连麦成功
                    if (mStreamSidLists != null && mStreamSidLists.size() > 1 && !TextUtils.isEmpty(mStreamSidLists.get(0)) &&
                            !TextUtils.isEmpty(mStreamSidLists.get(1))) {
                        // Both IDs are taken from the list only while no second stream is known.
                        // For example, ["p", "q"] with an empty mStreamSid2 gives mStreamSid1 "p"
                        // and mStreamSid2 "q"; if mStreamSid2 was already set, both IDs stay
                        // unchanged.
                        if (TextUtils.isEmpty(mStreamSid2)) {
                            mStreamSid1 = mStreamSidLists.get(0);
                            mStreamSid2 = mStreamSidLists.get(1);
                        }
                        if (mZegoLiveRoom != null) {
                            // Stopping first lets a stream that is already playing be restarted
                            // into mSurfaceViewRemote.
                            mZegoLiveRoom.stopPlayingStream(mStreamSid2);
                        }
                        mZegoLiveRoom.startPlayingStream(mStreamSid2, mSurfaceViewRemote);
                        mZegoLiveRoom.setViewMode(1, mStreamSid2);
                        // The four-argument publish call is used only when extra info is present;
                        // otherwise the three-argument form is used.
                        if (TextUtils.isEmpty(mLocalStream.extraInfo)) {
                            mZegoLiveRoom.startPublishing(mStreamSid1, mLocalStream.extraInfo, 0);
                        } else {
                            mZegoLiveRoom.startPublishing(mStreamSid1, mLocalStream.extraInfo, 0, mLocalStream.extraInfo);
                        }
                    } else {
                        if (TextUtils.isEmpty(mStreamSid1)) {
                            // A missing main stream ID is generated as "a-" + userID + "-" +
                            // current milliseconds.
                            mStreamSid1 = "a-" + mLocalStream.userID + "-" + System.currentTimeMillis();
                        }
                        if (mZegoLiveRoom != null) {
                            if (TextUtils.isEmpty(mLocalStream.extraInfo)) {
                                mZegoLiveRoom.startPublishing(mStreamSid1, mLocalStream.extraInfo, 0);
                            } else {
                                mZegoLiveRoom.startPublishing(mStreamSid1, mLocalStream.extraInfo, 0, mLocalStream.extraInfo);
                            }
                        }
                        handleSteamAddN(listStream);//取房间列表中第一个streamID为从流
                    }

                } else {
                    Logs.e(TAG, (mIsAnchor ? "anchor" : "audience") + " login room id = " + mRoomID + " error, code = " + i);

                    // Login failures are reported on the main thread with the code and the room
                    // ID.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onRoomLoginFail(i, mRoomID);
                            }
                        }
                    });
                }

            }
        });
    }

}
