/*
 * Reports stream member changes and mute state for voice chat.
 */
package com.live.stream;

public interface VoiceChatCallback {
    void onStreamMemberChanged(String streamID, String userId, String eventType, boolean isAdd);

    void onShutuped(boolean isShutup);
}
