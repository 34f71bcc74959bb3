package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import com.cydezo.biz.core.bean.SwitchEvent;
import com.cydezo.biz.recharge.model2.CoinInfo;
import com.cydezo.module.live_room.controller.action.base.BaseActionContract;

/**
 * Binds the base action contracts to this view and presenter; the presenter also follows the
 * area's visibility and the switch and recharge events.
 */
public interface ActionContract extends BaseActionContract {

    interface ActionViewContract extends BaseActionContract.View<ActionPresenterContract> {

    }

    interface ActionPresenterContract extends BaseActionContract.Presenter {
        void onShow();

        void onHide();

        void onMessage(SwitchEvent event);

        void onMessage(CoinInfo coinInfo);
    }
}
