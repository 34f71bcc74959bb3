/*
 * Data holder for a list of portal items. Each item pairs an owner id and two User protos with
 * gift fields (type, id, attribute, count, name), float timing and x/y offset values, and a
 * free-form extra string; the outer class is Serializable and exposes its LinkedList directly.
 */
package com.cydezo.module.stream.controller.model;

import java.io.Serializable;
import java.util.LinkedList;

import la.shanggou.live.proto.gateway.User;

public class PortalListResponse implements Serializable {
    public LinkedList<PortalItem> list;

    public static class PortalItem {
        public int ownerId;
        public User user, anchor;
        public int boardType;
        public int giftId;
        public int attrId;
        public int giftCount;
        public float duration;
        public float yOffset;
        public float xOffset;
        public String giftName;
        public float minHudTime;
        public String extInfo;


        @Override
        public String toString() {
            // Builds a debug string from every field in order, using the User protos' own
            // toString. A null name or extra string prints as null inside the quotes.
            return "PortalResponse{" +
                    "owid=" + ownerId +
                    ", user=" + user +
                    ", anchor=" + anchor +
                    ", boradtype=" + boardType +
                    ", gid=" + giftId +
                    ", attrId=" + attrId +
                    ", giftCount=" + giftCount +
                    ", duration=" + duration +
                    ", yoffset=" + yOffset +
                    ", xoffset=" + xOffset +
                    ", giftName='" + giftName + '\'' +
                    ", minhudTime=" + minHudTime +
                    ", extInfo='" + extInfo + '\'' +
                    '}';
        }
    }

}
