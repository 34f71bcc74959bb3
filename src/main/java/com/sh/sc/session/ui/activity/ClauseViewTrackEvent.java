/*
 * Singleton analytics hook whose buildParams passes the model to ClauseActivity.trackView and
 * hands that same model object back to DogCat.
 */
package com.sh.sc.session.ui.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ClauseViewTrackEvent implements DogCat.TrackEvent {
    public static final ClauseViewTrackEvent INSTANCE = new ClauseViewTrackEvent();


    /**
     * Private, so INSTANCE is the only instance there is.
     */
    private ClauseViewTrackEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        ClauseActivity.trackView(eventModel);
        return eventModel;
    }
}
