/*
 * Exposes the recharge calls to screens by handing each one to the RechargeRepository singleton
 * under a matching name. Each returned Observable passes its Disposable to the inherited add
 * method when it is subscribed. Nothing here subscribes, so callers decide when a request starts.
 */
package com.cydezo.biz.recharge;

import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.recharge.model.VipPriceListData;

import io.reactivex.Observable;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * 充值
 */
public class RechargeViewModel extends BaseViewModel {

    public Observable<GeneralResponse<Order>> createOrder(int diamondId, String channel, int custom_diamond) {
        return RechargeRepository
                .getInstance()
                .createOrder2(diamondId, channel, custom_diamond)
                .doOnSubscribe(this::add);
    }

    public Observable<GeneralResponse<User.Rich>> getRich() {
        return RechargeRepository
                .getInstance()
                .getRich2()
                .doOnSubscribe(this::add);
    }
    public Observable<GeneralResponse<VipPriceListData>> getVipPriceList() {
        return RechargeRepository
                .getInstance()
                .getVipPriceList()
                .doOnSubscribe(this::add);
    }
    /**
     * channelId is forwarded unchanged; the repository sends it to createOrderByDiamond.
     */
    public Observable<GeneralResponse<Order>> createOrderById(long channelId, String channel, int custom_diamond) {
        return RechargeRepository
                .getInstance()
                .createOrderById(channelId, channel, custom_diamond)
                .doOnSubscribe(this::add);
    }

    public Observable<GeneralResponse<RichPaymentData>> getPayment() {
        return RechargeRepository
                .getInstance()
                .getPayment2()
                .doOnSubscribe(this::add);
    }
    /**
     * The code parameter becomes the repository's channelCode.
     */
    public Observable<GeneralResponse<Order>> createOrderByCode(String code, String channel) {
        return RechargeRepository
                .getInstance()
                .createOrderByCode(code, channel)
                .doOnSubscribe(this::add);
    }

}
