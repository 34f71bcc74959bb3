/*
 * Analytics track event holding one TextLinkBean and delegating parameter building to
 * FirstLevelFragment.access$5500.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkClickTrackEvent implements DogCat.TrackEvent {
    private final TextLinkBean textLink;

    public TextLinkClickTrackEvent(TextLinkBean textLink) {
        this.textLink = textLink;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The helper receives the model in place; the method returns the same object it was given.
        FirstLevelFragment.access$5500(textLink, model);
        return model;
    }
}
