/*
 * Serializable, flat model for a person-like search hit. It is used by the chat, skill and user
 * sections of SearchResultBean, so it carries fields for all of them: stream, skill price, chat
 * title and cover, level and more. getAvatar and getThumb use a webp-first fallback. Unlike
 * SearchResultLive, the webp fields here also have raw getters and setters, and getLove_cover
 * returns love_cover unchanged with no webp variant.
 */
package com.cydezo.module.search.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchResultUser implements Serializable {

    private String slug;
    private String avatar;
    private int category_id;
    private String category_name;
    private String category_slug;
    private String new_category;
    private int follow;
    private int is_follow;
    private boolean play_status;
    private String thumb;
    private String avatar_webp;
    /**
     * Both webp fields are consulted before avatar and thumb; any non-empty value wins, whatever
     * its content.
     */
    private String thumb_webp;
    private String view;
    /**
     * A String here, while SearchResultLive keeps no as an int, so moving a value between the two
     * needs a conversion.
     */
    private String no;
    private int is_signed;
    private boolean is_shield;
    private String frame;
    private String unit;
    private int level;
    private String stream;
    private int status;
    private int skill_id;//技能ID
    /**
     * Stored as an int, but getSkill_price returns a long; the setter still limits input to the
     * int range.
     */
    private int skill_price;//技能价格
    private String des;
    private String skill_name;//技能名
    private String nick;
    private String item_type;
    private String title;
    private String beauty_cover;
    private String love_cover;
    /**
     * Public, yet also wrapped by getPlayerType and setPlayerType; a direct write and the setter
     * have the same effect.
     */
    public int playerType;

    /**
     * Unset ints read 0, so a uid or gender of 0 cannot be told apart from a missing value.
     */
    private int uid;
    private int screen;
    private int gender;
    private int config_id;

    /**
     * Held apart from title and love_cover, and nothing here falls back between them, so an empty
     * chat_title stays empty.
     */
    private String chat_title;
    private String chat_cover;

    /**
     * Returns avatar_webp unless TextUtils.isEmpty finds it null or "". For example, avatar_webp
     * null with avatar "p.png" gives "p.png", and both null gives null.
     */
    public String getAvatar() {
        if (!TextUtils.isEmpty(avatar_webp)){
            return avatar_webp;
        }
        return avatar;
    }

    /**
     * Raw value with no fallback: it may be null even when getAvatar returns a URL.
     */
    public String getAvatar_webp() {
        return avatar_webp;
    }

    public String getBeauty_cover() {
        return beauty_cover;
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

    public String getChat_cover() {
        return chat_cover;
    }

    public String getChat_title() {
        return chat_title;
    }

    public int getConfig_id() {
        return config_id;
    }

    public String getDes() {
        return des;
    }

    public int getFollow() {
        return follow;
    }

    public String getFrame() {
        return frame;
    }

    public int getGender() {
        return gender;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_signed() {
        return is_signed;
    }

    public String getItem_type() {
        return item_type;
    }

    public int getLevel() {
        return level;
    }

    /**
     * No webp fallback here, unlike getLove_cover in SearchResultLive.
     */
    public String getLove_cover() {
        return love_cover;
    }

    public String getNew_category() {
        return new_category;
    }

    public String getNick() {
        return nick;
    }

    public String getNo() {
        return no;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getScreen() {
        return screen;
    }

    public int getSkill_id() {
        return skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    /**
     * Widens the stored int, so 150 comes back as 150L; the value never exceeds Integer.MAX_VALUE.
     */
    public long getSkill_price() {
        return skill_price;
    }

    public String getSlug() {
        return slug;
    }

    public int getStatus() {
        return status;
    }

    public String getStream() {
        return stream;
    }

    /**
     * Same webp-first rule as getAvatar, using thumb_webp and then thumb.
     */
    public String getThumb() {
        if (!TextUtils.isEmpty(thumb_webp)){
            return thumb_webp;
        }
        return thumb;
    }

    public String getThumb_webp() {
        return thumb_webp;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUnit() {
        return unit;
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
     * Sets only the fallback: a non-empty avatar_webp still shadows it, so to change what
     * getAvatar returns, also clear or replace avatar_webp.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Setting this to a non-empty string makes getAvatar return it instead of avatar.
     */
    public void setAvatar_webp(String avatar_webp) {
        this.avatar_webp = avatar_webp;
    }

    public void setBeauty_cover(String beauty_cover) {
        this.beauty_cover = beauty_cover;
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

    public void setChat_cover(String chat_cover) {
        this.chat_cover = chat_cover;
    }

    public void setChat_title(String chat_title) {
        this.chat_title = chat_title;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_shield(boolean is_shield) {
        this.is_shield = is_shield;
    }

    public void setIs_signed(int is_signed) {
        this.is_signed = is_signed;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLove_cover(String love_cover) {
        this.love_cover = love_cover;
    }

    public void setNew_category(String new_category) {
        this.new_category = new_category;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPlay_status(boolean play_status) {
        this.play_status = play_status;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setSkill_id(int skill_id) {
        this.skill_id = skill_id;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public void setSkill_price(int skill_price) {
        this.skill_price = skill_price;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * Sets only the fallback; thumb_webp, if non-empty, still wins in getThumb.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb_webp(String thumb_webp) {
        this.thumb_webp = thumb_webp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setView(String view) {
        this.view = view;
    }
}
