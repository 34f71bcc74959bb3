/*
 * Adapts a TextLinkBean to DogCat.TrackEvent: buildParams puts the link's current text into
 * evtname of the passed model and returns that same model.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkTrackEvent6 implements DogCat.TrackEvent {

    private final TextLinkBean link;

    public TextLinkTrackEvent6(TextLinkBean link) {
        this.link = link;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        logEventModel.evtname = link.text;
        return logEventModel;
    }
}
