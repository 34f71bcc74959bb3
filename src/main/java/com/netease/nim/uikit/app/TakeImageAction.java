/*
 * Input-panel action built on PickImageAction: a click starts takeImage, and the resulting file
 * arrives in onPicked, which builds an image message named after the file for the current account
 * and session type, then sends it.
 */
package com.netease.nim.uikit.app;

import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.cydezo.module.nim.R;

import java.io.File;

/**
 * 拍摄图片消息
 */
public class TakeImageAction extends PickImageAction {

    public TakeImageAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_takeimage, true);
    }

    @Override
    public void onClick() {
        takeImage();
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
