/*
 * Mutable bean for one status post: a retweet flag plus text, author name, avatar and creation
 * time, all stored as plain strings.
 */
package com.cydezo.module.userpage.holder;

//状态类
public class UserStatus {

    /**
     * No constructor sets these, so they start as false and null until the setters run.
     */
    private boolean retweet;
    private String text;
    private String userName;
    private String userAvatar;
    private String createdAt;

    public void setRetweet(boolean retweet) {
        this.retweet = retweet;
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

    public String getText() {
        return text;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isRetweet() {
        return retweet;
    }

    @Override
    public String toString() {
        // Unset strings print as 'null' inside the quotes, for example Status{isRetweet=false,
        // text='hi', userName='null', ...}.
        return "Status{" +
                "isRetweet=" + retweet +
                ", text='" + text + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
