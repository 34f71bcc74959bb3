/*
 * Analytics event keeping a row position and a user search result; buildParams passes both, with
 * the model, to ComPreLiveListRecyclerAdapter.access$3800.
 */
package com.cydezo.module.search.adapter;

import com.cydezo.module.search.model.SearchResultUser;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class UserItemTrackEvent implements DogCat.TrackEvent {
    private final int index;
    private final SearchResultUser user;

    public UserItemTrackEvent(int i, SearchResultUser searchResultUser) {
        this.index = i;
        this.user = searchResultUser;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        ComPreLiveListRecyclerAdapter.access$3800(this.index, this.user, logEventModel);
        // Returns the same model object it was given.
        return logEventModel;
    }
}
