/*
 * Confirm dialog for the host's mic invitation. It supplies the message text and turns the confirm
 * and cancel buttons into accept and refuse calls on the listener.
 */
package com.cydezo.module.live_room.fragment;

import com.cydezo.module_live_room.R;

/**
 * 主播邀请上麦: accept or refuse the host's invitation.
 */
public class ChatRoomAnchorInvateMicDialogFragment extends ChatRoomConfirmDialogFragment {

    private InviteMicListener listener;

    public static ChatRoomAnchorInvateMicDialogFragment newInstance() {
        return new ChatRoomAnchorInvateMicDialogFragment();
    }

    public void setListener(InviteMicListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMessage() {
        return R.string.module_live_room_invite_mic_tip;
    }

    @Override
    protected void onConfirm() {
        // With a listener set, the choice goes to it and this method does not dismiss; with no
        // listener, the tap only closes the dialog.
        if (listener != null) {
            listener.onAccept();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onCancel() {
        // Handled like confirm: the listener gets the refusal, and the dialog closes here only
        // when no listener is set.
        if (listener != null) {
            listener.onRefuse();
        } else {
            dismissAllowingStateLoss();
        }
    }

    public interface InviteMicListener {
        void onAccept();

        void onRefuse();
    }
}
