/*
 * Fills LikeAndCommentsActivity.likeType from the launching intent's int extra
 * "UserPageActivity:liketype" when ARouter injects the activity, and keeps the field's current
 * value when that extra is absent.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LikeAndCommentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LikeAndCommentsActivity substitute = (LikeAndCommentsActivity) target;
    substitute.likeType = substitute.getIntent().getIntExtra("UserPageActivity:liketype", substitute.likeType);
  }
}
