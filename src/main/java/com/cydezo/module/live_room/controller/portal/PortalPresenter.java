/*
 * Feeds portal entries to the view from two sources: loadPortalList fetches the room's current
 * list through RoomViewModel, and after registerEvents each socket PortalNotify push is converted
 * into one PortalResponse. Both paths hide the big action view when entries exist and call
 * showPortal with addList true, so the entries are queued. onDetach removes both registrations
 * that registerEvents makes.
 */
package com.cydezo.module.live_room.controller.portal;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.model.PortalListResponse;

import java.util.LinkedList;

import la.shanggou.live.proto.gateway.PortalNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * 传送门
 */
public class PortalPresenter extends LifecyclePresenter<PortalContract.PortalViewContract> implements PortalContract.PortalPresenterContract {
    /**
     * Log tag for load failures.
     */
    private final String tag = PortalPresenter.class.getSimpleName(); //获取类名，打印日志用

    private RoomViewModel roomViewModel;

    PortalPresenter(@NonNull PortalContract.PortalViewContract view) {
        super(view);
        // The same activity-scoped instance the controller uses, so both read one room id.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    /**
     * socket通知相应的数据监听
     */
    private Object eventListener = new Object() {
        // Annotated handler that receives each PortalNotify push once the listener is registered
        // in registerEvents.
        @CallHandlerMethod
        public void onMessage(final PortalNotify portalNotify) {
            String message = "onMessage: PortalNotify" + new Gson().toJson(portalNotify);
            // A null push is ignored.
            if (portalNotify == null) return;
            // Copies each notify field into a PortalResponse, so pushed and fetched entries share
            // one queue type.
            PortalListResponse.PortalResponse portal = new PortalListResponse.PortalResponse();
            portal.owid = portalNotify.owid;
            portal.user = portalNotify.user;
            portal.anchor = portalNotify.anchor;
            portal.boradtype = portalNotify.broadType;
            portal.gid = portalNotify.gid;
            portal.attrId = portalNotify.attrId;
            portal.giftCount = portalNotify.giftCount;
            portal.duration = portalNotify.duration;
            portal.yoffset = portalNotify.yoffset;
            portal.xoffset = portalNotify.xoffset;
            portal.giftName = portalNotify.giftName;
            portal.minhudTime = portalNotify.minhudTime;
            portal.extInfo = portalNotify.extInfo;
            LinkedList<PortalListResponse.PortalResponse> list = new LinkedList<>();
            list.add(portal);
            //找到大动作管理器进行显示隐藏的管理
            BigActionContract.View2 bigAction = view.getActivity().getController(BigActionContract.View2.class);
            // Hides the big action view before queuing; the controller shows it again when the
            // queue empties.
            if (bigAction != null) {
                bigAction.hide();
            }
            // Appends a one-element list to the queue; it is shown at once only if nothing else is
            // on screen.
            view.showPortal(list, true);
        }
    };

    @Override
    public void onDetach() {
        // Removes both registrations made in registerEvents.
        SocketManager.getInstance().unregister(this);
        SocketManager.getInstance().unregister(eventListener);
    }


    /**
     * 进入房间获取传送门列表
     */
    @Override
    public void loadPortalList() {
        roomViewModel.fetchPortalList().subscribe(new ApiCallback<LinkedList<PortalListResponse.PortalResponse>>() {
            @Override
            public void onSuccess(@NonNull LinkedList<PortalListResponse.PortalResponse> portalList) {
                //找到大动作管理器进行显示隐藏的管理
                BigActionContract.View2 bigAction = view.getActivity().getController(BigActionContract.View2.class);
                // An empty list leaves nothing to queue, so the big action view is shown instead.
                if (portalList.size() > 0) {
                    view.showPortal(portalList, true);
                    if (bigAction != null) {
                        bigAction.hide();
                    }
                } else {
                    if (bigAction != null) {
                        bigAction.show();
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // A failure is only logged and no entry is queued.
                Logger.error(tag, e);
            }
        });
    }


    /**
     * 注册监听
     */
    @Override
    public void registerEvents() {
        // Registers this presenter for the current room id plus the notify listener; the
        // controller calls this again on each room-info change.
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
        SocketManager.getInstance().register(eventListener);
    }
}
