/*
 * Draws expanding, fading filled circles, one per addWave call, with every wave sharing a single
 * Paint and the current duration, radius and interpolator settings. Each wave stores only its
 * start time, and every onDraw derives its radius and alpha from the elapsed time. Once a wave is
 * older than duration, onDraw drops it. While any wave remains, onDraw schedules the next frame 10
 * ms later. maxRadius is recomputed from maxRadiusRate on each size change, and initialRadius
 * comes from the minHeight/minWidth attributes.
 */
package com.cydezo.lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CircleWaveView extends View {

    private static final String TAG = CircleWaveView.class.getSimpleName();

    private float initialRadius;
    private float maxRadiusRate = 1f; // 最大半径和当前控件可绘制区域的比例
    private float maxRadius;
    // 动画时长
    private long duration = 1200;
    // 保存所有波纹
    private List<Wave> waves;
    // 插值器
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * One Paint is shared by all waves, so onDraw must set the alpha again before drawing each
     * wave.
     */
    private Paint paint;
    private boolean maxRadiusSet;

    /**
     * Pixel sizes read from XML attributes, defaulting to 0; minHeight also moves the circle
     * centre down by minHeight/2.
     */
    private int minHeight = 0;
    private int minWidth = 0;
    private int bottomMargin = 0;

    public CircleWaveView(Context context) {
        super(context);
        waves = new ArrayList<>();
        initAttributes(context, null);
    }

    public CircleWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        waves = new ArrayList<>();
        initAttributes(context, attrs);
    }

    public CircleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        waves = new ArrayList<>();
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        waves = new ArrayList<>();
        initAttributes(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An explicit Iterator lets expired waves be removed while the list is being traversed.
        Iterator<Wave> iterator = waves.iterator();
        while (iterator.hasNext()) {
            Wave wave = iterator.next();
            // Elapsed wall-clock time for this wave; the wave is drawn only while it is under
            // duration and removed on the first frame at or past it.
            long diff = System.currentTimeMillis() - wave.startTime;
            if (diff < duration) {
                paint.setAlpha(wave.getAlpha());
                // The centre is x = width/2 (integer division) and y = (height + minHeight)/2,
                // e.g. height 400 and minHeight 100 give y = 250.
                canvas.drawCircle(getWidth()/2, (getHeight() + minHeight) / 2, wave.getRadius(), paint);
            } else {
                iterator.remove();
            }
        }
        // This keeps a roughly 10 ms redraw loop alive only while waves exist; once the list is
        // empty the loop stops, and addWave's invalidate starts it again.
        if (waves.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Half the smaller side scaled by the rate, e.g. w=200, h=300 and rate 1 give maxRadius
        // 100.
        maxRadius = Math.min(w, h) * maxRadiusRate / 2;
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    /**
     * A null interpolator falls back to linear, so getRadius and getAlpha can always call it.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    /**
     * Only takes effect the next time onSizeChanged recomputes maxRadius.
     */
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // With null attrs this still returns the defaults below; recycle must follow once the
        // values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleWaveView);
        int color = ta.getColor(R.styleable.CircleWaveView_waveColor, Color.MAGENTA);

        minHeight = ta.getDimensionPixelSize(R.styleable.CircleWaveView_minHeight, 0);
        minWidth = ta.getDimensionPixelSize(R.styleable.CircleWaveView_minWidth, 0);
        bottomMargin = ta.getDimensionPixelSize(R.styleable.CircleWaveView_bottomMargin, 0);
        ta.recycle();

        // The paint must exist before setStyle and setColor, which both dereference it.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setStyle(Paint.Style.FILL);
        setColor(color);
        // 80% of half the larger minimum size, e.g. minHeight 100 and minWidth 60 give 50 * 0.8 =
        // 40.
        setInitialRadius(Math.max(minHeight / 2f, minWidth / 2f) * 0.8f);

    }

    /**
     * The start time is taken now; invalidate restarts drawing if the loop had stopped.
     */
    public void addWave() {
        Wave wave = new Wave();
        waves.add(wave);
        invalidate();
    }

    /**
     * 用于记录波纹的时间等信息的类
     */
    private class Wave {
        /**
         * Milliseconds at creation; as an inner class, Wave reads the view's current duration,
         * radii and interpolator on every call, so setter changes affect live waves.
         */
        private long startTime;

        public Wave() {
            startTime = System.currentTimeMillis();
        }

        /**
         * 计算当前所需要的半径
         * @return 当前半径
         */
        public float getRadius() {
            long diff = System.currentTimeMillis() - startTime;
            // Progress from 0 toward 1, e.g. 600 ms into a 1200 ms duration gives 0.5, which a
            // linear interpolator turns into halfway between initialRadius and maxRadius.
            float rate = diff * 1f / duration;
            float sub = maxRadius - initialRadius;
            // 插值后的增量加上初始半径就是当前半径
            return initialRadius + interpolator.getInterpolation(rate) * sub;
        }

        /**
         * 计算当前透明度
         * @return 当前透明度
         */
        public int getAlpha() {
            long diff = System.currentTimeMillis() - startTime;
            // The 1.3 factor makes the fade finish before the growth does; with duration 1200 and
            // a linear interpolator, alpha reaches 0 at about 923 ms.
            float rate = diff * 1.3f / duration;
            int alpha = (int) (255 * (1 - interpolator.getInterpolation(rate)));
            // Rate exceeds 1 before the wave expires, so 1 minus the interpolation goes negative
            // and is clamped to 0.
            if (alpha < 0) {
                alpha = 0;
            }
            return alpha;
        }
    }
}
