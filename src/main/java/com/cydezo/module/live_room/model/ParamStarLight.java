/*
 * Serializable argument bundle for a starlight view, holding room id, room number, name, sid,
 * token, uid and optional extra string pairs. Every identifier here is a String that starts empty.
 * The two filled constructors differ only in otherParam.
 */
package com.cydezo.module.live_room.model;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

public class ParamStarLight implements Serializable {
    public String rid = "";
    // 房间号
    public String no = "";
    // 房间标题
    public String nickname = "";
    /**
     * Like the other strings, starts empty, but a constructor argument can replace it with null.
     */
    public String sid = "";
    public String token = "";
    public String uid = "";
    /**
     * Null unless the seven-arg constructor or a caller sets it.
     */
    public List<Pair<String, String>> otherParam;

    public ParamStarLight() {
    }

    /**
     * Leaves otherParam null.
     */
    public ParamStarLight(String rid, String no, String nickname, String sid, String token, String uid) {
        this.rid = rid;
        this.no = no;
        this.nickname = nickname;
        this.sid = sid;
        this.token = token;
        this.uid = uid;
    }

    public ParamStarLight(String rid, String no, String nickname, String sid, String token, String uid, List<Pair<String, String>> otherParam) {
        this.rid = rid;
        this.no = no;
        this.nickname = nickname;
        this.sid = sid;
        this.token = token;
        this.uid = uid;
        this.otherParam = otherParam;
    }
}
