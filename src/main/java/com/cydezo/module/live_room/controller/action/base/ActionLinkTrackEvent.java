/*
 * Analytics track event that copies the wrapped ActionBean's link into the event name of the
 * LogEventModel it is given, then returns that same model.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.sh.sc.session.model.ActionBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ActionLinkTrackEvent implements DogCat.TrackEvent {
    private final ActionBean actionBean;

    public ActionLinkTrackEvent(ActionBean actionBean) {
        this.actionBean = actionBean;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        logEventModel.evtname = actionBean.link;
        return logEventModel;
    }
}
