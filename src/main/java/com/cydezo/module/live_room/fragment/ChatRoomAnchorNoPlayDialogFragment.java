/*
 * Shows the shared confirm dialog with the host-away message and passes the confirm tap to a
 * listener; cancel keeps the base behaviour of dismissing.
 */
package com.cydezo.module.live_room.fragment;

import com.cydezo.module_live_room.R;

/**
 * 主持不在: the host is away from the room.
 */
public class ChatRoomAnchorNoPlayDialogFragment extends ChatRoomConfirmDialogFragment {

    private AnchorNoPlayListener listener;

    public static ChatRoomAnchorNoPlayDialogFragment newInstance() {
        return new ChatRoomAnchorNoPlayDialogFragment();
    }

    public void setListener(AnchorNoPlayListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMessage() {
        return R.string.module_live_room_anchor_no_play_tip;
    }

    @Override
    protected void onConfirm() {
        // With a listener set, nothing here closes the dialog, so dismissing is left to the
        // listener.
        if (listener != null) {
            listener.onConfirm();
        } else {
            dismissAllowingStateLoss();
        }
    }

    public interface AnchorNoPlayListener {
        void onConfirm();
    }
}
