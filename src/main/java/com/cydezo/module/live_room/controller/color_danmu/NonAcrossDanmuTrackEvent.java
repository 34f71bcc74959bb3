/*
 * Analytics payload for a tap on a danmu shown without an across link; it puts the stored id, as a
 * decimal string, into evtname of the model it returns.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class NonAcrossDanmuTrackEvent implements DogCat.TrackEvent {
    private final int danmuId;

    public NonAcrossDanmuTrackEvent(int danmuId) {
        this.danmuId = danmuId;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel fixedEventModel) {
        fixedEventModel.evtname = "" + danmuId;
        return fixedEventModel;
    }
}
