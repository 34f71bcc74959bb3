/*
 * Serializable banner record: id, titles, left and right images, color, targets, a long picture, a
 * delay, color models and tag-article fields. md5 strings are paired with the long picture, the
 * tag article and the tag text. All fields are public and default to 0 or null.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物轮播banner
 */
public class GiftBannerModel implements Serializable{
    public int id;
    public String title;
    public String bannerLeft;
    public String bannerRight;
    public String bannerColor;
    public String content;
    public String target;
    public String target_url;
    public String longPic;
    public int delayTime;
    public String name;
    /**
     * List of ColorModel entries; it is null unless assigned, and toString prints it through the
     * list's own toString.
     */
    public List<ColorModel> colorModel;
    public String update_time;
    public int bannerType;//类型 0普通 1 tag稿件
    public int bannerArticleType;//稿件类型 1v课 2投稿 3攻略
    public int bannerTagType;//tag稿件类型 1v课 2投稿 3攻略
    public String bannerArticle;//标签文章
    public String bannerTag;//标签文字
    public String md5BannerArticle;//标签文章md5
    public String md5BannerTag;//标签文字md5
    public String md5LongPic;//长图md5

    @Override
    public String toString() {
        // Builds a debug string in field order but leaves out update_time, md5BannerArticle and
        // md5BannerTag. It prints bannerArticle, bannerTag and md5LongPic without quotes.
        return "GiftBannerModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", bannerLeft='" + bannerLeft + '\'' +
                ", bannerRight='" + bannerRight + '\'' +
                ", bannerColor='" + bannerColor + '\'' +
                ", content='" + content + '\'' +
                ", target='" + target + '\'' +
                ", target_url='" + target_url + '\'' +
                ", longPic='" + longPic + '\'' +
                ", delayTime=" + delayTime +
                ", name='" + name + '\'' +
                ", colorModel=" + colorModel +
                ", bannerType=" + bannerType +
                ", bannerArticleType=" + bannerArticleType +
                ", bannerTagType=" + bannerTagType +
                ", bannerArticle=" + bannerArticle +
                ", bannerTag=" + bannerTag +
                ", md5LongPic=" + md5LongPic +
                '}';
    }
}
