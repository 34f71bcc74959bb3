package com.sh.sc.luckyredpacket.events;

/**
 * A lucky red packet's status changed after an open request: packetId and the new status (the
 * response code, or 1).
 */
public class RedPacketStatusChangeEvent {
    public String packetId;
    public int status;

    public RedPacketStatusChangeEvent(String packetId, int status) {
        this.packetId = packetId;
        this.status = status;
    }
}
