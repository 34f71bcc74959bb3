/*
 * Describes one recommended content item with its author, status, counters, images and media
 * links. The nested Property, ImgUrl and ImgSize hold the description, duration, cover images and
 * pixel sizes. Every nested class is static and serializable, so the whole item can be serialized
 * together.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

public class RecommendContentBean implements Serializable {

    public int id = 0;
    public int type;    //内容类型：0=短视频 1=长视频 999=活动链接
    public int author_id;   //对应author_id字段
    public Property property;
    public String head_url;
    public int category; //内容效果类型
    public int status;  //直播或点播状态：0=等待；2=回档；3=下线；4=直播；6=转码

    public int childCategory; //0=默认 1=新闻
    public List<String> url_image;
    /**
     * like and comment start explicitly at 0, and the three is_ flags also start at 0 as int
     * fields.
     */
    public int like = 0, comment = 0, is_like, is_collection, is_follow;
    public String title, ctime;
    public int count;
    public List<String> ossUrl;
    public String osskey;
    public String name;
    public String text;
    public String dateline;
    public String srcName;
    public String srcUrl;
    public String operator;

    public static class Property implements Serializable {
        public String desc;
        public String duration;
        public int length;
        public ImgSize size;
        public List<ImgUrl> coverImages;
    }

    public static class ImgUrl implements Serializable {
        public String url;
        public ImgSize size;
    }

    public static class ImgSize implements Serializable {
        public int width;
        public int height;
    }
}
