/*
 * Draws a medal span: the level in a square slot on the left and the name to its right, over a
 * background drawable, or a plain pill while none is set. The background is chosen at
 * construction, either fetched through Glide or taken as a local resource for the level. When a
 * fetched picture arrives, the text is set again so the span draws anew. getSize and draw share
 * the same height and width steps, so drawing fills exactly the room measured. Grey medals get a
 * desaturated background and white text.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.sh.sc.session.model.FansMedalBean;

/**
 * The fans medal: the level and the medal name on the medal picture (the server's picture of the
 * bean, else the local one for the level), greyed out when the medal is inactive.
 */
public class MedalSpan extends ReplacementSpan {
    private final Context context;
    private final String name;
    private final int level;
    private final boolean gray;
    private final TextView textView;
    /**
     * Sizes are turned from sp and dp into pixels once, with the display metrics; 4dp of padding
     * at density 2 becomes 8px.
     */
    private final float levelTextSize;
    private final float padding;
    private final float nameTextSize;
    /**
     * In pixels as given; 0 means the medal follows the line's text height.
     */
    private final int height;
    private final FansMedalBean bean;
    /**
     * Not final because a fetched picture may arrive after construction; while it is null, draw
     * paints a fallback pill.
     */
    private Drawable background;

    public MedalSpan(Context context, String name, int level, boolean gray, TextView textView,
                     int levelTextSizeSp, int paddingDp, float nameTextSizeSp, int height, FansMedalBean bean) {
        this.context = context;
        this.name = name == null ? "" : name;
        this.level = level;
        this.gray = gray;
        this.textView = textView;
        this.levelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, levelTextSizeSp, context.getResources().getDisplayMetrics());
        this.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, context.getResources().getDisplayMetrics());
        this.nameTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, nameTextSizeSp, context.getResources().getDisplayMetrics());
        this.height = height;
        this.bean = bean;
        loadBackground();
    }

    /** A medal as tall as the line of the text it is in. */
    public MedalSpan(Context context, String name, int level, boolean gray, boolean fitLine, TextView textView,
                     int levelTextSizeSp, int paddingDp, float nameTextSizeSp, FansMedalBean bean) {
        // Passes a height of 0, so height(paint) takes the line's ascent-to-descent span whatever
        // fitLine is.
        this(context, name, level, gray, textView, levelTextSizeSp, paddingDp, nameTextSizeSp, 0, bean);
    }

    private void loadBackground() {
        // The remote picture is used only when a bean is present, is not local and has a picture
        // URL; otherwise the local one for the level is used.
        if (bean != null && !bean.isLocal && !TextUtils.isEmpty(bean.pic)) {
            // The application context ties the request to the application's lifecycle rather than
            // to a screen.
            Glide.with(context.getApplicationContext()).load(bean.pic).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    setBackground(resource);
                    if (textView != null) {
                        // Setting the same text again makes the TextView lay out and draw its
                        // spans anew, so the new background shows.
                        textView.setText(textView.getText());
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            // Returns here so the local picture is not also set.
            return;
        }
        int res = FansMedalConfigManager.getInstance().getMedalBackground(level);
        // A 0 resource means no local picture for this level, so background stays null and draw
        // uses the fallback pill.
        if (res != 0) {
            setBackground(ContextCompat.getDrawable(context, res));
        }
    }

    private void setBackground(Drawable drawable) {
        if (drawable != null && gray) {
            // mutate keeps the grey filter off other users of the same drawable state.
            drawable = drawable.mutate();
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the picture into greys.
            matrix.setSaturation(0);
            drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        background = drawable;
    }

    private int textColor() {
        if (gray) {
            return Color.WHITE;
        }
        // The bean colour is hex without the '#', so "FF6B8B" becomes "#FF6B8B"; a string that
        // fails to parse falls through to the level's configured colour, then to white.
        if (bean != null && !TextUtils.isEmpty(bean.color)) {
            try {
                return Color.parseColor("#" + bean.color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        int res = FansMedalConfigManager.getInstance().getFontColor(level);
        return res != 0 ? ContextCompat.getColor(context, res) : Color.WHITE;
    }

    private float height(Paint paint) {
        if (height > 0) {
            return height;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // With ascent -37 and descent 10 the medal is 47px tall.
        return fm.descent - fm.ascent;
    }

    private float levelWidth(Paint paint) {
        // The level slot is square, as wide as the medal is tall.
        return height(paint);
    }

    private float width(Paint paint) {
        Paint measure = new Paint(paint);
        measure.setTextSize(nameTextSize);
        // Height 47, name width 60 and padding 8 give 47 + 60 + 16 = 123.
        return levelWidth(paint) + measure.measureText(name) + padding * 2;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt own = paint.getFontMetricsInt();
            int h = (int) height(paint);
            // Same centring as the height: the line's metrics grow to fit the medal and never
            // shrink.
            int middle = (own.descent + own.ascent) / 2;
            fm.ascent = Math.min(own.ascent, middle - h / 2);
            fm.descent = Math.max(own.descent, middle + h / 2);
            fm.top = Math.min(own.top, fm.ascent);
            fm.bottom = Math.max(own.bottom, fm.descent);
        }
        return Math.round(width(paint));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float h = height(paint);
        float middle = y + (fm.descent + fm.ascent) / 2f;
        float width = width(paint);
        RectF rect = new RectF(x, middle - h / 2, x + width, middle + h / 2);
        Paint medal = new Paint(paint);
        medal.setAntiAlias(true);
        if (background != null) {
            // The background is stretched over the whole medal rectangle.
            background.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            background.draw(canvas);
        } else {
            medal.setColor(gray ? 0xFFBDBDBD : 0xFFFF6B8B);
            canvas.drawRoundRect(rect, h / 2, h / 2, medal);
        }
        medal.setColor(textColor());
        medal.setTextAlign(Paint.Align.CENTER);
        medal.setTextSize(levelTextSize);
        Paint.FontMetrics levelMetrics = medal.getFontMetrics();
        // The level is centred across the slot's width and on the middle line vertically.
        canvas.drawText(String.valueOf(level), x + levelWidth(paint) / 2, middle - (levelMetrics.ascent + levelMetrics.descent) / 2, medal);
        medal.setTextAlign(Paint.Align.LEFT);
        medal.setTextSize(nameTextSize);
        Paint.FontMetrics nameMetrics = medal.getFontMetrics();
        // The name starts one padding to the right of the slot and is left-aligned, leaving the
        // other padding at the right end.
        canvas.drawText(name, x + levelWidth(paint) + padding, middle - (nameMetrics.ascent + nameMetrics.descent) / 2, medal);
    }
}
