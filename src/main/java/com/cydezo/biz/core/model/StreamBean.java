/*
 * Mutable holder for one stream participant: identity (uid, nickname, portrait, rank, stream sid),
 * mic and camera status codes, and a set of flags with initial defaults. Public fields are read
 * and written directly, while the five private fields go through plain getters and setters with no
 * checks. clear() puts the identity and device fields back to blank values.
 */
package com.cydezo.biz.core.model;

public class StreamBean {
    public int cameraStatus;
    public String expId;
    public boolean hasExpression;
    public boolean isFirstFrame;
    public boolean isFollow;
    public int micStatus;
    private String nickname;
    private String portrait;
    public int randomResult;
    private int rank;
    public int starmove;
    private String streamSid;
    private int uid;
    public int voiceMax;
    public boolean check = false;
    public int isHomeowners = 0;
    public boolean isUpdateStream = true;
    public String actionType = "close";
    public String voiceStatus = "open";

    /**
     * Resets only identity and device status: expId, hasExpression, isFirstFrame, randomResult,
     * voiceMax, check, isHomeowners, isUpdateStream and actionType keep their values. Strings
     * become empty rather than null, and voiceStatus goes back to its initial "open".
     */
    public void clear() {
        this.uid = 0;
        this.rank = 0;
        this.nickname = "";
        this.portrait = "";
        this.streamSid = "";
        this.micStatus = 0;
        this.cameraStatus = 0;
        this.starmove = 0;
        this.isFollow = false;
        this.voiceStatus = "open";
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public int getRank() {
        return this.rank;
    }

    public String getStreamSid() {
        return this.streamSid;
    }

    public int getUid() {
        return this.uid;
    }

    public void setNickname(String str) {
        this.nickname = str;
    }

    public void setPortrait(String str) {
        this.portrait = str;
    }

    public void setRank(int i) {
        this.rank = i;
    }

    public void setStreamSid(String str) {
        this.streamSid = str;
    }

    public void setUid(int i) {
        this.uid = i;
    }
}
