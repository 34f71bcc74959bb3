package com.cydezo.module.stream.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Delegates to TakeActivity.applyEventName with the stored type. It returns the same model it
 * was given.
 */
public final class RoomTrackEvent implements DogCat.TrackEvent {
	private final int type;

	public RoomTrackEvent(int type) {
		this.type = type;
	}

	@Override
	public final LogEventModel buildParams(LogEventModel logEventModel) {
		TakeActivity.applyEventName(this.type, logEventModel);
		return logEventModel;
	}
}
