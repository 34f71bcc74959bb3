/*
 * Mutable holder for a post's creation time, text, author name, avatar and retweet flag, with a
 * getter and setter for each. Fields start as null or false and nothing is validated, so createdAt
 * stays exactly the string a caller sets.
 */
package com.sh.sc.friend.holder;

public class StatusCcs {

    private String createdAt;
    private String text;
    private String userName;
    private String userAvatar;
    private boolean isRetweet;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public boolean isRetweet() {
        return isRetweet;
    }

    public void setRetweet(boolean retweet) {
        isRetweet = retweet;
    }

    /**
     * Prints every field, with string values in single quotes. A fresh instance gives
     * Status{isRetweet=false, text='null', userName='null', userAvatar='null', createdAt='null'},
     * because null concatenates as the word null.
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
}
