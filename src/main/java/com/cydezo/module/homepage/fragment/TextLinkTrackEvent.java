/*
 * Analytics track event that keeps a TextLinkBean and passes it to FirstLevelFragment.access$5100
 * for parameters.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkTrackEvent implements DogCat.TrackEvent {
    private final TextLinkBean textLink;

    public TextLinkTrackEvent(TextLinkBean textLink) {
        this.textLink = textLink;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The helper works on the given model, and the method returns that same instance.
        FirstLevelFragment.access$5100(textLink, model);
        return model;
    }
}
