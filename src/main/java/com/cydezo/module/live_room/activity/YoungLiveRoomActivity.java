/*
 * Youth-mode viewing screen. It plays one stream URL, passed in through ARouter, in a
 * RecreationPlayerView controller and closes when the close button is tapped. As a RoomContext it
 * returns 0 for the anchor uid and room id, null for the title and the danmu view model, and a
 * RoomViewModel created on first request.
 */
package com.cydezo.module.live_room.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.player.recreation.RecreationContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerView;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;

/**
 * 青少年模式观看直播间
 */
@Route(path = "/liveroom/young/mode/liveRoom")
public class YoungLiveRoomActivity extends ControllerActivity implements RoomContext, View.OnClickListener {
    @Autowired(name = "play_url") String playUrl;
    private RoomViewModel roomViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.moudle_live_room_activity_young_live_room;
    }

    RecreationPlayerView liveRoomController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so playUrl is already filled when the base class's
        // setup starts.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        changeStatus();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.img_btn_close).setOnClickListener(this);
    }

    @Override
    public void initControllers() {
        liveRoomController = new RecreationPlayerView(this);
        // The URL is given before the controller is registered; its views start playing it.
        liveRoomController.setPlayUrl(playUrl);
        addController(liveRoomController, RecreationContract.RecreationView.class);
    }

    private void changeStatus() {
        // On API 19 to 22, StatusBarUtil sets a light, transparent status bar. From API 23 on, the
        // window draws its own bar background with a transparent colour and dark icons, and the
        // layout extends under the bar. Below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setLightStatusBar(getWindow(), true);
            StatusBarUtil.setTransparent(this);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //透明状态栏 白底黑色字体
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Fixed values: this screen has no anchor or room id of its own.
     */
    @Override
    public int getAnchorUid() {
        return 0;
    }

    @Override
    public int getRoomId2() {
        return 0;
    }

    @Override
    public String getRoomTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_btn_close) {
            finish();
        }
    }

    @NonNull
    @Override
    public RoomViewModel getRoomViewModel() {
        // Created on first call and kept in the field, so later calls return the same view model.
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
        return roomViewModel;
    }

    @NonNull
    @Override
    public DanmuViewModel getDanmuViewModel() {
        return null;
    }
}
