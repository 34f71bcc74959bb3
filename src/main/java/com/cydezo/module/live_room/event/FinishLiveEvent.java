/*
 * Event with no fields; posting it is the whole signal.
 */
package com.cydezo.module.live_room.event;

public class FinishLiveEvent {
}
