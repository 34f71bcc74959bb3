/*
 * Turns touches on a view into one of two gestures. A horizontal swipe slides swipeView and every
 * added extra view between x = 0 (closed) and width - 1 (open). A vertical drag is reported to a
 * SwipeDragListener. onTouch is a small state machine: ACTION_DOWN resets to idle and records
 * start points, ACTION_MOVE picks a direction once the finger passes a slop distance and then
 * follows it, and ACTION_UP settles a swipe with an animation or reports the vertical release
 * velocity. The animator callbacks update the shared animating and opened flags and notify the
 * SwipeStateListener, while setLocked pins the views at x = 0 and an active link session blocks
 * the vertical drag.
 */
package com.cydezo.module.live_room.widget;

import android.animation.Animator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.controller.link.LinkContract;

import java.util.ArrayList;
import java.util.List;

public class SwipeTouchListener implements View.OnTouchListener {

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG_VERTICAL = 1;
    private static final int STATE_SWIPE = 2;
    private static final int STATE_BLOCKED = 3;

    /**
     * Reset to idle on every ACTION_DOWN; once a move leaves idle it keeps the chosen state for
     * the rest of the gesture, and setOpened can also move it to swipe.
     */
    private int mode = STATE_IDLE;//0: idle, 1 vertical drag, 2 horizontal swipe, 3 blocked
    private VelocityTracker velocityTracker;
    /**
     * Last seen finger position, refreshed on every move, so each move's delta is measured from
     * the previous event rather than from the press.
     */
    private float downX;
    private float downY;
    /**
     * Press position, kept fixed for the whole gesture so the slop test compares total travel, not
     * per-event steps.
     */
    private float touchStartX, touchStartY;
    /**
     * x of swipeView at the press; on release a non-zero value sends the swipe down the closing
     * branch whatever the release position.
     */
    private float initialX;
    private View swipeView;
    private List<View> extraViews;
    /**
     * Travel of 6dp must be reached before a direction is chosen; at density 3 that is 18px.
     */
    private float slopThreshold;
    private LinkContract.LinkView linkController;
    /**
     * Release position a swipe starting at x = 0 must reach to open; 60dp, i.e. 180px at density
     * 3.
     */
    private float openThreshold;

    private SwipeStateListener stateListener;
    private SwipeDragListener dragListener;
    /**
     * True while a settle animation runs; ACTION_DOWN returns early meanwhile, so a new press
     * cannot cancel it.
     */
    private boolean animating = false;
    private boolean opened = false;
    private boolean locked;

    public SwipeTouchListener(View swipeView, LinkContract.LinkView contract) {
        this.swipeView = swipeView;
        this.linkController = contract;
        extraViews = new ArrayList<>();
        slopThreshold = DensityUtil.dp2px(6.0F);
        openThreshold = DensityUtil.dp2px(60.0F);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While locked, any offset left from an earlier swipe is cleared and every event is
        // returned unconsumed.
        if (locked) {
            if (swipeView.getX() != 0) {
                swipeView.setX(0);
                for (View child : extraViews) {
                    child.setX(0);
                }
            }
            return false;
        }
        boolean justFinished = false;
        // Every event, including the press, is fed into the tracker so the release velocity covers
        // the whole gesture; the tracker is created lazily here and recycled on ACTION_UP.
        trackVelocity(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (animating) {
                return false;
            }

            // Stops any animation still bound to these views before positions are read, so
            // initialX is the position the finger grabbed.
            swipeView.animate().cancel();
            for (View child : extraViews) {
                child.animate().cancel();
            }

            mode = STATE_IDLE;

            initialX = swipeView.getX();
            downX = event.getX();
            downY = event.getY();

            touchStartX = event.getX();
            touchStartY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Because downX is updated at the end of each move, this is the step since the
            // previous event; e.g. a finger going from 300 to 320 gives 20.
            float deltaX = event.getX() - downX;

            if (STATE_DRAG_VERTICAL == mode) {
                //y值随手指移动
                if (null != dragListener) {
                    dragListener.onVerticalDrag(event.getY() - downY);
                }
                // Units of 1000 give pixels per second, capped at the platform's maximum fling
                // velocity; the release handler reads the last value computed here.
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(swipeView.getContext())
                        .getScaledMaximumFlingVelocity());
                downX = event.getX();
                downY = event.getY();
                return true;
            }

            // The step is added to the view's current x and clamped to [0, width - 1]; e.g. x =
            // 100 with a step of 20 gives 120, while x = 10 with a step of -30 gives 0.
            if (STATE_SWIPE == mode) {
                float translateX = deltaX + swipeView.getX();
                if (translateX < 0) {
                    translateX = 0;
                }
                if (translateX > swipeView.getWidth() - 1) {
                    translateX = swipeView.getWidth() - 1;
                }
                swipeView.setX(translateX);
                for (View child : extraViews) {
                    child.setX(translateX);
                }
            }

            if (mode == STATE_IDLE) {
                //是否执行水平滑动
                if (Math.abs(event.getX() - touchStartX) >= slopThreshold) {
                    mode = STATE_SWIPE;
                } else if (Math.abs(event.getY() - touchStartY) >= slopThreshold) {
                    // With a link session active the gesture is marked blocked and a toast
                    // explains it; later moves in this gesture neither swipe nor drag and no
                    // second toast is shown.
                    if (linkController.isLinkActive()) {
                        mode = STATE_BLOCKED;
                        ToastUtils.showNormal(view.getContext(), "当前正在连麦，暂不可以滑动切换哦", 3000);
                        return false;
                    }
                    //mode 设置为垂直
                    mode = STATE_DRAG_VERTICAL;
                    if (null != dragListener) {
                        dragListener.onStart();
                    }
                }
            }

            // Reached in the swipe, blocked and still-idle states; refreshing the reference point
            // keeps the next delta incremental.
            downX = event.getX();
            downY = event.getY();

            return true;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //滑动
            if (STATE_SWIPE == mode) {
                // A swipe that began away from x = 0 always closes; one that began at 0 opens only
                // if released at or past openThreshold, e.g. with a 180px threshold a release at
                // 150px closes and one at 200px opens.
                if (initialX != 0 || swipeView.getX() < openThreshold) {
                    swipeView.animate().x(0).setInterpolator(new
                            FastOutLinearInInterpolator()).start();
                    for (View child : extraViews) {
                        child.animate().x(0).setInterpolator(new FastOutLinearInInterpolator())
                                .start();
                    }

                    // Closing clears opened and calls onClosed only when the animation ends; a
                    // cancel just resets animating and leaves opened unchanged.
                    swipeView.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            SwipeTouchListener.this.animating = true;

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            SwipeTouchListener.this.animating = false;
                            SwipeTouchListener.this.opened = false;
                            if (null != SwipeTouchListener.this.stateListener) {
                                SwipeTouchListener.this.stateListener.onClosed();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            SwipeTouchListener.this.animating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                            SwipeTouchListener.this.animating = true;
                        }
                    });
                } else {
                    //通过swipeView的x值来进行判断滑动条的状态
                    swipeView.animate().x(swipeView.getWidth() - 1).setInterpolator(new
                            FastOutLinearInInterpolator()).start();
                    for (View child : extraViews) {
                        child.animate().x(swipeView.getWidth() - 1).setInterpolator(new
                                FastOutLinearInInterpolator()).start();
                    }
                    // Opening reports onOpening when the animation starts, and sets opened and
                    // calls onOpened when it ends.
                    swipeView.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            SwipeTouchListener.this.animating = true;
                            if (null != stateListener) {
                                stateListener.onOpening();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            SwipeTouchListener.this.animating = false;
                            SwipeTouchListener.this.opened = true;
                            if (null != SwipeTouchListener.this.stateListener) {
                                SwipeTouchListener.this.stateListener.onOpened();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            SwipeTouchListener.this.animating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                            SwipeTouchListener.this.animating = true;
                        }
                    });
                }
            } else if (STATE_DRAG_VERTICAL == mode) {
                // The velocity passed is from the last computeCurrentVelocity call during the
                // drag, in pixels per second.
                if (null != dragListener) {
                    dragListener.onVerticalRelease(velocityTracker.getYVelocity());
                }
            }

            // The tracker is released on every ACTION_UP and rebuilt by trackVelocity on the next
            // event.
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;

            // UP is consumed only when the gesture left idle (swipe, vertical drag or blocked); a
            // plain tap returns false.
            justFinished = mode != STATE_IDLE;
        }

        return justFinished;
    }

    /**
     * Acts only when asked to open while no gesture direction is set; it jumps straight to the
     * open position without animation and leaves mode at swipe until the next press resets it.
     */
    public void setOpened(boolean opene) {
        if (opene && mode == STATE_IDLE) {
            mode = STATE_SWIPE;
            this.opened = opene;
            moveOffscreen();
        }
    }

    public void setDragListener(SwipeDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setStateListener(SwipeStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void addExtraView(View view) {
        extraViews.add(view);
    }

    private void trackVelocity(MotionEvent ev) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Offsets by translationX rather than x, so each view's final x is its left plus width - 1;
     * listeners get onOpening and onOpened back to back, synchronously.
     */
    private void moveOffscreen() {
        //将通道的位置变换到屏幕外
        if (null != swipeView) {
            swipeView.setTranslationX(swipeView.getWidth() - 1);
        }

        for (View child : extraViews) {
            if (null != child) {
                child.setTranslationX(swipeView.getWidth() - 1);
            }
        }

        if (null != stateListener) {
            stateListener.onOpening();
            stateListener.onOpened();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public interface SwipeStateListener {
        void onOpening();

        void onOpened();

        void onClosed();
    }

    /**
     * onVerticalDrag receives the y step since the previous move event, not the total since the
     * press.
     */
    public interface SwipeDragListener {
        void onStart();

        void onVerticalDrag(float deltaY);

        void onVerticalRelease(float velocityY);
    }

    public boolean isOpened() {
        return opened;
    }
}
