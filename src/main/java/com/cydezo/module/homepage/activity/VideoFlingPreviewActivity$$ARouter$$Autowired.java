/*
 * Copies launch-intent extras into a VideoFlingPreviewActivity's fields when ARouter injects it.
 * The int extras "id" and "isAccessChildData" fall back to each field's current value, and "bean"
 * is parsed from a string extra.
 */
package com.cydezo.module.homepage.activity;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.sh.sc.session.model.RecommendContentBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class VideoFlingPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoFlingPreviewActivity substitute = (VideoFlingPreviewActivity)target;
    substitute.contentId = substitute.getIntent().getIntExtra("id", substitute.contentId);
    if (null != serializationService) {
      // This runs only when a SerializationService is registered; otherwise bean keeps whatever it
      // already held.
      substitute.bean = serializationService.<RecommendContentBean>parseObject(substitute.getIntent().getStringExtra("bean"), new TypeWrapper<RecommendContentBean>(){}.getType());
    }
    substitute.childCategory = substitute.getIntent().getIntExtra("isAccessChildData", substitute.childCategory);
  }
}
