/*
 * Singleton analytics hook whose buildParams passes the model to ClauseActivity.trackLeave and
 * hands that same model object back to DogCat.
 */
package com.sh.sc.session.ui.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ClauseLeaveTrackEvent implements DogCat.TrackEvent {
    public static final ClauseLeaveTrackEvent INSTANCE = new ClauseLeaveTrackEvent();


    /**
     * Private, so INSTANCE is the only instance there is.
     */
    private ClauseLeaveTrackEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        ClauseActivity.trackLeave(eventModel);
        return eventModel;
    }
}
