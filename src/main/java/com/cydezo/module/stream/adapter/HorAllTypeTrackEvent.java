/*
 * Analytics event keyed by an int type id: buildParams forwards the id and the LogEventModel to a
 * HorAllTypeAdapter static helper, then returns the model it was given.
 */
package com.cydezo.module.stream.adapter;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class HorAllTypeTrackEvent implements DogCat.TrackEvent {
    private final int typeId;

    public HorAllTypeTrackEvent(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        HorAllTypeAdapter.access$4400(typeId, logEventModel);
        return logEventModel;
    }
}
