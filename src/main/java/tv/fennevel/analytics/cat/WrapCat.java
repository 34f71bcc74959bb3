/*
 * Fills each LogEventModel with device, app, session and page context, and keeps state across
 * events in one shared instance. wrap sets the common fields and derives a view id that stays the
 * same while events arrive less than thirty seconds apart. It records boot time so an exit event
 * can carry a duration. It then runs the prepage, url and room steps in that order, because each
 * step reads state that earlier view events left behind. Strings are cut to 500 characters at the
 * end. wrapTag is a separate call that rewrites the lvl2 part of a url.
 */
package tv.fennevel.analytics.cat;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.util.AppUtil;
import tv.fennevel.analytics.util.DeviceUtil;

public class WrapCat {
    /**
     * Gap in milliseconds between events after which wrap starts a new view id.
     */
    private static final int THIRTY_SECONDS = 30 * 1000;
    private static WrapCat mInstance;

    private String imei;
    private String imsi;
    private String mac;
    private String screenWidth;
    private String screenHeight;
    private String currentSpaViewUrl;
    private String currentViewUrl;
    private String prePageViewUrl;
    // room info record
    private String rid = "-1";
    /**
     * Every event reports -1 here until a view event supplies a value.
     */
    private String no = "-1";
    private String rcat = "-1";

    private String lastViewId;
    private long viewTime;
    /**
     * Set when a boot event is wrapped and read by exit events to work out how many seconds have
     * passed since boot.
     */
    private long bootAt = -1L;

    private WrapCat() {
    }

    /**
     * Keeps only the first 500 characters; null and shorter strings come back unchanged.
     */
    private String checkLength(String src) {
        if (src != null && src.length() > 500) {
            return src.substring(0, 500);
        }

        return src;
    }

    public static WrapCat getInstance() {
        if (mInstance == null) {
            synchronized (WrapCat.class) {
                if (mInstance == null) {
                    mInstance = new WrapCat();
                }
            }
        }

        return mInstance;
    }

    private String getScreenHeight() {
        // Read once from the system display metrics and cached, so later calls return the first
        // value.
        if (TextUtils.isEmpty(screenHeight)) {
            screenHeight = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
        }

        return screenHeight;
    }

    private String getScreenWidth() {
        if (TextUtils.isEmpty(screenWidth)) {
            screenWidth = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
        }

        return screenWidth;
    }

    /**
     * wrap prePage to model
     *
     * @param model LogEventModel
     */
    private void wrapPrePage(LogEventModel model) {
        // Runs before wrapUrl, so on a view event currentViewUrl still holds the previous page's
        // url. Example: views of A then B give B a prepage of A.
        if ("view".equals(model.a)) {
            prePageViewUrl = currentViewUrl;
        }

        // With no earlier view url, the prepage becomes the fixed default string.
        if (TextUtils.isEmpty(prePageViewUrl)) {
            prePageViewUrl = "Android::fennevel.tv/default";
        }

        model.prepage = prePageViewUrl;
    }

    /**
     * wrap rid/no/rcat info of user current streaming
     *
     * @param model LogEventModel
     */
    private void wrapRoomInfo(LogEventModel model) {
        // Only a view event changes the remembered room, and empty values become -1. Every other
        // event is stamped with the last view's values.
        if ("view".equals(model.a)) {
            rid = model.rid;
            no = model.no;
            rcat = model.rcat;

            if (TextUtils.isEmpty(rid)) {
                rid = "-1";
            }

            if (TextUtils.isEmpty(no)) {
                no = "-1";
            }

            if (TextUtils.isEmpty(rcat)) {
                rcat = "-1";
            }
        }

        model.rid = rid;
        model.no = no;
        model.rcat = rcat;
    }

    /**
     * wrap url rules:
     * if event type is view, url = model.url, and the SPA url should be clear
     * else if event type is spaview, spaUrl = model.url, NOT change currentViewUrl
     * then if model.url is empty, will fill url with:
     * currentSpaViewUrl
     * OTHER
     * currentViewUrl
     * else, model.url is kept as it is
     *
     * @param model LogEventModel
     */
    private void wrapUrl(LogEventModel model) {
        // Example: view A, then spaview S, then a click with no url gets S. A later view B clears
        // S, so the next event with no url gets B.
        if ("view".equals(model.a)) {
            currentViewUrl = model.url;
            currentSpaViewUrl = null; // when new view, clear SPA url record
        } else if ("spaview".equals(model.a)) {
            currentSpaViewUrl = model.url;
        }

        if (TextUtils.isEmpty(model.url)) {
            if (!TextUtils.isEmpty(currentSpaViewUrl)) {
                model.url = currentSpaViewUrl;
            } else if (!TextUtils.isEmpty(currentViewUrl)) {
                model.url = currentViewUrl;
            }
        }
    }

    public String getCurrentViewUrl() {
        return currentViewUrl;
    }

    public String getIMEI() {
        return imei;
    }

    public String getNo() {
        return no;
    }

    public String getRcat() {
        return rcat;
    }

    public String getRid() {
        return rid;
    }

    public void setCurrentViewUrl(String url) {
        currentViewUrl = url;
    }

    public void setIMEI(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void wrap(@NonNull DogCat.Config config, @NonNull LogEventModel model) {
        String regId = config.pushRegId == null ? "" : config.pushRegId;

        model.uid = DogCat.getInstance().getUID();
        model.ch = config.channel;
        model.device = regId;
        model.deviceandroid = DeviceUtil.getAndroidID(AnalyticsApplication.get());
        model.screen = AppUtil.isLandscape() ? "1" : "2";
        model.net = AppUtil.isWifiConnected(AnalyticsApplication.get()) ? "0" : "1";
        model.sw = getScreenWidth();
        model.sh = getScreenHeight();
        model.version = AppUtil.getAppVersionName(AnalyticsApplication.get());

        long now = System.currentTimeMillis();
        // The gap is measured from the previous event, not from when the id began. Example: events
        // at 0 s, 20 s and 45 s share one id, and an event at 80 s gets device plus 80000 ms as a
        // new id.
        if (now - viewTime > THIRTY_SECONDS) {
            lastViewId = model.device + now;
        }
        viewTime = now;

        model.viewid = lastViewId;
        model.timestamp = String.valueOf(now);
        model.env = config.release ? "product" : "test";
        model.model = Build.MODEL;
        model.os = Build.VERSION.RELEASE;
        model.mnf = Build.MANUFACTURER;
        model.imsi = imsi;
        model.mac = mac;

        // imei is attached only to getinfo events, while imsi and mac go on every event.
        if ("getinfo".equals(model.a)) {
            model.imei = imei;
        }

        // record app boot at for calculate duration
        if ("boot".equals(model.a)) {
            bootAt = System.currentTimeMillis();
        }

        // calculate app duration
        if ("exit".equals(model.a)) {
            // Whole seconds since the last boot event, with the fraction dropped by integer
            // division.
            model.v4 = String.valueOf((System.currentTimeMillis() - bootAt) / 1000);
        }

        // wrap prepage, url and room info
        wrapPrePage(model);
        wrapUrl(model);
        wrapRoomInfo(model);

        // Truncation comes last so urls filled in by wrapUrl are capped too.
        model.prepage = checkLength(model.prepage);
        model.url = checkLength(model.url);
        model.refer = checkLength(model.refer);
    }

    public void wrapTag(LogEventModel model) {
        // Replaces everything from the first &lvl2= onward with &lvl2= plus url_add, dropping any
        // later parameters. Example: a&lvl2=x&y=1 with url_add z becomes a&lvl2=z.
        if (!TextUtils.isEmpty(model.url_add) && model.url.contains("&lvl2=")) {
            String tmp = model.url.substring(0, model.url.indexOf("&lvl2="));
            model.url = tmp + "&lvl2=" + model.url_add;
        }
    }
}
