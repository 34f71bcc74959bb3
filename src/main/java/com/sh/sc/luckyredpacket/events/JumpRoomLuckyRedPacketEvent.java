package com.sh.sc.luckyredpacket.events;

/**
 * Posted when a lucky red packet message is tapped. Type 0: the packet is in the room already open,
 * sMessageInfo carries it (JSON of RPMessageInfo). Type 1: the packet is in room roomId, and
 * roomInfo carries it for that room.
 */
public class JumpRoomLuckyRedPacketEvent {
    public int mType;
    public int roomId;
    public String sMessageInfo;
    public String roomInfo;

    public JumpRoomLuckyRedPacketEvent(int type, int roomId, String messageInfo) {
        this.mType = type;
        this.roomId = roomId;
        this.sMessageInfo = messageInfo;
        this.roomInfo = messageInfo;
    }
}
