/*
 * Schedules gift animations across a small pool of GiftCardView cards. Server gift notifies become
 * SlidGiftModel entries routed through tryShowGift, which picks a free or matching card or else
 * puts the gift in a pending list ordered by sender and level. Locally configured gifts go through
 * showGift, which never queues and may take over a busy card. When a card's animation ends, its
 * listener shows the next pending gift, and the list keeps draining every 300 ms. The pending list
 * and card choices are guarded by one lock object; its monitor is reentrant, so nested calls on
 * one thread do not block.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.module.live_room.RoomViewModel;

import app.user.cache.UserInfoCache;

import live.gift.card.view.GiftCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.CriticismGift;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * 礼物特效控制器
 */
public class BaseGiftCardPresenter<T extends GiftCardContract.View2> extends LifecyclePresenter<T>
        implements GiftCardContract.Presenter2 {

    private static final String TAG = "BaseGiftCardPresenter";
    /**
     * Gap between consecutive pending gifts once one has been taken off the queue.
     */
    protected static final int POST_DELAY_MS = 300;

    /**
     * Inserts that push the list past this size drop the last entry.
     */
    protected static final int MAX_QUEUE_SIZE = 200;    //等待队列最大上限条数

    protected RoomViewModel roomViewModel;
    protected List<SlidGiftModel> pendingGifts;
    protected List<GiftCardView> cards = new ArrayList<>();

    //pending列表和卡片的互斥锁
    protected final Object lock = new Object();
    /**
     * Static, so one value is shared by every presenter instance; clearGifts sets it and resume
     * clears it.
     */
    protected static boolean paused;

    protected Handler handler;

    public BaseGiftCardPresenter(@NonNull T view) {
        super(view);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        pendingGifts = new ArrayList<>();
        // Created with no Looper argument, so it binds to the constructing thread's looper, and
        // that thread must have one.
        handler = new Handler();
    }

    /**
     * Filter hook used by tryShowGift; returning false makes the gift count as handled without
     * being shown or queued.
     */
    protected boolean canShowGift(SlidGiftModel slidGift) {
        return true;
    }

    /**
     * 添加礼物动画执行控件。
     *
     * @param card 礼物动画排行控件
     */
    @Override
    public void addCard(GiftCardView card) {
        // On animation end, the head of the queue is read first and then dispatched. The callback
        // returns false only when that head had the same sender and gift as this card's current
        // model.
        card.setOnGiftEndAnimlistener(() -> {
            SlidGiftModel pending = peekPendingGift();
            showNextPending();
            return !isCardMatch(card, pending);
        });
        cards.add(card);
    }

    /**
     * Returns false only when the gift was put in the pending list; true means it was shown, was
     * null or was rejected by canShowGift.
     */
    private boolean tryShowGift(@Nullable SlidGiftModel slidGift) {
        if (slidGift == null) {
            return true;
        }
        synchronized (lock) {
            // 没有卡片在忙，就交给第一张
            if (countBusyCards() == 0 && !cards.isEmpty()) {
                if (canShowGift(slidGift)){
                    return playOnCard(cards.get(0), slidGift);
                }
                return true;
            }
            // 1、如果送给某一张卡片，同样的礼物，同样的人，给它
            GiftCardView card = findCardForGift(slidGift);
            if (card != null) {
                if (canShowGift(slidGift)){
                    return showOnCard(card, slidGift);
                }
                return true;
            }

            // 2、找一张空闲的卡片，给它
            card = findIdleCard();
            if (card != null) {
                if (canShowGift(slidGift)){
                    return playOnCard(card, slidGift);
                }
                return true;
            }

            // 3、把它放入待播列表
            if (canShowGift(slidGift)){
                enqueueGift(slidGift);
                return false;
            }
        }
        return true;
    }

    /**
     * 找到正在演出相同礼物的卡片
     */
    private GiftCardView findCardForGift(SlidGiftModel slidGift) {
        for (GiftCardView mCard : cards) {
            if (isCardMatch(mCard, slidGift)) {
                return mCard;
            }
        }
        return null;
    }

    /**
     * 找一个没有动画的卡片
     */
    private GiftCardView findIdleCard() {
        for (GiftCardView mCard : cards) {
            if (mCard.isIdle()) {
                return mCard;
            }
        }
        return null;
    }

    /**
     * 获得正在忙的卡的数量
     */
    private int countBusyCards() {
        int count = 0;
        for (GiftCardView mCard : cards) {
            if (!mCard.isIdle()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 升级待播礼物
     */
    public synchronized void updateLuckyMulti(@NonNull SlidGiftModel gift) {
        boolean flag = false;
        for (GiftCardView card : cards) {
            if (!card.isIdle()) {
                // 正在播放礼物动画，如果存在，就把最新的lucky multi更新一下，否则更新待播列表中的礼物
                SlidGiftModel slidGiftModel = card.getModel();
                if (isSameGift(gift, slidGiftModel)) {
                    flag = true;
                    slidGiftModel.luckyMulti = gift.criticismGift.multiple; // 更新lucky multi
                    card.updateGift(slidGiftModel);
                    break;
                }
            }
        }
        if (!flag) {
            if (pendingGifts != null && !pendingGifts.isEmpty()) {
                SlidGiftModel slidGiftModel = null;
                for (SlidGiftModel pendingModel : pendingGifts) {
                    if (pendingModel.userid == gift.userid && pendingModel.giftId == gift.giftId && pendingModel.luckyMulti <= 0) {
                        slidGiftModel = pendingModel;
                        break;
                    }
                }
                if (slidGiftModel != null) {
                    slidGiftModel.luckyMulti = gift.criticismGift.multiple;
                }
            }
        }
    }

    /**
     * True only when both are non-null and share giftId and userid; counts and multipliers are
     * ignored.
     */
    public boolean isSameGift(@Nullable SlidGiftModel curSliderGiftMode, @Nullable SlidGiftModel oldSliderGiftMode) {
        if (oldSliderGiftMode != null && curSliderGiftMode != null) {
            return curSliderGiftMode.giftId == oldSliderGiftMode.giftId && curSliderGiftMode.userid == oldSliderGiftMode.userid;
        }
        return false;
    }

    /**
     * Takes the head only when tryShowGift accepts it, then schedules itself again after
     * POST_DELAY_MS so the list drains one gift at a time. A false result stops the delayed chain
     * until a card's end listener calls this again.
     */
    private void showNextPending() {
        synchronized (lock) {
            if (pendingGifts == null || pendingGifts.size() == 0) {
                return;
            }
            if (tryShowGift(pendingGifts.get(0))) {
                pendingGifts.remove(0);
                handler.postDelayed(() -> showNextPending(), POST_DELAY_MS);
            }
        }
    }

    /**
     * 播放礼物动画
     */
    public void showGift(@NonNull SlidGiftModel slidGift) {
        // Same first three steps as tryShowGift, but with no canShowGift filter and no queue.
        synchronized (lock) {
            // 没有卡片在忙，就交给第一张
            if (countBusyCards() == 0 && !cards.isEmpty()) {
                playOnCard(cards.get(0), slidGift);
                return;
            }
            // 1、如果送给某一张卡片，同样的礼物，同样的人，给它
            GiftCardView card = findCardForGift(slidGift);
            if (card != null) {
                showOnCard(card, slidGift);
                return;
            }

            // 2、找一张空闲的卡片，给它
            card = findIdleCard();
            if (card != null) {
                playOnCard(card, slidGift);
                return;
            }

            // 3、交给newLevel较高的卡片
            card = cards.get(0);
            GiftCardView secondCard = cards.get(1);

            if (card == null || secondCard == null) return;
            if (card.getModel() == null || secondCard.getModel() == null) return;
            if (card.getModel().getNewLevel() >= secondCard.getModel().getNewLevel()) {
                playOnCard(card, slidGift);
            } else {
                playOnCard(secondCard, slidGift);
            }
        }
    }

    /**
     * A match needs the same giftId and userid as the card's current model; any null gives false.
     */
    private boolean isCardMatch(GiftCardView card, SlidGiftModel pending) {
        return card != null && card.getModel() != null
                && pending != null && card.getModel().giftId == pending.giftId
                && card.getModel().userid == pending.userid;
    }

    /**
     * 将礼物显示出来
     */
    private boolean showOnCard(@NonNull GiftCardView card, @NonNull SlidGiftModel slidGift) {
        // Always returns true, as playOnCard does, so a hand-off to a card always counts as
        // handled.
        card.continueGift(slidGift);
        return true;
    }

    /**
     * 启动礼物特效
     *
     * @return 是否立刻进行了礼物特效全流程。
     */
    private boolean playOnCard(@NonNull GiftCardView card, @NonNull SlidGiftModel slidGift) {
        card.playGift(slidGift);
        return true;
    }

    /**
     * 将礼物描述放入等待队列
     */
    protected void enqueueGift(@NonNull SlidGiftModel slidGift) {
        // Already under lock when reached from tryShowGift; the reentrant monitor lets it lock
        // again.
        synchronized (lock) {
            // 开始进行排序归队
            if (pendingGifts.size() == 0) {
                pendingGifts.add(slidGift);
            } else {
                // Gifts from the logged-in user go just after that user's last pending entry, or
                // at the front if there is none. For example, with [A, me, B], a new gift of mine
                // lands at index 2.
                boolean isMe = UserInfoCache.isLoggedIn() && slidGift.userid > 0 && UserInfoCache.getUidOrZero() == slidGift.userid;
                if (isMe) {
                    int insertIndex = 0;
                    for (int i = 0; i < pendingGifts.size(); i++) {
                        if (pendingGifts.get(i).userid == slidGift.userid) {
                            insertIndex = i + 1;
                        }
                    }
                    pendingGifts.add(insertIndex, slidGift);
                    if (pendingGifts.size() > MAX_QUEUE_SIZE) {
                        pendingGifts.remove(pendingGifts.size() - 1);
                    }
                    return;
                }
                // Other gifts go before the first entry with a lower newLevel. The inner loop
                // rewrites insertIndex for every entry, so the last entry decides: the index right
                // after it if it has the same sender and gift, otherwise index i. For example,
                // with levels [6, 4, 3] and a level-5 gift from a new sender, i is 1 and the gift
                // lands at index 1.
                for (int i = 0; i < pendingGifts.size(); i++) {
                    if (pendingGifts.get(i).getNewLevel() < slidGift.getNewLevel()) {
                        int insertIndex = 0;
                        for (int i1 = 0; i1 < pendingGifts.size(); i1++) {
                            if (pendingGifts.get(i1).userid == slidGift.userid &&
                                    pendingGifts.get(i1).giftId == slidGift.giftId) {
                                insertIndex = i1 + 1;
                            } else {
                                insertIndex = i;
                            }
                        }
                        pendingGifts.add(insertIndex, slidGift);
                        if (pendingGifts.size() > MAX_QUEUE_SIZE) {
                            pendingGifts.remove(pendingGifts.size() - 1);
                        }
                        return;
                    }
                    // When no lower level is found, the gift is appended at the end, with the size
                    // check done before the append.
                    if (i == pendingGifts.size() - 1) {
                        if (pendingGifts.size() > MAX_QUEUE_SIZE) {
                            pendingGifts.remove(pendingGifts.size() - 1);
                        }
                        pendingGifts.add(pendingGifts.size(), slidGift);
                        return;
                    }
                }
            }
        }
    }

    @Nullable
    public SlidGiftModel peekPendingGift() {
        // Returns the head without removing it, or null when the list is empty.
        synchronized (lock) {
            if (pendingGifts == null || pendingGifts.size() == 0) {
                return null;
            }
            SlidGiftModel gift = pendingGifts.get(0);
            return gift;
        }
    }

    /**
     * 清空礼物所有队列
     */
    public void clearGifts() {
        synchronized (lock) {
            // Empties the queue and hides the cards; the cards stay registered, so later gifts can
            // still be assigned to them.
            paused = true;
            pendingGifts.clear();
            if (cards != null) {
                for (GiftCardView card : cards) {
                    card.setVisiable(View.GONE);
                }
            }
        }
    }

    public void resume() {
        paused = false;
    }

    @Override
    public int getRoomType() {
        // Returns 0 when the ViewModel is absent.
        return roomViewModel != null ? roomViewModel.getRoomId() : 0;
    }

    @Override
    public void onGiftNotify(GiftNotify p) {
        try {
            // Locked on the class object, so notifies are handled one at a time across all
            // instances; the card work inside then takes lock as well.
            synchronized (BaseGiftCardPresenter.class) {
                if (p == null) {
                    return;
                }
                // Unknown configs are dropped, and so are those with a seed above zero.
                GiftConfig config = GiftConfigManager.getInstance().getConfig(p.attrId, p.gid, p.owid);
                if (config == null) {
                    return;
                }
                if (config.seed > 0) {
                    return;
                }
                int extra;
                // A non-negative appExtendDelayTime from the server wins. Otherwise the extra time
                // is ceil(0.003 × newCount × diamond), computed in double. For example, newCount 1
                // and diamond 500 give 1.5, so extra is 2 and showTimeMs is 6, or newShowTime + 2
                // when newShowTime is positive.
                if (p.appExtendDelayTime != null && p.appExtendDelayTime >= 0) {
                    extra = p.appExtendDelayTime;
                } else {
                    extra = (int) Math.ceil(0.003 * p.newCount * config.diamond);
                }
                int showTimeMs = extra + 4;
                if (config.newShowTime > 0) {
                    showTimeMs = config.newShowTime + extra;
                }
                // Two more than NumberUtils.countDigits(newCount); local gifts use the same
                // formula.
                int newLevel = NumberUtils.countDigits(p.newCount) + 2;
                SlidGiftModel sliderGiftModel = new SlidGiftModel(p.user.uid, p.user.nickname, UrlUtils.toMediumUrl(p.user.portrait),
                        config.name, p.attrId, p.combo, p.count, p.newCount, p.newCombo, newLevel, showTimeMs, config.getImage(),
                        config.isBigGift(), false, p.luckyMulti, config.isLocal(), p.count * config.diamond, config.diamond,
                        config.appColor, p.consumeType, p.criticismAttr);
                sliderGiftModel.setPriority(config.priority);
                sliderGiftModel.appCardSingle = config.appCardSingle;
                // The return value is ignored; a gift that could not be placed is already in the
                // pending list.
                tryShowGift(sliderGiftModel);
            }
        } catch (Exception e) {
            // Any exception is printed and the notify is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Applies the mode to every registered card, in order.
     */
    public void setCardsFullScreen(boolean fullscreen) {
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setFullScreen(fullscreen);
        }
    }

    @Override
    public void onGiftConfig(GiftConfig config, int count, int combo, int newCount, int newCombo, int showTimeMs) {
        if (config == null) {
            return;
        }
        if (config.seed > 0) {
            return;
        }
        if (config.isLocal()) {
            buildLocalGift(config, count, combo, newCount, newCombo, showTimeMs);
        }
    }

    /**
     * Builds the model from the cached current user, with luckyMulti 0, consumeType 1, a
     * CriticismGift built from zero values, and diamond × count as its total value.
     */
    private void buildLocalGift(GiftConfig config, int count, int combo, int newCount, int newCombo, int showTimeMs) {
        if (config == null) {
            return;
        }
        int newLevel = NumberUtils.countDigits(newCount) + 2;
        int human = config.diamond * count;
        SlidGiftModel sliderGiftModel = new SlidGiftModel(UserInfoCache.getUid(), UserInfoCache.getNickname(), UserInfoCache.getCurrentUser().getMediumPortraitUri().toString(),
                config.name, config.attrId, combo, count, newCount, newCombo, newLevel, showTimeMs, config.getImage(),
                config.isBigGift(), false, 0, config.isLocal(), human, config.diamond, config.appColor,
                1, new CriticismGift(0, 0f, "0"));
        sliderGiftModel.appCardSingle = config.appCardSingle;
        // Repeats the isLocal check from onGiftConfig, then calls showGift, so a local gift is
        // never queued.
        if (config.isLocal()) {
            showGift(sliderGiftModel);
        }
    }
}
