/*
 * Backs private-chat gifting with app-wide services. The strategy config switches gifts on, the
 * gift config supplies the list, and the SY API sends a gift tagged with source "im". A route
 * opens the recharge page, and the cached diamond count serves as the balance.
 */
package com.netease.nim.uikit.app;

import android.view.View;


import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.http.ApiInterfaceSY;
import la.shanggou.live.models.GiftProvider;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Gifts in a private chat: the app's normal gift list, sent through SY user/gift/send and paid
 * from the user's diamonds.
 */
public class GiftProviderImpl implements GiftProvider {

    @Override
    public boolean isGiftEnable() {
        return StrategyConfig.getInstance().isImGift();
    }

    @Override
    public List<Gift> getGifts(String srcViewTag) {
        // Returns a fresh ArrayList, so callers can change it without touching the config's own
        // list.
        return new ArrayList<>(GiftConfigManager.getInstance().getGiftList());
    }

    @Override
    public Observable<GeneralResponse<Object>> onClickSend(View view, String toUid, String gid) {
        // The response arrives on the main thread, so the caller's subscriber can update views
        // directly.
        return ApiFactory.create(ApiInterfaceSY.class).sendGift(toUid, gid, "im")
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onClickRecharge(View view) {
        RoutePaths.navigate("/money/my/money");
    }

    @Override
    public long getBalance() {
        // Reads the cached value without asking the server.
        return UserInfoCache.getDiamond();
    }
}
