/*
 * Wraps errno, error and fingerprint with a list of DataBean entries. Each entry carries a room
 * banner and a right-side picture with their links, titles, screen values and long-show values.
 */
package com.sh.sc.session.model;

import java.util.List;

public class LiveRoomAds {


    public int errno;
    public String error;
    public String fingerprint;
    /**
     * banner_is_long_show : 1
     * room_banner :
     * room_banner_link :
     * banner_title :
     * banner_screen :
     * pic_is_long_show : 1
     * right_pic :
     * right_pic_link :
     * right_title :
     * pic_screen : cross
     */

    public List<DataBean> data;

    /**
     * Every field starts as an empty string, so a check such as STR_TRUE.equals(field) works even
     * if no value was ever assigned.
     */
    public static class DataBean {
        public String banner_is_long_show = "";
        public String room_banner = "";
        public String room_banner_link = "";
        public String banner_title = "";
        public String banner_screen = "";
        public String pic_is_long_show = "";
        public String right_pic = "";
        public String right_pic_link = "";
        public String right_title = "";
        public String pic_screen = "";

        /**
         * These match the sample values: "1" for banner_is_long_show and pic_is_long_show, and
         * "cross" for pic_screen.
         */
        public final static String STR_TRUE = "1";
        public final static String STR_CROSS = "cross";
    }
}
