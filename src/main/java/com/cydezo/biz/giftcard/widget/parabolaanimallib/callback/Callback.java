/*
 * Declares a single no-argument hook that callers implement to be notified.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib.callback;

public interface Callback {
    void call();
}
