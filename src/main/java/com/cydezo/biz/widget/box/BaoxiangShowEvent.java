/*
 * Analytics event fired when a box is shown; buildParams copies the wrapped notification's key, as
 * text, into the event name and returns the same model.
 */
package com.cydezo.biz.widget.box;

import la.shanggou.live.proto.gateway.RedEnvelopeNotify;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class BaoxiangShowEvent implements DogCat.TrackEvent {
    private final RedEnvelopeNotify notify;

    public BaoxiangShowEvent(RedEnvelopeNotify notify) {
        this.notify = notify;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel m) {
        m.evtname = notify.key + "";
        return m;
    }
}
