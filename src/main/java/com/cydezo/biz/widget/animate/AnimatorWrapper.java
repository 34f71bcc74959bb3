/*
 * Wraps one ObjectAnimator that animates a float property of a View, and remembers whether it was
 * last started forward or reversed. The listener installed by setListener reads that direction
 * when the animation starts or ends. It then routes the callback to the matching forward or
 * reverse hook of a SimpleAnimatorListener. After release the animator is null, so no other method
 * may be called.
 */
package com.cydezo.biz.widget.animate;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.cydezo.lib.util.Logger;

public class AnimatorWrapper {

    private final String TAG = AnimatorWrapper.class.getSimpleName();
    private final int DIRECTION_FORWARD = 0;
    private final int DIRECTION_REVERSE = 1;
    /**
     * Set by start and reverse before the animator runs, so the start callback already sees the
     * new value.
     */
    private int direction = DIRECTION_FORWARD;
    private ObjectAnimator animator;

    /**
     * @param target    对象
     * @param translate 属性
     * @param values    属性值
     */
    public AnimatorWrapper(View target, String translate, float... values) {
        // The property name is resolved to a setter on the target; for example, ALPHA calls
        // setAlpha. The animation runs for 300 ms.
        animator = ObjectAnimator.ofFloat(target, translate, values);
        animator.setDuration(300);
    }

    public void release() {
        cancel();
        animator.removeAllListeners();
        animator = null;
    }

    /**
     * Property names for ObjectAnimator, matching View's setTranslationX, setTranslationY and
     * setAlpha.
     */
    public static final String TRANSLATE_X = "translationX";
    public static final String TRANSLATE_Y = "translationY";
    public static final String ALPHA = "alpha";

    public void reverse() {
        direction = DIRECTION_REVERSE;
        animator.reverse();
    }

    public void start() {
        direction = DIRECTION_FORWARD;
        animator.start();
    }

    public void setListener(final SimpleAnimatorListener listener) {
        if (null == listener) {
            return;
        }
        // Each call adds one more listener; earlier ones stay attached until release removes them
        // all.
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Logger.debug(TAG, (Object) ("onAnimationStart " + direction));
                switch (direction) {
                    case DIRECTION_FORWARD:
                        listener.onForwardStart(animation);
                        break;
                    case DIRECTION_REVERSE:
                        listener.onReverseStart(animation);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger.debug(TAG, (Object) ("onAnimationRepeat " + direction));
                listener.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.debug(TAG, (Object) ("onAnimationEnd " + direction));
                switch (direction) {
                    case DIRECTION_FORWARD:
                        listener.onForwardEnd(animation);
                        break;
                    case DIRECTION_REVERSE:
                        listener.onReverseEnd(animation);
                        break;
                }
            }

            // Animator.cancel also ends the animation, so onAnimationEnd follows this and still
            // reports a forward or reverse end.
            @Override
            public void onAnimationCancel(Animator animation) {
                Logger.debug(TAG, (Object) ("onAnimationCancel " + direction));
                listener.onAnimationCancel(animation);
            }

        });

    }

    public ObjectAnimator getAnimator() {
        return animator;
    }

    /**
     * Only a running animator is cancelled, so calling this while idle fires no callbacks.
     */
    public void cancel() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }


    /**
     * All hooks are empty, so subclasses override only what they need. The wrapper's listener
     * never calls onAnimationStart or onAnimationEnd here, only the forward and reverse variants.
     */
    public static abstract class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        public void onForwardStart(Animator animation) {
        }

        public void onForwardEnd(Animator animation) {
        }

        public void onReverseStart(Animator animation) {
        }

        public void onReverseEnd(Animator animation) {
        }

    }

}
