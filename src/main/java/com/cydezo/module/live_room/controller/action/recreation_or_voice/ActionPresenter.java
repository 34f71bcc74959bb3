/*
 * Presenter for the recreation or voice action area. It listens on the default EventBus between
 * create and destroy. A switch event and a recharge result both hide the first-charge button, and
 * a recharge result also passes its amount and enabled flag to the view. onShow and onHide do
 * nothing.
 */
package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.SwitchEvent;
import com.cydezo.biz.recharge.model2.CoinInfo;
import com.cydezo.module.live_room.controller.action.base.BaseActionPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionPresenter extends BaseActionPresenter<ActionContract.ActionViewContract> implements ActionContract.ActionPresenterContract {
    private final String simpleName = ActionPresenter.class.getSimpleName();

    public ActionPresenter(@NonNull ActionContract.ActionViewContract view) {
        super(view);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void create() {
        super.start();
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessage(SwitchEvent event) {
        view.hideFirstChargeButton();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CoinInfo coinInfo) {
        view.hideFirstChargeButton();
        view.onRechargeResult(coinInfo.amount, coinInfo.enabled);
    }

}
