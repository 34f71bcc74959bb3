/*
 * Adapts a danmu socket message into an analytics track event: buildParams fills the given event
 * through BaseGiftAcrossController.fillTrackParams and returns that same event instance.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import com.sh.sc.session.model.NewDanmuSocketModel;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class SocketTrackEvent implements DogCat.TrackEvent {

    private final NewDanmuSocketModel socketModel;

    public SocketTrackEvent(NewDanmuSocketModel socketModel) {
        this.socketModel = socketModel;
    }

    @Override
    public LogEventModel buildParams(LogEventModel event) {
        BaseGiftAcrossController.fillTrackParams(socketModel, event);
        return event;
    }
}
