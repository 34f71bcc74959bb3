package com.cydezo.lib.widget.wheel.widget;

/**
 * The current item of a wheel changed.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
