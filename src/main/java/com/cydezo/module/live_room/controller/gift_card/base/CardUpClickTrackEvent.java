/*
 * Analytics payload for a click on the upper gift card: buildParams sets evtname to the two ints
 * joined by a comma, so 3 and 7 give "3,7", and returns the model it was given.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class CardUpClickTrackEvent implements DogCat.TrackEvent {
    private final int cardIndex;
    private final int subIndex;

    public CardUpClickTrackEvent(int cardIndex, int subIndex) {
        this.cardIndex = cardIndex;
        this.subIndex = subIndex;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        logEventModel.evtname = cardIndex + "," + subIndex;
        return logEventModel;
    }
}
