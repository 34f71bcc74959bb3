/*
 * Fills the two @Autowired fields of ImgFlingPreviewActivity from the intent that launched it,
 * whenever ARouter injection is run on that activity.
 */
package com.cydezo.module.homepage.activity;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImgFlingPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImgFlingPreviewActivity substitute = (ImgFlingPreviewActivity)target;
    if (null != serializationService) {
      // The "bean" extra is read as a JSON string and parsed only when a SerializationService is
      // registered; otherwise recommendContent keeps whatever it held.
      substitute.recommendContent = (com.sh.sc.session.model.RecommendContentBean)serializationService.parseObject(substitute.getIntent().getStringExtra("bean"), new TypeWrapper<com.sh.sc.session.model.RecommendContentBean>(){}.getType());
    }
    // A missing "id" extra leaves contentId at its current value.
    substitute.contentId = substitute.getIntent().getIntExtra("id", substitute.contentId);
  }
}
