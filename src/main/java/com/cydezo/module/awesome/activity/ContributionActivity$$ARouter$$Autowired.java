package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.c.f_2;
import com.alibaba.android.arouter.facade.d.i_2;

import d.b.a.a.d.a_2;

public class ContributionActivity$$ARouter$$Autowired implements i_2 {
  private f_2 serializationService;

  @Override public void inject(Object target) {
    serializationService = a_2.f().a(f_2.class);
    ContributionActivity substitute = (ContributionActivity)target;
    substitute.isShowing = substitute.getIntent().getBooleanExtra("ContributionActivity:key_is_showing", substitute.isShowing);
    substitute.userId = substitute.getIntent().getIntExtra("ContributionActivity:key_userid", substitute.userId);
    substitute.userNickname = substitute.getIntent().getStringExtra("ContributionActivity:key_user_nickname");
    substitute.userNo = substitute.getIntent().getStringExtra("ContributionActivity:key_user_no");
  }
}
