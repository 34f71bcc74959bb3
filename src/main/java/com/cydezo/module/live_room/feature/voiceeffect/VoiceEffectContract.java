/*
 * View contract for the sound effect panel, which can be shown on demand; the presenter type
 * declares nothing.
 */
package com.cydezo.module.live_room.feature.voiceeffect;

import tv.fennevel.arch.view.PresenterView;

public interface VoiceEffectContract {
    public interface VoiceEffectView extends PresenterView<VoiceEffectPresenter> {

        void showSoundEffectPanel();
    }

    public interface VoiceEffectPresenter {
    }
}
