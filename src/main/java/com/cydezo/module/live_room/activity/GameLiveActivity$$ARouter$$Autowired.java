/*
 * Fills a GameLiveActivity's fields from its launch intent, using the ARouter extra keys shown.
 * Int and boolean fields keep their current value when the extra is absent. Each String field is
 * overwritten, becoming null when its extra is missing.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GameLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given anything but a GameLiveActivity.
    GameLiveActivity substitute = (GameLiveActivity)target;
    substitute.anchorUid = substitute.getIntent().getIntExtra("game_anchorUid", substitute.anchorUid);
    substitute.nickname = substitute.getIntent().getStringExtra("game_live_room_nickname");
    substitute.gameNo = substitute.getIntent().getStringExtra("game_no");
    substitute.categoryId = substitute.getIntent().getIntExtra("game_live_room_category_id", substitute.categoryId);
    substitute.categoryName = substitute.getIntent().getStringExtra("game_live_room_category_name");
    substitute.playUrl = substitute.getIntent().getStringExtra("game_play_url");
    substitute.encryptUrl = substitute.getIntent().getStringExtra("game_encrypt_url");
    substitute.portraitUrl = substitute.getIntent().getStringExtra("game_liveroom_portrait");
    // This key lacks the game_ prefix the other keys use, so a sender must use it exactly.
    substitute.playType = substitute.getIntent().getIntExtra("liveroom_play_type", substitute.playType);
    substitute.isVod = substitute.getIntent().getBooleanExtra("game_live_room_is_vod", substitute.isVod);
  }
}
