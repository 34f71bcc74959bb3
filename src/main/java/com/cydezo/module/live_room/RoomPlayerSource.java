/*
 * Room context that also reports its play URL and whether playback is running.
 */
package com.cydezo.module.live_room;

public  interface RoomPlayerSource extends RoomContext{
  String getPlayUrl();

  boolean isPlaying();

}
