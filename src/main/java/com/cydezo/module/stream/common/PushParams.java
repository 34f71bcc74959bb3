/*
 * Key names for the portrait push address, stream id, room id and room name.
 */
package com.cydezo.module.stream.common;

public interface PushParams {
    //推流地址
    String pushUrlPortrait = "push_url_portrait";
    String streamSid = "stream_sid";
    // 房间id
    String roomId = "room_id";
    // 房间名称
    String roomName = "room_name";
}
