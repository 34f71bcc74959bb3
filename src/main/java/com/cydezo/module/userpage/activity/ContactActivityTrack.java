/*
 * Singleton DogCat.TrackEvent that fills a LogEventModel through ContactActivity.fillMsgLeaveEvent
 * and returns the very model it received; the private constructor leaves INSTANCE as the only
 * object.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 消息列表 p
 */
public final class ContactActivityTrack implements DogCat.TrackEvent {

    public static final ContactActivityTrack INSTANCE = new ContactActivityTrack();

    private ContactActivityTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        ContactActivity.fillMsgLeaveEvent(logEventModel);
        return logEventModel;
    }
}
