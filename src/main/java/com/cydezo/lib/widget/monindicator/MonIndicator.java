/*
 * Draws three horizontally centred dots of fixed diameter whose opacity pulses as a looping
 * indicator. Each onDraw moves every dot's level by speed in its direction, bouncing it between 0
 * and the diameter, turns that level into alpha, and calls invalidate so drawing repeats. The
 * second and third dots follow the first: whenever it returns to its starting level, they reset to
 * theirs, which keeps the phases staggered. Radius, spacing and cycle come from XML attributes,
 * and ParamsCreator supplies the radius and spacing defaults.
 */
package com.cydezo.lib.widget.monindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.lib.widget.R;

import java.util.ArrayList;
import java.util.List;

public class MonIndicator extends View {
    private int radius;
    private int spacing;

    private Paint paint;
    private RectF bounds;
    private int[] colors = {0xFF942909, 0xFF577B8C, 0xFF201289, 0xFF7E207C, 0xFF38B549};
    private List<Dot> dots;
    private int speed = 2;

    /**
     * size is both the diameter and the upper bound of current; current becomes alpha; direction
     * is +1 or -1.
     */
    private class Dot {
        private int size;
        private int initial;
        private int current;
        private int direction;
    }

    /**
     * This constructor creates only the paint and bounds; radius, spacing and the dot list are set
     * only by the attribute constructor.
     */
    public MonIndicator(Context context) {
        super(context);
        bounds = new RectF();
        paint = new Paint();

    }

    public MonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new RectF();
        paint = new Paint();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MonIndicator);
        ParamsCreator creator = new ParamsCreator(getContext());
        radius = (int) array.getDimension(R.styleable.MonIndicator_circleRadius, creator.getCircleRadius());
        spacing = (int) array.getDimension(R.styleable.MonIndicator_circleSpacing, creator.getCircleSpacing());
        int cycle = array.getInt(R.styleable.MonIndicator_cycle, 1500);
        // speed is the level change per frame. Example with radius 30 and cycle 1500: 750 / 1000 *
        // 83 = 62.25, truncated to 62, and 60.0 / 62 truncates to 0, which the next line raises to
        // 1.
        speed = (int) ((radius * 2.0) / ((int) ((cycle / 2) * 1.0 / 1000.0 * 83)));
        speed = speed <= 0 ? 1 : speed;

        initDots();
        array.recycle();
    }

    /**
     * The dots start at different levels to stagger them. With radius 30 the diameter is 60, so
     * dot 1 starts at 60 and fades, dot 2 starts at 45 and rises, and dot 3 starts at 0 and rises.
     */
    private void initDots() {
        dots = new ArrayList<Dot>();
        int size = radius * 2;
        Dot dot1 = new Dot();
        dot1.size = size;
        dot1.initial = size;
        dot1.current = dot1.initial;
        dot1.direction = -1;
        dots.add(dot1);
        Dot dot2 = new Dot();
        dot2.size = size;
        dot2.initial = (int) (size * 0.75);
        dot2.current = dot2.initial;
        dot2.direction = 1;
        dots.add(dot2);
        Dot dot3 = new Dot();
        dot3.size = size;
        dot3.initial = 0;
        dot3.current = dot3.initial;
        dot3.direction = 1;
        dots.add(dot3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Colors are copied into the existing five-slot array. Null or empty input changes nothing,
     * entries past five are ignored, and only the first three are drawn.
     */
    public void setColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            if (i >= this.colors.length) {
                return;
            }
            this.colors[i] = colors[i];
        }
    }

    /**
     * EXACTLY uses the given size, AT_MOST caps the default at it, and UNSPECIFIED uses the
     * default.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = getDefaultWidth();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = getDefaultHeight();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * The width is three diameters plus two gaps; radius 30 and spacing 5 give 180 + 10 = 190.
     */
    private int getDefaultWidth() {
        return radius * 2 * dots.size() + (dots.size() - 1) * spacing;
    }

    private int getDefaultHeight() {
        return radius * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        drawFirstDot(canvas);
        drawSecondDot(canvas);
        drawThirdDot(canvas);
        // This requests the next frame at once, so the animation runs for as long as the view
        // draws. drawFirstDot must run first, because the other two read the first dot's updated
        // level.
        invalidate();
    }

    private void drawFirstDot(Canvas canvas) {
        paint.setColor(colors[0]);
        Dot dot = dots.get(0);
        dot.current = dot.current + speed * dot.direction;
        if (dot.current >= dot.size) {
            dot.direction = -1;
            dot.current = dot.size;
        }
        if (dot.current <= 0) {
            dot.direction = 1;
            dot.current = 0;
        }
        int width = radius * 2 * dots.size() + (dots.size() - 1) * spacing;
        // This is the centre x of the first dot in a row centred in the view. Example: view width
        // 300 and row width 190 give 150 - 95 + 30 = 85.
        int left = getWidth() / 2 - width / 2 + radius;
        int top = getHeight() / 2;
        bounds.left = left - dot.size / 2;
        bounds.top = top - dot.size / 2;
        bounds.right = bounds.left + dot.size;
        bounds.bottom = bounds.top + dot.size;
        // Level 0 is transparent and level size is opaque, so 45 of 60 gives alpha 191.
        paint.setAlpha(dot.current * 255 / dot.size);
        canvas.drawArc(bounds, 0, 360, false, paint);
    }

    private void drawSecondDot(Canvas canvas) {
        paint.setColor(colors[1]);
        Dot dot = dots.get(1);
        Dot dot0 = dots.get(0);
        // The first dot is clamped to its size, which equals its initial level, each time it
        // reaches the top. So this resync happens once per cycle of the first dot.
        if (dot0.current == dot0.initial) {
            dot.current = dot.initial;
        } else {
            dot.current = dot.current + speed * dot.direction;
            if (dot.current >= dot.size) {
                dot.direction = -1;
                dot.current = dot.size;
            }
            if (dot.current <= 0) {
                dot.direction = 1;
                dot.current = 0;
            }
        }
        int width = radius * 2 * dots.size() + (dots.size() - 1) * spacing;
        // The centre is one diameter plus one gap to the right of the first dot's centre.
        int left = getWidth() / 2 - width / 2 + (dot.size + spacing) + radius;
        int top = getHeight() / 2;
        bounds.left = left - dot.size / 2;
        bounds.top = top - dot.size / 2;
        bounds.right = bounds.left + dot.size;
        bounds.bottom = bounds.top + dot.size;
        paint.setAlpha(dot.current * 255 / dot.size);
        canvas.drawArc(bounds, 0, 360, false, paint);
    }

    private void drawThirdDot(Canvas canvas) {
        paint.setColor(colors[2]);
        Dot dot = dots.get(2);
        Dot dot0 = dots.get(0);
        if (dot0.current == dot0.initial) {
            dot.current = dot.initial;
        } else {
            dot.current = dot.current + speed * dot.direction;
            if (dot.current >= dot.size) {
                dot.direction = -1;
                dot.current = dot.size;
            }
            if (dot.current <= 0) {
                dot.direction = 1;
                dot.current = 0;
            }
        }
        int width = radius * 2 * dots.size() + (dots.size() - 1) * spacing;
        // The centre is two diameters plus two gaps to the right of the first dot's centre.
        int left = getWidth() / 2 - width / 2 + ((dot.size + spacing) * 2) + radius;
        int top = getHeight() / 2;
        bounds.left = left - dot.size / 2;
        bounds.top = top - dot.size / 2;
        bounds.right = bounds.left + dot.size;
        bounds.bottom = bounds.top + dot.size;
        paint.setAlpha(dot.current * 255 / dot.size);
        canvas.drawArc(bounds, 0, 360, false, paint);
    }
}
