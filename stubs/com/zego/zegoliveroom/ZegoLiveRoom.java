/*
 * Stand-in for the Zego LiveRoom SDK's engine (com.zego.zegoliveroom.ZegoLiveRoom; vendor, not served). A streaming
 * service and a device, so it is plain: it keeps the settings and callbacks it is given, and answers login,
 * publish and play as the service does on success (on the main thread). No media is sent or received.
 */
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the static user and environment settings and the callbacks it is given, and posts every
 * result to the main looper instead of calling back inside the call. A posted engine start goes
 * ahead of each login, publish and play result, so onAVEngineStart, if set, comes first.
 */
public class ZegoLiveRoom {
    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    public interface SDKContextEx extends SDKContext {
        long getLogFileSize();

        String getSubLogFolder();
    }

    private static SDKContext sdkContext;
    private static boolean testEnv;
    private static boolean verbose;
    private static String userID;
    private static String userName;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private IZegoAVEngineCallback engineCallback;
    private IZegoAudioRecordCallback2 audioRecordCallback;
    private IZegoDeviceEventCallback deviceEventCallback;
    private long appID;
    private String roomID;
    private String publishingStreamID;
    private boolean engineStarted;

    public static void setSDKContext(SDKContext context) {
        sdkContext = context;
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    public static void setVerbose(boolean on) {
        verbose = on;
    }

    public static void setUser(String id, String name) {
        userID = id;
        userName = name;
    }

    /**
     * These static switches have empty bodies, so hardware codec, audio device mode and log upload
     * requests have no effect here.
     */
    public static void requireHardwareEncoder(boolean on) {
    }

    public static void requireHardwareDecoder(boolean on) {
    }

    public static void setAudioDeviceMode(int mode) {
    }

    public static void uploadLog() {
    }

    /**
     * The sign key is never read and any app ID succeeds, unlike the real SDK, which uses the key
     * to authenticate the app.
     */
    public boolean initSDK(long appID, byte[] signKey) {
        this.appID = appID;
        return true;
    }

    public boolean unInitSDK() {
        post(new Runnable() {
            @Override
            public void run() {
                if (engineStarted && engineCallback != null) {
                    engineCallback.onAVEngineStop();
                }
                engineStarted = false;
            }
        });
        return true;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        liveEventCallback = callback;
    }

    public void setZegoAVEngineCallback(IZegoAVEngineCallback callback) {
        engineCallback = callback;
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
        audioRecordCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceEventCallback = callback;
    }

    /**
     * The role is ignored and the login result always lists no streams, so streams already in the
     * room are never reported.
     */
    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        this.roomID = roomID;
        startEngine();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
                }
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        roomID = null;
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        return startPublishing(streamID, title, flag, "");
    }

    public boolean startPublishing(final String streamID, String title, int flag, String extraInfo) {
        publishingStreamID = streamID;
        startEngine();
        post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    HashMap<String, Object> info = new HashMap<>();
                    info.put("streamID", streamID);
                    info.put("rtmpList", new String[0]);
                    info.put("flvList", new String[0]);
                    info.put("hlsList", new String[0]);
                    publisherCallback.onPublishStateUpdate(0, streamID, info);
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        publishingStreamID = null;
        return true;
    }

    public boolean updateStreamExtraInfo(String extraInfo) {
        return publishingStreamID != null;
    }

    /**
     * The view is ignored: state 0 is reported but nothing is drawn, unlike the real SDK, which
     * renders the stream into it.
     */
    public boolean startPlayingStream(final String streamID, View view) {
        startEngine();
        post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(0, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    public boolean updatePlayView(String streamID, View view) {
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean setPreviewView(View view) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean startPreview() {
        startEngine();
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public void setPublishConfig(Map<String, Object> config) {
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return true;
    }

    public boolean setAppOrientation(int rotation) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channel) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean enableTorch(boolean on) {
        return true;
    }

    public boolean enableMic(boolean on) {
        return true;
    }

    public boolean enableCamera(boolean on) {
        return true;
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        return true;
    }

    public void enableAECWhenHeadsetDetected(boolean on) {
    }

    public boolean enableAGC(boolean on) {
        return true;
    }

    public boolean enableRateControl(boolean on) {
        return true;
    }

    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        return true;
    }

    public boolean enableSelectedAudioRecord(int mask, int sampleRate) {
        return true;
    }

    private void startEngine() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!engineStarted) {
                    engineStarted = true;
                    if (engineCallback != null) {
                        engineCallback.onAVEngineStart();
                    }
                }
            }
        });
    }

    private void post(Runnable task) {
        handler.post(task);
    }
}
