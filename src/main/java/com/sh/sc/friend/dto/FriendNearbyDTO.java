/*
 * Serializable holder for a list of FriendNearbyBean items plus two integer counts, total and
 * pageTotal.
 */
package com.sh.sc.friend.dto;

import com.sh.sc.friend.model.FriendNearbyBean;

import java.io.Serializable;
import java.util.List;

public class FriendNearbyDTO implements Serializable {

    public List<FriendNearbyBean> list;
    public int total;
    public int pageTotal;
}
