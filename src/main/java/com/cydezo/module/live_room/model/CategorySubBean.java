/*
 * Holds one category page: a list of live room entries, a list of banners and a list of tags, each
 * as a nested serializable class. The three nested classes are non-static inner classes, so code
 * that builds one directly needs an enclosing CategorySubBean instance, as in outer.new Tag(name,
 * id). Most fields are public and carry no validation, so any value set on them is kept as given,
 * and absent ones stay at Java defaults: null for objects, 0 for numbers and false for booleans.
 */
package com.cydezo.module.live_room.model;

import java.io.Serializable;
import java.util.List;

import la.shanggou.live.models.User;

public class CategorySubBean implements Serializable{
    public List<LiveRoomInfoBean> data;
    public List<CateBanner> banner;
    public List<Tag> tagList;
    /**
     * Inner, not static, so each instance holds a reference to the CategorySubBean that created
     * it.
     */
    public class LiveRoomInfoBean implements Serializable{

        public String position;
        public String no;      //房间号
        public String title;
        public int screen;
        public int uid;
        public String beauty_cover;
        public String love_cover;
        public int fans;
        public int rank;
        public int like;
        /**
         * Kept as text, unlike fans and like, so no numeric parsing happens here.
         */
        public String view;
        public long starlight;
        public String link;
        public String thumb;
        public String live_thumb;
        public String last_thumb;
        public String stream;//用于游戏直播的图片
        public String video;//用于移动直播的视频
        public User user;
        public int category_id;
        public int cid;
        public String category_name;
        public String category_slug;
        public String slug;  // 分类游戏直播,这里用于新游嘉年华使用的直播TYPE,值=fxq fymj fzzq bns neu zslyh; 其他分类直播,slug用于播放器解码
        public String specialFile;//页游直播的压缩文件
        public int gender;
        public int isSpecial;//0:全民的 1:推广的
        public String nick;
        public String portrait;
        public int type;
        public int follow;
        public boolean play_status;
        public int landscape;
        public int pwd_switch;
        public String appGifImg;// 用户进房间的背景图
        public String room_tag;
        public int status;

        /**
         * NORMAL and QM share the value 0 and SHOWING and SPECIAL share 1, so the number alone
         * never shows which pair is meant; that depends on which field it is compared with.
         */
        public static final int NORMAL = 0;    //转身、美拍歌
        public static final int SHOWING = 1;   //全民秀
        public static final int QM = 0;        //全民 game直播
        public static final int SPECIAL = 1;   //企业 FirstPage游戏直播
        /**
         * Starts false and is only changed by code outside this class.
         */
        public boolean need_category_name = false;
    }

    /**
     * Inner, not static, like the other nested classes, so it also keeps a reference to its
     * enclosing bean.
     */
    public class CateBanner implements Serializable{
        public String type;
        public String link;
        public String title;
        public String thumb;
        public String uid;
        /**
         * Stays null when no link object is set, so readers must check it before use.
         */
        public LinkObjectBean link_object;
        
        public String unique_id;

        /**
         * Unlike its outer classes this one does not implement Serializable.
         */
        public class LinkObjectBean {

            /**
             * Every id, count and flag-like value below is stored as a String, so numeric checks
             * need parsing by the caller.
             */
            public String id;
            /**
             * Both category_id and categoryId are kept as separate fields; neither is filled from
             * the other.
             */
            public String category_id;
            public String categoryId;
            public String no;
            public String thumb;
            public String cover;
            public String videoQuality; // 视频用于设置清晰度
            public String landscape;
            public String video;
            public String play_at;
            public String status;// 播放器观看状态
            public String intro;
            public String view;
            public String announcement;
            public String last_play_at;// 当前状态下 运营是否预设对应房间的开播日期

            public String weight;// 排序使用,对应中心屏的渲染程度
            public String title;//标题
            public String nick;//昵称
            public String uid;//用户Id
            public String category_name;//分类信息

            /**
             * One of only two boolean fields here; with hidden it defaults to false when unset.
             */
            public boolean play_status;//播放器状态
            public boolean hidden;

            public String avatar;//头像信息

            public String follow;
            public int screen;
            public String slug;// 用于新游嘉年华,房间观看时的CLType
            public String check;

            public String views;

            public String maxOnline;

            public String maxViews;
            // 同一房间下不同位置的图片
            public String recommend_image;

            public String  position;
        }
    }
    /**
     * Inner and not static, so new Tag(...) needs an enclosing CategorySubBean instance.
     */
    public class Tag implements Serializable {

        /**
         * Selection state starts false; the constructor does not touch it.
         */
        public boolean isSelected = false;
        public String name;
        public int tagId;

        /**
         * Sets only name and tagId, leaving isSelected at false.
         */
        public Tag(String name, int tagId){
            this.name = name;
            this.tagId = tagId;
        }

    }

}
