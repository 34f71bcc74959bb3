package com.cydezo.module.live_room.controller.taskEnter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.ShareEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.module.live_room.RoomViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Completes the room's task when the viewer shares or follows the room, while the room is shown.
 */
public class TaskEnterPresenter extends LifecyclePresenter<TaskEnterContract.TaskEnterView> implements TaskEnterContract.Presenter2 {

    private final RoomViewModel roomViewModel;

    public TaskEnterPresenter(@NonNull TaskEnterContract.TaskEnterView view) {
        super(view);
        roomViewModel = ViewModelProviders.of((FragmentActivity) view.getContext()).get(RoomViewModel.class);
    }

    @Override
    public void create() {
        super.create();
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        if (roomViewModel.getTaskType() == TYPE_SHARE) {
            view.onTaskDone();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {
        // A follow of this room: the flag is the new follow state, state the room id.
        if (roomViewModel.getTaskType() == TYPE_FOLLOW && event.flag && event.state == roomViewModel.getRoomId()) {
            view.onTaskDone();
        }
    }
}
