package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button styled from server colours ("#RRGGBB" strings): background, 1dp border and, when
 * rounded, fully round ends.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A colour that can't be read leaves that part transparent. */
    public void setButtonStyle(boolean rounded, String borderColor, String backgroundColor) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parse(backgroundColor));
        drawable.setStroke(Math.max(1, Math.round(density)), parse(borderColor));
        drawable.setCornerRadius(rounded ? 1000f : 4 * density);
        setBackground(drawable);
    }

    private static int parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
