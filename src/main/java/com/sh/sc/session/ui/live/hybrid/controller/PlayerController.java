package com.sh.sc.session.ui.live.hybrid.controller;

/**
 * The video player of the hybrid live page, placed where the page asks.
 */
public interface PlayerController {
    void play(String url);

    void pause();

    void show();

    void hide();

    /**
     * The player's place on the page, in the page's pixels (dp).
     */
    void setBounds(int left, int top, int width, int height);

    void applyBounds();

    void onConfigurationChanged(boolean landscape);

    void destroy();
}
