/*
 * Singleton passed to DogCat.trackById(3316, …) in WelcomeGuideActivity.onPause; buildParams sets
 * category to page and eventType to leave, then returns the same model.
 */
package com.sh.sc.session.ui.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class WelcomeGuideLeaveTrackEvent implements DogCat.TrackEvent {
    public static final WelcomeGuideLeaveTrackEvent INSTANCE = new WelcomeGuideLeaveTrackEvent();


    private WelcomeGuideLeaveTrackEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        WelcomeGuideActivity.buildLeaveParams(eventModel);
        return eventModel;
    }
}
