/*
 * Holds one red packet message: room, sender uid, message type and its RPMessageInfo content.
 */
package com.sh.sc.luckyredpacket.beans;

import com.sh.sc.session.model.RPMessageInfo;

public class LuckyRedPacketMessageInfo {
    public int roomId;
    public String version;
    public int type;
    public String uuid;

    public RPMessageInfo content;
    public int uid;

}
