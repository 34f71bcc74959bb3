package live.gift.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.biz.widget.giftcard.CardContainer;
import com.cydezo.biz.widget.giftcard.SlidGiftCard;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;

/**
 * One gift card of a room: slides in with the sender and gift, counts up combos of the same gift
 * from the same sender and slides out when its time is up, then tells its end listener.
 */
public class GiftCardView extends SlidGiftCard implements CardContainer {

    public interface OnGiftEndAnimListener {
        /**
         * The card has slid out and is idle again.
         */
        boolean onGiftEnd();
    }

    public interface OnGiftCardClickListener {
        void onClick(View view, int userId, int count);
    }

    private OnGiftEndAnimListener endListener;
    private OnGiftCardClickListener clickListener;
    private boolean fullScreen;
    private boolean needHide;

    public GiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContainerView(this);
    }

    public GiftCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContainerView(this);
    }

    /**
     * Starts a new gift on this card.
     */
    public void playGift(SlidGiftModel model) {
        show(model);
        applyVisibility();
    }

    /**
     * The same gift from the same sender again: the combo count goes on.
     */
    public void continueGift(SlidGiftModel model) {
        show(model);
        applyVisibility();
    }

    /**
     * A newer state (e.g. a lucky multiplier) of the gift shown now.
     */
    public void updateGift(SlidGiftModel model) {
        if (!isEmpty()) {
            updateModel(model);
        }
    }

    public boolean isIdle() {
        return isEmpty();
    }

    public void setVisiable(int visibility) {
        setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            reset();
        }
    }

    public void cancelAnimation() {
        reset();
        clearAnimation();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        updateTextColors();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * While true (the danmu area is closed) a card with a gift stays hidden.
     */
    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
        applyVisibility();
    }

    private void applyVisibility() {
        if (!isEmpty()) {
            setVisibility(needHide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setOnGiftEndAnimlistener(OnGiftEndAnimListener listener) {
        this.endListener = listener;
    }

    public void setOnGiftCardClickListener(OnGiftCardClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        SlidGiftModel model = getModel();
        if (clickListener != null && model != null) {
            clickListener.onClick(this, model.userid, model.newCount);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public SlidGiftCard getCurrentCard() {
        return this;
    }

    @Override
    public void onCurrentCardHidden() {
        if (endListener != null) {
            endListener.onGiftEnd();
        }
    }
}
