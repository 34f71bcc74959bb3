/*
 * The outer type has no fields of its own; the nested DataBean holds one room's background
 * settings.
 */
package com.sh.sc.session.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直播间背景图配置.
 */
public class BackgroundMapBean implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * room: 主播 uid, pic: 背景图, switch: "1" 为开
         */
        private String room;
        private String pic;
        /**
         * The JSON key is switch, a Java keyword, so SerializedName maps it onto switchX.
         */
        @SerializedName("switch")
        private String switchX;

        public String getRoom() {
            return room;
        }

        public String getPic() {
            return pic;
        }

        /**
         * Returned as raw text, not as a boolean.
         */
        public String getSwitchX() {
            return switchX;
        }
    }
}
