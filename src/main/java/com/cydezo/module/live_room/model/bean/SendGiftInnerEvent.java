/*
 * Public-field holder for one gift send with its source view and combo and count values; nothing
 * here checks or links those numbers.
 */
package com.cydezo.module.live_room.model.bean;

import android.view.View;

import la.shanggou.live.models.GiftConfig;

public class SendGiftInnerEvent {

    public View v;
    public GiftConfig gift;
    public int combo; // 连击次数
    public int count;
    public int time_all;
    public int new_combo;
    public int new_count;
}
