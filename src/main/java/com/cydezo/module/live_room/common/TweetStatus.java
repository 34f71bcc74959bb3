/*
 * Mutable holder for one status post: its text, author name and avatar, creation time and a
 * retweet flag, each with plain accessors. createdAt can be set and read but is not checked
 * anywhere.
 */
package com.cydezo.module.live_room.common;

public class TweetStatus {
    private boolean retweet;
    private String text;
    private String userName;
    private String userAvatar;
    private String createdAt;

    public void setRetweet(boolean value) {
        this.retweet = value;
    }

    public String getText() {
        return this.text;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isRetweet() {
        return this.retweet;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a text that was never set prints as
        // 'null'.
        return "Status{isRetweet=" + this.retweet + ", text='" + this.text + '\'' + ", userName='" + this.userName + '\'' + ", userAvatar='" + this.userAvatar + '\'' + ", createdAt='" + this.createdAt + '\'' + '}';
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
