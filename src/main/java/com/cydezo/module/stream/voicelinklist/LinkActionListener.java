/*
 * Callbacks for acting on a linked user: request, cancel, mic mute toggles, shut-up toggles and
 * refreshing the list.
 */
package com.cydezo.module.stream.voicelinklist;

import la.shanggou.live.models.User;

public interface LinkActionListener {
    void onLinkRequest(User user);
    void onLinkCancel(User user);
    void onMicMute(User user);
    void onMicUnmute(User user);
    void onShutUp(User user);
    void onUnShutUp(User user);
    void onLinkListRefresh();
}
