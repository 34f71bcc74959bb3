/*
 * Category page banner carrying an image, a link and a nested description of the linked room.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;

public class CateBanner implements Serializable {
    public String uid;
    public String title;
    public String thumb;
    public String link;
    public String type;
    public String unique_id;
    public LinkObjectBean link_object;

    /**
     * Inner non-static class, so creating it with plain new needs a CateBanner instance. Its
     * fields mirror the top-level LinkObjectBean, and numeric-looking values such as views and
     * weight are kept as strings.
     */
    public class LinkObjectBean {
        public String uid;
        public String id;
        public String title;
        public String nick;
        public String avatar;
        public String last_play_at;
        public String play_at;
        public String no;

        public boolean play_status;

        @Deprecated public int screen;
        @Deprecated public String landscape;

        /**
         * categoryId and category_id are two separate fields with different naming styles.
         */
        public String categoryId;
        public String category_id;
        public String category_name; //分类名称
        public String slug;
        public String video;//视频
        public String position;
        public String announcement;
        public boolean hidden;//是否隐藏房间
        public String intro;
        public String cover;
        public String videoQuality;
        public String weight;
        public String maxOnline;
        public String maxViews;
        public String views;
        public String thumb;
        public String recommend_image;
        public String status;
        public String view;
        public String follow;
        public String check;

        public int playerType;
    }

}
