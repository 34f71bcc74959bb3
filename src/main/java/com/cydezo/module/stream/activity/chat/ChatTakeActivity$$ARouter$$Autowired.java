/*
 * Sets ChatTakeActivity's isWhiteList flag from its launch Intent when ARouter calls inject with
 * that activity. The field's current value is passed as the default, so it stays unchanged when
 * the liveroom_is_white_list extra is absent.
 */
package com.cydezo.module.stream.activity.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ChatTakeActivity$$ARouter$$Autowired
    implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatTakeActivity substitute = (ChatTakeActivity)target;

    substitute.isWhiteList = substitute.getIntent().getBooleanExtra("liveroom_is_white_list", substitute.isWhiteList);
  }
}
