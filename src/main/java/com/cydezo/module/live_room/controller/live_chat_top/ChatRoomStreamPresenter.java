/*
 * Sends chat-room mic-seat, room-password, gift-value, play-switch and follow requests to the
 * ApiServiceQM and ApiServiceSY services and reports each outcome to a MicContract.MicView. Each
 * public method builds a service with ApiFactory.create, moves results to the Android main thread
 * with observeOn, and subscribes an ApiCallback whose overrides map failure, the response message
 * and success onto view calls. The only shared state is roomViewModel, which loadRoomInfo alone
 * reads, and which comes from the two-argument constructor or setRoomViewModel. The subscriptions
 * are not stored, so requests can overlap and their results reach the view in whatever order the
 * server answers.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.LineInfoBean;

import app.user.cache.UserInfoCache;

import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.NetworkUnAvailableException;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.LifecyclePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Every callback writes to a view field that is not declared in this class, so it is the one
 * inherited from LifecyclePresenter and filled by the super(view) call.
 */
public class ChatRoomStreamPresenter extends LifecyclePresenter<MicContract.MicView>
        implements MicContract.MicPresenter {

    /**
     * Stays null when the one-argument constructor is used until setRoomViewModel is called, and
     * while it is null loadRoomInfo sends nothing.
     */
    private RoomViewModel roomViewModel;

    public ChatRoomStreamPresenter(@NonNull MicContract.MicView view, RoomViewModel roomViewModel) {
        // Chaining to the one-argument constructor runs super(view) first, so the view is attached
        // before the view model is stored.
        this(view);

        this.roomViewModel = roomViewModel;

    }

    public ChatRoomStreamPresenter(@NonNull MicContract.MicView view) {
        super(view);
    }

    /**
     * Can replace the model at any time, and the next loadRoomInfo call picks up whichever
     * instance is set then.
     */
    public void setRoomViewModel(RoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
    }

    /**
     * 取消上麦
     */
    @Override
    public void muteMic(String type, String user_id, int microphone_slot) {
        // Sends type, user_id and microphone_slot to cancelLinkMic, and on success asks the view
        // to reload its mic list so the freed seat shows.
        ApiFactory.create(ApiServiceQM.class)
                .cancelLinkMic(type, user_id, microphone_slot)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Any failure shows the same fixed network-error text through
                        // setMicRoomId, the same view call that onAssert uses for the server
                        // message.
                        view.setMicRoomId("网络异常");
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<JsonObject> response) {
                        // Hands the server's message to the view and returns true.
                        view.setMicRoomId(response.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        // The list is rebuilt by the view itself, and nothing from the response
                        // body is used.
                        view.refreshMicList();
                    }
                });
    }

    /**
     * 拒绝邀请上麦
     */
    @Override
    public void unmuteMic(String otherUid, String accept, int microphone_slot) {
        // Sends otherUid, accept and microphone_slot to refuseAcceptMic, and on success only hides
        // the loading state.
        ApiFactory.create(ApiServiceQM.class)
                .refuseAcceptMic(otherUid, accept, microphone_slot)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // The error type picks the text, so a NetworkUnAvailableException tells
                        // the user to check the network and any other error just asks for a retry.
                        if (e instanceof NetworkUnAvailableException) {
                            view.setMicTip("拒绝失败，请检查网络");
                        } else {
                            view.setMicTip("拒绝失败，请重试");
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        // There is no onAssert override here, so unlike the other mic calls the
                        // server message is never shown.
                        view.hideMicLoading();
                    }
                });
    }

    /**
     * 接受邀请上麦
     */
    @Override
    public void applyMic(String status, String operating, int microphone_slot) {
        // Sends status, operating and microphone_slot to confirmAcceptMic, and on success
        // dismisses the mic dialog.
        ApiFactory.create(ApiServiceQM.class)
                .confirmAcceptMic(status, operating, microphone_slot)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Same split as the refuse path, but the text goes to setMicOwner, the
                        // call that onAssert also uses for the server message.
                        if (e instanceof NetworkUnAvailableException) {
                            view.setMicOwner("接受失败，请检查网络");
                        } else {
                            view.setMicOwner("接受失败,请重试");
                        }
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<JsonObject> data) {
                        view.setMicOwner(data.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        view.dismissMicDialog();
                    }
                });
    }

    /**
     * 获取上麦申请列表
     */
    @Override
    public void applyMicWithSlot(String status, String operating, int microphone_slot,int seat_index) {
        // Sends the three mic arguments plus seat_index to getChatRoomApplyList and expects a
        // ChatRoomMicUserDTO back instead of a bare JsonObject.
        ApiFactory.create(ApiServiceQM.class)
                .getChatRoomApplyList(status, operating, microphone_slot,seat_index)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ChatRoomMicUserDTO>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // On failure the list is hidden and no error text is shown.
                        view.hideStreamList();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ChatRoomMicUserDTO> chatRoomMicUserDTOGeneralResponse) {
                        // A response with no data payload changes nothing on screen, so the
                        // previous list stays visible.
                        if (chatRoomMicUserDTOGeneralResponse != null && chatRoomMicUserDTOGeneralResponse.data != null) {
                            view.showMicUser(chatRoomMicUserDTOGeneralResponse.data);
                        }
                    }
                });
    }

    /**
     * 管理员发起上麦
     */
    @Override
    public void inviteMic(String status, String operating, int microphone_slot) {
        // Sends status, operating and microphone_slot to applyLinkMicFromManager, and on success
        // clears the view's mic list.
        ApiFactory.create(ApiServiceQM.class)
                .applyLinkMicFromManager(status, operating, microphone_slot)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Failure text goes to setMicStatus while the server message goes to
                        // setMicAnnounce, so the two land in different places on the view.
                        view.setMicStatus("网络异常");
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<JsonObject> data) {
                        view.setMicAnnounce(data.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        view.clearMicList();
                    }
                });
    }

    /**
     * 申请上麦
     */
    @Override
    public void inviteMicWithSlot(String status, String operating, int slot, int seat_index) {
        // Uses the four-argument applyLinkMic with both slot and seat_index, and on success shows
        // the mic panel.
        ApiFactory.create(ApiServiceQM.class)
                .applyLinkMic(status, operating, slot, seat_index)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        view.setMicStatus("网络异常");
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<JsonObject> data) {
                        view.setMicStatus(data.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        view.showMicPanel();
                    }
                });
    }

    /**
     * 申请上麦
     */
    @Override
    public void kickMic(String status, String operating, int slot) {
        // Calls the three-argument applyLinkMic with no seat index; the failure text, message and
        // success handling match inviteMicWithSlot exactly.
        ApiFactory.create(ApiServiceQM.class)
                .applyLinkMic(status, operating, slot)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        view.setMicStatus("网络异常");
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<JsonObject> data) {
                        view.setMicStatus(data.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        view.showMicPanel();
                    }
                });
    }


    /**
     * 获取直播流列表
     */
    @Override
    public void onMicOpen() {
        // A failure reaches only the base onFail, so the view gets no error text in that case;
        // onAssert passes the response message to setMicStatus.
        ApiFactory.create(ApiServiceSY.class)
                .getLiveStream(0, 60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveStreamData>>() {
                    // Overriding onFail only to call super keeps the base handling unchanged.
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<LiveStreamData> data) {
                        view.setMicStatus(data.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> data) {
                        // The LiveStreamData payload is passed to the view as received.
                        view.showLiveStream(data.data);
                    }
                });
    }

    /**
     * 拉取房间信息，展示主播信息和推流列表
     */
    @Override
    public void loadRoomInfo() {
        // The field is read once, so fetchRoomInfo and getRoomId use the same instance even if
        // setRoomViewModel runs meanwhile.
        RoomViewModel viewModel = roomViewModel;
        // With no view model set, the method returns without a request or any view change.
        if (viewModel != null) {
            // There is no observeOn here, so these callbacks run on whatever thread the
            // fetchRoomInfo stream emits on.
            viewModel.fetchRoomInfo(viewModel.getRoomId())
                    .subscribe(new ApiCallback<NewRoomInfoModel>() {
                        @Override
                        public void onSuccess(@NonNull NewRoomInfoModel model) {
                            // The owner's uid, nickname and portrait are sent to showMicError only
                            // when both the model and its user are present.
                            if (model != null && model.user != null) {
                                User user = model.user;
                                view.showMicError(user.uid, user.nickname, user.getPortrait());
                            }
                            // Room name and stream list both come from sevenpLiving, so when it is
                            // absent the view keeps its current values for both.
                            if (model.sevenpLiving != null) {
                                view.setMicRoomName(model.sevenpLiving.getStream_room());
                                view.updateStreamList(model.sevenpLiving.getStream_list());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                        }
                    });
        }
    }

    /**
     * Each request here stands alone, so closing the mic leaves nothing to drop.
     */
    @Override
    public void onMicClose() {
    }

    /**
     * 保存聊天室版本
     */
    @Override
    public void onMicRefresh() {
        // No onFail override, so a failed save reaches only ApiCallback's own handling and the
        // panel stays open.
        ApiFactory.create(ApiServiceQM.class)
                .saveChatRoomVersion("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        view.hideMicPanel();
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<JsonObject> data) {
                        // Returns true without showing the message, so the view gets no text from
                        // this request.
                        return true;
                    }
                });
    }

    @Override
    public void changeMicPosition(String type, String room_id, int sat) {
        // Sends type, room_id and sat to changeMicPosition; the server message goes to
        // showMicPassword, and success hides the mic tip.
        ApiFactory.create(ApiServiceQM.class)
                .changeMicPosition(type, room_id, sat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<JsonObject> data) {
                        view.showMicPassword(data.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        view.hideMicTip();
                    }
                });
    }

    @Override
    public void checkRoomPwd(String room_id, String password) {
        // Sends the room id and password to checkRoomPwd, and the response carries line info
        // rather than a JsonObject.
        ApiFactory.create(ApiServiceQM.class)
                .checkRoomPwd(String.valueOf(room_id), password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LineInfoBean>>() {

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<LineInfoBean> data) {
                        view.showMicPassword(data.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LineInfoBean> data) {
                        // Each level of the nested payload is checked, so a missing data or
                        // lineInfo shows nothing.
                        if (data != null && data.data != null && data.data.lineInfo != null) {

                            List<Line> lines = data.data.lineInfo.lines;

                            // Only the first line is used, so for lines [A, B] the view gets
                            // A.src, and an empty or null list shows nothing.
                            if (lines != null && lines.size() != 0) {
                                Line line = lines.get(0);
                                view.showMicTip(line.src);
                            }
                        }
                    }
                });
    }

    @Override
    public void resetGiftValue(String type, String room_id) {
        // Sends type and room_id to resetGiftValue; the server message goes to setMicCover, and
        // success shows the loading state.
        ApiFactory.create(ApiServiceQM.class)
                .resetGiftValue(type, room_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<JsonObject>>() {

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<JsonObject> data) {
                        view.setMicCover(data.message);
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<JsonObject> data) {
                        view.showMicLoading();
                    }
                });
    }

    @Override
    public void applyMicWithPassword(String type, String number, String password, int location) {
        // Sends type, number, password and location to switchPlay with a raw GeneralResponse, so
        // no payload type is read, and on success tells the view the play source changed.
        ApiFactory.create(ApiServiceQM.class)
                .switchPlay(type, number, password, location)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse data) {
                        // No onAssert override, so only success reaches the view and failures show
                        // nothing.
                        view.onPlaySwitched();
                    }

                });
    }

    @Override
    public void onMicStatusChanged(int uid) {
        // Sends uid to the follow endpoint of ApiServiceSY, not ApiServiceQM.
        ApiFactory.create(ApiServiceSY.class)
                .follow(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> data) {
                        // The uid is added to the followed-id cache, as a string, only after the
                        // server confirms, so a failed request leaves the cache untouched before
                        // the view state is reset.
                        UserInfoCache.addFollowedId(String.valueOf(uid));
                        view.resetMicState();
                    }
                });
    }

}
