/*
 * Keeps what is needed to build a floating-window history entry (room info from the presenter,
 * room type, a float flag and an orientation skip flag) and decides on back press what happens to
 * the shared live video. initViews asks the presenter to observe room info, so roomInfo stays null
 * until the first LiveData delivery. On back press, the granted path moves a playing video into a
 * float window or releases it. The cancel path records history, then either cancels a pending task
 * and keeps the room open, or releases the video. onRestoreState can also show the float window
 * directly when every helper condition holds.
 */
package com.cydezo.module.live_room.controller.floatwindow;

import android.os.Bundle;

import com.cydezo.biz.core.bean.StartEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatGuideCallback;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.floatwindow.LiveHistoryBean;
import com.cydezo.biz.widget.video.SharedVideoViewHolder;
import com.cydezo.module.live_room.controller.taskEnter.TaskEnterContract;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.Resettable;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(FloatWindowPresenter.class)
public class FloatWindowController extends BaseController<FloatWindowContract.Presenter> implements FloatWindowContract.View2, Resettable {

    /**
     * Set only by showRoomInfo; it is still null before the observed LiveData first emits, and
     * FloatWindowHelper.fromNewRoomInfo receives it as is.
     */
    private NewRoomInfoModel roomInfo;
    private boolean floatEnabled;
    private boolean skipFloat;

    public FloatWindowController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void setFloatEnabled(boolean enabled) {
        this.floatEnabled = enabled;
    }


    @Override
    public void initViews() {
        presenter.observeRoomInfo();
    }

    @Override
    public boolean isFloatEnabled() {
        return this.floatEnabled;
    }

    @Override
    public void onOrientationChanged(boolean skipFloat) {
        this.skipFloat = skipFloat;
    }

    @Override
    public void reset() {
        // Back handling is delegated entirely to the listener; with no listener set, reset does
        // nothing.
        if (backListener != null) {
            backListener.onBack();
        }
    }

    @Override
    public boolean hasPendingWork() {

        // While onOrientationChanged has set skipFloat, the press is reported as handled with no
        // float or release work; the flag stays set until the next orientation call changes it.
        boolean skipDispatchBackPress = skipFloat;

        if (skipDispatchBackPress) {
            return true;
        }

        // The method's result is whatever the helper returns; the callbacks return true once the
        // video has been floated, recorded or released, and false only when a task was cancelled
        // instead.
        skipDispatchBackPress = FloatWindowHelper.handlePermissionResult(new FloatGuideCallback() {
            @Override
            public boolean onGranted() {
                // A float window is shown only for a video that is actually playing while
                // isLiveBar holds; in every other case the shared video view is released so
                // nothing keeps playing off-screen.
                if (SharedVideoViewHolder.getInstance().getVideoView().isPlaying() && FloatWindowHelper.isLiveBar()) {
                    // The first argument is true on this granted path and false on the cancel path
                    // below, where the entry is only recorded, not shown.
                    LiveHistoryBean liveHistory = FloatWindowHelper.fromNewRoomInfo(true, roomInfo, floatEnabled, roomType);
                    if (liveHistory != null) {
                        FloatWindowManager.getInstance().showFloat(liveHistory);
                    } else {
                        SharedVideoViewHolder.getInstance().releaseVideoView();
                    }
                } else {
                    SharedVideoViewHolder.getInstance().releaseVideoView();
                }
                return true;
            }

            @Override
            public boolean onCancel() {
                // History is recorded only for a playing video and only while no permission
                // snackbar is open.
                if (SharedVideoViewHolder.getInstance().getVideoView().isPlaying() && !FloatWindowHelper.isPermissionSnackbarOpen()) {
                    LiveHistoryBean liveHistory = FloatWindowHelper.fromNewRoomInfo(false, roomInfo, floatEnabled, roomType);
                    if (liveHistory != null) {
                        FloatWindowManager.getInstance().recordHistory(liveHistory);
                        EventBus.getDefault().post(new StartEvent());
                    }
                }

                // 有任务时先取消任务，不退出
                TaskEnterContract.TaskEnterView taskView = getController(TaskEnterContract.TaskEnterView.class);
                // Returning false here skips the release below, so the shared video view stays
                // attached while the task is cancelled.
                if (taskView != null && taskView.hasTask()) {
                    taskView.cancelTask();
                    return false;
                }

                SharedVideoViewHolder.getInstance().releaseVideoView();
                return true;
            }
        });

        return skipDispatchBackPress;
    }

    private BackListener backListener;

    /**
     * 设置回退监听
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Constrained by the LiveHistoryBean.roomType int annotation and passed unchanged into
     * fromNewRoomInfo.
     */
    @LiveHistoryBean.roomType
    private int roomType;

    @Override
    public void setRoomType(@LiveHistoryBean.roomType int roomType) {
        this.roomType = roomType;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // All four checks must pass before a float is shown on restore; when the helper builds no
        // history entry, the video is released instead of being left playing.
        if (SharedVideoViewHolder.getInstance().getVideoView().isPlaying() && FloatWindowHelper.isFloatWindowPermission() && FloatWindowHelper.isFloatWindow() &&
                FloatWindowHelper.isNeedShowOut()) {
            LiveHistoryBean liveHistory = FloatWindowHelper.fromNewRoomInfo(true, roomInfo, floatEnabled, roomType);
            if (liveHistory != null) {
                FloatWindowManager.getInstance().showFloat(liveHistory);
            } else {
                SharedVideoViewHolder.getInstance().releaseVideoView();
            }
        }
    }

    @Override
    public void showRoomInfo(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Callback that reset uses to hand back handling to the owner of this controller.
     */
    public interface BackListener {
        void onBack();
    }
}
