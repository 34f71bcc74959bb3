/*
 * Analytics event for a fans-rank entry: buildParams passes the held FansRankBean and the given
 * LogEventModel to a FansRankAdapter static helper, then returns that same model object.
 */
package com.cydezo.module.stream.adapter;

import com.sh.sc.session.model.bean.FansRankBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class FansRankTrackEvent implements DogCat.TrackEvent {
    private final FansRankBean rank;

    public FansRankTrackEvent(FansRankBean rank) {
        this.rank = rank;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        FansRankAdapter.access$3700(rank, logEventModel);
        return logEventModel;
    }
}
