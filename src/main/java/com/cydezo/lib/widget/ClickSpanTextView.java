/*
 * Text view that installs itself as its own click and long-click listener, so it can hold back
 * callbacks before passing them to the listeners stored in its fields. onTouchEvent checks
 * ACTION_DOWN for a ClickableSpan under the touch point and sets spanTouched. onLongClick then
 * swallows one long click and clears that flag. ignoreNextClick does the same for one plain click.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import skin.support.widget.SkinCompatTextView;

public class ClickSpanTextView extends SkinCompatTextView
        implements View.OnClickListener, View.OnLongClickListener {
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    /**
     * One-shot flag; the next onClick clears it instead of calling clickListener.
     */
    private boolean ignoreClick;

    public ClickSpanTextView(Context context) {
        super(context);
    }

    public ClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void ignoreNextClick() {
        ignoreClick = true;
    }

    @Override
    public void onClick(View view) {
        if (ignoreClick) {
            ignoreClick = false;
        } else if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press that began on a span is consumed once; both branches return true, so the
        // long click is reported as handled.
        if (spanTouched) {
            spanTouched = false;
        } else if (longClickListener != null) {
            longClickListener.onLongClick(view);
        }
        return true;
    }

    /**
     * Set only in onTouchEvent and cleared by onLongClick or setOnLongClickListener.
     */
    boolean spanTouched;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getText() instanceof Spannable) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Layout layout = getLayout();
            if (layout != null) {
                // Maps the touch point to a character offset; a zero-length range at that offset
                // finds spans that cover the touched character.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Spannable buffer = (Spannable) getText();

                    ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                    if (links != null && links.length != 0) {
                        spanTouched = true;
                    }
                }
            }
        }

        // Super still handles every event, so normal click, long-click and span handling continue.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        // The view registers itself so onClick can filter first and then forward to the stored
        // listener.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        // If a span is marked when the listener is set, the view is made non-clickable and does
        // not register itself for long clicks.
        if (spanTouched) {
            setClickable(false);
            spanTouched = false;
        } else {
            setEnabled(true);
            super.setOnLongClickListener(this);
        }
    }
}
