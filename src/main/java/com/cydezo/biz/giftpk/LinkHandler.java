/*
 * Turns link socket messages for one room into updates on a LinkView. The constructor registers
 * the handler with SocketManager for the room, and each @CallHandlerMethod onMessage overload
 * receives one message type. All state (apply count, pending applies, the linked-in user, panel
 * visibility) is kept in the LinkView, not here. unregister() should be called to stop delivery
 * once the view goes away.
 */
package com.cydezo.biz.giftpk;

import com.cydezo.lib.util.Logger;

import java.util.List;

import la.shanggou.live.proto.gateway.LinkApply;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.LinkCancel;
import la.shanggou.live.proto.gateway.LinkClose;
import la.shanggou.live.proto.gateway.LinkNotify;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

public class LinkHandler {

    private static final String TAG = "k";

    /**
     * Single view that every handler writes to; it holds the apply count, apply list and current
     * linked-in user.
     */
    private LinkView linkView;

    public LinkHandler(LinkView linkView, int roomId) {
        this.linkView = linkView;
        // Registering in the constructor means messages can arrive as soon as the object exists,
        // so the view must already be usable.
        SocketManager.getInstance().register(this, roomId);
    }

    public void dismissLink() {
        linkView.dismiss();
    }

    public void unregister() {
        SocketManager.getInstance().unregister(this);
    }

    public void clearLink() {
        linkView.setLinkInUser(null);
        // The guard stops the count from going below zero, so a count of 0 stays 0.
        if (linkView.getApplyCount() > 0) {
            linkView.setApplyCount(linkView.getApplyCount() - 1);
        }
        setLinkPanelVisible(false);
    }

    /**
     * 连麦申请消息
     *
     * @param linkApply 连麦申请消息
     */
    @CallHandlerMethod
    public void onMessage(LinkApply linkApply) {
        Logger.log(TAG, "onMessage LinkApply: " + linkApply);
        // A message without applyCount or applyUser is only logged and changes nothing.
        if (linkApply != null && linkApply.applyCount != null
                && linkApply.applyUser != null) {
            linkView.setApplyCount(linkApply.applyCount);
            linkView.addApply(linkApply);
            User user = linkView.getLinkInUser();
            // An applicant is shown only while nobody is linked in; otherwise the count and list
            // update but the panel is hidden.
            if (user == null) {// 目前没有在连麦
                // A missing type falls back to 0.
                linkView.showUser(linkApply.applyUser, linkApply.type != null ? linkApply.type : 0);
                linkView.showApply();
            } else {
                setLinkPanelVisible(false);
            }
        }
    }

    public void setLinkPanelVisible(boolean show) {
        linkView.setPanelVisible(show);
    }

    /**
     * 连麦申请数量通知
     *
     * @param linkCancel 连麦申请数量通知
     */
    @CallHandlerMethod
    public void onMessage(LinkNotify linkCancel) {
        Logger.log(TAG, "onMessage LinkNotify:" + linkCancel);
        linkView.setApplyCount(linkCancel.applyCount);
    }

    /**
     * 通知观众连麦状态改变的情况，status == 1 时设置连麦用户，否则清除连麦用户
     *
     * @param linkBroadcast 广播
     */
    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {
        Logger.log(TAG, "onMessage LinkBroadcast:" + linkBroadcast);

        if (linkBroadcast != null && linkBroadcast.linkers != null
                && !linkBroadcast.linkers.isEmpty()) {
            // The status is checked for each user; with status 1 every linker in turn is shown
            // with type 3 and set as the linked-in user, so the last one in the list is the one
            // that stays.
            for (User user : linkBroadcast.linkers) {
                if (linkBroadcast.status == 1) {
                    linkView.showUser(user, 3);
                    linkView.setLinkInUser(user);
                    dismissLink();
                } else {
                    linkView.setLinkInUser(null);
                    setLinkPanelVisible(false);
                }
            }
        }
    }

    /**
     * 连麦申请取消消息
     *
     * @param linkCancel 连麦申请取消消息
     */
    @CallHandlerMethod
    public void onMessage(LinkCancel linkCancel) {
        Logger.log(TAG, "onMessage LinkCancel:" + linkCancel);
        if (linkCancel == null) {
            return;
        }
        // The entry is removed by uid, and then the server's count replaces the local one instead
        // of being decremented.
        linkView.removeApply(linkCancel.uid);
        linkView.setApplyCount(linkCancel.applyCount);
        setLinkPanelVisible(false);
    }

    @CallHandlerMethod
    public void onMessage(LinkClose linkCancel) {
        Logger.log(TAG, "onMessage LinkClose:" + linkCancel);
        linkView.setApplyCount(linkCancel.applyCount);
        linkView.setLinkInUser(null);
        setLinkPanelVisible(false);
    }
}
