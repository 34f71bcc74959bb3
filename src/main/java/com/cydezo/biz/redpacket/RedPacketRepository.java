/*
 * Singleton that forwards red-packet calls to RedPacketApi, asking ApiFactory for the API on each
 * call. Its methods are package-private and return Observables that do nothing until subscribed.
 * Threading and subscription lifecycle are left to RedPacketViewModel.
 */
package com.cydezo.biz.redpacket;

import com.cydezo.biz.recharge.model.Order;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;
import com.sh.sc.session.model.RedPacketRoomINormModel;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class RedPacketRepository {

    /**
     * The holder class loads on the first call, so the instance is created lazily. JVM class
     * initialization guarantees it is built only once across threads.
     */
    public static RedPacketRepository getInstance() {
        return RedPacketRepository.SingletonHolder.INSTANCE;
    }

    private RedPacketRepository() {
    }

    private static class SingletonHolder {
        static RedPacketRepository INSTANCE = new RedPacketRepository();
    }

    Observable<GeneralResponse<RedPacketRoomINormModel>> sendRedPacket(int owid, String code, int num, int money) {
        return ApiFactory.create(RedPacketApi.class).sendRedPacket(owid, code, num, money);
    }
    Observable<GeneralResponse<Order>> createCashOrder(int diamond, String channel, int isCash) {
        return ApiFactory.create(RedPacketApi.class).createCashOrder(diamond, channel, isCash);
    }
    Observable<GeneralResponse<RedPacketRoomINormModel>> getRedPacketNorms(int owid) {
        return ApiFactory.create(RedPacketApi.class).getRedPacketNorms(owid);
    }
    Observable<GeneralResponse<GradRedPacketRoomResultModel>> grabRedPacket(int owid, int id) {
        return ApiFactory.create(RedPacketApi.class).grabRedPacket(owid, id);
    }
}
