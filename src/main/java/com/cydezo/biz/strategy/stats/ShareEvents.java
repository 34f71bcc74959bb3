/*
 * Reports share and reward clicks to the DogCat tracker as page-click events. Each public method
 * builds a new LogEventModel with category "page" and event type "click", puts the action in v1
 * and the detail in v3, and sends it through the DogCat singleton.
 */
package com.cydezo.biz.strategy.stats;

import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class ShareEvents {

    /**
     * Maps a share platform to the channel name sent in v3. Any SHARE_MEDIA value not listed sends
     * nothing, and a null argument throws NullPointerException at the switch.
     */
    public static void shareByPlatform(SHARE_MEDIA p) {
        switch (p) {
            case WEIXIN:
                trackShare("weixin");
                break;
            case WEIXIN_CIRCLE:
                trackShare("weixin_circle");
                break;
            case SINA:
                trackShare("weibo");
                break;
            case QQ:
                trackShare("qq");
                break;
            case QZONE:
                trackShare("qqzone");
                break;
        }
    }

    public static void trackCopyShare() {
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventType = "click";
        model.v1 = "share";
        model.v3 = "copy";
        DogCat.getInstance().trackByEvent(model);
    }

    /**
     * Used by shareByPlatform. trackCopyShare builds the same model with "copy" as the channel.
     */
    private static void trackShare(String channel) {
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventType = "click";
        model.v1 = "share";
        model.v3 = channel;
        DogCat.getInstance().trackByEvent(model);
    }

    public static void trackGainDiamond() {
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventType = "click";
        model.v1 = "gain";
        model.v3 = "diamond";
        DogCat.getInstance().trackByEvent(model);
    }

    public static final class EventIds {
        public static final long TYPE_ONE = 1;
        public static final long TYPE_TWO = 2;
        public static final long TYPE_THREE = 3;

        public static final long LEVEL_ONE = 1;
        public static final long LEVEL_TWO = 2;
        public static final long LEVEL_THREE = 3;
        public static final long LEVEL_FOUR = 4;
    }

}
