/*
 * Implements every VoiceLinkListener callback as an empty method, so a host can subclass it and
 * override only the events it handles.
 */
package com.cydezo.module.stream.voicelinklist;

import androidx.annotation.NonNull;

import la.shanggou.live.models.User;

public class VoiceLinkListenerAdapter implements VoiceLinkListener {
    @Override
    public void onLinkItemClick(User user) {

    }

    @Override
    public void onAnchorLinkClick() {

    }

    /**
     * The fragment calls this after each add or remove, so overriding it is how a host learns the
     * list sizes.
     */
    @Override
    public void onLinkCountChanged(int mode, int count) {

    }

    @Override
    public void onUserSelected(@NonNull User user) {

    }

    @Override
    public void onUserLinkStateChanged(@NonNull User user, boolean startLink) {

    }

    @Override
    public void onLinkEnabledChanged(boolean enabled) {

    }

    @Override
    public void onKickoutClick(User user) {

    }

    @Override
    public void onAcceptLinkClick(User user) {

    }

    @Override
    public void onCloseLinkClick(User user) {

    }

    @Override
    public void onPkClick(User user) {

    }
}
