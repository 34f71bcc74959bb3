package com.cydezo.module.live_room.controller.big_action;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Carries one tracking action and page url to the analytics library; when asked for parameters it
 * fills the given model in place through BigActionController.buildTrackParams.
 */
public final class BigActionTrackEvent implements DogCat.TrackEvent {
    private final String action;
    private final String url;

    public BigActionTrackEvent(String action, String url) {
        this.action = action;
        this.url = url;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel params) {
        BigActionController.buildTrackParams(this.action, this.url, params);
        return params;
    }
}
