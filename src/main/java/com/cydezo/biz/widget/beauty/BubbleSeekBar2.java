package com.cydezo.biz.widget.beauty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar over a range that need not start at 0, reporting the value in that range to its
 * OnProgressChangedListener.
 */
public class BubbleSeekBar2 extends AppCompatSeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onStartTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat);

        void onStopTrackingTouch(BubbleSeekBar2 bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private int min;
    private OnProgressChangedListener progressListener;

    public BubbleSeekBar2(Context context) {
        this(context, null);
    }

    public BubbleSeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(BubbleSeekBar2.this, getValue(), getValue(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onStartTrackingTouch(BubbleSeekBar2.this, getValue(), getValue());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onStopTrackingTouch(BubbleSeekBar2.this, getValue(), getValue(), true);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    /** The values the bar runs over, min to max. */
    public void setRange(float min, float max) {
        this.min = Math.round(min);
        setMax(Math.max(Math.round(max) - this.min, 0));
    }

    /** Moves the bar to a value of its range, clamped to it. */
    @Override
    public synchronized void setProgress(int value) {
        super.setProgress(value - min);
    }

    /** The value of the range the bar is at. */
    public int getValue() {
        return getProgress() + min;
    }

    /** Takes the range, value and colour collected by the builder. */
    public void applyConfig(BubbleConfigBuilder builder) {
        setRange(0, builder.getMaxProgress());
        setProgress(Math.round(builder.getProgress()));
        if (builder.getDefaultColor() != 0) {
            setProgressTintList(ColorStateList.valueOf(builder.getDefaultColor()));
            setThumbTintList(ColorStateList.valueOf(builder.getDefaultColor()));
        }
    }
}
