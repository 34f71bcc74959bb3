/*
 * Contract for the mic seat feature. MicActions sends seat requests, anchor invitations, invite
 * replies and chat messages. MicView, a PageHost, shows or hides mic users and the mic panel, and
 * shows errors, invite tips, status, notices and the owner.
 */
package com.cydezo.module.live_room.mic;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;

public interface MicContract {
    interface MicActions {
        void sendMicSeatRequest(String id, String currUserId, int position, int isMute);

        void anchorInviteMic(String id, int position, String currUserId, String inviteId);

        void sendMicInviteReply(String id, String inviterId, String currUserId, String roomId);

        void sendChatMessage(String roomId, String s);
    }

    interface MicView extends PageHost {
        void showMicUser(ChatRoomMicUserDTO m);

        void hideMicPanel();

        void showMicError(String s);

        void showInviteTip(String s);

        void hideMicUser(ChatRoomMicUserDTO m);

        void showMicStatus(String s);

        void showMicNotice(String s);

        void showMicOwner(String s);
    }
}
