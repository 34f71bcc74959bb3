/*
 * Mutable holder grouping the views, flags and text attributes for sending one message; every
 * field is public and starts at its default.
 */
package com.cydezo.module.live_room.model.bean;

import android.view.View;
import android.widget.EditText;

import la.shanggou.live.proto.gateway.TextAttribe;

public class SendColorDanmuEvent {
    public View button;
    public EditText editText;
    public boolean isDanmaku;
    public boolean isColorDan;
    public TextAttribe textAttribe;

    public boolean isFromLottoPop;  // 抽奖弹框过来的

    public int sendType;

}
