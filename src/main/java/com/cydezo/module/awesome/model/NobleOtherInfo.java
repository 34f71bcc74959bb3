/*
 * Data holder for another user's noble membership: identity (nickname, uid, portrait), noble
 * level, length, status and renewal text, plus room details such as category, number, play length,
 * room status, room level, weight and an end time. Each private field is reached only through its
 * getter and setter pair, while nickname, uid, portrait, level, length and status are also public.
 * Portrait has two accessor pairs, so writes through either pair land in the same field.
 */
package com.cydezo.module.awesome.model;

public class NobleOtherInfo {
    public  String  nickname;
    public  int  uid;
    public  String  portrait;
    public String renewal;//续费期限
    public  int  level;
    public  int  length,status;
    private String cateName,no;
    private int playLength;
    private int roomStatus;

    private long endTime;
    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getPlayLength() {
        return playLength;
    }

    public void setPlayLength(int playLength) {
        this.playLength = playLength;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    private int roomLevel;//房间等级



    private int weight;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getCateName() {
        return cateName;
    }

    public int getLevel() {
        return level;
    }
    public int getLength() {
        return length;
    }
    public String getNickname() {
        return nickname;
    }
    public int getUid() {
        return uid;
    }
    public String getPortrait() {
        return portrait;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
    public void setLength(int length) {
        this.length = length;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    /**
     * Second spelling of the portrait accessor; it reads and writes the same portrait field as
     * getPortrait and setPortrait.
     */
    public String getProtrait() {
        return portrait;
    }
    public void setProtrait(String protrait) {
        this.portrait = protrait;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public NobleOtherInfo() {
    }
    /**
     * Only nickname, uid, portrait, level and length are printed; portrait is labelled with the
     * alternate spelling, and length is wrapped in quotes even though it is an int.
     */
    @Override
    public String toString() {
        return "NobleOtherInfo{" +
                "nickname='" + nickname + '\'' +
                ", uid=" + uid +
                ", protrait='" + portrait + '\'' +
                ", level=" + level +
                ", length='" + length + '\'' +
                '}';
    }
}
