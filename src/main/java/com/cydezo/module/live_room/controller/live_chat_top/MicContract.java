/*
 * Declares the contract between a microphone-slot presenter and its view. The presenter is driven
 * by mic open, close, refresh and status callbacks, and by slot actions that take a room id and a
 * user id. It reports back through the view's show, set and hide methods. The view also exposes
 * state the presenter can read, such as the stream list, the host and whether the mic is open.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;

import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import tv.fennevel.arch.view.PresenterView;

public interface MicContract {
    interface MicPresenter {
        void onMicOpen();

        void onMicClose();

        void onMicRefresh();

        void loadRoomInfo();

        // Action
        void applyMic(String roomId, String uid, int position);

        /**
         * Same request shape as applyMic, with a target slot added alongside the position.
         */
        void applyMicWithSlot(String roomId, String uid, int slot, int position);

        /**
         * Variant of applyMic that also passes a password string with the request.
         */
        void applyMicWithPassword(String roomId, String uid, String password, int position);

        void inviteMic(String roomId, String uid, int position);

        /**
         * Invitation variant that names a target uid and slot as well as the position.
         */
        void inviteMicWithSlot(String roomId, String targetUid, int slot, int position);

        void kickMic(String roomId, String uid, int position);

        // mic slot
        void changeMicPosition(String roomId, String uid, int targetSlot);

        /**
         * Takes only the room id and the password, with no user or position.
         */
        void checkRoomPwd(String roomId, String password);

        // action CMD
        void muteMic(String roomId, String uid, int position);

        void unmuteMic(String roomId, String uid, int position);

        void resetGiftValue(String roomId, String uid);

        void onMicStatusChanged(int status);
    }

    /**
     * Besides output calls, the view answers getters for the mic user, host, room name, stream
     * list, and the open and per-type enabled flags.
     */
    interface MicView extends PresenterView<MicPresenter> {

        User getMicUser();

        void showMicLoading();

        void hideMicLoading();

        void updateStreamList(List<StreamBean> mStreams);

        void dismissMicDialog();

        void showMicTip(String tips);

        void showMicPanel();

        void hideMicPanel();

        void showMicPassword(String pwd);

        void showMicError(int code, String msg, String tips);

        void showMicUser(ChatRoomMicUserDTO user);

        void showLiveStream(LiveStreamData data);

        void setMicRoomId(String roomId);

        void setMicRoomName(String roomName);

        void setMicStatus(String status);

        void setMicOwner(String uid);

        void setMicTitle(String title);

        void setMicAnnounce(String annonce);

        String getMicRoomName();

        void clearMicList();

        User getMicHost();

        List<StreamBean> getStreamList();

        void hideStreamList();

        void showStreamList();

        void resetMicState();

        boolean isMicOpen();

        boolean isMicEnabled(int micType);

        void setMicTip(String tip);

        void setMicNotice(String notice);

        void hideMicTip();

        void setMicCover(String micCover);

        void refreshMicList();

        void setMicUrl(String url);

        void onPlaySwitched();
    }
}
