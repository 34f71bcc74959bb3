package com.cydezo.module.live_room.dialog;

import com.cydezo.module_live_room.R;

/**
 * 守护聊天引导: the chat room's guard guide, shown like the noble guide.
 */
public class RoomChatGuideDialog extends NobleImGuideDialog {

    public void setGuideListener(GuideListener guideListener) {
        setOnGuideListener(guideListener);
    }

    @Override
    protected int getGuideText() {
        return R.string.module_live_room_chat_guard_guide;
    }
}
