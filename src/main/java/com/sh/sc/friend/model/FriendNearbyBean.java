package com.sh.sc.friend.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user near the current one; itemType 2 marks the end-of-list row.
 */
public class FriendNearbyBean implements Serializable {
    public int itemType;
    public int uid;
    public String nickname;
    public String portrait;
    public int gender;
    public int level;
    public int authed;
    public String birth;
    public String position;
    public String description;
    public double distance;
    public List<String> dynamicPic;
    public boolean play_status;
}
