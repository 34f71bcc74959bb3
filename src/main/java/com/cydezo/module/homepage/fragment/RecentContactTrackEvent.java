/*
 * Analytics track event that keeps one RecentContact and, when parameters are requested, passes it
 * to ImMessageFragment.ContactClickHandler.access$3700.
 */
package com.cydezo.module.homepage.fragment;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecentContactTrackEvent implements DogCat.TrackEvent {
    private final RecentContact recentContact;

    public RecentContactTrackEvent(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The model is handed over in place, and the method returns that same instance it
        // received.
        ImMessageFragment.ContactClickHandler.access$3700(recentContact, model);
        return model;
    }
}
