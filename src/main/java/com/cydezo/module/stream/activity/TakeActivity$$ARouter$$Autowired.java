/*
 * Copies the "liveroom_is_white_list" boolean extra from TakeActivity's intent into its
 * isWhiteList field. When the intent lacks the extra, the field keeps its current value.
 */
package com.cydezo.module.stream.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TakeActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakeActivity substitute = (TakeActivity)target;
    substitute.isWhiteList = substitute.getIntent().getBooleanExtra("liveroom_is_white_list", substitute.isWhiteList);
  }
}
