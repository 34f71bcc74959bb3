package com.cydezo.module.stream.activity.chat;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Holds one int and leaves filling the log parameters to ChatTakeActivity.fillCodeParams.
 */
public final class ChatIntTrackEvent implements DogCat.TrackEvent {
    private final int value;

    public ChatIntTrackEvent(int value) {
        this.value = value;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        ChatTakeActivity.fillCodeParams(value, logEventModel);
        return logEventModel;
    }
}
