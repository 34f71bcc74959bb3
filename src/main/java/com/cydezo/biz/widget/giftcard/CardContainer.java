package com.cydezo.biz.widget.giftcard;

/**
 * Holds the gift cards; told when the card shown last has slid out.
 */
public interface CardContainer {
    SlidGiftCard getCurrentCard();

    void onCurrentCardHidden();
}
