/*
 * Finishes the fade-out started by BaoxiangView.hideView: at the end it marks the view not
 * showing, removes it from layout and tells the dismiss listener with true. It then restores full
 * alpha so the next show is visible; a cancelled fade only restores alpha.
 */
package com.cydezo.biz.widget.box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BaoxiangHideListener extends AnimatorListenerAdapter {
    final BaoxiangView view;

    BaoxiangHideListener(BaoxiangView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.isShowing = false;
        view.setVisibility(View.GONE);
        if (view.dismissListener != null) {
            view.dismissListener.onDismiss(true);
        }
        view.setAlpha(1);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setAlpha(1);
    }
}
