/*
 * Checks the show room's across presenter queue with a proxy view. The view returns a real, set-up
 * activity for getActivity and records the recommendation info of each banner it is asked to show.
 * Of two recommendations arriving together, only the first shows. The second shows after the view
 * reports the first one's end, and a further end leaves nothing showing.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sh.sc.session.model.RcmdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import tv.fennevel.arch.ControllerActivity;

/**
 * The show room's across banners: one at a time, the next when the view is done with the first.
 */
@RunWith(RobolectricTestRunner.class)
public class RecreationGiftAcrossPresenterTest {

    /**
     * An empty activity on a platform list layout with no controllers; the presenter only needs it
     * as the view's activity.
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
    public void bannersAreShownOneAtATime() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        host.setup();
        List<Object> shown = new ArrayList<>();
        RecreationGiftAcrossContract.View2 view = (RecreationGiftAcrossContract.View2) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{RecreationGiftAcrossContract.View2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getActivity")) {
                        // The presenter reaches the activity through the view, so getActivity
                        // returns the set-up host.
                        return host.get();
                    }
                    if (method.getName().equals("showAcrossDanmu")) {
                        // The second argument is the danmu model built for the banner; its
                        // rcmdInfo is recorded so the assertions can compare it by identity with
                        // the input.
                        shown.add(((com.sh.sc.session.model.NewDanmuSocketModel) args[1]).rcmdInfo);
                    }
                    return null;
                });
        RecreationGiftAcrossPresenter presenter = new RecreationGiftAcrossPresenter(view);
        RcmdInfo first = new RcmdInfo();
        RcmdInfo second = new RcmdInfo();

        presenter.onRcmdInfo(first);
        // The second arrives while the first is showing, so it waits in the queue.
        presenter.onRcmdInfo(second);
        assertEquals(List.of(first), shown);

        // Ending the first lets the queued second show.
        presenter.onAcrossEnd();
        assertEquals(List.of(first, second), shown);
        // Ending the second with nothing queued leaves the presenter not showing.
        presenter.onAcrossEnd();
        assertFalse(presenter.isAcrossShowing());
    }
}
