/*
 * Serializable model of one video search hit, with each private field paired to one getter and one
 * setter and no derived values or fallbacks. Duration and view count are ints, while the time
 * fields are strings that this class never parses. Any link between duration and totalTime, or
 * between startTime and endTime, is left to whoever fills them.
 */
package com.cydezo.module.search.model;

import java.io.Serializable;

public class SearchResultVideo implements Serializable {
    private int uid;
    /**
     * videoId and cid are Strings, so ids must be compared with equals, not ==.
     */
    private String videoId;
    private String cid;
    private String thumb;
    private int videoType;
    private int categoryId;
    private String nick;
    private String title;
    /**
     * An int here, while the live and user models store view as a String.
     */
    private int view;
    /**
     * A primitive int, so it reads 0 if never set, and this class fixes no unit for it.
     */
    private int duration;
    private String categoryName;
    /**
     * Private with accessors, unlike the public playerType field in SearchResultLive and
     * SearchResultUser.
     */
    private int playerType;
    private int screen;
    private int contactId;
    /**
     * Kept verbatim as strings, so comparing or formatting them requires parsing elsewhere.
     */
    private String totalTime;
    private String startTime;
    private String endTime;
    /**
     * Getters return fields as stored, so a null String stays null.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCid() {
        return cid;
    }

    public int getContactId() {
        return contactId;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNick() {
        return nick;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getScreen() {
        return screen;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public int getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getView() {
        return view;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setView(int view) {
        this.view = view;
    }
}
