/*
 * Turns a RecyclerView card stack into a carousel that never removes items: a committed drag or a
 * page call reorders the backing list and replays an enter animation. onChildDraw picks swipeDown
 * or swipeUp from whether the dragged card's centre lies below or above the list's centre. Those
 * methods restyle every child and set mDownEnd or mUpEnd once the drag passes two thirds of the
 * card width. fingerUp, which the owner calls on touch release, reads those flags and isOver to
 * either rotate mDatas and animate or just refresh. mAnimIsRunning makes fingerUp, pageUp and
 * pageDown do nothing while a 200 ms animation plays.
 */
package cn.com.norvarex.mall.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.norvarex.mall.layoutmanager.swipecard.CardConfig;
import cn.com.norvarex.mall.layoutmanager.swipecard.RenRenCallback;

import java.util.List;

public class RackShowCallback extends RenRenCallback {

    /**
     * Angle in degrees used by every enter/exit animation and as the multiplier for drag progress
     * clamped to [-1, 1], so a card tilts at most 15 degrees.
     */
    private static final int MAX_ROTATION = 15;

    /**
     * Allowed distance in pixels between the top card's centre and the list's centre. The second
     * constructor leaves it at 0, and then abs(offset) < 0 is never true, so the centred check
     * fails until setHorizontalDeviation is called.
     */
    int mHorizontalDeviation;
    /**
     * Set true in onAnimationStart and false in onAnimationEnd of all four animations; chained
     * animations clear it and set it again straight away.
     */
    private boolean mAnimIsRunning;
    private boolean mDownEnd;
    private boolean mUpEnd;
    /**
     * Direction chosen by the latest onChildDraw; it keeps its old value when the card's centre
     * sits exactly on the list's centre.
     */
    private boolean isDownSwipe;
    /**
     * True after fingerUp commits a swipe; swipeDown then hides the inner view fully. Only
     * addFirstInAnimation's end clears it.
     */
    private boolean mFingerUp;
    /**
     * Raised from outside by setIsOver so that the next fingerUp commits whatever the drag
     * distance.
     */
    private boolean isOver;
    private int mChildCount;

    public RackShowCallback(RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(rv, adapter, datas);
        // 50 dp in pixels, e.g. 150 px at a density of 3.
        mHorizontalDeviation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                mRv.getContext().getResources().getDisplayMetrics());
    }

    public RackShowCallback(int maxSwipeCount, int maxShowCount, RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(maxSwipeCount, maxShowCount, rv, adapter, datas);
    }

    /**
     * Plays the exit animation in reverse over 200 ms: from 15 degrees, half alpha and 500 px
     * right back to rest. Its end resets the gesture flags so the next drag starts clean.
     */
    private void addFirstInAnimation(final View view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", MAX_ROTATION, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 500, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(rotation, alpha, translationX);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimIsRunning = false;
                mFingerUp = false;
                mDownEnd = false;
                isOver = false;
            }
        });
        animatorSet.start();
    }

    /**
     * Slides the given card 500 px right while tilting and fading it. On end the view is removed,
     * the first data item moves to the end, and child 0 plays addLastInAnimation.
     */
    private void addFirstOutAnimation(final View firstView) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(firstView, "rotation", 0, MAX_ROTATION);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(firstView, "alpha", 1, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(firstView, "translationX", 0, 500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(rotation, alpha, translationX);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimIsRunning = false;
                mRv.removeView(firstView);
                notifyDataSetChanged();
                final View childAt = mRv.getChildAt(0);
                addLastInAnimation(childAt);
            }
        });
        animatorSet.start();
    }

    /**
     * Same motion as addFirstInAnimation, but its end clears only mAnimIsRunning, so mFingerUp,
     * mDownEnd and isOver keep their values.
     */
    private void addLastInAnimation(View firstView) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(firstView, "rotation", MAX_ROTATION, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(firstView, "alpha", 0.5f, 1);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(firstView, "translationX", 500, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimIsRunning = true;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimIsRunning = false;
            }
        });

        animatorSet.setDuration(200);
        animatorSet.playTogether(rotation, alpha, translationX);
        animatorSet.start();
    }

    /**
     * Exit animation for child 0, used by pageUp. On end the last data item moves to the front and
     * the last child slides in.
     */
    private void addlastOutAnimation(final View firstView) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(firstView, "rotation", 0, MAX_ROTATION);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(firstView, "alpha", 1, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(firstView, "translationX", 0, 500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(rotation, alpha, translationX);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimIsRunning = false;
                // Moves the last item to the front, e.g. [A, B, C] becomes [C, A, B].
                Object last = mDatas.remove(mDatas.size() - 1);
                mDatas.add(0, last);
                mAdapter.notifyDataSetChanged();
                View childAt = mRv.getChildAt(0);
                // This animation left child 0 at alpha 0; setting it back to 1 keeps that view
                // visible after the refresh.
                childAt.setAlpha(1);
                View top = mRv.getChildAt(mRv.getChildCount() - 1);
                addFirstInAnimation(top);
            }
        });
        animatorSet.start();
    }

    /**
     * Moves the first item to the end, e.g. [A, B, C] becomes [B, C, A]. It calls
     * mDatas.remove(0), so it needs a non-empty list.
     */
    private void notifyDataSetChanged() {
        Object remove = mDatas.remove(0);
        mDatas.add(remove);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty: the list changes only through fingerUp, pageUp and pageDown, never on
     * ItemTouchHelper's swipe completion.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * 自定义实现的手势判定条件
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // While the card stays inside the centred band, no drag distance can reach a threshold of
        // Float.MAX_VALUE, so the swipe cannot complete there.
        if (isTopViewCenterInHorizontal(viewHolder.itemView)) {
            return Float.MAX_VALUE;
        }
        return super.getSwipeThreshold(viewHolder);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        ViewGroup viewGroup = mRv;
        // The last child is the one drawn on top of the stack.
        View topView = viewGroup.getChildAt(mRv.getChildCount() - 1);
        if (isTopViewCenterInHorizontal(topView)) {
            return Float.MAX_VALUE;
        }
        return super.getSwipeEscapeVelocity(defaultValue);
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        ViewGroup viewGroup = mRv;
        View topView = viewGroup.getChildAt(mRv.getChildCount() - 1);
        if (isTopViewCenterInHorizontal(topView)) {
            return Float.MAX_VALUE;
        }
        return super.getSwipeVelocityThreshold(defaultValue);
    }

    /**
     * @param horizontalDeviation 在中心点的情况下，view 左右两边允许有多大的范围
     */
    public RackShowCallback setHorizontalDeviation(int horizontalDeviation) {
        this.mHorizontalDeviation = horizontalDeviation;
        return this;
    }

    public boolean isTopViewCenterInHorizontal(View topView) {
        // The halves use int division before subtracting. Example: list width 1080, card x 100 and
        // width 880 give 540 - 100 - 440 = 0, which counts as centred. At x 300 the offset is
        // -200, which fails against 150 px.
        float centerHorizontalX = mRv.getWidth() / 2 - topView.getX() - topView.getWidth() / 2;
        //如果中心点水平X轴的偏移量<预设的偏移量 则就是处于中心点
        return Math.abs(centerHorizontalX) < mHorizontalDeviation;
    }

    public int getHorizontalDeviation() {
        return mHorizontalDeviation;
    }

    /**
     * @param c                 canvas画布
     * @param recyclerView      canvas绘制的目标
     * @param viewHolder        绘制目标的ViewHolder
     * @param dX                x方向的移动偏移值差值（相对于前一位置的偏移值）
     * @param dY                y方向的移动偏移值差值（相对于前一位置的偏移值）
     * @param actionState       拖动的状态
     * @param isCurrentlyActive 是否还在拖动（true：还在拖动，false：用户并未拖动）
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Negative when the card's centre is below the list's centre, e.g. height 1000, y 400,
        // card height 400 gives 500 - 400 - 200 = -100, a downward swipe. At exactly 0 neither
        // branch runs.
        float centerVerticalY = mRv.getHeight() / 2 - viewHolder.itemView.getY() - viewHolder.itemView.getHeight() / 2;
        int v = mRv.getWidth() / 2;
        int i = (int) viewHolder.itemView.getX() + viewHolder.itemView.getWidth() / 2;
        if (centerVerticalY < 0) {
            isDownSwipe = true;
            swipeDown(recyclerView, viewHolder, dX, dY);
        } else if (centerVerticalY > 0) {
            isDownSwipe = false;
            swipeUp(recyclerView, viewHolder, dX, dY);
        }
    }

    private void swipeDown(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY) {

        //获取滑动距离
        double swipValue = Math.sqrt(dX * dX + dY * dY);
        // Drag distance over the inherited threshold, capped at 1. Example: dX 30 and dY 40 give
        // 50; with a threshold of 100 the progress is 0.5.
        double progress1 = Math.sqrt(dX * dX + dY * dY) / getThreshold(viewHolder);
        if (progress1 > 1) {
            progress1 = 1;
        }
        View child = null;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = recyclerView.getChildAt(i);
            int level = childCount - i - 1;
            // Levels 0 (top) and 1 shrink by SCALE_GAP times (level + progress) and return to an
            // untilted, unshifted position. Deeper cards instead tilt with dY and shift right by
            // the drag distance.
            if (level < 2) {
                child.setScaleX((float) (1 - CardConfig.SCALE_GAP * level - CardConfig.SCALE_GAP * progress1));
                child.setScaleY((float) (1 - CardConfig.SCALE_GAP * level - CardConfig.SCALE_GAP * progress1));
                child.setTranslationY((float) (level * CardConfig.TRANS_Y_GAP));
                child.setAlpha(1.0f);
                child.setTranslationX(0);
                child.setRotation(0);
                if (level == 0) {
                    // Marks the swipe as far enough once 1.5 × distance exceeds the width, i.e.
                    // past two thirds. With a width of 600, a distance of 401 gives 601.5 and sets
                    // the flag.
                    if (swipValue * 1.5 > child.getMeasuredWidth()) {
                        mDownEnd = true;
                    } else {
                        mDownEnd = false;
                    }
                }
            } else {
                float nextProgress = dY / getThreshold(viewHolder);
                if (nextProgress > 1) {
                    nextProgress = 1;
                } else if (nextProgress < -1) {
                    nextProgress = -1;
                }
                child.setRotation(nextProgress * MAX_ROTATION);
                child.setTranslationX((float) swipValue);
                // The card view must be a ViewGroup whose first child is also a ViewGroup, or
                // these casts throw ClassCastException.
                ViewGroup top = (ViewGroup) child;
                ViewGroup handleLayout = (ViewGroup) top.getChildAt(0);
                View bc = handleLayout.getChildAt(0);
                float alpha = 0.1f;
                if (mDownEnd || mFingerUp) {
                    alpha = 0;
                }
                bc.setAlpha(alpha);
            }
        }
    }

    private void swipeUp(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY) {

        //获取滑动距离
        double progress1 = Math.sqrt(dX * dX + dY * dY) / getThreshold(viewHolder);
        if (progress1 > 1) {
            progress1 = 1;
        }
        // The larger of |dX| and |dY|, so the tilt follows the dominant axis.
        float progress3 = Math.abs(dX) < Math.abs(dY) ? Math.abs(dY) : Math.abs(dX);
        float rotationProgress = progress3 / getThreshold(viewHolder);
        View child = null;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = recyclerView.getChildAt(i);
            int level = childCount - i - 1;
            // Lower cards grow toward the next level up. At progress 1 the level-1 card reaches
            // scale 1 and moves up one TRANS_Y_GAP. Cards at MAX_SHOW_COUNT or deeper change only
            // scaleX.
            if (level > 0) {
                child.setScaleX((float) (1 - CardConfig.SCALE_GAP * level + CardConfig.SCALE_GAP * progress1));
                if (level < CardConfig.MAX_SHOW_COUNT) {
                    child.setScaleY((float) (1 - CardConfig.SCALE_GAP * level + CardConfig.SCALE_GAP * progress1));
                    child.setTranslationY((float) (level * CardConfig.TRANS_Y_GAP - CardConfig.TRANS_Y_GAP * progress1));
                    child.setTranslationX(0);
                    child.setRotation(0);
                }
                if (level == 1) {
                    ViewGroup topView = (ViewGroup) child;
                    ViewGroup handleLayout = (ViewGroup) topView.getChildAt(0);
                    View bc = handleLayout.getChildAt(0);
                    // Children run from the deepest (i = 0) to the top (last child), so this alpha
                    // uses rotationProgress before the top card's branch clamps it.
                    bc.setAlpha(rotationProgress);
                }
            } else {

                if (rotationProgress > 1) {
                    rotationProgress = 1;
                } else if (rotationProgress < -1) {
                    rotationProgress = -1;
                }
                child.setRotation(rotationProgress * MAX_ROTATION);
                float progress = rotationProgress < 0.0f ? Math.abs(rotationProgress) : rotationProgress;
                // The shift is the width times the progress, applied diagonally up and right while
                // fading. Example: width 600, progress 0.7 gives 420 px and alpha 0.3; since 630 ≥
                // 600, mUpEnd is set.
                float translationX = child.getMeasuredWidth() * progress;
                if (translationX * 1.5f >= child.getMeasuredWidth()) {
                    mUpEnd = true;
                } else {
                    mUpEnd = false;
                }
                child.setTranslationX(translationX);
                child.setTranslationY(-translationX);
                child.setAlpha(1 - progress);
            }

        }
    }

    /**
     * Depends on onChildDraw having already set isDownSwipe and the end flags during the drag.
     */
    public void fingerUp() {
        if (mAnimIsRunning) {
            return;
        }
        if (isDownSwipe) {
            if (isOver || mDownEnd) {
                mFingerUp = true;
                // Down commit: the last item moves to the front, and the top child is reset to
                // scale 1 and hidden. After 100 ms it is shown again and slides in, and that
                // animation's end clears the flags.
                Object last = mDatas.remove(mDatas.size() - 1);
                mDatas.add(0, last);
                mAdapter.notifyDataSetChanged();
                View child = mRv.getChildAt(mRv.getChildCount() - 1);
                child.setScaleX(1);
                child.setScaleY(1);
                child.setVisibility(View.INVISIBLE);
                final View finalChild = child;
                mRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalChild.setVisibility(View.VISIBLE);
                        addFirstInAnimation(finalChild);
                    }
                }, 100);
            } else {
                // Not far enough: the data stays as it was and only the adapter refresh is
                // triggered.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (mUpEnd || isOver) {
                mFingerUp = true;
                isOver = false;
                // Up commit: the first item moves to the end and child 0 is hidden. After 100 ms
                // it slides in through addLastInAnimation.
                notifyDataSetChanged();
                final View childAt = mRv.getChildAt(0);
                childAt.setVisibility(View.INVISIBLE);
                mRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        childAt.setVisibility(View.VISIBLE);
                        addLastInAnimation(childAt);
                    }
                }, 100);
            } else {
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    public void pageUp() {
        if (mAnimIsRunning) {
            return;
        }
        final View childAt = mRv.getChildAt(0);
        addlastOutAnimation(childAt);
    }

    public void pageDown() {
        if (mAnimIsRunning) {
            return;
        }
        // Index of the last child, which is the top card.
        mChildCount = mRv.getChildCount() - 1;
        final View child = mRv.getChildAt(mChildCount);
        addFirstOutAnimation(child);
    }


    /**
     * Forces the next fingerUp down the commit branch for either direction.
     */
    public void setIsOver() {
        isOver = true;
    }
}
