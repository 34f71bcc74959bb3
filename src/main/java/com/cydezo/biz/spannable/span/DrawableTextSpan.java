/*
 * Span that draws an animated badge bitmap with a text label on top and moves to the next frame on
 * a timer. The drawable passed in must be a DrawableHolder: getDrawable returns its current frame,
 * and refreshTask, posted through ThreadUtils during construction, steps to the next frame and
 * posts itself again after the holder's frame delay until release removes it. getSize scales the
 * frame by density/3, sets its bounds, adjusts the line metrics and computes the text offset once.
 * draw renders the frame into a new bitmap, places it by alignment, then draws the label with the
 * loaded font and a vertical gradient.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;

public class DrawableTextSpan extends DynamicDrawableSpan {

    private static final String TAG = DrawableTextSpan.class.getSimpleName();

    private String text;
    private float textWidth;
    /**
     * Horizontal shift for labels shorter than six characters, set once in initTextOffset.
     */
    private float textOffset;
    private Drawable drawable;
    public static final int ALIGN_CENTER = 3;
    public static final int ALIGN_TOP = 2;

    /**
     * Scaled by density/3 in init and used only for the default (bottom) alignment in draw.
     */
    private int bottomOffset;
    private int extraWidth;
    private int alignment = ALIGN_CENTER;
    private Typeface typeface;
    /**
     * Label x offset from the bitmap's left edge: 44 at 3x density, scaled in init.
     */
    private int size = 44;
    /**
     * init replaces this with the real display density; 3.0 holds only before that.
     */
    private float density = 3.0f;
    /**
     * Cleared on the first getSize call that has metrics, so initTextOffset runs only once per
     * span.
     */
    private boolean needsTextLayout = true;

    /**
     * Casts drawable to DrawableHolder each time it runs, so any other Drawable type throws
     * ClassCastException here.
     */
    private Runnable refreshTask = () -> {
        ((DrawableHolder) drawable).nextFrame();
        scheduleRefresh((DrawableHolder) drawable);
    };

    /**
     * constructor
     *
     * @param context
     * @param drawable     drawable for render
     * @param text         text drawn on the drawable
     * @param width        drawable width
     * @param bottomOffset offset bottom
     */
    public DrawableTextSpan(Context context, Drawable drawable, String text, int width, int bottomOffset) {
        init(context, drawable, text, width, bottomOffset, ALIGN_CENTER);
    }

    /**
     * constructor
     *
     * @param context
     * @param drawable     drawable for render
     * @param text         text drawn on the drawable
     * @param width        drawable width
     * @param bottomOffset offset bottom
     */
    public DrawableTextSpan(Context context, Drawable drawable, String text, int width, int bottomOffset, int alignment) {
        init(context, drawable, text, width, bottomOffset, alignment);
    }

    private void init(Context context, Drawable drawable, String text, int width, int bottomOffset, int alignment) {
        this.drawable = drawable;
        this.text = text;
        // 以3倍密度的手机为基准缩放
        this.bottomOffset = (int)(bottomOffset*(ScreenUtils.getDensity()/3.0f));
        width = (int)(width*(ScreenUtils.getDensity()/3.0f));
        this.alignment = alignment;
        // The test uses the unscaled argument; with a scaled width of 60 and a 10-character label,
        // extraWidth is 120.
        if (bottomOffset > 0) {
            this.extraWidth = (int) (width * (text.length() / 5.0f));
        }
        density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        size = (int)(size*(ScreenUtils.getDensity()/3.0f));
        loadTypeface(context);
        // The frame loop starts as soon as the span is built; call release when the span is no
        // longer used to stop it.
        ThreadUtils.post(refreshTask);
    }

    private void initTextOffset(Paint paint) {
        // 10 scaled by density and rounded, e.g. 30 at 3x density.
        float textSize = scaleDensity(10);
        if (textSize > 0 && textSize != paint.getTextSize()) {
            paint.setTextSize(textSize);
        }

        if (text.length() < 6) {
            // Centres short labels as if padded to six characters: average character width ×
            // missing characters ÷ 2. A 4-character label measuring 80px gives 80×2/2/4 = 20.
            textOffset = paint.measureText(text, 0, text.length()) * (6 - text.length()) / 2 / text.length();
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int originalAlpha = paint.getAlpha();
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // A new bitmap is created on every draw; a frame whose scaled size is zero fails
        // createBitmap, and nothing is drawn.
        Bitmap bitmap = drawableToBitmap(d);
        if (bitmap == null ||bitmap.isRecycled()) {
            return;
        }

        // Sets the label's text size on the shared paint, which keeps that size after this call.
        measureText(paint);

        int drawableTop;
        switch (alignment) {
            case ALIGN_CENTER:
                // Centres the bitmap between the line's top and bottom metrics: y=100, top=-40,
                // bottom=10 and rect.bottom=60 give (110+60)/2 − 30 = 55.
                drawableTop = (y + fm.bottom + y + fm.top) / 2 - rect.bottom / 2;
                break;
            case DynamicDrawableSpan.ALIGN_BASELINE:
                drawableTop = y - rect.height();
                break;
            case ALIGN_TOP:
                drawableTop = top;
                break;
            default:
                // Places the bitmap's top bottomOffset above the line bottom.
                drawableTop = bottom - bottomOffset;
        }

        // draw the drawable fully opaque
        paint.setAlpha(0xFF);
        canvas.drawBitmap(bitmap, x, drawableTop, paint);
        // Restores the caller's alpha before the label is drawn, so the label uses it.
        paint.setAlpha(originalAlpha);

        // draw the text
        applyGradientPaint(paint, canvas);
        Paint.FontMetricsInt _fm = paint.getFontMetricsInt();
        // The label starts size px right of x, plus textOffset; with top -32 and bottom 8 the
        // baseline is drawableTop + 20 + 16 = drawableTop + 36.
        canvas.drawText(this.text, x +  size + textOffset, drawableTop + (_fm.bottom - _fm.top) / 2 - _fm.top / 2, paint);

    }

    @Override
    public Drawable getDrawable() {
        // Returns the holder's current frame, so bounds and size follow the animation.
        return ((DrawableHolder) drawable).getCurrentDrawable();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        // Intrinsic size scaled by density/3: a 150px frame becomes 100px at 2x density.
        int width = scaleInt(d.getIntrinsicWidth());
        int height = scaleInt(d.getIntrinsicHeight());
        d.setBounds(0, 0, width, height);
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt origFm = paint.getFontMetricsInt();
            int fontHeight = origFm.bottom - origFm.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            int fontRadius = fontHeight / 4;

            int _top = centerY - fontRadius;
            int _bottom = centerY + fontRadius;

            // Reports a band of half the font height centred on the frame's middle: with a 60px
            // frame and a 40px font, centerY is 30 and fontRadius 10, so ascent and top become -40
            // and descent and bottom become 20.
            fm.ascent = -_bottom;
            fm.top = -_bottom;
            fm.bottom = _top;
            fm.descent = _top;

            // do layout here: text paint not changed after first drawing, so we can reuse it
            if (needsTextLayout) {
                needsTextLayout = false;
                initTextOffset(paint);
            }
        }

        // The reported width is the scaled frame width.
        return rect.width();
    }

    public void release() {
        if (null != refreshTask) {
            // Removes the pending frame step, which stops the animation for this span.
            ThreadUtils.removeCallbacks(refreshTask);
        }
    }

    private void scheduleRefresh(DrawableHolder holder) {
        ThreadUtils.removeCallbacks(refreshTask);
        // Drops any pending step, then queues the next one after the holder's frame delay.
        ThreadUtils.postDelayed(refreshTask, holder.getFrameDelay());
    }

    private void loadTypeface(Context context) {
        // Reads the font from the app assets for each new span; createFromAsset throws if the file
        // is missing.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/valuable.otf");
    }

    private void applyGradientPaint(Paint paint, Canvas canvas) {
        paint.setTypeface(typeface == null ? Typeface.DEFAULT_BOLD : typeface);
        // The gradient runs down the whole canvas height, so the label's colour depends on its
        // position in the canvas, not in the badge.
        Shader shader = new LinearGradient(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), Color.parseColor("#ffed7a"), Color.parseColor("#d99920"), Shader.TileMode.MIRROR);
        paint.setShader(shader);
        // While a shader is set, only this colour's alpha applies; the gradient supplies the RGB.
        paint.setColor(Color.WHITE);
    }

    private void measureText(Paint paint) {
        float textSize = scaleDensity(10);
        if (textSize > 0 && textSize != paint.getTextSize()) {
            paint.setTextSize(textSize);
        }

        textWidth = paint.measureText(text, 0, text.length());
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        final int width = scaleInt(drawable.getIntrinsicWidth());
        final int height = scaleInt(drawable.getIntrinsicHeight());
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // This also resets the drawable's bounds to the scaled size.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } catch (IllegalArgumentException ex) {
            bitmap = null;
        }
        return bitmap;
    }

    private int scaleInt(int value) {
        // At density 2, 90 becomes 60.
        return (int) (value * density / 3f );
    }

    private float scaleDensity(float value) {
        // Rounds to the nearest whole pixel but returns a float: 10 at density 2.75 gives 28.
        return (int) (value * density + 0.5f);
    }


}
