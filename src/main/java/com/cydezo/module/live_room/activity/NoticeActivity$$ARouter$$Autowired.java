/*
 * Copies the launching Intent's "liveroom_notice_str" string extra into NoticeActivity.notice when
 * ARouter injects that activity. If the extra is absent, notice ends up null.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService; 
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeActivity substitute = (NoticeActivity)target;
    // The cast assumes the target is a NoticeActivity. The field name and the extra key match the
    // @Autowired name declared on that field.
    substitute.notice = substitute.getIntent().getStringExtra("liveroom_notice_str");
  }
}
