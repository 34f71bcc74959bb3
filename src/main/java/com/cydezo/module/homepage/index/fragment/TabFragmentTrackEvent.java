package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Delegates to IndexFragment.fillResumeSpaParams for the held tab and returns the same model it
 * received.
 */
public final class TabFragmentTrackEvent implements DogCat.TrackEvent {

    private final TabBean tab;

    public TabFragmentTrackEvent(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public LogEventModel buildParams(LogEventModel eventModel) {
        IndexFragment.fillResumeSpaParams(tab, eventModel);
        return eventModel;
    }
}
