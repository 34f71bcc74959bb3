package com.cydezo.module.stream.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Delegates to TakeActivity.setEventName with the stored type. It returns the same model it
 * was given.
 */
public final class CdnTrackEvent implements DogCat.TrackEvent {
	private final int type;

	public CdnTrackEvent(int type) {
		this.type = type;
	}

	@Override
	public final LogEventModel buildParams(LogEventModel logEventModel) {
		TakeActivity.setEventName(this.type, logEventModel);
		return logEventModel;
	}
}
