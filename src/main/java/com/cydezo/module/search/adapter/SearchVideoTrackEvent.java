/*
 * Logs a tapped video search result as an analytics event. It keeps the result's list position and
 * video, and fills in the event's parameters when the tracker asks for them.
 */
package com.cydezo.module.search.adapter;

import com.cydezo.module.search.model.SearchResultVideo;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class SearchVideoTrackEvent implements DogCat.TrackEvent {
    private final int position;
    private final SearchResultVideo video;

    public SearchVideoTrackEvent(int position, SearchResultVideo video) {
        this.position = position;
        this.video = video;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel params) {
        // The static helper on VideoListRecyclerAdapter writes the parameters into the same params
        // object, which is then returned unchanged.
        VideoListRecyclerAdapter.access$3800(position, video, params);
        return params;
    }
}
