/*
 * Singleton passed to DogCat.trackById(3316, …) in WelcomeGuideActivity.onResume; buildParams sets
 * category to page and eventType to view, then returns the same model.
 */
package com.sh.sc.session.ui.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class WelcomeGuideViewTrackEvent implements DogCat.TrackEvent {
    public static final WelcomeGuideViewTrackEvent INSTANCE = new WelcomeGuideViewTrackEvent();


    private WelcomeGuideViewTrackEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        WelcomeGuideActivity.buildViewParams(eventModel);
        return eventModel;
    }
}
