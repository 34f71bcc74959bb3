/*
 * Analytics event holding a single type value. buildParams passes the value and the log to
 * DanmuAdapter.buildTrackParams and hands the same log back.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class GameDanmuTrackEvent implements DogCat.TrackEvent {

    private final int typeValue;

    public GameDanmuTrackEvent(int typeValue) {
        this.typeValue = typeValue;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel log) {
        DanmuAdapter.buildTrackParams(typeValue, log);
        return log;
    }

}
