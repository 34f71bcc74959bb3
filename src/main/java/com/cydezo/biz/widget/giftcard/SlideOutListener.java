/*
 * Listener for the card's slide-out animator. When the animator ends, it hides the lucky badges,
 * combo layout and both counters, resets the card and makes it invisible. It then either notifies
 * the container that its current card is gone or just clears the animating flag. When the animator
 * is cancelled, it clears the flag, resets and hides the card.
 */
package com.cydezo.biz.widget.giftcard;

import android.animation.Animator;
import android.view.View;

class SlideOutListener extends SlidGiftCard.AnimationStateListener {

    final SlidGiftCard card;

    SlideOutListener(SlidGiftCard card) {
        card.super();
        this.card = card;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.card.reset();
        this.card.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.card.views.luckySmallView != null && this.card.views.luckySmallView.getVisibility() == View.VISIBLE) {
            this.card.views.luckySmallView.setVisibility(View.INVISIBLE);
        }

        if (this.card.views.luckyBigView != null && this.card.views.luckyBigView.getVisibility() == View.VISIBLE) {
            this.card.views.luckyBigView.setVisibility(View.INVISIBLE);
        }

        if (this.card.views.comboLayout != null && this.card.views.comboLayout.getVisibility() == View.VISIBLE) {
            this.card.views.comboLayout.setVisibility(View.INVISIBLE);
        }

        if (this.card.views.comboImage != null && this.card.views.comboImage.getVisibility() == View.VISIBLE) {
            this.card.views.comboImage.setVisibility(View.INVISIBLE);
        }

        if (this.card.views.scrollImage != null && this.card.views.scrollImage.getVisibility() == View.VISIBLE) {
            this.card.views.scrollImage.setVisibility(View.INVISIBLE);
        }

        this.card.reset();
        this.card.setVisibility(View.INVISIBLE);
        // isCurrentCard compares card identity rather than the model, so calling reset() first
        // doesn't change the answer.
        if (this.card.isCurrentCard()) {
            this.card.container.onCurrentCardHidden();
        } else {
            super.onAnimationEnd(animation);
        }

    }
}
