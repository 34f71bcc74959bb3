/*
 * Analytics event for a danmu color pick. It writes the chosen color entry's color field into the
 * log's event name and returns the same log object.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import com.cydezo.biz.core.model.DanmuColorConfigModel;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ColorSelectTrackEvent implements DogCat.TrackEvent {

    private final DanmuColorConfigModel.DataBean.ColorsBean data;

    public ColorSelectTrackEvent(DanmuColorConfigModel.DataBean.ColorsBean data) {
        this.data = data;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel log) {
        log.evtname = data.color;
        return log;
    }

}
