/*
 * Presenter that turns room socket messages into calls on VoiceLinkView. register finds
 * RoomViewModel through the view's activity and subscribes this object with the room id;
 * unregister ends the subscription. LinkAccept is passed straight to the view, and LinkBroadcast
 * updates the linker lists according to its status. LinkClose resets the link state when it
 * carries a forbidden uid, and a stopped-by-remote toast is shown in every non-null case.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.LinkAccept;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.LinkClose;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * <b>功能描述：</b>连麦列表逻辑<br>
 */

public class VoiceLinkListP extends LifecyclePresenter<VoiceLinkContract.VoiceLinkView> implements VoiceLinkContract.VoiceLinkPresenter {

    private static final String TAG = "VoiceLinkListP";

    /**
     * Looked up once, by whichever of initViewModel or register runs first.
     */
    private RoomViewModel viewModel;

    public VoiceLinkListP(@NonNull VoiceLinkContract.VoiceLinkView linkView) {
        super(linkView);
    }

    @Override
    public void create() {

    }

    @Override
    public void unregister() {
        SocketManager.getInstance().unregister(VoiceLinkListP.this);
    }

    @Override
    public void initViewModel() {
        // The lookup is skipped if register already did it.
        if (this.viewModel == null) {
            this.viewModel = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
        }
    }

    @Override
    public void register() {
        // Repeats the lookup so register also works when initViewModel was never called.
        if (this.viewModel == null) {
            this.viewModel = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
        }
        // Subscribes with the current room id; pair it with unregister.
        SocketManager.getInstance().register(VoiceLinkListP.this, viewModel.getRoomId());
    }



    @CallHandlerMethod
    public void onMessage(LinkClose linkCancel) {
        Logger.log(TAG, (Object) (", [onMessage] linkCancel: " + linkCancel));

        if (linkCancel == null) {
            return;
        }

        User user = new User(linkCancel.owid);

        // A non-zero forbidUid also resets the view's link state; the toast below is shown in both
        // cases.
        if (linkCancel.forbidUid != 0) {
            user.uid = linkCancel.forbidUid;
            view.resetLinkState();
        }
        view.showToast(R.string.link_stopped_by_remote, true);
    }

    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkUpdate) {

        if (linkUpdate == null) {
            return;
        }

        if (linkUpdate.linkers != null) {
            for (int i = 0; i < linkUpdate.linkers.size(); i++) {
                //此处只取第一个
                User linker = UrlUtils.toModelUser(linkUpdate.linkers.get(0));
                // Each converted user gets the broadcast's type.
                linker.linkType = linkUpdate.type;
                // Status 1 means the link has succeeded: the user leaves the pending list and is
                // refreshed as linked. Other statuses add the user.
                if (linkUpdate.status == 1) {
                    // 已成功连麦
                    view.removeLinker(linker);
                    view.refreshLinker(linker);
                } else {
                    view.addLinker(linker);
                    view.addLinker(linker);
                }
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(final LinkAccept LINK_ACCEPT) {
        // Forwarded unchanged; the view updates its own lists from it.
        view.onLinkAccepted(LINK_ACCEPT);
    }

}
