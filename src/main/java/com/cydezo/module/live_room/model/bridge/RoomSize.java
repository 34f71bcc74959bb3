/*
 * Mutable width and height pair; both start at zero until assigned.
 */
package com.cydezo.module.live_room.model.bridge;

public class RoomSize {
    public int width;
    public int height; // 直播间的大小

    public RoomSize() {

    }
}
