/*
 * Analytics event keyed by an int type id: buildParams forwards the id and the LogEventModel to a
 * LiveMessageAdapter static helper, then returns the model object it was given.
 */
package com.cydezo.module.stream.adapter;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class LiveMessageTrackEvent implements DogCat.TrackEvent {
    private final int typeId;

    public LiveMessageTrackEvent(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        LiveMessageAdapter.access$4900(typeId, logEventModel);
        return logEventModel;
    }
}
