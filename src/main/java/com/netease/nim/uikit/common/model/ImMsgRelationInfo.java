/*
 * Holds the guidance data returned by ApiServiceSY.checkReciverRelation for a message receiver.
 */
package com.netease.nim.uikit.common.model;

public class ImMsgRelationInfo {
    public String msg;
    public int flwBtn;
    public int vipBtn;
    public int giftBtn;
    public int anchor;
    public int isOrder;
    public boolean toVip; //接收方是否为vip
    public int toAnchor;
}
