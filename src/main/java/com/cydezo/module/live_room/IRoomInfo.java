package com.cydezo.module.live_room;

/**
 * A game room host: besides the room context it tells the category, the room number and whether
 * the user is in a game room for the first time.
 */
public interface IRoomInfo extends RoomContext {

    int getCategoryId();

    String getGameNo();

    String getCategoryName();

    boolean isFirstEnter();
}
