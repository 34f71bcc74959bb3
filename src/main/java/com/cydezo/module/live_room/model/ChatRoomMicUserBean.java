/*
 * Serializable row for one mic seat, holding its kind, user details, seat number, stream id and a
 * selection flag.
 */
package com.cydezo.module.live_room.model;

import java.io.Serializable;

public class ChatRoomMicUserBean implements Serializable {

    public int itemType;   // 0代表主持位， 1代表老板麦，2代表普通麦
    public int rank;
    public int level;
    public int gender;
    public int uid;
    public String portrait;
    public String nickname;
    public int no;

    public String cid;  // 用于展示老板麦的联系方式
    public String streamSid;  // 流id

    /**
     * Defaults to false for every new row.
     */
    public boolean isSelect;  // 是否被选中
    public int verified;

}
