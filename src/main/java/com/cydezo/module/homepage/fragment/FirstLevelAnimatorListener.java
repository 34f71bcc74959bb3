/*
 * Shows and hides the fragment's full second-level tab list and its cover around an expand or
 * collapse animation. It reads the fragment's collapsed flag at both ends of the animation, so the
 * fragment must set that flag before it starts the animator.
 */
package com.cydezo.module.homepage.fragment;

import android.animation.Animator;
import android.view.View;

class FirstLevelAnimatorListener implements Animator.AnimatorListener {
    final FirstLevelFragment fragment;

    FirstLevelAnimatorListener(FirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // 展开时在动画开始前显示列表和遮罩
        if (!this.fragment.collapsed) {
            this.fragment.secondLevelTabFullList.setVisibility(View.VISIBLE);
            this.fragment.cover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // On collapse, the views are hidden only after the animation ends, so the list stays on
        // screen while it animates shut.
        if (this.fragment.collapsed) {
            this.fragment.secondLevelTabFullList.setVisibility(View.GONE);
            this.fragment.cover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
