/*
 * Routes incoming gift models onto a fixed pair of cards stacked vertically, guarded by cardLock.
 * addGift classifies the model, then obtainCard picks the card already showing the same gift from
 * the same user, else the first empty card; if neither exists, the model waits in a FIFO queue.
 * Each card is built with this container as its CardContainer. When onCurrentCardHidden is called,
 * queued models are moved onto free cards in order until one cannot be placed. currentCard tracks
 * the card that was given a gift most recently.
 */
package com.cydezo.biz.widget.giftcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Two sliding gift cards, one above the other. A gift goes on the card already showing the same
 * sender's same gift (continuing its combo), else on an empty card, else it waits in the queue
 * until the last shown card slides out.
 */
public class SlidingGiftContainer extends LinearLayout implements CardContainer {
    private static final int CARD_COUNT = 2;

    /**
     * Guards cards, queue and currentCard in addGift, showLuckyGift and onCurrentCardHidden;
     * getCurrentCard reads currentCard without it.
     */
    protected final Object cardLock = new Object();
    /**
     * Holds the type of the most recently added gift; each addGift overwrites it outside the lock.
     */
    protected int showType;
    protected boolean onlyShowSelfGift;
    protected boolean anchorMode;
    protected boolean autoPlay;
    private final List<SlidGiftCard> cards = new ArrayList<>();
    private final LinkedList<SlidGiftModel> queue = new LinkedList<>();
    private SlidGiftCard currentCard;

    public SlidingGiftContainer(@NonNull Context context) {
        this(context, null);
    }

    public SlidingGiftContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingGiftContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        for (int i = 0; i < CARD_COUNT; i++) {
            SlidGiftCard card = new SlidGiftCard(context, this);
            card.setVisibility(View.INVISIBLE);
            cards.add(card);
            addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setAnchorMode(boolean anchorMode) {
        this.anchorMode = anchorMode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnlyShowSelfGift(boolean onlyShowSelfGift) {
        this.onlyShowSelfGift = onlyShowSelfGift;
    }

    /** 1 for a big gift or a large combo or count, 2 for a free gift, else 0. */
    protected static int typeOf(SlidGiftModel model) {
        // For example, diamond 5 with newCombo 2 and newCount 12 gives 1, while newCount 3 gives
        // 0; with newCombo 1, number 3 gives 1 and number 1 gives 0; diamond 0 gives 2 unless it
        // is a big gift.
        return model.isBigGift() ? 1 : model.diamond <= 0 ? 2 :
                model.newCombo != 1 ? model.newCount >= 10 ? 1 : 0 :
                        model.number > 1 ? 1 : 0;
    }

    public void addGift(@Nullable SlidGiftModel model) {
        if (model == null) {
            return;
        }
        showType = typeOf(model);
        model.showType = showType;
        synchronized (cardLock) {
            SlidGiftCard card = obtainCard(model);
            if (card == null) {
                addToQueue(model);
            } else if (card.model != null && isSameCombo(card.model, model)) {
                updateCombo(card, model);
            } else {
                showGift(card, model, showType);
            }
        }
    }

    public void addGiftModel(@Nullable SlidGiftModel model) {
        addGift(model);
    }

    public void updateGift(@NonNull SlidGiftModel model) {
        addGift(model);
    }

    private static boolean isSameCombo(SlidGiftModel shown, SlidGiftModel model) {
        return shown.giftId == model.giftId && shown.userid == model.userid && shown.newCount == model.newCount;
    }

    /** The card showing this sender's gift, else an empty card, else null. */
    protected SlidGiftCard obtainCard(SlidGiftModel model) {
        SlidGiftCard card = findCard(model);
        if (card != null) {
            return card;
        }
        // Cards are tried in the order they were added to the vertical layout, so the upper empty
        // card is taken first.
        for (SlidGiftCard each : cards) {
            if (each.isEmpty()) {
                return each;
            }
        }
        return null;
    }

    /** The card showing this sender's same gift, or null. */
    protected SlidGiftCard findCard(SlidGiftModel model) {
        for (SlidGiftCard card : cards) {
            SlidGiftModel shown = card.getModel();
            if (shown != null && shown.giftId == model.giftId && shown.userid == model.userid) {
                return card;
            }
        }
        return null;
    }

    protected void addToQueue(SlidGiftModel model) {
        // Waiting models keep their arrival order and are placed only from onCurrentCardHidden.
        queue.addLast(model);
    }

    protected void showGift(SlidGiftCard card, SlidGiftModel model, int showType) {
        model.showType = showType;
        currentCard = card;
        card.show(model);
    }

    protected void updateCombo(SlidGiftCard card, SlidGiftModel model) {
        currentCard = card;
        card.show(model);
    }

    /** A lucky win of the user's own gift is shown on a card like any gift. */
    protected void showLuckyGift(SlidGiftModel model) {
        synchronized (cardLock) {
            SlidGiftCard card = obtainCard(model);
            if (card == null) {
                addToQueue(model);
            } else {
                // Unlike addGift, this keeps the model's existing showType and skips the
                // same-combo check.
                showGift(card, model, model.showType);
            }
        }
    }

    @Override
    public SlidGiftCard getCurrentCard() {
        return currentCard;
    }

    @Override
    public void onCurrentCardHidden() {
        synchronized (cardLock) {
            // Cleared first; showGift below sets it again for each queued model it places.
            currentCard = null;
            while (!queue.isEmpty()) {
                SlidGiftModel next = queue.peekFirst();
                SlidGiftCard card = obtainCard(next);
                if (card == null) {
                    // Stops at the first model that has no free card, so later models never
                    // overtake it; they wait for the next hidden card.
                    return;
                }
                queue.removeFirst();
                showGift(card, next, next.showType);
            }
        }
    }
}
