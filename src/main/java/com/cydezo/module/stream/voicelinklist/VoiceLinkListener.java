/*
 * Callbacks from the link list to its host: clicks from rows, headers and the fragment, plus count
 * changes sent as the list mode and its count.
 */
package com.cydezo.module.stream.voicelinklist;

import androidx.annotation.NonNull;

import la.shanggou.live.models.User;

/**
 * 连麦列表监听器
 *
 */
public interface VoiceLinkListener {
    void onLinkItemClick(User user);
    void onAnchorLinkClick();
    void onLinkCountChanged(int mode, int count);
    void onUserSelected(@NonNull User user);
    void onUserLinkStateChanged(@NonNull User user, boolean startLink);
    void onLinkEnabledChanged(boolean enabled);
    void onKickoutClick(User user);
    void onAcceptLinkClick(User user);
    void onCloseLinkClick(User user);
    void onPkClick(User user);
}
