package com.cydezo.biz.floatwindow;

/**
 * Outcome of asking for the overlay permission.
 */
public interface PropTrackEvent {
    void onSuccess();

    void onFailure();
}
