package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar that only follows a drag that starts on its thumb, so a tap elsewhere on the track
 * does not make the value jump.
 */
public class SmoothDragSeekBar extends AppCompatSeekBar {

    private final Rect thumbArea = new Rect();

    public SmoothDragSeekBar(Context context) {
        super(context);
    }

    public SmoothDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Drawable thumb = getThumb();
            if (thumb != null) {
                thumbArea.set(thumb.getBounds());
                thumbArea.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
                int slop = thumbArea.width();
                thumbArea.inset(-slop, -getHeight());
                if (!thumbArea.contains((int) event.getX(), (int) event.getY())) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
