/*
 * Sets the room's cover fields from the lowest priority up and checks after each step that the
 * newest field wins, which proves the whole order in one pass.
 */
package com.cydezo.module.awesome.util;

import static org.junit.Assert.assertEquals;

import com.cydezo.biz.core.model.NewRoomInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cover that the room-transit screen hands on: portrait > thumb > beautyCover > loveCover > avatar. */
@RunWith(RobolectricTestRunner.class)
public class RoomCoverUtilsTest {

    @Test
    public void picksCoversInPriorityOrder() {
        // With only the avatar set, the avatar is the fallback; each later field must then
        // override every field set before it.
        NewRoomInfoModel room = new NewRoomInfoModel();
        room.avatar = "a";
        assertEquals("a", RoomCoverUtils.pickCoverUrl(room));
        room.loveCover = "l";
        assertEquals("l", RoomCoverUtils.pickCoverUrl(room));
        room.beautyCover = "b";
        assertEquals("b", RoomCoverUtils.pickCoverUrl(room));
        room.thumb = "t";
        assertEquals("t", RoomCoverUtils.pickCoverUrl(room));
        room.portrait = "p";
        assertEquals("p", RoomCoverUtils.pickCoverUrl(room));
    }
}
