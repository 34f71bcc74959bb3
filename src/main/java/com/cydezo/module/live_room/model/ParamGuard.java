/*
 * Serializable argument bundle for a guard ranking view: a room id, room number, name, anchor
 * avatar, and optional extra string pairs. Three constructors fill more or fewer of these fields.
 */
package com.cydezo.module.live_room.model;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

/**
 * 守护排行
 */
public class ParamGuard implements Serializable {
    /**
     * String fields start empty, so the no-arg constructor never leaves them null, but the other
     * constructors store whatever is passed, null included.
     */
    public String rid = "";
    // 房间号
    public String no = "";
    // 房间标题
    public String nickname = "";
    // 主播头像
    public String anchorAvatar = "";
    /**
     * Stays null unless the five-arg constructor or a caller sets it.
     */
    public List<Pair<String, String>> otherParam;

    public ParamGuard() {
    }

    public ParamGuard(String rid, String no, String nickname, String anchorAvatar) {
        this.rid = rid;
        this.no = no;
        this.nickname = nickname;
        this.anchorAvatar = anchorAvatar;
    }

    public ParamGuard(String rid, String no, String nickname, String anchorAvatar, List<Pair<String, String>> otherParam) {
        this.rid = rid;
        this.no = no;
        this.nickname = nickname;
        this.anchorAvatar = anchorAvatar;
        this.otherParam = otherParam;
    }
}
