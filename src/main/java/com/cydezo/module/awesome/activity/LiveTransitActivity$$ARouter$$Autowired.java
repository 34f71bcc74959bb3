/*
 * Fills LiveTransitActivity's fields from its launch Intent when ARouter injects it. It uses the
 * same key strings as the activity's @Autowired annotations.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class LiveTransitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveTransitActivity substitute = (LiveTransitActivity)target;
    // getStringExtra returns null for an absent key, and that null overwrites any initial value on
    // the field.
    substitute.roomId = substitute.getIntent().getStringExtra("roomId");
    substitute.intoType = substitute.getIntent().getStringExtra("intoType");
    substitute.liveRoomSignIn = substitute.getIntent().getStringExtra("LIVEROOM_SIGNIN");
    // Int and Boolean reads pass the field's current value as the default, so an absent extra
    // keeps 0, false or -1. The Boolean fields are unboxed for this.
    substitute.taskType = substitute.getIntent().getIntExtra("task_type", substitute.taskType);
    substitute.playUrl = substitute.getIntent().getStringExtra("play_url");
    substitute.encryptUrl = substitute.getIntent().getStringExtra("encrypt_url");
    substitute.fromMipush = substitute.getIntent().getBooleanExtra("fromMipushTestActivity", substitute.fromMipush);
    substitute.isChatRoom = substitute.getIntent().getBooleanExtra("isChatRoom", substitute.isChatRoom);
    substitute.formType = substitute.getIntent().getIntExtra("formType", substitute.formType);
    substitute.screenOrientation = substitute.getIntent().getBooleanExtra("liveroom_screen_orientation", substitute.screenOrientation);
    substitute.luckyRedpacketInfo = substitute.getIntent().getStringExtra("liveroom_lucky_redpacket_info");
  }
}
