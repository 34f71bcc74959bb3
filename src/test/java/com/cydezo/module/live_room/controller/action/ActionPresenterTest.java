/*
 * Checks the action area presenter against a recording proxy of its view: create and then start
 * activate the view once, and a posted CoinInfo makes it hide the first-charge button and then
 * report the recharge.
 */
package com.cydezo.module.live_room.controller.action;

import static org.junit.Assert.assertEquals;

import com.cydezo.biz.recharge.model2.CoinInfo;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionContract;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionPresenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The room's action area presenter: it activates its view once and answers a recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionPresenterTest {

    @Test
    public void activatesOnceAndHidesTheFirstChargeButtonOnARecharge() {
        List<String> calls = new ArrayList<>();
        // The proxy records each call as the method name plus its arguments, skips setPresenter,
        // and returns null for every method.
        ActionContract.ActionViewContract view = (ActionContract.ActionViewContract) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ActionContract.ActionViewContract.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("setPresenter")) {
                        calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    }
                    return null;
                });
        ActionPresenter presenter = new ActionPresenter(view);
        // create starts the presenter; the host's own start comes after it
        presenter.create();
        // A second start after create adds no second onActive; the list still holds one call.
        presenter.start();
        assertEquals(List.of("onActive"), calls);

        // Posting CoinInfo(600, true) on the default bus adds hideFirstChargeButton and then
        // onRechargeResult with 600 and true, in that order.
        EventBus.getDefault().post(new CoinInfo(600, true));
        assertEquals(List.of("onActive", "hideFirstChargeButton", "onRechargeResult[600, true]"), calls);
        presenter.destroy();
    }
}
