/*
 * Copies the "liveroom_is_white_list" boolean extra from the launching intent into
 * PushSettingActivity.liveRoomWhiteList. The field keeps its current value when the extra is
 * absent. ARouter calls inject when the activity runs ARouter.getInstance().inject(this).
 */
package com.cydezo.module.stream.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PushSettingActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PushSettingActivity substitute = (PushSettingActivity)target;
    substitute.liveRoomWhiteList = substitute.getIntent().getBooleanExtra("liveroom_is_white_list", substitute.liveRoomWhiteList);
  }
}
