/*
 * Holds one lottery result row for a user, with counts, profile text, prize text and a winner
 * flag, read from data with the keys listed below. Every field is private and reached only through
 * getters and setters that store and return values unchanged.
 */
package com.sh.sc.session.model.bean;

public class LottoResultDetailBean {
    //	"commentNum": 0,
    //			"giftNum": "101010",    sendGiftNum 赠送积分
    //			"sendGiftNum": 0,			// 赠送乐币
    //			"partUserNum": 0,
    //			"protrait": "http://img.example.com",
    //			"nickname": "昵称1",
    //			"rank": "奖品名称",
    //			"remain": 1,
    //			"isWinner": 1,
    //			"uid": "账户id"


    private int commentNum;
    /**
     * giftNum is a String while the other counts are ints, so a numeric value such as "101010"
     * arrives as text and must be parsed by the reader.
     */
    private String giftNum;
    private int sendGiftNum;
    private int partUserNum;
    private String protrait;
    private String nickname;
    private String rank;
    private int remain;
    /**
     * isWinner is an int flag rather than a boolean; the example data uses 1.
     */
    private int isWinner;
    private String uid;


    /**
     * Getters return fields unchanged: unset Strings come back null, unset ints come back 0.
     */
    public int getCommentNum() {
        return commentNum;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public int getIsWinner() {
        return isWinner;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPartUserNum() {
        return partUserNum;
    }

    public String getProtrait() {
        return protrait;
    }

    public String getRank() {
        return rank;
    }

    public int getRemain() {
        return remain;
    }

    public int getSendGiftNum() {
        return sendGiftNum;
    }

    public String getUid() {
        return uid;
    }


    /**
     * Setters store whatever they are given without checks.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setIsWinner(int isWinner) {
        this.isWinner = isWinner;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartUserNum(int partUserNum) {
        this.partUserNum = partUserNum;
    }

    public void setProtrait(String protrait) {
        this.protrait = protrait;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setSendGiftNum(int sendGiftNum) {
        this.sendGiftNum = sendGiftNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


}
