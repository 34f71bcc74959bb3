package com.cydezo.module.live_room.model;

/**
 * Holds a single code. Values outside 0–3 have no listed meaning.
 */
public class LinkUserStatus {


    public int status;     //status=0无状态
    //1.申请连麦后，等待主播同意，
    //2.连麦中
    //3.等待视频开启 已经加入连麦房间， 但是等待录屏开启
}
