/*
 * Anchor profile data, kept Serializable together with its nested room and contributor classes so
 * the whole graph can be serialized. The getters turn stored codes into display values. getBirth
 * turns a year into an age, getCity looks up a city code, and getEmotion maps a number to a label.
 */
package com.sh.sc.session.model;

import com.cydezo.biz.core.url.CityManager;
import com.cydezo.lib.util.DateUtils;

import java.io.Serializable;
import java.util.List;

import la.shanggou.live.models.City;

/**
 * 主播信息
 */

public class AnchorInfoModel implements Serializable {
    public int uid;
    public String portrait;
    public String nickname;
    public String no;
    public String birth;
    public String weibo;
    public String location;
    public String country;
    public int city;
    public String province;
    public int gender;
    public RoomBean room;
    public String description;
    public int islive;
    public int fight;
    public int authed;
    public int status;
    /**
     * These are the contributor entries, each holding only a portrait and a uid.
     */
    public List<ContributeBean> contribute;
    public int level;
    public int emotion;
    public int follows;
    public int fans;
    public String starlight;
    public int verified;
    public String verifiedInfo;
    public String position;
    public String profession;
    public String mobile;
    /**
     * 是否被禁
     */
    public int isblock;
    public int isfollow;
    public long exp;


    /**
     * 是否有数字靓号  1有
     */
    public int noType;

    public int diamond;

    public static class RoomBean implements Serializable {
        public int uid;
        public int city;
        public String check;
        public String cover;
        public String ip;
        public String intro;
        public String livekey;
        public String priv;
        public int isInvite;
        public String announcement;
        public int roomId;
        public int status;
        public String stream;
        public String title;
        public String token;
        public String categoryId;
        public String categoryName;
        public String slug;
        public String views;
        public int landscape;
        public String endTime;
        public String weight;
        public String position;
        public String startFans;
        public String startStarlight;
        public int online;
        public int startTime;
    }

    public static class ContributeBean implements Serializable {
        public String portrait;
        public String uid;
    }

    /**
     * Only the part before the first "-" is used. A four-character part is read as a year and
     * becomes the age: the current year minus that year. If it does not parse, the result is "0".
     * Parts of any other length come back unchanged. The fallback label appears only when split
     * returns no parts, as for "-". A null birth throws.
     */
    public String getBirth() {
        String[] dates = birth.split("-");
        String year;
        if (dates.length > 0) {
            year = dates[0];
        } else {
            year = "保密";
        }
        if (year.length() == 4) {
            int y = 0;
            try {
                y = Integer.parseInt(year);
                y = DateUtils.getCurrentYear() - y;
            } catch (Exception e) {
                e.printStackTrace();
            }
            year = y + "";
        }
        return year;
    }

    /**
     * The int code is turned into a string for the CityManager lookup.
     */
    public City getCity() {
        return CityManager.getInstance().getCityByCode(city + "");
    }

    /**
     * Codes 1 to 4 map to fixed labels. Any other code, 0 included, gives the same label as an
     * unknown birth.
     */
    public String getEmotion() {
        if (emotion == 1) {
            return "单身";
        } else if (emotion == 2) {
            return "恋爱";
        } else if (emotion == 3) {
            return "同性";
        } else if (emotion == 4) {
            return "已婚";
        } else {
            return "保密";
        }
    }

    /**
     * A null no becomes the text "null" instead of a null reference.
     */
    public String getNoString() {
        return "" + no;
    }
}
