/*
 * Wraps the recharge network calls of ApiInterfaceSY behind one shared object that view models
 * call for orders, account data, payment options and VIP prices. Each method builds the interface
 * from ApiFactory, calls one endpoint and moves delivery of the result to the Android main thread.
 * Nothing is subscribed here, so when the request runs is left to the caller. The single instance
 * is made lazily in getInstance.
 */
package com.cydezo.biz.recharge;

import com.cydezo.biz.recharge.http.ApiInterfaceSY;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.recharge.model.VipPriceListData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class RechargeRepository {
    /**
     * Null until the first getInstance call.
     */
    private static RechargeRepository instance = null;
    private RechargeRepository(){}
    public static RechargeRepository getInstance() {
        // Checked once without the lock for the common case and again inside it, so two threads
        // racing on the first call build only one instance.
        if(instance==null){
            synchronized (RechargeRepository.class){
                if(instance==null){
                    instance=new RechargeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds the interface again through ApiFactory.create. observeOn only moves result
     * delivery to the scheduler from AndroidSchedulers.mainThread().
     */
    public Observable<GeneralResponse<Order>> createOrder2(int diamondId, String channel, int custom_diamond) {
        return ApiFactory.create(ApiInterfaceSY.class)
                .createOrder(diamondId, channel, custom_diamond)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as createOrder2, with an endpoint that takes no arguments.
     */
    public Observable<GeneralResponse<User.Rich>> getRich2() {
        return ApiFactory.create(ApiInterfaceSY.class)
                .getRich()
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<GeneralResponse<VipPriceListData>> getVipPriceList() {
        return ApiFactory.create(ApiInterfaceSY.class)
                .getVipList()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * channelId goes in as the first argument of createOrderByDiamond, next to the channel string
     * and custom_diamond.
     */
    public Observable<GeneralResponse<Order>> createOrderById(long channelId, String channel, int custom_diamond) {
        return ApiFactory.create(ApiInterfaceSY.class)
                .createOrderByDiamond(channelId, channel, custom_diamond)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<RichPaymentData>> getPayment2() {
        return ApiFactory.create(ApiInterfaceSY.class)
                .getPayment()
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Passes the code string to createVipOrder; unlike the other order calls it sends no diamond
     * count.
     */
    public Observable<GeneralResponse<Order>> createOrderByCode(String channelCode, String channel) {
        return ApiFactory.create(ApiInterfaceSY.class)
                .createVipOrder(channelCode, channel)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
