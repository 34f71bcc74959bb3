/*
 * Per-click DogCat.TrackEvent: each instance keeps the RecentContact it was built with, and
 * buildParams passes that contact with the event model to
 * ContactActivity.ContactClickHandler.trackContactClick before returning the same model.
 */
package com.cydezo.module.userpage.activity;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecentContactTrack implements DogCat.TrackEvent {
    private final RecentContact recentContact;

    public RecentContactTrack(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        ContactActivity.ContactClickHandler.trackContactClick(recentContact, logEventModel);
        return logEventModel;
    }
}
