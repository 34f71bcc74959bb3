package com.live.zego;

import android.content.Context;

import com.zego.zegoavkit2.ZegoVideoCaptureFactory;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * The one ZegoLiveRoom of the app, set up with the keys saved in ZegoKeys on first use and released
 * by releaseSDK.
 */
public class ZegoApiInstance {
    private static ZegoApiInstance sInstance;

    private final Context mContext;
    private ZegoLiveRoom mZegoLiveRoom;
    private ZegoVideoCaptureFactory mCaptureFactory;

    private ZegoApiInstance(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ZegoApiInstance getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ZegoApiInstance(context);
        }
        return sInstance;
    }

    public synchronized ZegoLiveRoom getZegoLiveRoom() {
        if (mZegoLiveRoom == null) {
            mZegoLiveRoom = new ZegoLiveRoom();
            if (ZegoKeys.VALUE.containsKey("appid")) {
                ZegoLiveRoom.setTestEnv(ZegoKeys.isTest());
                mZegoLiveRoom.initSDK(ZegoKeys.getAppId(), ZegoKeys.getSign());
            }
        }
        return mZegoLiveRoom;
    }

    public void setZegoVideoCaptureFactory(ZegoVideoCaptureFactory factory) {
        mCaptureFactory = factory;
    }

    public synchronized void releaseSDK() {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.unInitSDK();
            mZegoLiveRoom = null;
        }
    }

    /**
     * Sets the SDK up ahead of the first login, so that joining a room does not wait for it.
     */
    public static void startZegoDNSAnalyze(Context context) {
        getInstance(context).getZegoLiveRoom();
    }
}
