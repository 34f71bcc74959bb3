package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.c.f_2;
import com.alibaba.android.arouter.facade.d.i_2;

import d.b.a.a.d.a_2;

public class LiveTransitActivity$$ARouter$$Autowired implements i_2 {
  private f_2 serializationService;

  @Override public void inject(Object target) {
    serializationService = a_2.f().a(f_2.class);
    LiveTransitActivity substitute = (LiveTransitActivity)target;
    substitute.roomId = substitute.getIntent().getStringExtra("roomId");
    substitute.intoType = substitute.getIntent().getStringExtra("intoType");
    substitute.liveRoomSignIn = substitute.getIntent().getStringExtra("LIVEROOM_SIGNIN");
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
