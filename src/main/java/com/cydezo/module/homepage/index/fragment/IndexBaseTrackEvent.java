/*
 * Stateless singleton analytics event whose buildParams fills the passed model through
 * IndexFragment.fillHomeParams and returns that same model instance.
 */
package com.cydezo.module.homepage.index.fragment;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class IndexBaseTrackEvent implements DogCat.TrackEvent {

    public static final IndexBaseTrackEvent INSTANCE = new IndexBaseTrackEvent();

    private IndexBaseTrackEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel eventModel) {
        IndexFragment.fillHomeParams(eventModel);
        return eventModel;
    }
}
