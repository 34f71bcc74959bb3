/*
 * Shared DogCat.TrackEvent whose buildParams routes the model through
 * ContactActivity.fillMsgViewEvent, then returns the same reference; it holds no state, so
 * INSTANCE serves every call.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 消息列表 v
 */
public final class ContactSecondTrack implements DogCat.TrackEvent {

    public static final ContactSecondTrack INSTANCE = new ContactSecondTrack();

    private ContactSecondTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        ContactActivity.fillMsgViewEvent(logEventModel);
        return logEventModel;
    }
}
