package com.cydezo.module.stream.activity.chat;

import com.sh.sc.session.model.ActionBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Carries one ActionBean; the same logEventModel is filled by ChatTakeActivity.fillActionParams
 * and then returned.
 */
public final class ActionBeanTrackEvent implements DogCat.TrackEvent {
    private final ActionBean action;

    public ActionBeanTrackEvent(ActionBean action) {
        this.action = action;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        ChatTakeActivity.fillActionParams(action, logEventModel);
        return logEventModel;
    }
}
