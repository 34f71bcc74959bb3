/*
 * Serializable container for the sections of one search response, each held as a list and passed
 * through getters and setters unchanged.
 */
package com.cydezo.module.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    /**
     * chat, skill and user share the SearchResultUser type, so one model class serves all three
     * sections. Every list here stays null until set, and no getter substitutes an empty list.
     */
    private List<SearchResultUser> chat;
    private List<SearchResultVideo> video;
    private List<SearchResultUser> skill;
    private List<SearchResultUser> user;
    private List<SearchResultLive> live;
    private List<SearchResultCate> cate;

    public List<SearchResultCate> getCate() {
        return cate;
    }

    public List<SearchResultUser> getChat() {
        return chat;
    }

    public List<SearchResultLive> getLive() {
        return live;
    }

    public List<SearchResultUser> getSkill() {
        return skill;
    }

    public List<SearchResultUser> getUser() {
        return user;
    }

    public List<SearchResultVideo> getVideo() {
        return video;
    }

    /**
     * Setters store the caller's list reference, so later changes to that list show through the
     * getter.
     */
    public void setCate(List<SearchResultCate> cate) {
        this.cate = cate;
    }

    public void setChat(List<SearchResultUser> chat) {
        this.chat = chat;
    }

    public void setLive(List<SearchResultLive> live) {
        this.live = live;
    }

    public void setSkill(List<SearchResultUser> skill) {
        this.skill = skill;
    }

    public void setUser(List<SearchResultUser> user) {
        this.user = user;
    }

    public void setVideo(List<SearchResultVideo> video) {
        this.video = video;
    }
}
