/*
 * Plain holder for one status entry: text, author name, avatar, creation time and a retweet flag.
 * All are filled through setters and read back unchanged.
 */
package com.cydezo.module.homepage.data;

/**
 * 动态的数据结构
 */
public class StatusModel {

    /**
     * Strings stay null and this flag stays false until their setters run.
     */
    private boolean isRetweet;
    private String text;
    private String userName;
    private String userAvatar;
    /**
     * Kept as the string given, with no parsing or format check.
     */
    private String createdAt;

    public void setRetweet(boolean retweet) {
        this.isRetweet = retweet;
    }

    public String getText() {
        return text;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isRetweet() {
        return isRetweet;
    }

    /**
     * Quotes each string field, so a null value prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "Status{" +
                "isRetweet=" + isRetweet +
                ", text='" + text + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }

    public String getCreatedAt() {
        return createdAt;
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
