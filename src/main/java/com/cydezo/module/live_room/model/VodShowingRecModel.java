/*
 * Holds the list of recorded videos for a user: a code and message, plus data holding the user's
 * recording status and the video entries. All nested classes are static, so each can be created on
 * its own. Values are kept exactly as set, with no parsing or checks.
 */
package com.cydezo.module.live_room.model;

import java.util.List;

public class VodShowingRecModel {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public UserInfoBean userInfo;
        /**
         * Null unless set, so iterating it needs a check first.
         */
        public List<ListBean> list;

        public static class UserInfoBean {
            /*
                status 0 未知，1 录播中，2 上传中，3 转码中，4 审核中，5 错误，6 成功
            */
            public int status;
            /**
             * Kept as text; no time parsing happens here.
             */
            public String lastPlay;
            public int uid;
        }

        public static class ListBean {

            /**
             * A String id, unlike the int uid and cateId fields next to it.
             */
            public String videoId;
            public String no;
            public int type; // 0 转身拍,1 房间录制,2 美拍歌，8动图（gif）是分享到微信社区的
            public String thumb;
            public String title;
            /**
             * cateId is a number and cate is text; neither is derived from the other here.
             */
            public int cateId;
            //此处的cate与toMobile取到的值有区别。此处的cate后端返回的有时候是房间号
            public String cate;
            public int playerType;
            public int views;
            public int commentCount;
            public int uid;
            /**
             * Stored as raw text with no date handling.
             */
            public String datetime;
            public String username;
            public int screen;
            public int videoType; // 不等于100的话，这个房间下的所有视频都是转码过的，等于100的话，这个房间ID下的视频都是没有转码成功的

        }
    }

}
