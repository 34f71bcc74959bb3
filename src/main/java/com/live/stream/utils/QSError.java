/*
 * Keeps a table of numbered push events, mostly failures but also a few successes, and reports
 * them. Each emit overload stores the id and the absolute value of the code in static fields, then
 * calls post. post logs the event name and forwards it, with string values, to the DotEvent
 * callback if one is set. The last id stays readable through error(), which Logs.stop saves with
 * the user info. All state is static and shared across the process.
 */
package com.live.stream.utils;

import com.live.stream.DotEvent;

public class QSError {
    public static int eId = 0;
    public static int eCode = 0;
    /**
     * While this is null, events are only logged.
     */
    public static DotEvent mDotEvtCbk = null;
    public static int vCodecInitRet = 0;
    public static int aCodecInitRet = 0;
    /**
     * Indexed by event id: the entry at position n names the constant whose value is n, so the two
     * lists must stay in step when ids are added.
     */
    private static String[] actions = new String[]{
            "Start",
            "UrlEmpty",
            "MicOpenFailed",
            "AudioStartError",
            "NetWeakStop",
            "VCodecPrepareException",
            "VCodecStartException",
            "Egl10NoContext",
            "Egl14NoContext",
            "CameraOpenFailed",
            "push_connect_fail",
            "Egl14SurfaceNull",
            "Egl14WindowSurfaceFail",
            "Egl14PbufferSurfaceFail",
            "Egl14NoDisplay",
            "Egl14InitFail",
            "Egl14ChooseConfigFail",
            "Egl10SurfaceNull",
            "Egl10WindowSurfaceFail",
            "Egl10PbufferSurfaceFail",
            "Egl10NoDisplay",
            "Egl10InitFail",
            "Egl10ChooseConfigFail",
            "push_drop_frame",
            "push_send_failed",
            "push_reconnect",
            "push_camera_success",
            "push_vcodec_success",
            "push_acodec_success",
            "push_connect_success"
    };
    /**
     * This value lies past the end of actions, so getAction reports it as pushing_sdk_unknown.
     */
    public static final int QS_PUSH_FAIL_UNKNOW = 100;
    public static final int STREAM_URL_EMPTY = 1;
    public static final int MIC_OPEN_FAILED = 2;
    public static final int AUDIO_RECORD_START_ERROR = 3;
    public static final int NETWORK_WEAK_STOP = 4;
    public static final int VCODEC_PREPARE_EXCEPTION = 5;
    public static final int VCODEC_START_EXCEPTION = 6;
    public static final int EGL10_NO_CONTEXT = 7;
    public static final int EGL14_NO_CONTEXT = 8;
    public static final int CAMERA_OPEN_EXCEPTION = 9;
    public static final int RTMP_OPEN_FAILED = 10;
    public static final int EGL14_SURFACE_NULL = 11;
    public static final int EGL14_CREATE_WINDOW_SURFACE_FAIL = 12;
    public static final int EGL14_CREATE_PBUFFER_SURFACE_FAIL = 13;
    public static final int EGL14_NO_DISPLAY = 14;
    public static final int EGL14_INITIALIZE_FAIL = 15;
    public static final int EGL14_CHOOSE_CONFIG_FAIL = 16;
    public static final int EGL10_SURFACE_NULL = 17;
    public static final int EGL10_CREATE_WINDOW_SURFACE_FAIL = 18;
    public static final int EGL10_CREATE_PBUFFER_SURFACE_FAIL = 19;
    public static final int EGL10_NO_DISPLAY = 20;
    public static final int EGL10_INITIALIZE_FAIL = 21;
    public static final int EGL10_CHOOSE_CONFIG_FAIL = 22;
    public static final int NET_DROP_FRAMES = 23;
    public static final int NET_SEND_FAIL = 24;
    public static final int NET_SEND_RECONNECT = 25;
    public static final int CAMERA_OPEN_SUCCESS = 26;
    public static final int VCODEC_START_SUCCESS = 27;
    public static final int ACODEC_START_SUCCESS = 28;
    public static final int RTMP_CONNECT_SUCCESS = 29;

    public static int error() {
        return eId;
    }

    /**
     * Clears only the id; eCode keeps its last value.
     */
    public static void reset() {
        eId = 0;
    }

    public static void emit(int id) {
        eId = id;
        post(eId, null, null, null);
    }

    public static void emit(int id, int code) {
        eId = id;
        // Only the magnitude is kept, so codes -5 and 5 both report 5.
        eCode = Math.abs(code);
        post(eId, "" + eCode, null, null);
    }

    public static void emit(int id, int code, int err, String fmt) {
        eId = id;
        eCode = Math.abs(code);
        post(eId, "" + eCode, "" + err, fmt);
    }

    public static void emit(int id, int code, int err0, int err1) {
        eId = id;
        eCode = Math.abs(code);
        post(eId, "" + eCode, "" + err0, "" + err1);
    }

    public static void emit(int id, int code, int val1, int val2,
                            int val3, int val4, int val5) {
        eId = id;
        eCode = Math.abs(code);
        // Goes to the int overload of post, which sends eCode, val1 and val2 as its three string
        // values.
        post(eId, eCode, val1, val2, val3, val4, val5);
    }

    private static String getAction(int id) {
        String code = "pushing_sdk_unknown";
        // Ids at or above the table length, such as 100, fall back to the default name.
        if (id < actions.length) {
            code = actions[id];
        }

        return code;
    }

    public static void post(int id, String value1, String value2, String value3) {
        Logs.w("QSError", "post(" + id + "):" + getAction(id));
        if (mDotEvtCbk != null) {
            // Besides the three values, sends three zero longs, a null and the SDK version string.
            mDotEvtCbk.onEvent("sdk", getAction(id),
                    value1, value2, value3, 0L, 0L, 0L, null, Logs.sdkVer);
        }
    }

    public static void post(int id, int r, int g, int b, int value1, int value2, int value3) {
        Logs.w("QSError", "post(" + id + "):" + getAction(id));
        if (mDotEvtCbk != null) {
            mDotEvtCbk.onEvent("sdk", getAction(id),
                    "" + r, "" + g, "" + b, 0L, 0L, 0L, null, Logs.sdkVer);
        }
    }

    public static void setDotEvtCbk(DotEvent evtCallback) {
        mDotEvtCbk = evtCallback;
    }
}
