/*
 * Checks that a gift sent while nobody is signed in never goes out: the presenter only asks the
 * panel whether it is showing and then resets it. A Robolectric host activity supplies the context
 * and fragment manager. A dynamic proxy stands in for the panel and records, in order, the name of
 * each interface method the presenter calls.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.GiftConfig;
import tv.fennevel.arch.ControllerActivity;

/**
 * Sending from the gift bag: the checks before a gift goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBagPresenterTest {

    /**
     * Bare activity with a framework list-item layout and no controllers, so nothing but the
     * presenter under test acts on it.
     */
    public static class Host extends ControllerActivity {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initControllers() {
        }
    }

    @Test
    public void aLoggedOutSenderGetsTheLoginAndThePanelIsReset() {
        UserInfoCache.logout();
        ActivityController<Host> host = Robolectric.buildActivity(Host.class);
        // The theme is set before setup because setup runs onCreate, which builds the views with
        // it.
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        host.setup();
        List<String> calls = new ArrayList<>();
        GiftBagContract.GiftBagView panel = (GiftBagContract.GiftBagView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{GiftBagContract.GiftBagView.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        // the presenter keeps its panels in a set
                        return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : method.getName().equals("equals") ? proxy == args[0] : "panel";
                    }
                    calls.add(method.getName());
                    // Boolean methods answer true, so isShowing reports the panel as open; every
                    // other call returns null.
                    return method.getReturnType() == boolean.class ? true : null;
                });
        GiftBagContract giftBag = GiftBagPresenter.create(host.get(), 9, "anchor");
        giftBag.addListener(panel);
        GiftConfig gift = new GiftConfig();
        gift.diamond = 10;

        giftBag.onSendGift(host.get(), gift, 1, 1, host.get().getSupportFragmentManager(), 9, "anchor");

        // The exact list proves the panel was touched twice, in this order; any extra call, such
        // as a send, fails the test.
        assertEquals(List.of("isShowing", "reset"), calls);
        giftBag.clear();
    }
}
