package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * The account number badge of the given size; a special number type (noType above 0) gets the
 * gold badge, an ordinary one the grey badge.
 */
public class NoTypeSpan extends BadgeSpan {
    private final String number;
    private final int noType;
    private final int width;
    private final int height;
    private TextView textView;

    public NoTypeSpan(Context context, String number, int noType, TextView textView, int width, int height) {
        this.textView = textView;
        this.number = number == null ? "" : number;
        this.noType = noType;
        this.width = width;
        this.height = height;
    }

    @Override
    protected String badgeText() {
        return number;
    }

    @Override
    protected int badgeColor() {
        return noType > 0 ? 0xFFE6B422 : 0xFF9E9E9E;
    }

    @Override
    protected float badgeHeight(Paint paint) {
        return height > 0 ? height : super.badgeHeight(paint);
    }

    @Override
    protected float badgeWidth(Paint paint) {
        return width;
    }

    /** Lets go of the text view the span was made for, once the span is no longer shown. */
    public void recycle() {
        textView = null;
    }
}
