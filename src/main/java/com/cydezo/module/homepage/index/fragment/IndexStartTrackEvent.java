/*
 * Stateless singleton analytics event whose buildParams fills the passed model through
 * IndexFragment.fillLeaveParams and returns that same instance, not a new model.
 */
package com.cydezo.module.homepage.index.fragment;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class IndexStartTrackEvent implements DogCat.TrackEvent {

    public static final IndexStartTrackEvent INSTANCE = new IndexStartTrackEvent();

    private IndexStartTrackEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel eventModel) {
        IndexFragment.fillLeaveParams(eventModel);
        return eventModel;
    }
}
