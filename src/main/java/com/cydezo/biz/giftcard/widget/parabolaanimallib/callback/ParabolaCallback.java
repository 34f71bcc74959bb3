package com.cydezo.biz.giftcard.widget.parabolaanimallib.callback;

/**
 * Called when a thrown element reaches its end.
 */
public interface ParabolaCallback extends Callback {
}
