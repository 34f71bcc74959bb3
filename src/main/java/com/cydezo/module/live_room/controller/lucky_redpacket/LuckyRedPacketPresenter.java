/*
 * Opens a lucky red packet through the receive API using the stored user session, handles the
 * response on the main thread, and reports back through showRedPacketResult. Status changes are
 * broadcast as RedPacketStatusChangeEvent: response codes -3 and -1 from the response check, and 1
 * on success.
 */
package com.cydezo.module.live_room.controller.lucky_redpacket;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.ToastUtils;
import com.sh.sc.luckyredpacket.api.ApiServiceSY;
import com.sh.sc.luckyredpacket.beans.RPOpenInfo;
import com.sh.sc.luckyredpacket.events.RedPacketStatusChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;
import app.user.cache.UserInfoCache;

public class LuckyRedPacketPresenter extends LifecyclePresenter<LuckyRedPacketContract.View2> implements LuckyRedPacketContract.Presenter2 {
    public LuckyRedPacketPresenter(@NonNull LuckyRedPacketContract.View2 view) {
        super(view);
    }



    @Override
    public void openRedPacket(final String packetId) {
        ApiFactory.create(ApiServiceSY.class)
                .receiveLuckyRedPackt(packetId, UserInfoCache.getStoredSession())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RPOpenInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error reports failure with amount 0 and adds no toast here.
                        LuckyRedPacketPresenter.this.view.showRedPacketResult(0, false);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // A failure shows the throwable's message before reporting failure with
                        // amount 0.
                        ToastUtils.showNormal(e.getMessage());
                        LuckyRedPacketPresenter.this.view.showRedPacketResult(0, false);

                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<RPOpenInfo> response) {
                        //若为 -3 和 -1，通知红包状态变化
                        if (response != null && (response.code == -3 || response.code == -1)) {

                            EventBus.getDefault().post(new RedPacketStatusChangeEvent(packetId, response.code));

                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RPOpenInfo> response) {
                        // Status 1 is posted before the data check, so it is sent even when the
                        // data is null and the failure branch runs.
                        EventBus.getDefault().post(new RedPacketStatusChangeEvent(packetId, 1));

                        if (response != null && response.data != null) {
                            // The coin field becomes the amount in the success toast.
                            LuckyRedPacketPresenter.this.view.showRedPacketResult(response.data.coin, true);
                        } else {
                            ToastUtils.showNormal("红包领取失败！");
                            LuckyRedPacketPresenter.this.view.showRedPacketResult(0, false);
                        }
                    }
                });
    }
}
