/*
 * Slides a view up by its own height when the attached list scrolls toward its end, and reverses
 * the slide when it scrolls back. Every scroll event also posts a FinishEvent with its direction.
 * The hidden flag keeps each direction from restarting the animator, which exists only after the
 * target has been laid out.
 */
package com.cydezo.module.homepage.index.scroll;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.bean.FinishEvent;

import org.greenrobot.eventbus.EventBus;

public class ToolbarHider {

    private boolean hidden;
    private ObjectAnimator animator;

    /**
     * Sets the view to GONE right after starting the slide, so the view leaves the layout at once.
     */
    public void hide(View target) {
        hidden = true;
        animator.start();
        target.setVisibility(View.GONE);
    }

    public void show() {
        hidden = false;
        animator.reverse();
    }

    public void attach(RecyclerView scroller, final View target) {
        if (scroller == null || target == null) {
            return;
        }

        // the height is only known after layout
        target.post(() -> {
            // Example: a target 150px tall gets an animator from 0 to -150, so start moves it
            // fully above its own position.
            int translationY = -target.getHeight();
            animator = ObjectAnimator.ofFloat(target, "translationY", 0, translationY);
            animator.setDuration(300);
        });

        scroller.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                EventBus.getDefault().post(new FinishEvent(dy > 0));

                // Only a change of direction acts; further events in the same direction are
                // ignored.
                if (dy > 0 && !hidden) {
                    hide(target);
                } else if (dy < 0 && hidden) {
                    target.setVisibility(View.GONE);
                    show();
                }
            }
        });
    }
}
