/*
 * Feeds the toolbar view from two sources: socket messages for the room and the shared
 * RoomViewModel. The constructor fetches the activity-scoped RoomViewModel and registers with
 * SocketManager under its room id, and destroy unregisters, so the socket handlers run only
 * between those two calls. Join responses and update notifications both rebuild the viewer-count
 * text, and resume observes room info to set the title.
 */
package com.cydezo.module.live_room.controller.toolbar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.module.live_room.RoomViewModel;

import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.arch.LifecyclePresenter;

public class ToolbarPresenter extends LifecyclePresenter<ToolbarContract.ToolbarView>
        implements ToolbarContract.ToolbarPresenterBase {

    private RoomViewModel viewModel;

    public ToolbarPresenter(@NonNull ToolbarContract.ToolbarView view) {
        super(view);
        viewModel = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
        SocketManager.getInstance().register(this, viewModel.getRoomId());
    }

    @Override
    public void destroy() {
        SocketManager.getInstance().unregister(this);
    }

    /**
     * Handles the room-join response; a response without liveData leaves the viewer count
     * unchanged.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        LiveData liveData = resp.liveData;
        if (liveData != null) {
            final String count = NumberFormatUtils.formatTenThousandWan(String.valueOf(liveData.online));
            // Status 2 selects 观看 and every other status selects 等待主播, giving text such as the
            // formatted count followed by 人正在观看.
            final String ration = (resp.liveData.status == 2) ? "观看" : "等待主播";
            view.setViewerCount(count + "人正在" + ration);
        }
    }

    /**
     * Applies the same formatting as the join response to each room update notification.
     */
    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        LiveData liveData = notify.liveData;
        if (liveData != null) {
            final String count = NumberFormatUtils.formatTenThousandWan(String.valueOf(liveData.online));
            final String ration = (notify.liveData.status == 2) ? "观看" : "等待主播";
            view.setViewerCount(count + "人正在" + ration);
        }
    }

    @Override
    public void resume() {
        // The observer is tied to the activity lifecycle and skips null models, so the title only
        // changes once room info exists.
        viewModel.getRoomInfoLiveData().observe(view.getActivity2(), model -> {
            if (model != null) {
                view.setTitle(model.title);
            }
        });
    }
}
