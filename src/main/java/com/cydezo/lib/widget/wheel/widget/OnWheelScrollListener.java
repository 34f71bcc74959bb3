package com.cydezo.lib.widget.wheel.widget;

/**
 * A drag of a wheel started or came to rest.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
