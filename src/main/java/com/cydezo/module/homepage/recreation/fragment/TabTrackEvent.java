package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Lets DogCat fill a tracking event by passing one tab to RecreationFragment.applyTabEvent.
 */
public final class TabTrackEvent implements DogCat.TrackEvent {
    private final TabBean tab;

    public TabTrackEvent(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        RecreationFragment.applyTabEvent(tab, logEventModel);
        return logEventModel;
    }
}
