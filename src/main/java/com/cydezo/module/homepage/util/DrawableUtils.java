/*
 * Supplies drawables and colors for the homepage module: avatar icons chosen by a gender code and
 * cached in static fields, rounded-rectangle backgrounds built from hex color strings, and the
 * string-to-color conversion those backgrounds use. Each cached icon is loaded from the resources
 * of whichever context first asks for it, and that same instance is then handed to every later
 * caller.
 */
package com.cydezo.module.homepage.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.cydezo.module.homepage.R;

public class DrawableUtils {

    private static final int TRANSPARENT_COLOR = android.R.color.transparent;

    private static Drawable maleDrawable;

    private static Drawable femaleDrawable;

    private static Drawable placeholderDrawable;

    private static Drawable defaultDrawable;

    /**
     * Any nonzero gender, negative values included, gives the male icon; only 0 gives the female
     * one.
     */
    public static Drawable getAvatarDrawable(Context context, int gender) {
        if (gender != 0) {
            return getMaleDrawable(context);
        } else {
            return getFemaleDrawable(context);
        }
    }

    public static Drawable getMaleDrawable(Context context) {
        if (maleDrawable == null) {
            maleDrawable = context.getResources().getDrawable(R.drawable.ic_profile_male);
        }
        return maleDrawable;
    }

    public static Drawable getFemaleDrawable(Context context) {
        if (femaleDrawable == null) {
            femaleDrawable = context.getResources().getDrawable(R.drawable.ic_profile_female);
        }
        return femaleDrawable;
    }

    /**
     * 创建可以设置圆角的Drawable
     * @param radius 圆角弧度
     * @param stroke 边框色
     * @param fillColor 填充色
     */
    public static GradientDrawable createRoundedDrawable(float radius, String stroke, String fillColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        // The stroke width is fixed at 1 pixel, and both the stroke and fill strings go through
        // toColor.
        gd.setStroke(1, DrawableUtils.toColor(stroke));
        gd.setColor(DrawableUtils.toColor(fillColor));
        return gd;
    }

    public static int toColor(String colorString) {
        // Strings shorter than six characters, such as "#FFF", are not parsed; otherwise a missing
        // '#' is added, so "FF0000" is parsed as "#FF0000".
        if (TextUtils.isEmpty(colorString) || colorString.length()<6) {
            return TRANSPARENT_COLOR;
        }
        int color;
        if (colorString.charAt(0) == '#') {
            color = Color.parseColor(colorString);
        } else {
            color = Color.parseColor("#" + colorString);
        }
        return color;
    }
}
