/*
 * Click event for one text link. It keeps the TextLinkBean it was built with, and when asked,
 * FirstLevelFragment.applyTextLinkClick writes the link's parameters into the given model, which
 * is returned.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点：URL 点击事件
 */
public final class TextLinkClickEvent implements DogCat.TrackEvent {
    private final TextLinkBean textLinkBean;

    public TextLinkClickEvent(TextLinkBean textLinkBean) {
        this.textLinkBean = textLinkBean;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        FirstLevelFragment.applyTextLinkClick(textLinkBean, eventModel);
        return eventModel;
    }
}
