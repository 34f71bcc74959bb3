/*
 * Runnable that hides whichever lucky badge on the card is visible; then, if the card still has a
 * model whose lucky badge hasn't been displayed yet, it asks the card to show one through
 * showLucky.
 */
package com.cydezo.biz.widget.giftcard;

import android.view.View;

class HideLuckyTask implements Runnable {
    final SlidGiftCard card;

    HideLuckyTask(SlidGiftCard card) {
        this.card = card;
    }

    public void run() {

        if (this.card.views.luckySmallView != null && this.card.views.luckySmallView.getVisibility() == View.VISIBLE) {
            this.card.views.luckySmallView.setVisibility(View.INVISIBLE);
        }

        if (this.card.views.luckyBigView != null && this.card.views.luckyBigView.getVisibility() == View.VISIBLE) {
            this.card.views.luckyBigView.setVisibility(View.INVISIBLE);
        }

        if (this.card.model != null) {
            if (!this.card.model.hasDisplayedLucky()) {
                this.card.showLucky();
            }
        }

    }
}
