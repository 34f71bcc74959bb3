/*
 * Holds a list of gift-animation entries, each naming the sender, the anchor, the gift and its
 * count, timing and screen offsets, plus a free-form extra string. The nested entry is a static
 * class, so it can be built without an outer instance.
 */
package com.cydezo.module.live_room.model;

import java.io.Serializable;
import java.util.LinkedList;

import la.shanggou.live.proto.gateway.User;

/**
 * Description: 豪华礼物动画json返回实体
 */
public class PortalListResponse implements Serializable{

    /**
     * Declared as LinkedList, so code can take entries from either end; null when no list is set.
     */
    public LinkedList<PortalResponse> list;

    /**
     * Does not implement Serializable, unlike the class holding it.
     */
    public static class PortalResponse {
        public int owid;      //进房间推送的 owid
        public User user;     //用户信息
        public User anchor;
        public int boradtype; //公屏广播类型
        public int gid;       //礼物ID
        public int attrId;    //前端gif动画信息表ID
        public int giftCount;      //数量
        public float duration;    //总时间
        public float yoffset;     //礼物到屏幕顶部的距离
        public float xoffset;     //礼物到屏幕左部的距离
        public String giftName; //礼物名字
        public float minhudTime;  //扩展
        public String extInfo;    //扩展，socket有发送排行的座位号

        /**
         * Builds a debug string of every field, quoting only giftName and extInfo; user and anchor
         * print through their own toString, and null objects print as "null".
         */
        @Override
        public String toString() {
            return "PortalResponse{" +
                    "owid=" + owid +
                    ", user=" + user +
                    ", anchor=" + anchor +
                    ", boradtype=" + boradtype +
                    ", gid=" + gid +
                    ", attrId=" + attrId +
                    ", giftCount=" + giftCount +
                    ", duration=" + duration +
                    ", yoffset=" + yoffset +
                    ", xoffset=" + xoffset +
                    ", giftName='" + giftName + '\'' +
                    ", minhudTime=" + minhudTime +
                    ", extInfo='" + extInfo + '\'' +
                    '}';
        }
    }
}
