/*
 * Stateless singleton DogCat.TrackEvent whose buildParams passes the event model to
 * InfoEditActivity.viewPageEvent and returns the same model object; only INSTANCE exists because
 * the constructor is private.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 信息编辑
 */
public final class InfoEditSecondTrack implements DogCat.TrackEvent {

    public static final InfoEditSecondTrack INSTANCE = new InfoEditSecondTrack();

    private InfoEditSecondTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        InfoEditActivity.viewPageEvent(logEventModel);
        return logEventModel;
    }
}
