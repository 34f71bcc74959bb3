/*
 * Carries one log line as an analytics event: buildParams writes the three values into the model
 * it is given and returns that same model.
 */
package com.cydezo.biz.core.url;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 日志上报事件: priority, tag and message of a log line, sent like {@link ExceptionTrackEvent}.
 */
public final class ExceptionLogEvent implements DogCat.TrackEvent {

    private final int priority;
    private final String tag;
    private final String message;

    public ExceptionLogEvent(int priority, String tag, String message) {
        this.priority = priority;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public LogEventModel buildParams(LogEventModel logEventModel) {
        // The priority is stored as decimal text, e.g. 6 becomes "6".
        logEventModel.v1 = String.valueOf(priority);
        logEventModel.evtname = tag + "\n" + message;
        return logEventModel;
    }
}
