/*
 * Holds the context of the current stream in one shared instance: platform, encrypted URL, play
 * URL, room id and attempt count. It attaches that context to each CDN analytics event it sends
 * through DogCat. Report methods read the fields at the moment they are called, so setSessionInfo,
 * setStreamUrls or setPlatform must run before the reports they are meant to describe. Connect,
 * set-URL and error events are built and sent with trackByEvent. Monitor and first-frame events
 * are filled in by a callback passed to trackById together with a numeric id.
 */
package com.cydezo.biz.widget.video;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * CDN统计监控
 *
 */

public class CdnStatistics {
    private static final String TAG = "h";

    private static CdnStatistics instance;

    private CdnStatistics() {
    }

    /**
     * Created lazily on the first call; the second null check inside the class lock stops two
     * threads that race past the first check from each building an instance.
     */
    public static CdnStatistics getInstance() {
        if (instance == null) {
            synchronized (CdnStatistics.class) {
                if (instance == null) {
                    instance = new CdnStatistics();
                }
            }
        }
        return instance;
    }

    /**
     * Stays "1" until setPlatform replaces it, and is sent as v7 in the connect, monitor,
     * first-frame and error events.
     */
    private String platform = "1";
    private String encryptUrl;
    private String roomId;
    private String playUrl;
    private String streamName;
    private int attemptCount;

    public void setPlatform(String name) {
        platform = name;
    }

    /**
     * The argument order differs from the field names: url is stored as encryptUrl and key as
     * playUrl.
     */
    public void setSessionInfo(int count, String roomId, String stream, String url, String key) {
        attemptCount = count;
        this.roomId = roomId;
        streamName = stream;
        encryptUrl = url;
        playUrl = key;
    }

    /**
     * Replaces only the two URLs and leaves roomId and attemptCount as the last setSessionInfo
     * call set them.
     */
    public void setStreamUrls(String encryptUrl, String playUrl) {
        this.encryptUrl = encryptUrl;
        this.playUrl = playUrl;
    }

    /**
     * Both numbers are sent as decimal strings, and v6 is always 30401.
     */
    public void reportConnect(String cdnIP, int connectionTime, long connectionRetry) {
        LogEventModel model = new LogEventModel();
        model.eventType = "connect";
        model.category = "cdn";
        model.v1 = encryptUrl;
        model.v2 = cdnIP;
        model.v3 = playUrl;
        model.v4 = String.valueOf(connectionTime);
        model.v5 = String.valueOf(connectionRetry);
        model.v6 = String.valueOf(30401);
        model.v7 = platform;
        DogCat.getInstance().trackByEvent(model);
    }

    public void reportMonitor(String cdnIP, String isPaused, String playTime, String frozenTime, int frozenCount) {
        // The callback gets the model from DogCat, fills it and must return it; 2727 is the event
        // id passed along with it.
        DogCat.getInstance().trackById(2727, model -> {
            model.eventType = "monitor";
            model.category = "cdn";
            model.v1 = encryptUrl;
            model.v2 = cdnIP;
            model.v3 = playUrl;
            model.v4 = isPaused;
            model.v5 = playTime;
            model.v6 = frozenTime;
            model.v7 = platform;
            model.v8 = String.valueOf(frozenCount);
            return model;
        });
    }

    /**
     * v4 and v6 are always "0", and connectionRetry is passed through unchanged as v5.
     */
    public void reportFirstFrame(String cdnIP, String connectionRetry) {
        DogCat.getInstance().trackById(2725, model -> {
            model.eventType = "first";
            model.category = "cdn";
            model.v1 = encryptUrl;
            model.v2 = cdnIP;
            model.v3 = playUrl;
            model.v4 = "0";
            model.v5 = connectionRetry;
            model.v6 = "0";
            model.v7 = platform;
            return model;
        });
    }

    /**
     * Sends the argument, not the stored encryptUrl field, as v1; v2 is the room id from the last
     * setSessionInfo.
     */
    public void reportSetPlayUrl(String encryptUrl) {
        LogEventModel model = new LogEventModel();
        model.eventType = "setPlayUrl";
        model.category = "cdn";
        model.v1 = encryptUrl;
        model.v2 = roomId;
        DogCat.getInstance().trackByEvent(model);
    }

    public void reportError(int errorCode, int extra, String cdnIP) {
        int code = 0;
        try {
            // Joins extra with errorCode padded to two digits: extra 3 and errorCode 5 give "305",
            // which becomes 305, and extra -1 with errorCode 5 gives -105. If the joined digits
            // exceed the int range, parseInt throws, and code stays 0.
            code = Integer.parseInt(String.format("%d%02d", extra, errorCode));
        } catch (Exception ignore) {
        }
        LogEventModel model = new LogEventModel();
        model.eventType = "error";
        model.category = "cdn";
        model.v1 = encryptUrl;
        model.v2 = cdnIP;
        model.v3 = playUrl;
        // The attempt count comes only from setSessionInfo; no report changes it.
        model.v4 = attemptCount + "";
        model.v5 = code + "";
        model.v6 = String.valueOf(30401);
        model.v7 = platform;
        DogCat.getInstance().trackByEvent(model);
    }
}
