package com.cydezo.module.stream.activity;

import com.alibaba.android.arouter.facade.c.f_2;
import com.alibaba.android.arouter.facade.d.i_2;

import d.b.a.a.d.a_2;

public class TakeActivity$$ARouter$$Autowired implements i_2 {

  private f_2 serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().a(f_2.class);
    TakeActivity substitute = (TakeActivity)target;
    // Same routing key as PushSettingActivity. isWhiteList keeps its current value when the extra
    // is absent.
    substitute.isWhiteList = substitute.getIntent().getBooleanExtra("liveroom_is_white_list", substitute.isWhiteList);
  }
}
