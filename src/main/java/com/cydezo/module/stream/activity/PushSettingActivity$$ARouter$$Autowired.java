package com.cydezo.module.stream.activity;

import com.alibaba.android.arouter.facade.c.f_2;
import com.alibaba.android.arouter.facade.d.i_2;

import d.b.a.a.d.a_2;

public class PushSettingActivity$$ARouter$$Autowired implements i_2 {

  private f_2 serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().a(f_2.class);
    PushSettingActivity substitute = (PushSettingActivity)target;
    // A boolean extra needs no serialization service. The field's current value is the default
    // when the extra is missing.
    substitute.liveRoomWhiteList = substitute.getIntent().getBooleanExtra("liveroom_is_white_list", substitute.liveRoomWhiteList);
  }
}
