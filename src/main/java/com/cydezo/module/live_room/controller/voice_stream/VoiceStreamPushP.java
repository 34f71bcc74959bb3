/*
 * Presenter that forwards lifecycle to the voice-stream view: pause calls its onPause and resume
 * calls its onResume, so chat sessions stop and rejoin with the host lifecycle. create does
 * nothing.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import androidx.annotation.NonNull;

import tv.fennevel.arch.LifecyclePresenter;

public class VoiceStreamPushP extends LifecyclePresenter<VoiceStreamContract.VoiceStreamView>
        implements VoiceStreamContract.VoiceStreamPresenterBase {

    public VoiceStreamPushP(@NonNull VoiceStreamContract.VoiceStreamView view) {
        super(view);
    }

    @Override
    public void create() {

    }

    @Override
    public void pause() {
        view.onPause();
    }

    @Override
    public void resume() {
        view.onResume();
    }
}
