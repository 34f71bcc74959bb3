/*
 * Adapts a Tag to DogCat's TrackEvent: buildParams fills the given model through
 * CateSubConcreteFragment.buildTagTrackParams and returns that same model.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.Tag;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class TagTrackEvent implements DogCat.TrackEvent {
    private final Tag item;

    public TagTrackEvent(Tag tag) {
        this.item = tag;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        CateSubConcreteFragment.buildTagTrackParams(item, model);
        return model;
    }
}
