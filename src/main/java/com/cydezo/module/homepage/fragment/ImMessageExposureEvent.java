/*
 * Stateless exposure event for the private-message entry. The one shared instance fills the model
 * through ImMessageFragment.fillViewEvent and returns it.
 */
package com.cydezo.module.homepage.fragment;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点：私信 - 曝光事件
 */
public final class ImMessageExposureEvent implements DogCat.TrackEvent {
    public static final ImMessageExposureEvent instance = new ImMessageExposureEvent();

    private ImMessageExposureEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        ImMessageFragment.fillViewEvent(eventModel);
        return eventModel;
    }
}
