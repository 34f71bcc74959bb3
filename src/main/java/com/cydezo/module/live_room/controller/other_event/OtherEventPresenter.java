/*
 * Listens for ManagerNotify socket messages only between resume and pause, registering on resume
 * and unregistering on pause. For notices about the current user, it stores the new room
 * attributes in the shared RoomViewModel and shows a dialog for role or mute changes. It also
 * starts the preset danmu fetch, whose items PreDanmuLoader replays as broadcasts.
 */
package com.cydezo.module.live_room.controller.other_event;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;

import app.user.cache.UserInfoCache;

import io.reactivex.disposables.Disposable;

import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.arch.LifecyclePresenter;

public class OtherEventPresenter extends LifecyclePresenter<OtherEventContract.View2> implements OtherEventContract.Presenter2 {
    private static final String TAG = OtherEventPresenter.class.getSimpleName();
    private RoomViewModel roomViewModel;

    public OtherEventPresenter(@NonNull OtherEventContract.View2 view) {
        super(view);
        // The view's context must be a FragmentActivity, otherwise the cast throws. Because the
        // provider is scoped to the activity, this is the same RoomViewModel instance the
        // controller reads.
        this.roomViewModel = ViewModelProviders.of((FragmentActivity) view.getContext()).get(RoomViewModel.class);
    }

    /**
     * 显示弹窗
     *
     * @param content 弹窗提示内容
     */
    private void showDialog(String content) {
        // The dialog is not cancelable, so only the confirm button closes it.
        AwesomeDialog.confirm(view.getContext())
                .setMessage(content)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .build()
                .show();
    }

    /**
     * 注册 socket 消息监听
     */
    @Override
    public void register() {
        SocketManager.getInstance().register(this);
    }

    /**
     * The room id is passed as a string. Errors, including the loader's rejection of a repeat
     * fetch within five minutes, are only logged. The caller holds the returned Disposable to
     * cancel the request.
     */
    @Override
    public Disposable loadDanmuList(int roomId) {
        return PreDanmuLoader.getInstance().fetchPreDanmu(roomId + "").subscribe(
                (list) -> {
                    PreDanmuLoader.getInstance().startBroadcast(list, true);
                },
                e -> Logger.log(TAG, (Object) e.getMessage())
        );
    }


    /**
     * 注销 socket 消息监听
     */
    @Override
    public void unregister() {
        SocketManager.getInstance().unregister(this);
    }

    /**
     * Pending count and room attributes are updated for every matching notice before the status
     * check. Statuses 4, -4, 2 and -2 each add a dialog, and any other status only updates the
     * model.
     */
    @CallHandlerMethod
    public void onMessage(ManagerNotify messageModel) {
        //只处理与当前用户相关的通知
        if (messageModel.user.uid.intValue() == UserInfoCache.getUidOrZero()) {
            roomViewModel.setPendingCount(messageModel.roomAttr.priv);
            roomViewModel.setRoomAttr(messageModel.roomAttr);
            //成为管理员
            if (messageModel.status == 4) {
                showDialog("您已成为管理");
            } else if (messageModel.status == -4) {//取消管理员
                showDialog("您已被取消管理权限");
            } else if (messageModel.status == 2) {//禁言
                showDialog("您已被禁言");
            } else if (messageModel.status == -2) {//取消禁言
                showDialog("禁言已取消");
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        unregister();
    }

    @Override
    public void resume() {
        super.resume();
        register();
    }

    @Override
    public void release() {

    }

}
