/*
 * Confirms leaving the room through the shared confirm dialog with its own message, and hands
 * confirm and cancel to the listener when one is set. Without a listener, either button just
 * dismisses the dialog.
 */
package com.cydezo.module.live_room.fragment;

import com.cydezo.module_live_room.R;

/**
 * 退出房间确认.
 */
public class ChatRoomLoginOutRoomDialogFragment extends ChatRoomConfirmDialogFragment {

    private LoginOutRoomListener listener;

    public static ChatRoomLoginOutRoomDialogFragment newInstance() {
        return new ChatRoomLoginOutRoomDialogFragment();
    }

    public void setListener(LoginOutRoomListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMessage() {
        return R.string.module_live_room_login_out_room_tip;
    }

    @Override
    protected void onConfirm() {
        // When the listener gets the tap, the dialog is not dismissed here.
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

    public interface LoginOutRoomListener {
        void onConfirm();

        void onCancel();
    }
}
