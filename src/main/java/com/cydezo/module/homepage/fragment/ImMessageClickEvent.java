/*
 * Stateless click event for the private-message entry. The one shared instance fills the model
 * through ImMessageFragment.fillLeaveEvent and returns it.
 */
package com.cydezo.module.homepage.fragment;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点：私信 - 点击事件
 */
public final class ImMessageClickEvent implements DogCat.TrackEvent {
    public static final ImMessageClickEvent instance = new ImMessageClickEvent();


    private ImMessageClickEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        ImMessageFragment.fillLeaveEvent(eventModel);
        return eventModel;
    }
}
