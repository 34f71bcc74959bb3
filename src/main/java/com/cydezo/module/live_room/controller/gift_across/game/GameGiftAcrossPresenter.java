/*
 * Filters gift-across banner messages for game rooms and shows them one at a time from the queue
 * held by the base presenter. Each processQueue call takes at most one message, under the shared
 * lock. A message is dropped whether it is shown, skipped, or throws.
 */
package com.cydezo.module.live_room.controller.gift_across.game;

import androidx.annotation.NonNull;

import app.user.cache.UserInfoCache;

import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossPresenter;
import com.cydezo.module.live_room.util.GiftEffectUtil;
import com.sh.sc.session.model.NewDanmuSocketModel;

/**
 * 游戏直播间 礼物贯屏
 */
public class GameGiftAcrossPresenter extends BaseGiftAcrossPresenter<GameGiftAcrossContract.View> implements GameGiftAcrossContract.Presenter {

    private final static String TAG = "GameGiftAcrossPresenter";

    public GameGiftAcrossPresenter(@NonNull GameGiftAcrossContract.View view) {
        super(view);
    }

    @Override
    protected boolean shouldShow(NewDanmuSocketModel model) {
        // Checks bannerNotify, then horn, then noblemanRecommendNotify, and the first non-null one
        // decides. A message with none of them, or whose sender is missing, is never shown.
        if (model == null) {
            return false;
        }
        if (model.bannerNotify != null) {
            if (model.bannerNotify.user == null) {
                return false;
            }
            // The user's own messages are shown even when gift effects are shielded. Other users'
            // messages are shown only when effects are not shielded.
            boolean selfSend = UserInfoCache.getUid() == model.bannerNotify.user.uid;
            return !GiftEffectUtil.isEffectShielded() || selfSend;
        } else if (model.horn != null) {
            if (model.horn.user == null) {
                return false;
            }
            boolean selfSend = UserInfoCache.getUid() == model.horn.user.uid;
            return !GiftEffectUtil.isEffectShielded() || selfSend;
        } else if (model.noblemanRecommendNotify != null) {
            if (model.noblemanRecommendNotify.noble == null) {
                return false;
            }
            boolean selfSend = UserInfoCache.getUid() == model.noblemanRecommendNotify.noble.uid;
            return !GiftEffectUtil.isEffectShielded() || selfSend;
        } else {
            return false;
        }
    }

    @Override
    public void processQueue() {
        super.processQueue();
        // The queue and showing flag are guarded by the base class lock, so enqueueing and
        // draining do not interleave.
        synchronized (lock) {
            try {
                if (queue != null && !queue.isEmpty()) {
                    // The head is read, then removed after the show attempt, so a skipped message
                    // still leaves the queue.
                    NewDanmuSocketModel newDanmuSocketModel = queue.getFirst();
                    if (shouldShow(newDanmuSocketModel)) {
                        showGift(newDanmuSocketModel);
                    }
                    queue.removeFirst();
                } else {
                    // An empty queue clears the showing flag, which ends the run of banners.
                    setShowing(false);
                }
            } catch (Exception e) {
                // On any exception the head is discarded so the same message is not retried
                // forever, and showing is reset.
                if (queue != null && !queue.isEmpty())
                    queue.removeFirst();
                setShowing(false);
                Logger.log(TAG, e.getMessage());
            }
        }
    }

}
