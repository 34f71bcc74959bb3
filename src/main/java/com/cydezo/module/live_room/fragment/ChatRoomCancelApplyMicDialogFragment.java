/*
 * Asks the user to confirm through the shared confirm dialog with its own message. Both buttons go
 * to the listener when one is set; without one, either button just dismisses the dialog.
 */
package com.cydezo.module.live_room.fragment;

import com.cydezo.module_live_room.R;

/**
 * 取消排麦确认.
 */
public class ChatRoomCancelApplyMicDialogFragment extends ChatRoomConfirmDialogFragment {

    private CancelApplyMicListener listener;

    public static ChatRoomCancelApplyMicDialogFragment newInstance() {
        return new ChatRoomCancelApplyMicDialogFragment();
    }

    public void setListener(CancelApplyMicListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMessage() {
        return R.string.module_live_room_cancel_apply_mic_tip;
    }

    @Override
    protected void onConfirm() {
        // On the listener path the dialog is not dismissed here.
        if (listener != null) {
            listener.onConfirm();
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Overrides the base cancel, which always dismisses, so that a set listener decides what a
     * cancel tap does.
     */
    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onCancel();
        } else {
            dismissAllowingStateLoss();
        }
    }

    public interface CancelApplyMicListener {
        void onConfirm();

        void onCancel();
    }
}
