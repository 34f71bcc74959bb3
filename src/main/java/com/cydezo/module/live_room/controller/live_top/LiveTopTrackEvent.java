/*
 * Adds room-specific parameters to an analytics event: buildParams hands the stored room id to
 * LiveTopController2.appendTrackParams, then returns the same model it was given.
 */
package com.cydezo.module.live_room.controller.live_top;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class LiveTopTrackEvent implements DogCat.TrackEvent
{
	private final int roomId;

	public LiveTopTrackEvent(int roomId) {
		this.roomId = roomId;
	}

	@Override
	public final LogEventModel buildParams(LogEventModel logEventModel) {
		LiveTopController2.appendTrackParams(roomId, logEventModel);
		return logEventModel;
	}
}
