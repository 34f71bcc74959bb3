/*
 * Declares the view and presenter pair for the screen shown after a voice stream ends; the
 * presenter's closeLive drives the view's showLoading and showCloseInfo calls.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import com.sh.sc.session.model.LiveCloseInfo;

import tv.fennevel.arch.view.ViewFinder;

public interface VoiceStreamEndContract {
    interface View2 extends ViewFinder<Presenter2> {
        void showCloseInfo(LiveCloseInfo closeInfo);

        void showEndView();

        void showLoading();
    }

    interface Presenter2 {
        void closeLive();

    }
}
