/*
 * Singleton analytics hook whose buildParams passes the model to VideoWelcomeActivity.trackView
 * and returns that same model object to DogCat.
 */
package com.sh.sc.session.ui.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class VideoWelcomeViewTrackEvent implements DogCat.TrackEvent {
    public static final VideoWelcomeViewTrackEvent INSTANCE = new VideoWelcomeViewTrackEvent();


    /**
     * Private, so INSTANCE is the only instance there is.
     */
    private VideoWelcomeViewTrackEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        VideoWelcomeActivity.trackView(eventModel);
        return eventModel;
    }
}
