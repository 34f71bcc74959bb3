/*
 * Sets room 3000 and a follow task on the RoomViewModel, creates the presenter with a view that
 * counts onTaskDone calls, and posts events on the default EventBus. Each assert runs right after
 * a post, so delivery happens on the posting thread. Only StateEvent(true, 3000) completes the
 * follow task. After the type is switched to share, a ShareEvent completes it.
 */
package com.cydezo.module.live_room.controller.taskEnter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.ShareEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.module.live_room.RoomViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskEnterPresenterTest {

    @Test
    public void onlyTheEventOfTheRoomsTaskCompletesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomViewModel room = ViewModelProviders.of(activity).get(RoomViewModel.class);
        room.setRoomId(3000);
        room.setTaskType(TaskEnterContract.Presenter2.TYPE_FOLLOW);
        // A one-element array, so the anonymous view can increment a count that the test reads.
        int[] done = {0};
        TaskEnterContract.TaskEnterView view = new TaskEnterContract.TaskEnterView() {
            @Override public void refresh() { }
            // The view always reports that a task is present.
            @Override public boolean hasTask() { return true; }
            @Override public void cancelTask() { }
            @Override public boolean isPanelShowing() { return false; }
            @Override public void hidePanel() { }
            @Override public void onTaskDone() { done[0]++; }
            @Override public void setPresenter(TaskEnterContract.Presenter2 presenter) { }
            @Override public Context getContext() { return activity; }
        };
        TaskEnterPresenter presenter = new TaskEnterPresenter(view);
        presenter.create();

        // None of these three count: a share event while the task is follow, a state event for
        // room 3001, and a false state event for room 3000.
        EventBus.getDefault().post(new ShareEvent());
        EventBus.getDefault().post(new StateEvent(true, 3001));
        EventBus.getDefault().post(new StateEvent(false, 3000));
        assertEquals(0, done[0]);
        EventBus.getDefault().post(new StateEvent(true, 3000));
        assertEquals(1, done[0]);

        // The type is changed after create(), and the next ShareEvent counts, so the presenter
        // reads the type when each event arrives.
        room.setTaskType(TaskEnterContract.Presenter2.TYPE_SHARE);
        EventBus.getDefault().post(new ShareEvent());
        assertEquals(2, done[0]);
        presenter.destroy();
    }
}
