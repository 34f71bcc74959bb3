/*
 * Copies the launching Intent's "play_url" string extra into YoungLiveRoomActivity.playUrl when
 * ARouter injects that activity. If the extra is absent, playUrl is null.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YoungLiveRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService; 
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YoungLiveRoomActivity substitute = (YoungLiveRoomActivity)target;
    substitute.playUrl = substitute.getIntent().getStringExtra("play_url");
  }
}
