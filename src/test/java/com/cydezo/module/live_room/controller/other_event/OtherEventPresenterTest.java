/*
 * Posts manager notices through the real SocketManager to a presenter whose view is a dynamic
 * proxy, then checks the RoomViewModel and the latest dialog. A notice for uid 8 must leave the
 * pending count at 0 and open no dialog. A notice for uid 7, the cached user, must set the count
 * to 4 and show a dialog. The view model is read from the same activity that the proxy hands out
 * as its Context. resume() runs before the posts and pause() at the end.
 */
package com.cydezo.module.live_room.controller.other_event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;

import java.lang.reflect.Proxy;

import app.user.cache.UserInfoCache;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.SocketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A room manager's notice about the current user updates the user's room rights and tells the user. */
@RunWith(RobolectricTestRunner.class)
public class OtherEventPresenterTest {

    /**
     * Only uid, priv and status vary between notices. The first argument stays 55, and the
     * RoomAttr's other fields are zero or an empty list. Both tests pass 4 for priv and for
     * status.
     */
    private static ManagerNotify notice(int uid, int priv, int status) {
        return new ManagerNotify(55, new RoomAttr(0, priv, 0, java.util.Collections.emptyList()), new User.UserBuilder().setUid(uid).build(), status);
    }

    @Test
    public void aNoticeForTheUserUpdatesItsRightsAndShowsADialog() {
        // User 7 is the user the notices are matched against: the notice for uid 8 is ignored and
        // the one for uid 7 is acted on.
        UserInfoCache.saveUser(new la.shanggou.live.models.User(7, "me"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomViewModel room = ViewModelProviders.of(activity).get(RoomViewModel.class);
        // Every method that returns Context gets the activity and every other call gets null, so
        // the view needs no real class. A view method with a primitive return type would throw,
        // because the proxy would unbox that null.
        OtherEventContract.View2 view = (OtherEventContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OtherEventContract.View2.class}, (p, m, args) -> m.getReturnType() == Context.class ? activity : null);
        OtherEventPresenter presenter = new OtherEventPresenter(view);
        presenter.resume();

        SocketManager.getInstance().post(notice(8, 4, 4));
        // Runs the delivery queued on the main looper before the asserts read the result.
        ShadowLooper.idleMainLooper();
        assertEquals(0, room.getPendingCount());
        assertNull(ShadowDialog.getLatestDialog());

        SocketManager.getInstance().post(notice(7, 4, 4));
        ShadowLooper.idleMainLooper();
        // The count comes from the notice built with priv 4 and status 4.
        assertEquals(4, room.getPendingCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        presenter.pause();
    }
}
