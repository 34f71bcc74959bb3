/*
 * Analytics event storing a row position and a live search result; buildParams forwards them and
 * the model to LiveListRecyclerAdapter.access$3900.
 */
package com.cydezo.module.search.adapter;

import com.cydezo.module.search.model.SearchResultLive;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class LiveExtraTrackEvent implements DogCat.TrackEvent {
    private final int index;
    private final SearchResultLive live;

    public LiveExtraTrackEvent(int i, SearchResultLive searchResultLive) {
        this.index = i;
        this.live = searchResultLive;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        LiveListRecyclerAdapter.access$3900(this.index, this.live, logEventModel);
        // Hands back the same model instance that was passed in.
        return logEventModel;
    }
}
