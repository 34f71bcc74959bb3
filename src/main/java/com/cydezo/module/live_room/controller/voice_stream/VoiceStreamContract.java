/*
 * Contract between the voice-stream view and its presenter. The presenter side is empty. The view
 * exposes microphone and user muting, kicking users, the underlying StreamManager, lifecycle
 * hooks, joining and stopping voice chat, and starting and stopping stream publishing.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import com.live.stream.StreamManager;

import la.shanggou.live.models.User;

import tv.fennevel.arch.view.ViewFinder;

public interface VoiceStreamContract {
    interface VoiceStreamPresenterBase {
    }

    interface VoiceStreamView extends ViewFinder<VoiceStreamPresenterBase> {


        void setUserMuted(User user, boolean mic);


        void setMicMuted(boolean mic);

        void kickUser(User user);

        StreamManager getStreamManager();

        boolean isPublishing();

        void onResume();

        void onPause();

        void joinVoiceChat(String chatRoomId);

        void stopVoiceChat();

        void setStreamAndPublish(String streamUrl, int quality);

        void stopPublish();
    }

}
