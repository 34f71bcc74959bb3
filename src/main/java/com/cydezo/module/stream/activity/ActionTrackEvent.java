package com.cydezo.module.stream.activity;

import com.sh.sc.session.model.ActionBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Fills the analytics params from the action through TakeActivity.applyLinkEventName and returns
 * the same object it was given.
 */
public final class ActionTrackEvent implements DogCat.TrackEvent {
    private final ActionBean action;

    public ActionTrackEvent(ActionBean action) {
        this.action = action;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel p) {
        TakeActivity.applyLinkEventName(this.action, p);
        return p;
    }
}
