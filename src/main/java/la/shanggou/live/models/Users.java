/*
 * Raw user response as received, with most numeric values kept as strings for UserConversion to
 * parse; exp and dynamicCount are already numbers. Nested beans hold the room, the noble block,
 * the contributors and a level and number pair.
 */
package la.shanggou.live.models;

import com.sh.sc.session.model.VipBean;

import java.util.List;

//用户原始响应数据
public class Users {
    /**
     * Same bit value as User.USER_IM_BANNED for the status mask.
     */
    public static final int USER_IM_BANNED = 0x1000;
    public String uid;
    public String no;
    public String noType;

    public String nickname;

    public String gender;

    public String authed;

    public String verified;

    public String portrait;

    public String status;

    public long exp;

    /**
     * Entries that UserBgResult can order by their sort key; UserConversion does not copy them
     * into User.
     */
    public List<UserBgResult> background;

    public String follows;
    public String fans;
    public String fight;

    public RoomBean room;

    public String diamond;
    public String starlight;
    public NobleBean noble;

    public String isblock;
    public String isfollow;

    public String birth;
    public String newPortrait;
    public String description;
    public List<ContributeBean> contribute;

    public String voice;//语音签名url
    public String nickColor;

    public String city;
    public String position;
    public String emotion;
    public String level;

    public String rider;

    public String profession;

    public String paymentMedal;
    public int dynamicCount;

    public String verifiedInfo;

    //VIP
    public VipBean vip;

    public static class RoomBean {
        public String position;
        public String isInvite;
        public String uid;
        public String stream;
        public String status;
        public String playerType;
        public String view;
        public String categoryId;
        public String landscape;
        /**
         * Starts as an empty string, so when this field is never assigned, the conversion's
         * non-empty check yields 0 instead of failing.
         */
        public String weight = "";
        public String startTime;
        public String intro;
        public String online;
        public String title;
        public String categoryName;
        public String slug;
        public String livekey;
    }

    public static class NobleBean {
        public String status;
        public String level;
        public String weight;
        /**
         * Already numeric, so it is copied straight into Noble.endTime.
         */
        public long endTime;
    }


    public static class ContributeBean {
        public String portrait;
        /**
         * Parsed to an int by UserConversion, with an empty string meaning 0.
         */
        public String uid;
    }

    public static class FitCommonBean{
        public String level;
        public String number;
    }
}
