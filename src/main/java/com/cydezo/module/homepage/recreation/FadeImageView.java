/*
 * Draws each frame from three values set from outside: the list of drawables, the current page
 * index and the scroll offset. The current page is drawn at full strength minus the offset, and
 * the next page is drawn over it at the offset's strength. Indexes wrap around the list.
 */
package com.cydezo.module.homepage.recreation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The blurred background behind a banner: draws the drawable of the current page and fades in
 * the next one as the pager scrolls (degree is the scroll offset, 0 to 1).
 */
public class FadeImageView extends View {
    private List<Drawable> mDrawableLists;
    private int mPosition;
    private float mDegree;

    public FadeImageView(Context context) {
        super(context);
    }

    public FadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The setters only store their values and do not redraw, so the caller must invalidate the
     * view to see a change.
     */
    public void setmDrawableLists(List<Drawable> drawableLists) {
        this.mDrawableLists = drawableLists;
    }

    public void setmPosition(int position) {
        this.mPosition = position;
    }

    public void setmDegree(float degree) {
        this.mDegree = degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawableLists == null || mDrawableLists.isEmpty()) {
            return;
        }
        int size = mDrawableLists.size();
        // With an offset of 0.3, the current page is drawn at alpha (int)(255 × 0.7) = 178 and the
        // next at 76. The modulo makes the page after the last one the first.
        draw(canvas, mDrawableLists.get(mPosition % size), 1f - mDegree);
        // At offset 0 only the current page is drawn, at full opacity.
        if (mDegree > 0) {
            draw(canvas, mDrawableLists.get((mPosition + 1) % size), mDegree);
        }
    }

    private void draw(Canvas canvas, Drawable drawable, float alpha) {
        if (drawable == null) {
            return;
        }
        // The bounds are set on every draw, so each drawable fills the view at its current size
        // even after a resize.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha((int) (255 * alpha));
        drawable.draw(canvas);
    }
}
