package com.cydezo.biz.recharge;

import com.cydezo.biz.recharge.http.ApiInterfaceSY;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.recharge.model.VipPriceListData;

import io.reactivex.q0.e.a_2;
import io.reactivex.z;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class RechargeRepository {
    private static RechargeRepository instance = null;
    private RechargeRepository(){}
    /**
     * Lazily created singleton. The second null check inside the lock stops a thread that waited
     * on the lock from building another instance.
     */
    public static RechargeRepository getInstance() {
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
     * delivery to the scheduler from a_2.a().
     */
    public z<GeneralResponse<Order>> createOrder2(int diamondId, String channel, int custom_diamond) {
        return ApiFactory.create(ApiInterfaceSY.class)
                .createOrder(diamondId, channel, custom_diamond)
                .observeOn(a_2.a());
    }

    public z<GeneralResponse<User.Rich>> getRich2() {
        return ApiFactory.create(ApiInterfaceSY.class)
                .getRich()
                .observeOn(a_2.a());
    }
    public z<GeneralResponse<VipPriceListData>> getVipPriceList() {
        return ApiFactory.create(ApiInterfaceSY.class)
                .getVipPriceList()
                .observeOn(a_2.a());
    }

    public z<GeneralResponse<Order>> createOrderById(long channelId, String channel, int custom_diamond) {
        return ApiFactory.create(ApiInterfaceSY.class)
                .createOrderById(channelId, channel, custom_diamond)
                .observeOn(a_2.a());
    }

    public z<GeneralResponse<RichPaymentData>> getPayment2() {
        return ApiFactory.create(ApiInterfaceSY.class)
                .getPayment()
                .observeOn(a_2.a());
    }
    /**
     * channelCode receives the code argument of RechargeViewModel.createOrderByCode.
     */
    public z<GeneralResponse<Order>> createOrderByCode(String channelCode, String channel) {
        return ApiFactory.create(ApiInterfaceSY.class)
                .createOrderByCode(channelCode, channel)
                .observeOn(a_2.a());
    }
}
