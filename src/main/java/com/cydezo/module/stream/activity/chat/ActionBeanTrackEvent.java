/*
 * Adapts one ActionBean into an analytics track event: when DogCat asks for parameters,
 * TakeActivity.applyLinkEventName writes the action's data into the model it is given.
 */
package com.cydezo.module.stream.activity.chat;

import com.cydezo.module.stream.activity.TakeActivity;
import com.sh.sc.session.model.ActionBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Carries one ActionBean; the same logEventModel is filled by TakeActivity.applyLinkEventName
 * and then returned.
 */
public final class ActionBeanTrackEvent implements DogCat.TrackEvent {
    private final ActionBean action;

    public ActionBeanTrackEvent(ActionBean action) {
        this.action = action;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        // No new model is created; the caller gets back the same instance it passed in, now
        // filled.
        TakeActivity.applyLinkEventName(action, logEventModel);
        return logEventModel;
    }
}
