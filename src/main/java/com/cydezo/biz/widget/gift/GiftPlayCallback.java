package com.cydezo.biz.widget.gift;

/**
 * Told when a gift animation has finished, so the next one can play.
 */
public interface GiftPlayCallback {
    void onComplete();
}
