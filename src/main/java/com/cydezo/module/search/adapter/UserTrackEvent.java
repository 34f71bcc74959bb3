package com.cydezo.module.search.adapter;

import com.cydezo.module.search.model.SearchResultUser;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Sent with id 619 when a user row is opened. Fills the list index and uid via
 * UserListRecyclerAdapter.access$3900 and returns the same model.
 */
public final class UserTrackEvent implements DogCat.TrackEvent {
    private final int index;
    private final SearchResultUser user;

    public UserTrackEvent(int i, SearchResultUser searchResultUser) {
        this.index = i;
        this.user = searchResultUser;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        UserListRecyclerAdapter.access$3900(this.index, this.user, logEventModel);
        return logEventModel;
    }
}
