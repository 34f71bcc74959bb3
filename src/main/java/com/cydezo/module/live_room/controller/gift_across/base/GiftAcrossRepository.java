package com.cydezo.module.live_room.controller.gift_across.base;

import com.cydezo.module.stream.LiveStreamApi;
import com.sh.sc.session.model.GiftBannerModel;

import io.reactivex.Observable;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The gift banner templates (the across banners a gift can raise), fetched from the config API.
 */
public class GiftAcrossRepository {

    private static final GiftAcrossRepository INSTANCE = new GiftAcrossRepository();

    public static GiftAcrossRepository getInstance() {
        return INSTANCE;
    }

    public Observable<GeneralResponse<ListData<GiftBannerModel>>> getGiftBanners() {
        return ApiFactory.create(LiveStreamApi.class).getGiftConfigBanner();
    }
}
