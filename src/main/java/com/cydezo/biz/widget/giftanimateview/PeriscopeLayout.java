/*
 * Floats bitmaps away from a given point. Each show() adds a 60 dp ImageView near (x, y) and moves
 * it along a quadratic Bezier curve bent toward a random point in the measured layout. The bitmap
 * fades out and is removed when the 2.5 s path animation ends. onMeasure caches the size that
 * getPointF draws that random point from. show() remembers its start point in a LayoutSize holder
 * and clears every child still animating when a call arrives at a different point; createAndAttach
 * builds one with a host's context and adds it to that host.
 */
package com.cydezo.biz.widget.giftanimateview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydezo.lib.util.DensityUtil;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {

    /**
     * Cached by onMeasure; while either is still 0, getPointF returns (0,0).
     */
    private int measuredWidth;
    private int measuredHeight;
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Random random = new Random();
    /**
     * One 60 dp by 60 dp instance, handed to every ImageView that show() adds; show() rewrites its
     * margins on each call.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private int startX;
    private int startY;
    private LayoutSize sizeHolder;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        layoutParams = new LayoutParams(DensityUtil.dp2px(60f), DensityUtil.dp2px(60f));
        sizeHolder = new LayoutSize();
    }

    /**
     * The set exists so the accelerate interpolator reaches the path animator:
     * AnimatorSet.setInterpolator passes it to its children, so both the Bezier fraction and the
     * fade in PathUpdateListener speed up over the 2500 ms.
     */
    private Animator createAnimator(View targetView) {
        ValueAnimator xyAnimator = createPathAnimator(targetView);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(xyAnimator);
        set.setInterpolator(accelerateInterpolator);
        set.setTarget(targetView);
        return set;
    }

    private ValueAnimator createPathAnimator(View targetView) {
        // Start and end are the same point P, so the curve reduces to P + 2f(1-f)(C-P): it leaves
        // P, gets halfway to the random control point C at f = 0.5, and returns to P at f = 1.
        PointFEvaluator pointFEvaluator = new PointFEvaluator(getPointF());
        ValueAnimator animator = ValueAnimator.ofObject(pointFEvaluator,
                new PointF(startX + DensityUtil.dp2px(45f), startY - DensityUtil.dp2px(20f)),
                new PointF(startX + DensityUtil.dp2px(45f), startY - DensityUtil.dp2px(20f)));
        animator.addUpdateListener(new PathUpdateListener(targetView));
        animator.setTarget(targetView);
        animator.setDuration(2500);
        return animator;
    }

    /**
     * Builds a 500 ms pop-in that eases out while fading from 0 to 1 and scaling from 0.2 to 1 on
     * both axes at once.
     */
    private AnimatorSet createFadeScaleAnimator(View targetView) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0, 1);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(decelerateInterpolator);
        set.playTogether(alpha, scaleX, scaleY);
        set.setTarget(targetView);
        return set;
    }

    /**
     * x falls in [0, width-100) and y in [0, (height-100)/2), so the integer halving keeps the
     * control point in the upper half. Random.nextInt needs a positive bound, so once measured,
     * each side must exceed 100 px.
     */
    private PointF getPointF() {
        PointF pointF = new PointF();
        if (measuredWidth != 0 && measuredHeight != 0) {
            pointF.x = random.nextInt(measuredWidth - 100);
            pointF.y = random.nextInt(measuredHeight - 100) / 2;
        }
        return pointF;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public static PeriscopeLayout createAndAttach(ViewGroup relativeLayout) {
        PeriscopeLayout layout = new PeriscopeLayout(relativeLayout.getContext());
        relativeLayout.addView(layout);
        return layout;
    }

    public void show(Bitmap bitmap, int x, int y) {
        startX = x;
        startY = y;
        // A new start point drops every bitmap still animating; repeated calls at the same point
        // let them overlap.
        if (sizeHolder.getWidth() != startX || sizeHolder.getHeight() != startY) {
            removeAllViews();
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        layoutParams.setMargins(startX + DensityUtil.dp2px(45f), startY - DensityUtil.dp2px(20f), 0, 0);
        imageView.setLayoutParams(layoutParams);
        this.addView(imageView);
        Animator animator = createAnimator(imageView);
        // Takes the ImageView out of the layout once its path animation ends, so finished bitmaps
        // don't accumulate as children.
        animator.addListener(new RemoveOnEndListener(imageView));
        animator.start();
        sizeHolder.setWidth(startX);
        sizeHolder.setHeight(startY);
    }

    private class RemoveOnEndListener extends AnimatorListenerAdapter {

        private View targetView;

        RemoveOnEndListener(View view) {
            targetView = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            PeriscopeLayout.this.removeView(targetView);
        }
    }

    private class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View targetView;

        PathUpdateListener(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            targetView.setX(pointF.x);
            targetView.setY(pointF.y);
            // The fade uses the interpolated fraction: alpha is 0.5 at fraction 0.25 and 0 at
            // fraction 0.5. With the accelerate curve (fraction = t²), that point falls at about
            // 71% of the duration, roughly 1.77 s.
            targetView.setAlpha(1 - animation.getAnimatedFraction() * 2);
        }
    }

    // remembers the start point of the last show() call
    private class LayoutSize {

        /**
         * Both fields start at 0 (height by default), so a first show() is compared as if the
         * previous start were (0,0).
         */
        private int width = 0;
        private int height;

        int getWidth() {
            return width;
        }

        int getHeight() {
            return height;
        }

        void setWidth(int width) {
            this.width = width;
        }

        void setHeight(int height) {
            this.height = height;
        }
    }
}
