package com.sh.audiocall.widgets;

import android.view.View;

/**
 * 用于监听开关的切换状态
 */
public interface ToggleListener {
    /** The toggle was turned on. */
    void toggleOn(View view);
    /** The toggle was turned off. */
    void toggleOff(View view);

    /**
     * Called when the toggle enters the DISABLE state, the third state beside on and off.
     */
    void toggleDisable(View view);
}
