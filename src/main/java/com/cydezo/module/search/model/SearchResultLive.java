/*
 * Serializable model of one live-room search hit. The avatar, love-cover and thumb getters return
 * the webp URL when it is non-empty and otherwise return the base URL. Every other getter returns
 * its field as stored. The three webp fields have neither getter nor setter here, so they are
 * filled only by writing the fields directly.
 */
package com.cydezo.module.search.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchResultLive implements Serializable {
    private int uid;
    private String slug;
    private String title;
    private String avatar;
    private String nick;
    private int screen;
    private int category_id;
    private String category_name;
    private String category_slug;
    private int follow;
    private boolean play_status;
    private String thumb;
    /**
     * Checked first by getAvatar and getThumb; null and an empty string both count as missing.
     */
    private String avatar_webp;
    private String thumb_webp;
    /**
     * Kept as a String here, while SearchResultVideo stores its view as an int.
     */
    private String view;
    private int no;
    private String love_cover;
    private String love_cover_webp;
    private boolean is_shield;
    private String frame;
    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly.
     */
    public int playerType;

    /**
     * TextUtils.isEmpty treats both null and "" as empty. So avatar_webp "" with avatar "a.jpg"
     * yields "a.jpg", and if both are empty the result is avatar itself, possibly null.
     */
    public String getAvatar() {
        if (!TextUtils.isEmpty(avatar_webp)){
            return avatar_webp;
        }
        return avatar;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_slug() {
        return category_slug;
    }

    public int getFollow() {
        return follow;
    }

    public String getFrame() {
        return frame;
    }

    /**
     * Same webp-first rule as getAvatar, applied to love_cover_webp and then love_cover.
     */
    public String getLove_cover() {
        if (!TextUtils.isEmpty(love_cover_webp)){
            return love_cover_webp;
        }

        return love_cover;
    }

    public String getNick() {
        return nick;
    }

    public int getNo() {
        return no;
    }

    public int getScreen() {
        return screen;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumb() {
        if (!TextUtils.isEmpty(thumb_webp)){
            return thumb_webp;
        }

        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getView() {
        return view;
    }

    public boolean isIs_shield() {
        return is_shield;
    }

    public boolean isPlay_status() {
        return play_status;
    }

    /**
     * Writes only the base field: while avatar_webp is non-empty, getAvatar keeps returning the
     * webp URL and ignores this value.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_slug(String category_slug) {
        this.category_slug = category_slug;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setIs_shield(boolean is_shield) {
        this.is_shield = is_shield;
    }

    public void setLove_cover(String love_cover) {
        this.love_cover = love_cover;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPlay_status(boolean play_status) {
        this.play_status = play_status;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Like setAvatar, this leaves thumb_webp alone, and thumb_webp still takes precedence in
     * getThumb.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setView(String view) {
        this.view = view;
    }
}
