/*
 * Global app configuration as parsed from the server. It covers sharing templates, activity rooms,
 * chat groups, wawa settings, beauty presets for each platform, message lists for anchor and
 * viewer, and feature switches. It also defines the int codes used to pick share and wawa share
 * types.
 */
package com.sh.sc.session.model;

import java.util.List;
import java.util.Map;

public class AppConfigData {

    /**
     * This switch and the other initialized booleans hold their initial value until something
     * assigns them.
     */
    public boolean prettymall = true;
    public Share share;
    public List<LiveRoute> activityRoom;

    public List<String> chatGroups;

    public boolean wawaEnable;
    public int wawaSort;
    public int wawaDeliveryCoin;
    public int wawafirstRegCoin;
    public BeautyEffect androidBeautyEffect;
    public BeautyEffect iOSBeautyEffect;
    public WawaShare wawaShare;
    public Massage anchor;
    public Massage viewer;
    /**
     * 全局控制礼物是否有音效，默认有音效，如果是0则默认是无音效
     */
    public boolean trunOffGiftSound = false;
    /**
     * 全局控制任务中心是否展示
     */
    public boolean taskCenter = true;
    /**
     * 控制IM礼物发第一个
     */
    public boolean imGift = true;
    /**
     * 控制是否审核
     */
    public boolean wawaInvitationEnable;
    /**
     * 控制分享奖励
     */
    public boolean wawaInvitationAwardEnable;
    public WawaMessage wawaRoom;
    /**
     * 控制是否驳回显示私有生放直播
     */
    public boolean rejectShowSYList = false;
    public boolean wawaNewEnable;

    /**
     * A beauty preset with three strengths.
     */
    public static class BeautyEffect {
        public int level;
        public int whiten;
        public int redden;

        /**
         * All three values must lie in 0..100 inclusive. For example, level 101 or whiten -1 makes
         * the preset unavailable.
         */
        public boolean isAvailable() {
            return level >= 0 && level <= 100
                    && whiten >= 0 && whiten <= 100
                    && redden >= 0 && redden <= 100;
        }

        /**
         * This is the null-tolerant form: a null preset counts as unavailable.
         */
        public static boolean isAvailable(BeautyEffect beautyEffect) {
            return beautyEffect != null && beautyEffect.isAvailable();
        }
    }

    /**
     * Lists of messages for system, activity and live use, held once for anchor and once for
     * viewer.
     */
    public static class Massage {
        public List<String> systemMsg;
        public List<String> activeMsg;
        public List<String> liveMsg;
    }

    public static class WawaShare {
        public ShareConfig invitation;
        public ShareConfig live;
        public ShareConfig spoils;
        public ShareConfig playResult;
        public ShareConfig gameDetail;
    }

    // wawaShareType
    public static final int WAWA_SHARE_TYPE_LIVE = 3;
    public static final int WAWA_SHARE_TYPE_DETAIL = 4;
    public static final int WAWA_SHARE_TYPE_RESULT = 5;
    public static final int WAWA_SHARE_TYPE_INVITATION = 6;
    public static final int WAWA_SHARE_TYPE_SPOILS = 7;

    public static class Share {
        public ShareConfig room;
        public ShareConfig replay;
        public ShareConfig profile;
        public YinPWConfig yinPasswd;
    }
    public static class WawaMessage{
        public  WawaViewer viewer;

    }
    public static class WawaViewer{
        public String liveMsg;
        public String replaceMsg;

    }
    public static class ShareConfig {
        public String shareUrl;
        /**
         * Templates are looked up by string key, and each holds a title and a description.
         */
        public Map<String, Template> template;

        public static class Template {
            public String title;
            public String description;
        }
    }

    /**
     * Adds start and end marker strings to the normal share URL and templates.
     */
    public static class YinPWConfig extends ShareConfig {
        public String flagStart;
        public String flagEnd;
    }

    // shareType
    public static final int SHARE_TYPE_ROOM = 0;
    public static final int SHARE_TYPE_PROFILE = 1;
    public static final int SHARE_TYPE_REPLAY = 2;
}
