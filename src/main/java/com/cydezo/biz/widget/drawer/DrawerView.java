/*
 * Floats copies of pooled drawables upward from the bottom centre along random quadratic curves,
 * fading them in and out. animateItem asks createItem for a curve and a private drawable copy,
 * then runs a two-second ValueAnimator along the curve's length. The update listener moves and
 * fades the copy and requests a redraw; the start and end listeners add the item to showingItems
 * and remove it again. onDraw paints whatever showingItems holds. The drawable pool is static and
 * shared by every instance; subclasses fill it in initDrawables, which the constructor calls.
 */
package com.cydezo.biz.widget.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DrawerView extends View {

    private static final String TAG = "DrawerView";
    /**
     * Static, so drawables added by any instance are available to all instances.
     */
    private static List<Drawable> drawablePool = new ArrayList<>();
    private Random random = new Random();
    private List<DrawerItem> showingItems = new ArrayList<>();
    private PulseInterpolator pulseInterpolator = new PulseInterpolator();
    private AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();

    public static void addDrawable(Drawable drawable) {
        drawablePool.add(drawable);
    }

    /**
     * An index outside the pool falls back to the first entry; an empty pool returns null. For
     * example, with 11 entries, index 15 gives entry 0.
     */
    public static Drawable getDrawable2(int index) {
        if (drawablePool == null || drawablePool.size() == 0) {
            return null;
        }
        if (index < 0 || index >= drawablePool.size()) {
            index = 0;
        }
        return drawablePool.get(index);
    }

    public DrawerView(Context context) {
        this(context, null);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    /**
     * Called from the constructor before subclass fields are initialised, so overrides should only
     * touch the pool.
     */
    protected void initDrawables() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Items draw in the order their animations started, so later items paint over earlier
        // ones.
        for (DrawerItem drawerItem : showingItems) {
            drawerItem.drawable.draw(canvas);
        }
    }

    public int getShowingCount() {
        if (showingItems == null) {
            return 0;
        }

        return showingItems.size();
    }

    public void animateItem(int index) {
        // Caps the view at 40 items in flight; further requests are dropped, not queued.
        if (getShowingCount() >= 40) {
            return;
        }
        final DrawerItem item = createItem(index);
        if (item == null) {
            return;
        }
        final float length = item.pathMeasure.getLength();
        // A zero-length path would make value / length divide by zero in the alpha step.
        if (length <= 0) {
            return;
        }
        // Animates distance along the path, so getPosTan maps each value to a point. The
        // accelerate-decelerate interpolator eases that travel.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, length);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(accelerateInterpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float[] position = new float[2];
                item.pathMeasure.getPosTan(value, position, null);
                if (value == 0f) {
                    item.drawable.setAlpha(0);
                } else {
                    // Fraction of path length drives the pulse curve. For example, at three
                    // quarters of the length the curve gives 0.5, so alpha is 127.
                    item.drawable.setAlpha((int) (255 * pulseInterpolator.getInterpolation(value / length)));
                }
                // Anchors the drawable by its bottom centre on the path point, so the image sits
                // above the curve.
                item.drawable.setBounds((int) position[0] - item.drawable.getIntrinsicWidth() / 2, (int) position[1] - item.drawable.getIntrinsicHeight(),
                        (int) position[0] + item.drawable.getIntrinsicWidth() / 2, (int) position[1]);
                // postInvalidate is used because it is safe to call from a thread other than the
                // UI thread.
                postInvalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                showingItems.remove(item);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showingItems.remove(item);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Added only at start, so the item is never drawn before it has bounds and alpha.
                showingItems.add(item);
            }
        });
        valueAnimator.start();
    }

    /**
     * Gives each flying item its own drawable instance, because setBounds and setAlpha on a shared
     * pool entry would move every item using it.
     */
    private class DrawerItem {
        PathMeasure pathMeasure;
        Drawable drawable;

        public DrawerItem(Drawable drawable, Path path) {
            this.pathMeasure = new PathMeasure(path, false);
            if (drawable instanceof BitmapDrawable) {
                this.drawable = new BitmapDrawable(getResources(), ((BitmapDrawable) drawable).getBitmap());
            } else {
                this.drawable = drawable.getConstantState().newDrawable();
            }
        }

    }

    /**
     * Returns null before layout or with an empty pool. Worked example for 400 by 800 with a 40 by
     * 40 drawable: start (200, 800), endX in 180 to 379, endY in 40 to 439, controlX in 40 to 239,
     * and controlY halfway between endY and the bottom, so endY 240 gives 520.
     */
    public DrawerItem createItem(int index) {
        int parentHeight = getHeight();
        int parentWidth = getWidth();
        if (parentHeight == 0 || parentWidth == 0) {
            return null;
        }
        Drawable drawable = getDrawable2(index);
        if (drawable == null) {
            return null;
        }
        Path path = new Path();
        path.moveTo(parentWidth / 2, parentHeight);
        int endX = random.nextInt(parentWidth / 2) + parentWidth / 2 - drawable.getIntrinsicWidth() / 2;
        int endY = random.nextInt(parentHeight / 2) + drawable.getIntrinsicHeight();
        int controlX = random.nextInt(parentWidth / 2) + drawable.getIntrinsicWidth();
        int controlY = (parentHeight - endY) / 2 + endY;
        path.quadTo(controlX, controlY, endX, endY);

        return new DrawerItem(drawable, path);
    }
}
