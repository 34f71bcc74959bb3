/*
 * Plain holder for a noble entering a room: name, avatar, level and weight.
 */
package com.sh.sc.session.model;

public class NobleRoomEnterModel {

    public String nickName;
    public String avatar;
    public int level;
    public int nobleWeight;
}
