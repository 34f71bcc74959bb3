/*
 * Fills a RecreationLiveActivity's routed fields from the Intent that started it, one extra per
 * field, under the key its @Autowired annotation names. A missing String extra comes back null.
 * The int and boolean reads pass the field's current value as the default, so an initializer such
 * as fromHome = true survives a missing extra.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * inject expects target to be a RecreationLiveActivity; any other object fails the cast before any
 * field is set.
 */
public class RecreationLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecreationLiveActivity substitute = (RecreationLiveActivity)target;
    substitute.intoType = substitute.getIntent().getStringExtra("liveroom_into_type");
    // When the extra is missing, anchorUid keeps its prior value, which is 0 on a fresh activity.
    substitute.anchorUid = substitute.getIntent().getIntExtra("anchorUid", substitute.anchorUid);
    substitute.taskType = substitute.getIntent().getIntExtra("task_type", substitute.taskType);
    substitute.roomNo = substitute.getIntent().getStringExtra("no");
    substitute.categoryId = substitute.getIntent().getIntExtra("live_room_category_id", substitute.categoryId);
    substitute.playUrl = substitute.getIntent().getStringExtra("play_url");
    substitute.encryptUrl = substitute.getIntent().getStringExtra("encrypt_url");
    substitute.liveSwitch = substitute.getIntent().getStringExtra("liveroom_live_switch");
    substitute.fromHome = substitute.getIntent().getBooleanExtra("liveroom_from_home", substitute.fromHome);
    substitute.portraitParam = substitute.getIntent().getStringExtra("LIVEROOM_PORTRAIT");
    substitute.playType = substitute.getIntent().getIntExtra("liveroom_play_type", substitute.playType);
    substitute.screenOrientation = substitute.getIntent().getBooleanExtra("liveroom_screen_orientation", substitute.screenOrientation);
    substitute.screenClean = substitute.getIntent().getBooleanExtra("LIVEROOM_SCREENCLEAN", substitute.screenClean);
    substitute.signinInfo = substitute.getIntent().getStringExtra("LIVEROOM_SIGNIN");
    substitute.luckyRedpacketInfo = substitute.getIntent().getStringExtra("liveroom_lucky_redpacket_info");
    substitute.pwdSwitch = substitute.getIntent().getIntExtra("liveroom_pwd_switch", substitute.pwdSwitch);
  }
}
