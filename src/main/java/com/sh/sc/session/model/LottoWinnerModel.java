/*
 * Holds one lottery winner's giftNum, nickname, protrait and uid, all as strings. giftNum stays
 * text (sample 5000), so any numeric use needs parsing. In the sample, protrait is a path starting
 * with a slash rather than a full address.
 */
package com.sh.sc.session.model;

public class LottoWinnerModel {


    /**
     * gift_num : 5000
     * protrait : /upload/portrait/re/78/7814c94580830453067959a8c9d6c4df1963b5ca.jpg
     */

    private String giftNum;
    private String nickname;
    private String protrait;
    private String uid;

    /**
     * Getters return fields unchanged, or null until set.
     */
    public String getGiftNum() {
        return giftNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProtrait() {
        return protrait;
    }

    public String getUid() {
        return uid;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProtrait(String protrait) {
        this.protrait = protrait;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
