/*
 * Copies the launch extras of ContributionActivity into its package-visible fields when ARouter
 * injects that activity. Each extra is read under the same key that its @Autowired annotation
 * names.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ContributionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContributionActivity substitute = (ContributionActivity)target;
    // The int and boolean reads pass the field's current value as the default, so a missing extra
    // leaves the field as it was. getStringExtra yields null when a string extra is absent.
    substitute.isShowing = substitute.getIntent().getBooleanExtra("ContributionActivity:key_is_showing", substitute.isShowing);
    substitute.userId = substitute.getIntent().getIntExtra("ContributionActivity:key_userid", substitute.userId);
    substitute.userNickname = substitute.getIntent().getStringExtra("ContributionActivity:key_user_nickname");
    substitute.userNo = substitute.getIntent().getStringExtra("ContributionActivity:key_user_no");
  }
}
