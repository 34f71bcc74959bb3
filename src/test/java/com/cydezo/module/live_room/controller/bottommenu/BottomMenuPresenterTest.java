/*
 * Drives the portrait bottom menu presenter against a proxy view that records method names, then
 * posts events on the default EventBus to check which view calls follow. Inflation brings one
 * refresh. An anchor follow event of type 4 adds a refresh while type 1 does not. A user holder
 * event opens the send panel and then the input at that user, but only after time passes on the
 * main looper.
 */
package com.cydezo.module.live_room.controller.bottommenu;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuPresenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The portrait bottom menu's presenter: once the menu bar is inflated it follows the app's events.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomMenuPresenterTest {

    /**
     * Names of the view methods the presenter called, in order; the proxy fills it and the
     * assertions read it.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * setPresenter is left out so the recorded list holds only the calls under test.
     */
    private BottomMenuContract.View2 view() {
        return (BottomMenuContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BottomMenuContract.View2.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("setPresenter")) {
                        calls.add(method.getName());
                    }
                    Class<?> type = method.getReturnType();
                    // Primitive return types need a value: boolean and int methods return false
                    // and 0, all others null.
                    return type == boolean.class ? false : type == int.class ? 0 : null;
                });
    }

    @Test
    public void inflatedMenuRefreshesOnAFollowAndOpensTheInputAtAUser() {
        BottomMenuPresenter presenter = new BottomMenuPresenter(view());
        presenter.onBottomMenuInflated();
        assertEquals(List.of("refreshBottomMenu"), calls);

        // only a follow of the room's anchor (type 4) refreshes the menu
        EventBus.getDefault().post(new AnchorFollowEvent(1));
        EventBus.getDefault().post(new AnchorFollowEvent(4));
        assertEquals(List.of("refreshBottomMenu", "refreshBottomMenu"), calls);

        calls.clear();
        // The user holder event does nothing at once. The two calls appear only after the looper
        // is advanced 400 ms, so the presenter posts them with a delay no longer than that.
        EventBus.getDefault().post(new UserHolder(7, "nick"));
        assertEquals(List.of(), calls);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(List.of("showSendPanel", "showInputAtUser"), calls);
        // Unregisters from the default EventBus so later posts don't reach this presenter.
        presenter.unregisterEvents();
    }
}
