/*
 * Data for a created link room: room name, token, owning user and the per-user stream ids, with
 * checks that the core fields are present.
 */
package com.cydezo.biz.core.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

/**
 * 用户连麦的创建出来的连麦房间的数据
 */
public class LinkRoomData {
    public String roomName;

    public static class LinkSteamInfo{
        public int uid;
        public String streamSid;
    }
    public List<LinkSteamInfo> streamSids;
    public String token;
    public User user;


    /**
     * Starts streamSids as an empty list, so callers can add to it without a null check.
     */
    public LinkRoomData() {
        streamSids = new ArrayList<>();
    }

    /**
     * 校验核心参数是否为非空字符串或者非空对象
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(this.roomName)
                && !TextUtils.isEmpty(this.token) && this.user != null;
    }

    public static boolean isAvailable(LinkRoomData linkRoomData) {
        return linkRoomData != null && linkRoomData.isAvailable();
    }

}
