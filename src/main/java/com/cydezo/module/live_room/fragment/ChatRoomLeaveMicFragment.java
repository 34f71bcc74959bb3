/*
 * Confirms leaving the mic through the shared confirm dialog and its leave-mic message. Confirm
 * and cancel both go to the listener when one is set; each simply dismisses the dialog when none
 * is.
 */
package com.cydezo.module.live_room.fragment;

import com.cydezo.module_live_room.R;

/**
 * 下麦确认: leaving the mic also leaves the room.
 */
public class ChatRoomLeaveMicFragment extends ChatRoomConfirmDialogFragment {

    private LeaveMicListener listener;

    public static ChatRoomLeaveMicFragment newInstance() {
        return new ChatRoomLeaveMicFragment();
    }

    public void setListener(LeaveMicListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMessage() {
        return R.string.module_live_room_leave_mic_tip;
    }

    @Override
    protected void onConfirm() {
        // With a listener set, dismissing the dialog is left to the listener.
        if (listener != null) {
            listener.onConfirm();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onCancel();
        } else {
            dismissAllowingStateLoss();
        }
    }

    public interface LeaveMicListener {
        void onConfirm();

        void onCancel();
    }
}
