/*
 * Wraps a paged response of an anchor's videos. There is a status code and message, plus a data
 * block. The data block holds the page counters, the uploader's cover status, the video entries
 * with their top comments, and a recommendation with its own live and vod objects.
 */
package com.sh.sc.session.model;

import java.util.List;

public class AnchorVodList {

    /**
     * The service's result code, with message alongside.
     */
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        /**
         * page is the current page, totalPage the number of pages, and count the total number of
         * items.
         */
        public int page;
        public int totalPage;
        public int count;
        public UserInfoBean userInfo;
        public List<ListBean> list;
        public RecommendBean recommend;

        public static class UserInfoBean {
            public int uid;
            public String lastPlay;
            /**
             * 0是未设置 已完成审核
             * 1是设置了自定义封面需要审核
             * 2是审核完成
             * 3是审核未通过
             */
            public int status;
        }

        public static class RecommendBean {

            /**
             * type sits next to both a live object and a vod object. Which of the two is filled is
             * not decided here.
             */
            public int type;
            public LiveBean live;
            public VodBean vod;

            public static class VodBean {

                public String videoId;
                public String uid;
                public String username;
                public String cate;
                public int videoType;

                public String title;
                public int screen;
                public String thumb;
                public String thumb_webp;
                public int views;
                public String datetime;
                public int sort;
                public String commentCount;
            }

            public static class LiveBean {
                /**
                 * cateId is an Integer, so it can stay null, while the other numeric fields
                 * default to 0.
                 */
                public Integer cateId;
                public String cate;
                public int uid;
                public String username;
                public int views;
                public String title;
                public String thumb;
                public String thumb_webp;
                public String datetime;
                public int playerType;//房间类型 0：普通房间，1:app房间

            }
        }

        public static class ListBean {

            public String videoId;
            public String title;
            public String snapshot;
            public String recordAt;
            public String recordTag;
            public int commentCount;
            public int views;
            public int duration;
            public String thumb;
            public String thumb_webp;
            public int screen;
            public int sort;
            public int videoType;
            public String createAt;
            public String desc;


            /**
             * viewCount is a separate field from views, and both are kept as parsed.
             */
            public int viewCount;


            /**
             * These are the top comments attached to one video entry.
             */
            public List<HotCommentsBean> hotComments;

            public static class HotCommentsBean {

                public int up;
                public int op;
                public String timeline;
                public int owid;
                public String createTime;
                public int uid;
                public int textAttr;
                public int down;
                public UserInfoBeanX userInfo;
                public boolean alreadyZan;
                public boolean alreadyCai;
                public int timeOffset;
                public String content;
                public int id;
                public int cid;
                public int sp;

                /**
                 * The X suffix keeps this commenter class apart from DataBean.UserInfoBean.
                 */
                public static class UserInfoBeanX {

                    public int owid;
                    public String nickname;
                    public int level;
                    public String medalName;
                    public int medalLevel;
                }
            }
        }
    }
}
