package com.cydezo.module.live_room.controller.taskEnter;

import tv.fennevel.arch.view.PresenterView;

/**
 * 任务入口: the task a viewer entered the room for (intent extra task_type), shown on a small
 * panel until it is done or cancelled.
 */
public interface TaskEnterContract {

    interface TaskEnterView extends PresenterView<Presenter2> {
        /**
         * Shows the panel again for the room now showing.
         */
        void refresh();

        boolean hasTask();

        void cancelTask();

        boolean isPanelShowing();

        void hidePanel();

        void onTaskDone();
    }

    interface Presenter2 {
        /**
         * Task types that a share (1) or a follow of this room (2) completes.
         */
        int TYPE_SHARE = 1;
        int TYPE_FOLLOW = 2;
    }
}
