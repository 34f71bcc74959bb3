/*
 * Shows the task the viewer entered the room for on a text panel, using the task type held in the
 * activity's RoomViewModel. A type of 0 means there is no task; cancelling it or finishing it sets
 * the type back to 0, hides the panel and shows a toast. TaskEnterPresenter, created in
 * autoRegister, calls onTaskDone when a matching share or follow event arrives. initViews has to
 * run before refresh can show anything.
 */
package com.cydezo.module.live_room.controller.taskEnter;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 任务入口: while the viewer has the task they entered the room for, a panel names it; leaving
 * the room first cancels the task.
 */
public class TaskEnterController extends BaseController<TaskEnterContract.Presenter2> implements TaskEnterContract.TaskEnterView {

    private RoomViewModel roomViewModel;
    private TextView panel;

    public TaskEnterController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void autoRegister() {
        // Builds the presenter with this view; it reads the same RoomViewModel and completes the
        // task from share and follow events.
        new TaskEnterPresenter(this);
    }

    @Override
    public void initViews() {
        // The view model has to be set before refresh is called, because hasTask reads it.
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        panel = findView(R.id.tv_task_enter);
        refresh();
    }

    @Override
    public void refresh() {
        // Before initViews the panel is null, so an early call to refresh does nothing.
        if (panel == null) {
            return;
        }
        if (hasTask()) {
            // Type 1 shows the share text; any other non-zero type, such as 2, shows the follow
            // text.
            panel.setText(roomViewModel.getTaskType() == TaskEnterContract.Presenter2.TYPE_SHARE
                    ? R.string.module_live_room_task_share : R.string.module_live_room_task_follow);
            panel.setVisibility(View.VISIBLE);
        } else {
            panel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasTask() {
        // Returns false while initViews has not yet set the view model.
        return roomViewModel != null && roomViewModel.getTaskType() != 0;
    }

    @Override
    public void cancelTask() {
        // Setting the type to 0 makes later calls to hasTask and refresh treat the room as having
        // no task.
        roomViewModel.setTaskType(0);
        hidePanel();
        ToastUtils.showNormal(getContext(), getContext().getString(R.string.module_live_room_task_cancelled));
    }

    @Override
    public void onTaskDone() {
        roomViewModel.setTaskType(0);
        hidePanel();
        ToastUtils.showNormal(getContext(), getContext().getString(R.string.module_live_room_task_done));
    }

    @Override
    public boolean isPanelShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hidePanel() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }
}
