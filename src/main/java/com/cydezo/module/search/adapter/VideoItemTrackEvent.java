package com.cydezo.module.search.adapter;

import com.cydezo.module.search.model.SearchResultVideo;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Tracking event for a video item click. Fills the list index and uid through
 * VideoListRecyclerAdapter.access$3900 and returns the same model.
 */
public final class VideoItemTrackEvent implements DogCat.TrackEvent {
    private final int index;
    private final SearchResultVideo video;

    public VideoItemTrackEvent(int i, SearchResultVideo searchResultVideo) {
        this.index = i;
        this.video = searchResultVideo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        VideoListRecyclerAdapter.access$3900(this.index, this.video, logEventModel);
        return logEventModel;
    }
}
