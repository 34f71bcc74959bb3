package com.cydezo.module.homepage.viewholderbinder;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkTrackEvent3 implements DogCat.TrackEvent {

    private final TextLinkBean link;

    public TextLinkTrackEvent3(TextLinkBean link) {
        this.link = link;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        // Fills the given model with the third link's fields through LiveInfoHeaderBinder and
        // returns that same model.
        LiveInfoHeaderBinder.buildThirdLinkParams(link, logEventModel);
        return logEventModel;
    }
}
