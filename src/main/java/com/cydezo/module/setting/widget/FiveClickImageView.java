package com.cydezo.module.setting.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that tells its listener when it is tapped five times in a row, each tap within a
 * second of the one before.
 */
public class FiveClickImageView extends AppCompatImageView {
    private static final int CLICKS = 5;
    private static final long INTERVAL_MS = 1000;
    private OnFiveClickListener listener;
    private int count;
    private long lastClick;

    public FiveClickImageView(Context context) {
        this(context, null);
    }

    public FiveClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            count = now - lastClick <= INTERVAL_MS ? count + 1 : 1;
            lastClick = now;
            if (count >= CLICKS) {
                count = 0;
                if (listener != null) {
                    listener.onFiveClick();
                }
            }
        });
    }

    public void setOnFiveClickListener(OnFiveClickListener listener) {
        this.listener = listener;
    }

    public interface OnFiveClickListener {
        void onFiveClick();
    }
}
