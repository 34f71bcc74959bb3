/*
 * Holds stream metadata for one push or play session: URL, app and SDK version strings, session
 * ids, video size, rate and bitrate, and audio format. Static fields hold device, app version and
 * network values that all instances share, and each constructor call overwrites them.
 * setMetaNetwork builds the user and info summary strings from the current fields, so setFlvParams
 * and updateMetaParams must run before it for the summary to include their values.
 */
package com.live.stream.utils;

public class QSMeta {
    public String metaUrl;
    public String metaAppVer;
    public String metaSdkVer;
    public String metaPlayS;
    public String metaPushS;
    public String metaUsr;
    public String metaInf;

    public int metaWidth;
    public int metaHeight;
    public int metaFps;
    public int metaBps;

    /**
     * Audio defaults stay in place until setFlvParams replaces them, and they feed metaInf.
     */
    public int metaAudioSampleRate = 44100;
    public int metaAudioBits = 16;
    public int metaAudioChannel = 1;
    public int metaAudioBps = 24;

    // for init
    public static String sDevice;  // "devChip#devId"
    public static String sOsVer;
    public static String sAppVer;

    public static void setInitInfo(String dev) {
        sDevice = dev;
    }

    // for device network
    public static String sNetwork;

    public QSMeta(String url, String devChip, String devId, String appVer, int w, int h, int bps, int fps) {
        metaUrl = url;
        // Both static fields get the same "chip#id" string and replace any value set by
        // setInitInfo; chip "a" with id "7" gives "a#7".
        sOsVer = sDevice = devChip + "#" + devId;
        metaAppVer = appVer;
        sAppVer = appVer;
        // The SDK version string ends with "@" followed by the device string built above.
        metaSdkVer = Logs.sdkVer + Logs.getSoDate() + "@" + sOsVer;
        metaPlayS = "-";
        metaPushS = "-";
        metaWidth = w;
        metaHeight = h;
        metaBps = bps;
        metaFps = fps;
    }

    public void setFlvParams(int sampleRate, int audioBits, int channel, int br) {
        metaAudioSampleRate = sampleRate;
        metaAudioBits = audioBits;
        metaAudioChannel = channel;
        metaAudioBps = br;
    }

    public void setMetaNetwork(String nw) {
        sNetwork = nw;
        metaUsr = Logs.getUsrInfo() + "@" + sNetwork;
        // With 1280x720, 15 fps, 1000 bps, 44100 Hz, 16 bits and 1 channel this gives
        // "w1280h720f15b1000s44100b16c1"; values are read only here, so later updates need another
        // call.
        metaInf = "w" + metaWidth + "h" + metaHeight + "f" + metaFps + "b" + metaBps
                + "s" + metaAudioSampleRate + "b" + metaAudioBits + "c" + metaAudioChannel;
    }

    public void updateMetaIds(String mPayS, String mPlayS) {
        metaPushS = mPayS;
        metaPlayS = mPlayS;
        // A null id is stored as "-", the same placeholder the constructor sets.
        if (metaPushS == null) {
            metaPushS = "-";
        }
        if (metaPlayS == null) {
            metaPlayS = "-";
        }
    }

    public void updateMetaParams(int w, int h, int bps, int fps) {
        metaWidth = w;
        metaHeight = h;
        metaBps = bps;
        metaFps = fps;
    }
}
