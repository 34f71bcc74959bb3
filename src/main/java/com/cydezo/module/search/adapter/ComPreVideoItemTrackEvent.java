/*
 * Analytics event that keeps a list position and a search result video; buildParams passes both,
 * with the incoming model, to ComPreVideoListRecyclerAdapter.access$3700.
 */
package com.cydezo.module.search.adapter;

import com.cydezo.module.search.model.SearchResultVideo;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ComPreVideoItemTrackEvent implements DogCat.TrackEvent {
    private final int index;
    private final SearchResultVideo video;

    public ComPreVideoItemTrackEvent(int i, SearchResultVideo searchResultVideo) {
        this.index = i;
        this.video = searchResultVideo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        ComPreVideoListRecyclerAdapter.access$3700(this.index, this.video, logEventModel);
        // The caller gets back the very model instance it passed in, not a new one.
        return logEventModel;
    }
}
