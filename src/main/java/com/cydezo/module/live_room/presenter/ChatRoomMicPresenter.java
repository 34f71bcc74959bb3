/*
 * Runs a chat room's mic-seat actions for a MicContract view: each action sends one ApiServiceQM
 * request, moves the result onto the Android main thread and reports back through the view. In
 * three of the four actions, a failure first runs the base ApiCallback handling and then chooses a
 * network or generic message by checking for NetworkUnAvailableException. Every callback is tied
 * to the BaseViewModel of the view's activity, which must be a FragmentActivity. initData does
 * nothing, so the actions need no set-up call first.
 */
package com.cydezo.module.live_room.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;
import com.cydezo.module.live_room.mic.MicContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.NetworkUnAvailableException;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * 房间内跟麦操作逻辑
 */

public class ChatRoomMicPresenter extends BasePresenter<MicContract.MicView> implements MicContract.MicActions {
    /**
     * Empty because every action receives its ids as arguments, so nothing needs to be read from
     * the bundle.
     */
    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * 主播直接邀请放麦
     *
     * @param micNo  位置
     * @param toUuid 用户 ID
     *               extend 拓展字段用户定义
     */
    @Override
    public void anchorInviteMic(String micNo, int liveId, String toUuid, String extend) {
        // The cast requires view.getActivity() to be a FragmentActivity; otherwise a
        // ClassCastException is thrown before subscribing, and the same holds for every action
        // below.
        ApiFactory.create(ApiServiceQM.class)
                .anchorInviteMic(micNo, liveId, toUuid, extend)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override public void onFail(Throwable e) {
                        super.onFail(e);
                        // A missing network gets its own hint, and any other error shows the
                        // generic retry text.
                        if (e instanceof NetworkUnAvailableException) {
                            view.showMicStatus("邀请失败,请检查网络");
                        } else {
                            view.showMicStatus("邀请失败,请重试");
                        }
                    }

                    // Shows the server's own message text, so the wording comes from the response
                    // rather than from this class.
                    @Override public boolean onAssert(@NonNull GeneralResponse<JsonObject> response) {
                        view.showMicStatus(response.message);
                        return true;
                    }

                    // A successful invite closes the mic panel without showing any status text.
                    @Override public void onSuccess(@NonNull GeneralResponse<JsonObject> response) {
                        view.hideMicPanel();
                    }
                });
    }

    /**
     * 申请麦列表
     */
    @Override
    public void sendMicSeatRequest(String roomId, String page, int state, final int preVal) {
        // state and preVal are forwarded unchanged to getChatRoomApplyList together with the room
        // id and the page text.
        ApiFactory.create(ApiServiceQM.class)
                .getChatRoomApplyList(roomId, page, state, preVal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ChatRoomMicUserDTO>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        if (e instanceof NetworkUnAvailableException) {
                            view.showInviteTip("你的网络不给力哟");
                        } else {
                            view.showInviteTip("数据加载失败");
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ChatRoomMicUserDTO> response) {
                        // response, data and list must all be non-null; if any one is missing,
                        // nothing is shown and no tip appears, so the view keeps whatever it
                        // showed before.
                        if (response != null && response.data != null && response.data.list != null) {
                            view.showMicUser(response.data);
                        }
                    }
                });
    }

    /**
     * 跟麦
     */
    @Override
    public void sendChatMessage(String roomId, String toUuid) {
        ApiFactory.create(ApiServiceQM.class)
                .getCharRoomMicList(roomId, toUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ChatRoomMicUserDTO>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        if (e instanceof NetworkUnAvailableException) {
                            view.showMicNotice("你的网络不给力哟");
                        } else {
                            view.showMicNotice("数据加载失败");
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ChatRoomMicUserDTO> response) {
                        // Unlike the seat request, this passes data on without a null check, so
                        // hideMicUser must cope with a null payload.
                        view.hideMicUser(response.data);
                    }
                });
    }

    /**
     * 主播下麦，成功后回传第三个参数
     */
    @Override
    public void sendMicInviteReply(String mic, String extend, final String uid, final String mic2) {
        // mic, extend, uid and mic2 are forwarded in this order to anchorCloseMic; uid is final so
        // that the success callback can use it.
        ApiFactory.create(ApiServiceQM.class)
                .anchorCloseMic(mic, extend, uid, mic2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    // Only the base failure handling runs, so the user sees no local text when
                    // closing the mic fails.
                    @Override public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override public boolean onAssert(@NonNull GeneralResponse<JsonObject> response) {
                        view.showMicOwner(response.message);
                        return true;
                    }

                    @Override public void onSuccess(@NonNull GeneralResponse<JsonObject> response) {
                        view.showMicError(uid);
                    }
                });
    }

}
