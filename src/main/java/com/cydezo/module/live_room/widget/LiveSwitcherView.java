/*
 * Drives a vertical swipe-to-switch panel: drag callbacks from a SwipeTouchListener scroll this
 * view, and on release it either animates a full-height scroll in the swipe direction and notifies
 * a SwitchListener, or springs back to zero. Two preview images sit one view-height above and
 * below the visible area, so scrolling reveals one of them. The enabled flag decides whether a
 * release may switch at all. The animating flag stops a second switch once one has begun, and
 * reset() returns the scroll to zero and hides the previews.
 */
package com.cydezo.module.live_room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class LiveSwitcherView extends CoordinatorLayout implements SwipeTouchListener.SwipeDragListener {

    /**
     * Placed at y = -height, so a negative scrollY reveals it; nextImage mirrors this below at y =
     * +height.
     */
    private BlurImageView lastImage;
    private BlurImageView nextImage;

    /**
     * When false, dragging still moves the view, but every release falls through to animateBack.
     */
    private boolean enabled = true;
    /**
     * Set by animateScroll; while true, later animateScroll calls return at once without notifying
     * the listener.
     */
    private boolean animating = false;

    private SwitchListener switchListener;


    public LiveSwitcherView(Context context) {
        super(context);
        // In the layout editor no images are created, which is why onLayout repeats this check
        // before touching them.
        if (isInEditMode()){
            return;
        }
        initViews(context);
    }

    public LiveSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()){
            return;
        }
        initViews(context);
    }

    public LiveSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()){
            return;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        lastImage = new BlurImageView(context);
        nextImage = new BlurImageView(context);
        lastImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nextImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(lastImage);
        addView(nextImage);
        // Clipping is off so the images laid out beyond the bounds are still drawn; this GONE goes
        // through the override below and hides only the two images.
        setClipChildren(false);
        setVisibility(GONE);
    }

    @Override
    public void onVerticalDrag(float dy) {
        // A downward finger move (positive dy) lowers scrollY and reveals the area above; the
        // clamp keeps it within one height, e.g. height 1000, scrollY -900, dy 300 gives -1200,
        // clamped to -1000.
        float targetScroll = getScrollY() - dy;
        if (targetScroll < -getHeight()) {
            targetScroll = -getHeight();
        }
        if (targetScroll > getHeight()) {
            targetScroll = getHeight();
        }
        setScrollY((int) targetScroll);
    }

    @Override
    public void onVerticalRelease(float velocityY) {
        // Integer division runs first, so height 1000 gives 200 * 2 = 400, and height 1003 also
        // gives 400.
        int targetHeight = getHeight() / 5 * 2;
        int scrollY = getScrollY();
        if (enabled) {
            // Switch toward lastImage when moving down after dragging at least the threshold, or
            // on a fast downward fling with any downward offset, e.g. scrollY -500, velocity 10:
            // 500 >= 400, so it switches.
            if ((velocityY > 0 && -scrollY >= targetHeight) || (velocityY > 2000 && scrollY < 0)) {
                animateScroll(scrollY, true);
                return;
            } else if ((velocityY < 0 && scrollY >= targetHeight) || (velocityY < -2000 && scrollY > 0)) {
                animateScroll(scrollY, false);
                return;
            }
        }
        // Reached when disabled, when the drag is short and slow, or when the velocity sign
        // opposes the offset.
        animateBack(scrollY);
    }

    @Override
    public void onLayoutChild(View child, int layoutDirection) {
        // The two images are left out of the CoordinatorLayout pass and positioned by hand in
        // onLayout.
        if (child == lastImage || child == nextImage) {
            return;
        } else {
            super.onLayoutChild(child, layoutDirection);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isInEditMode()){
            return;
        }
        // Both images take the view's full size; setY then parks them just outside the visible
        // area at scrollY 0.
        lastImage.layout(left, top, right, bottom);
        nextImage.layout(left, top, right, bottom);
        lastImage.setY(-getHeight());
        nextImage.setY(getHeight());
    }

    /**
     * SwipeDragListener callback; shows the preview images so scrolling can reveal them.
     */
    @Override
    public void onStart() {
        setVisibility(VISIBLE);
    }

    public void setEnable(boolean enable) {
        enabled = enable;
        if (enable) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setLast(Uri uri) {
        lastImage.setImageURI(uri);
    }

    public void setNext(Uri uri) {
        nextImage.setImageURI(uri);
    }

    /**
     * The listener hears about the switch when it is decided, before the 150 ms scroll runs; up =
     * true scrolls to -height, showing lastImage.
     */
    public void animateScroll(final int scrollY, boolean up) {
        if (animating) {
            return;
        }
        animating = true;
        final int target = up ? -getHeight() : getHeight();
        if (switchListener != null) {
            switchListener.onSwitch(up);
        }
        // ObjectAnimator drives setScrollY through the "scrollY" property name.
        final ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", scrollY, target).setDuration(150);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animator.removeAllListeners();
            }
        });
        animator.start();
    }

    public void setOnSwitchListener(SwitchListener listener) {
        switchListener = listener;
    }

    public void reset() {
        setScrollY(0);
        setVisibility(GONE);
    }

    /**
     * Both the end and the cancel paths hide the images, so they are hidden after any spring-back.
     */
    private void animateBack(final int scrollY) {
        final ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", scrollY, 0).setDuration(150);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllListeners();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animator.removeAllListeners();
                setVisibility(GONE);
            }
        });
        animator.start();
    }

    @Override
    public void setVisibility(int visibility) {
        lastImage.setVisibility(visibility);
        nextImage.setVisibility(visibility);
    }

    /**
     * toUp is true when the scroll goes to -height, revealing lastImage.
     */
    public interface SwitchListener {
        void onSwitch(boolean toUp);
    }
}
