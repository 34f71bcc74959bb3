/*
 * Exposes red-packet requests to the UI. Each repository Observable is wrapped so its subscription
 * is registered with the view model and results arrive on the Android main thread. Nothing is sent
 * until a caller subscribes.
 */
package com.cydezo.biz.redpacket;

import com.cydezo.biz.recharge.model.Order;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;
import com.sh.sc.session.model.RedPacketRoomINormModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class RedPacketViewModel extends BaseViewModel {

  public Observable<GeneralResponse<RedPacketRoomINormModel>> sendRedPacket(int owid, String code, int num, int money) {
    // doOnSubscribe passes each Disposable to BaseViewModel.add. observeOn moves only the
    // downstream callbacks, so the request itself runs on whatever thread the repository
    // Observable uses.
    return RedPacketRepository.getInstance().sendRedPacket(owid, code, num, money)
        .doOnSubscribe(this::add)
        .observeOn(AndroidSchedulers.mainThread());
  }

  //创建现金订单
  public Observable<GeneralResponse<Order>> createCashOrder(int diamond, String channel, int isCash) {
    return RedPacketRepository.getInstance().createCashOrder(diamond, channel, isCash)
        .doOnSubscribe(this::add)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<GeneralResponse<RedPacketRoomINormModel>> getRedPacketNorms(int owid) {
    return RedPacketRepository.getInstance().getRedPacketNorms(owid)
        .doOnSubscribe(this::add)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<GeneralResponse<GradRedPacketRoomResultModel>> grabRedPacket(int owid, int id) {
    return RedPacketRepository.getInstance().grabRedPacket(owid, id)
        .doOnSubscribe(this::add)
        .observeOn(AndroidSchedulers.mainThread());
  }
}
