/*
 * Serializable argument bundle for a noble view, holding the anchor's id, room number, name and
 * avatar together with an end time, a status, a level weight and optional extra string pairs.
 * Strings start empty and numbers start at 0. The constructors differ only in whether they also
 * set otherParam.
 */
package com.cydezo.module.live_room.model;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

public class ParamNoble implements Serializable {


    public int anchorID;// 主播ID
    public String anchorNo = "";// 主播房间号
    public String anchorName = "";// 主播昵称
    public String anchorAvatar = "";// 主播头像
    /**
     * Stored as a raw long with no unit conversion in this class.
     */
    public long endTime;// 有效期结束时间
    public int status;// 0未开通、1开通 徽章状态,如果是自己的房间onlyGetThis为true,获取的是自己贵族身份。如果onlyGetThis为false， 获取的是房间的贵族状态。
    public int weight;// 贵族等级
    /**
     * Null unless set by the eight-arg constructor or directly.
     */
    public List<Pair<String, String>> otherParam;

    /**
     * Leaves the strings empty and every number at 0, so status 0 means not opened until it is
     * changed.
     */
    public ParamNoble() {
    }

    /**
     * Leaves otherParam null; use the eight-arg form to attach extra pairs.
     */
    public ParamNoble(int anchorID, String anchorNo, String anchorName, String anchorAvatar, long endTime, int status, int weight) {
        this.anchorID = anchorID;
        this.anchorNo = anchorNo;
        this.anchorName = anchorName;
        this.anchorAvatar = anchorAvatar;
        this.endTime = endTime;
        this.status = status;
        this.weight = weight;
    }

    public ParamNoble(int anchorID, String anchorNo, String anchorName, String anchorAvatar, long endTime, int status, int weight, List<Pair<String, String>> otherParam) {
        this.anchorID = anchorID;
        this.anchorNo = anchorNo;
        this.anchorName = anchorName;
        this.anchorAvatar = anchorAvatar;
        this.endTime = endTime;
        this.status = status;
        this.weight = weight;
        this.otherParam = otherParam;
    }
}
