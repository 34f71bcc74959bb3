package com.cydezo.biz.giftcard.widget.parabolaanimallib.callback;

/**
 * Called when an animated object reaches its end.
 */
public interface AnimationCallback extends Callback {
}
