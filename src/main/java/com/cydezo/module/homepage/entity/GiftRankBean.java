/*
 * One gift ranking record: sender and receiver, gift prop and icon, total and num counts, diamond
 * value, time and room fields.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * 礼物榜
 */
public class GiftRankBean implements Serializable{

    public int uid;
    public String sender;
    public String receiver;
    public int total;
    public int num;
    public String icon;
    public String prop;
    public int diamond;
    public int time;
    public int no;
    public int attrId;

    @Deprecated
    public int screen;

    @Deprecated
    public int landscape;

    public int playerType;
}
