/*
 * Base SeekBar listener whose start-tracking callback reads the progress and ignores it.
 */
package com.cydezo.lib.widget.seekbar;

import android.widget.SeekBar;

public abstract class OnSeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.getProgress();
    }
}
