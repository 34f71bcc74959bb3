/*
 * Adds a bag prop and its list position to an analytics event: buildParams has GiftItemControl
 * fill the given LogEventModel from the prop and position held since construction and returns that
 * same model.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import la.shanggou.live.models.PropBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class PropTrackEvent implements DogCat.TrackEvent {

    private final PropBean prop;
    private final int position;

    public PropTrackEvent(PropBean prop, int position) {
        this.prop = prop;
        this.position = position;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        GiftItemControl.fillPropTrackParams(this.prop, this.position, logEventModel);
        return logEventModel;
    }
}
