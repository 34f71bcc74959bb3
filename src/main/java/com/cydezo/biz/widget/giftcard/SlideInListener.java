/*
 * Listener for a card's slide-in animator. At the start it makes the card visible with both
 * counters hidden; at the end it calls animateIn and showLucky.
 */
package com.cydezo.biz.widget.giftcard;

import android.animation.Animator;
import android.view.View;

class SlideInListener extends SlidGiftCard.AnimationStateListener {
    final SlidGiftCard card;
    final int showType;

    SlideInListener(SlidGiftCard card, int showType) {
        card.super();
        this.card = card;
        this.showType = showType;
    }

    public void onAnimationEnd(Animator animation) {
        this.card.animateIn(this.showType);
        this.card.showLucky();
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.card.setVisibility(View.VISIBLE);
        this.card.setVisibilities(false, this.showType, this.card.model);

    }
}
