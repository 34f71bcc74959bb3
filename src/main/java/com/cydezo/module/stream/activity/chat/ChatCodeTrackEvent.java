/*
 * Analytics track event holding one int code: buildParams hands the code to
 * ChatTakeActivity.fillCodeParams, which fills the given LogEventModel, and returns that same
 * model.
 */
package com.cydezo.module.stream.activity.chat;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ChatCodeTrackEvent implements DogCat.TrackEvent {
    private final int value;

    public ChatCodeTrackEvent(int value) {
        this.value = value;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        ChatTakeActivity.fillCodeParams(value, logEventModel);
        return logEventModel;
    }
}
