/*
 * Declares the voice seat panel contract: the view shows the panel, and the presenter loads linked
 * users and manages message subscription.
 */
package com.cydezo.module.live_room.controller.voicedisplay;

import tv.fennevel.arch.view.ViewFinder;

public interface VoiceDisplayContract {
    interface View2 extends ViewFinder<Presenter2> {
        /**
         * 显示连麦麦位
         */
        void showVoicePanel();
    }

    interface Presenter2 {
        void unsubscribe();

        void loadVoiceUsers();

        void subscribeMessages();
    }
}
