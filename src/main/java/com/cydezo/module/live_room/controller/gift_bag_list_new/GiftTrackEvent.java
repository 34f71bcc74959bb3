/*
 * Adds a gift's fields to an analytics event: buildParams has GiftItemControl fill the given
 * LogEventModel from the gift held since construction and returns that same model.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import la.shanggou.live.models.GiftConfig;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class GiftTrackEvent implements DogCat.TrackEvent {

    private final GiftConfig gift;

    public GiftTrackEvent(GiftConfig gift) {
        this.gift = gift;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        GiftItemControl.fillGiftTrackParams(this.gift, logEventModel);
        return logEventModel;
    }
}
