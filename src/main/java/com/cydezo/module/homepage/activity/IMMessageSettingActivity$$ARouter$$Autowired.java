/*
 * Copies the "message_setting_open" string extra from the launching Intent into
 * IMMessageSettingActivity.settingValue when ARouter injects that activity.
 */
package com.cydezo.module.homepage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IMMessageSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IMMessageSettingActivity substitute = (IMMessageSettingActivity) target;
    // getStringExtra gives null when the extra is absent, so the activity must handle a null
    // settingValue.
    substitute.settingValue = substitute.getIntent().getStringExtra("message_setting_open");
  }
}
