/*
 * Singleton analytics hook whose buildParams passes the model to VideoWelcomeActivity.trackLeave
 * and returns that same model object to DogCat.
 */
package com.sh.sc.session.ui.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class VideoWelcomeLeaveTrackEvent implements DogCat.TrackEvent {
    public static final VideoWelcomeLeaveTrackEvent INSTANCE = new VideoWelcomeLeaveTrackEvent();


    /**
     * Private, so INSTANCE is the only instance there is.
     */
    private VideoWelcomeLeaveTrackEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        VideoWelcomeActivity.trackLeave(eventModel);
        return eventModel;
    }
}
