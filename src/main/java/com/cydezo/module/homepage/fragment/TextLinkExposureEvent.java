/*
 * Exposure event for one text link. It keeps the TextLinkBean it was built with, and when asked,
 * FirstLevelFragment.applyTextLinkLog writes the link's parameters into the given model, which is
 * returned.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点：URL 曝光事件
 */
public final class TextLinkExposureEvent implements DogCat.TrackEvent {
    private final TextLinkBean textLinkBean;

    public TextLinkExposureEvent(TextLinkBean textLinkBean) {
        this.textLinkBean = textLinkBean;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        FirstLevelFragment.applyTextLinkLog(textLinkBean, eventModel);
        return eventModel;
    }
}
