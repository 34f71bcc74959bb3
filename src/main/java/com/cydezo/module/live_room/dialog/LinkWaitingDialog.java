/*
 * Waiting dialog for a room's link request; its OK button only closes it, and it keeps the room id
 * for callers to read.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.cydezo.module_live_room.R;

/**
 * 连麦等待: the link request of the room is waiting for the anchor.
 */
public class LinkWaitingDialog extends Dialog {

    /**
     * Stored only so getRoomId can return it; nothing else in the dialog uses it.
     */
    private final int roomId;

    public LinkWaitingDialog(@NonNull Context context, int roomId) {
        super(context, R.style.dialog_medal);
        this.roomId = roomId;
        setContentView(R.layout.module_live_room_dialog_link_waiting);
        findViewById(R.id.tv_link_waiting_ok).setOnClickListener(v -> dismiss());
    }

    public int getRoomId() {
        return roomId;
    }
}
