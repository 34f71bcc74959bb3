/*
 * Holds a total count plus a list of seat rows that starts empty rather than null.
 */
package com.cydezo.module.live_room.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomMicUserDTO implements Serializable {



    public int total;
    public List<ChatRoomMicUserBean> list = new ArrayList<>();


}
