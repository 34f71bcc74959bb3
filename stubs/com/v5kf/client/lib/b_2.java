// Stand-in for the V5KF SDK's configuration (obfuscated name b_2 in the code): keeps the settings.
package com.v5kf.client.lib;

import android.content.Context;

public class b_2 {
    public static boolean Y;
    public static int Q;

    private static b_2 instance;

    private boolean showLog;
    private int heartBeatTime;
    private boolean notification;
    private int avatarShape;
    private String nickname;
    private int gender;
    private int vip;
    private String uid;
    private String avatar;
    private String deviceToken;

    public static synchronized b_2 b(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void b(boolean showLog) {
        this.showLog = showLog;
    }

    public void b(int heartBeatTime) {
        this.heartBeatTime = heartBeatTime;
    }

    public void d(boolean notification) {
        this.notification = notification;
    }

    public void c(int avatarShape) {
        this.avatarShape = avatarShape;
    }

    public void e(String nickname) {
        this.nickname = nickname;
    }

    public void a(int gender) {
        this.gender = gender;
    }

    public void d(int vip) {
        this.vip = vip;
    }

    public void g(String uid) {
        this.uid = uid;
    }

    public void c(String avatar) {
        this.avatar = avatar;
    }

    public void d(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /** Sends the user's info to the service once connected; the stand-in has no service. */
    public void E() {
    }

    /** The serving worker's nickname. */
    public String A() {
        return "";
    }
}
