/*
 * Holds eight small circle views stacked at the centre of a 200 dp square, and on startAnimation
 * flies them all outward at once while fading them out. Balls 0 to 3 travel 500 px straight up,
 * right, down and left. Balls 4 to 7 travel 354 px on both axes, about 500 px along the four
 * diagonals, so all eight end up near one circle. The views are created once in the constructor,
 * and startAnimation reads list indexes 0 to 7, so it depends on all eight being present.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydezo.lib.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

public class BallViewContainer extends RelativeLayout {

    /**
     * The order matches ballColors, and startAnimation picks each ball's direction by its index in
     * this list.
     */
    private List<View> balls = new ArrayList<>();
    private final static int animDuration = 1500;
    /**
     * Four colours repeated twice, so the four axis balls and the four diagonal balls use the same
     * colour sequence.
     */
    private static String[] ballColors = new String[]{"#31A8FF","#FFD931","#FF3175","#9024FF",
            "#31A8FF","#FFD931","#FF3175","#9024FF"};

    public BallViewContainer(Context context) {
        super(context);
        setupBalls();
    }

    public BallViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBalls();
    }

    public BallViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBalls();
    }

    private void setupBalls() {
        // When the view is inflated from XML, the parent applies its own layout params after
        // construction, and those take the place of this 200 dp box.
        LayoutParams containerParams = new LayoutParams(DensityUtils2.dpToPx(200), DensityUtils2.dpToPx(200));
        setLayoutParams(containerParams);

        for (int i = 0; i < ballColors.length; i++) {
            OneBallView ballBall = new OneBallView(getContext(), ballColors[i]);
            // The size is 20 raw pixels, not dp, and centring every ball makes all eight start on
            // top of each other.
            LayoutParams params = new LayoutParams(20,20);
            params.addRule(CENTER_IN_PARENT);
            addView(ballBall, params);
            balls.add(ballBall);
        }
    }

    /**
     * Builds new animators on every call. Each animator's first keyframe resets its property, so
     * calling this again starts every ball from the centre at full opacity.
     */
    public void startAnimation() {
        ObjectAnimator ball0Y = ObjectAnimator.ofFloat(balls.get(0), "translationY", 0, -500);
        // The four keyframes fall at 0, 1/3, 2/3 and the end. The ball stays opaque for the first
        // 500 ms, fades to 0 by 1000 ms, and stays invisible for the rest of the 1500 ms.
        ObjectAnimator ball0Alpha = ObjectAnimator.ofFloat(balls.get(0), "alpha", 1f, 1, 0, 0);
        // Scale stays 1 for the first third, drops to 0.9 at two thirds, and reaches 0 at the end.
        // Ball 1 uses 0.5 as its middle value, so it shrinks sooner.
        ObjectAnimator ball0ScaleX = ObjectAnimator.ofFloat(balls.get(0), "scaleX", 1, 1, 0.9f, 0);
        ObjectAnimator ball0ScaleY = ObjectAnimator.ofFloat(balls.get(0), "scaleY", 1, 1, 0.9f, 0);
        ball0Y.setDuration(animDuration);
        ball0Alpha.setDuration(animDuration);
        ball0ScaleX.setDuration(animDuration);
        ball0ScaleY.setDuration(animDuration);

        ObjectAnimator ball1X = ObjectAnimator.ofFloat(balls.get(1), "translationX", 0, 500);
        ObjectAnimator ball1Alpha = ObjectAnimator.ofFloat(balls.get(1), "alpha", 1f, 1, 0, 0);
        ObjectAnimator ball1ScaleX = ObjectAnimator.ofFloat(balls.get(1), "scaleX", 1, 1, 0.5f, 0);
        ObjectAnimator ball1ScaleY = ObjectAnimator.ofFloat(balls.get(1), "scaleY", 1, 1, 0.5f, 0);
        ball1X.setDuration(animDuration);
        ball1Alpha.setDuration(animDuration);
        ball1ScaleX.setDuration(animDuration);
        ball1ScaleY.setDuration(animDuration);

        ObjectAnimator ball2Y = ObjectAnimator.ofFloat(balls.get(2), "translationY", 0, 500);
        ObjectAnimator ball2Alpha = ObjectAnimator.ofFloat(balls.get(2), "alpha", 1f, 1, 0, 0);
        ObjectAnimator ball1ScaleX1 = ObjectAnimator.ofFloat(balls.get(1), "scaleX", 1, 1, 0.5f, 0);
        ObjectAnimator ball1ScaleY1 = ObjectAnimator.ofFloat(balls.get(1), "scaleY", 1, 1, 0.5f, 0);
        ball2Y.setDuration(animDuration);
        ball2Alpha.setDuration(animDuration);
        ball1ScaleX1.setDuration(animDuration);
        ball1ScaleY1.setDuration(animDuration);

        ObjectAnimator ball3X = ObjectAnimator.ofFloat(balls.get(3), "translationX", 0, -500);
        ObjectAnimator ball3Alpha = ObjectAnimator.ofFloat(balls.get(3), "alpha",  1f, 1, 0, 0);
        ObjectAnimator ball1ScaleX2 = ObjectAnimator.ofFloat(balls.get(1), "scaleX", 1, 1, 0.5f, 0);
        ObjectAnimator ball1ScaleY2 = ObjectAnimator.ofFloat(balls.get(1), "scaleY", 1, 1, 0.5f, 0);
        // The movement runs 1600 ms but the fade is already complete at 1000 ms. Balls 5 and 7 are
        // set up the same way, so these three keep moving while invisible.
        ball3X.setDuration(animDuration+ 100);
        ball3Alpha.setDuration(animDuration);
        ball1ScaleX2.setDuration(animDuration);
        ball1ScaleY2.setDuration(animDuration);

        // 354 px on each axis gives a diagonal distance of about 500.6 px, matching the 500 px of
        // the axis balls.
        ObjectAnimator ball4X = ObjectAnimator.ofFloat(balls.get(4), "translationX", 0, -354);
        ObjectAnimator ball4Y = ObjectAnimator.ofFloat(balls.get(4), "translationY", 0, -354);
        ObjectAnimator ball4Alpha = ObjectAnimator.ofFloat(balls.get(4), "alpha", 1f, 1, 0, 0);
        ball4X.setDuration(animDuration);
        ball4Y.setDuration(animDuration);
        ball4Alpha.setDuration(animDuration);

        ObjectAnimator ball5X = ObjectAnimator.ofFloat(balls.get(5), "translationX", 0, 354);
        ObjectAnimator ball5Y = ObjectAnimator.ofFloat(balls.get(5), "translationY", 0, -354);
        ObjectAnimator ball5Alpha = ObjectAnimator.ofFloat(balls.get(5), "alpha", 1f, 1, 0, 0);
        ball5X.setDuration(animDuration + 100);
        ball5Y.setDuration(animDuration + 100);
        ball5Alpha.setDuration(animDuration);

        ObjectAnimator ball6X = ObjectAnimator.ofFloat(balls.get(6), "translationX", 0, -354);
        ObjectAnimator ball6Y = ObjectAnimator.ofFloat(balls.get(6), "translationY", 0, 354);
        ObjectAnimator ball6Alpha = ObjectAnimator.ofFloat(balls.get(6), "alpha", 1f, 1, 0, 0);
        ball6X.setDuration(animDuration);
        ball6Y.setDuration(animDuration);
        ball6Alpha.setDuration(animDuration);

        ObjectAnimator ball7X = ObjectAnimator.ofFloat(balls.get(7), "translationX", 0, 354);
        ObjectAnimator ball7Y = ObjectAnimator.ofFloat(balls.get(7), "translationY", 0, 354);
        ObjectAnimator ball7Alpha = ObjectAnimator.ofFloat(balls.get(7), "alpha", 1f, 1, 0, 0);
        ball7X.setDuration(animDuration + 100);
        ball7Y.setDuration(animDuration + 100);
        ball7Alpha.setDuration(animDuration);

        // Starts all 28 animators together; the set finishes when the longest one, at 1600 ms,
        // ends.
        AnimatorSet rotateAnimatorSet = new AnimatorSet();
        //组合轨迹、透明度和缩放动画
        rotateAnimatorSet.playTogether(
                ball0Y, ball1X, ball2Y, ball3X, ball4X, ball4Y, ball5X, ball5Y, ball6X, ball6Y, ball7X, ball7Y,
                ball0Alpha, ball1Alpha, ball2Alpha, ball3Alpha, ball4Alpha, ball5Alpha, ball6Alpha, ball7Alpha,
                ball0ScaleX, ball0ScaleY, ball1ScaleX, ball1ScaleY,
                ball1ScaleX1, ball1ScaleY1, ball1ScaleX2, ball1ScaleY2
        );
        rotateAnimatorSet.start();
    }
}
