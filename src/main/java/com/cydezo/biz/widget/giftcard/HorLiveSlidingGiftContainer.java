/*
 * Routes incoming sliding-gift models into the cards of SlidingGiftContainer, overriding how new
 * and updated gifts are classified and placed. Each model first gets a showType, stored both on
 * the container and on the model. Under cardLock a card is taken: obtainCard for new gifts,
 * findCard for updates. With no card the model goes to addToQueue, and an empty card shows it. A
 * card already holding the same gift, sender and newCount gets updateCombo instead of being
 * replaced.
 */
package com.cydezo.biz.widget.giftcard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.user.cache.UserInfoCache;

public class HorLiveSlidingGiftContainer extends SlidingGiftContainer {

    public HorLiveSlidingGiftContainer(@NonNull Context context) {
        super(context);
    }

    public HorLiveSlidingGiftContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorLiveSlidingGiftContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addGift(@Nullable final SlidGiftModel model) {
        if (model == null) return;
        // Big gifts give 1 and gifts with no diamond value give 2. Otherwise, when newCombo is not
        // 1 the type is 1 only from newCount 10 up, and when it is 1 the type is 1 only if number
        // exceeds 1. Example: diamond 5, newCombo 3, newCount 12 gives 1.
        showType = model.isBigGift() ? 1 : model.diamond <= 0 ? 2 :
                model.newCombo != 1 ? model.newCount >= 10 ? 1 : 0 :
                        model.number > 1 ? 1 : 0;
        model.showType = showType;
        //本人的本地礼物只在触发中奖时展示中奖动画
        if (model.userid == UserInfoCache.getUid() &&
                model.isLocal && model.diamond > 0) {
            // The return below also drops such a gift when luckyMulti is 0, so it never takes a
            // card or a queue slot.
            if (model.luckyMulti > 0) {
                showLuckyGift(model);
            }
            return;
        }
        // In self-only mode, models from guests, from senders with userid 0 or less, or from other
        // users are dropped rather than queued.
        if (onlyShowSelfGift) {
            if (!UserInfoCache.isLoggedIn() || model.userid <= 0) {
                return;
            }
            long uid = UserInfoCache.getUidOrZero();
            if (uid != model.userid) {
                return;
            }
            synchronized (cardLock) {
                SlidGiftCard card = obtainCard(model);
                if (card == null) {
                    addToQueue(model);
                } else {
                    if (card.model == null) {
                        showGift(card, model, showType);
                    } else {
                        // Matching needs all three fields. The same sender and gift with a
                        // different newCount replaces the card's content through showGift.
                        if (card.model.giftId == model.giftId && card.model.userid == model.userid
                                && card.model.newCount == model.newCount) {
                            updateCombo(card, model);
                        } else {
                            showGift(card, model, showType);
                        }
                    }
                }
            }
        } else {
            synchronized (cardLock) {
                SlidGiftCard card = obtainCard(model);
                if (card == null) {
                    addToQueue(model);
                } else {
                    if (card.model == null) {
                        showGift(card, model, showType);
                    } else {
                        if (card.model.giftId == model.giftId && card.model.userid == model.userid
                                && card.model.newCount == model.newCount) {
                            updateCombo(card, model);
                        } else {
                            showGift(card, model, showType);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateGift(@NonNull SlidGiftModel model) {
        synchronized (cardLock) {
            // Here the newCount test applies only when newCombo is above 1. For newCombo 0 or 1
            // the type depends on number.
            showType = model.isBigGift() ? 1 : model.diamond <= 0 ? 2 :
                    model.newCombo > 1 ? model.newCount >= 10 ? 1 : 0 :
                            model.number > 1 ? 1 : 0;
            model.showType = showType;
            // findCard is used rather than obtainCard, and the showType write also happens under
            // cardLock.
            SlidGiftCard card = findCard(model);
            if (card == null) {
                addToQueue(model);
            } else {
                if (card.model == null) {
                    showGift(card, model, showType);
                } else {
                    if (card.model.giftId == model.giftId && card.model.userid == model.userid
                            && card.model.newCount == model.newCount) {
                        updateCombo(card, model);
                    } else {
                        showGift(card, model, showType);
                    }
                }
            }
        }
    }

}
