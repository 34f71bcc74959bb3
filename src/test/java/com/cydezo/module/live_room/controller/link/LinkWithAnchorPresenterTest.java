/*
 * Checks how the link presenter reacts to link events on the default event bus, using a view that
 * records its calls by short name. After create, event type 1 with a user adds that user, types 2
 * and 3 each remove the link fragment, and type 5 produces no call. After release, later events
 * reach no view.
 */
package com.cydezo.module.live_room.controller.link;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.StreamInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkWithAnchorPresenterTest {

    /**
     * isLinkActive answers false and getContext gives the test application; the other actions are
     * logged.
     */
    private static class RecordingLinkView implements LinkContract.LinkView {
        final List<String> calls = new ArrayList<>();

        @Override public void joinLink(List<StreamInfo> streams, String roomName, String token) { calls.add("join"); }
        @Override public void addLinkUser() { calls.add("add"); }
        @Override public boolean isLinkActive() { return false; }
        @Override public void stopLinkFragment(boolean destoryed) { calls.add("stop"); }
        @Override public void removeLinkFragment() { calls.add("remove"); }
        @Override public void setPresenter(LinkContract.LinkPresenter presenter) { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }

    @Test
    public void linkEventsAddTheUserOrTearTheLinkDownUntilReleased() {
        RecordingLinkView view = new RecordingLinkView();
        LinkWithAnchorPresenter presenter = new LinkWithAnchorPresenter(view);
        presenter.create();

        EventBus.getDefault().post(new LinkEvent(new User(7), 1));
        EventBus.getDefault().post(new LinkEvent(null, 2));
        EventBus.getDefault().post(new LinkEvent(null, 3));
        EventBus.getDefault().post(new LinkEvent(null, 5));
        // Four events give three calls, so type 5 left no trace.
        assertEquals(List.of("add", "remove", "remove"), view.calls);

        presenter.release();
        EventBus.getDefault().post(new LinkEvent(null, 4));
        // Still three calls: the type 4 event posted after release is not handled.
        assertEquals(3, view.calls.size());
    }
}
