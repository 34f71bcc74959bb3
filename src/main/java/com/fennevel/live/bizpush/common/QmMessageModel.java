package com.fennevel.live.bizpush.common;

import java.io.Serializable;

/**
 * The JSON payload of a push message: what to show and where a tap leads
 * (jumpType "userinfopage" / "chatLive" / "live", a web page, or a typed target with its field).
 */
public class QmMessageModel implements Serializable {
    private String title;
    private String content;
    private int type;
    private String field;
    private boolean luckyRedPacket;
    private String jumpType;
    private String uid;
    private String room;
    private String live;
    private String liveId;
    private String webUrl;
    private String webTitle;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getField() {
        return field;
    }

    public boolean isLuckyRedPacket() {
        return luckyRedPacket;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getUid() {
        return uid;
    }

    public String getRoom() {
        return room;
    }

    public String getLive() {
        return live;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }
}
