/*
 * Bottom menu for the voice-room viewer side, which wires the gift, voice-link and close buttons
 * to other controllers found through getController. The room info LiveData from the
 * activity-scoped RoomViewModel is mirrored into roomInfo, and the close flow turns it into a
 * floating-window or history entry. The presenter's buses are registered at the end of
 * inflateBottomMenu and unregistered in onDestroy. Either callback of the close flow finishes the
 * activity, after first keeping the shared video in a floating window or releasing it.
 */
package com.cydezo.module.live_room.controller.bottommenu.voice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.core.bean.StartEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatGuideCallback;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.floatwindow.LiveHistoryBean;
import com.cydezo.biz.widget.video.SharedVideoViewHolder;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuPresenter2;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module_live_room.R;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 语音类 底部菜单
 */
@Presenter(VoiceBottomMenuP.class)
public class VoiceBottomMenuView extends BottomMenuPresenter2<VoiceBottomMenuContract.Presenter2> implements VoiceBottomMenuContract.View2,
        View.OnClickListener {
    private final String TAG = VoiceBottomMenuView.class.getSimpleName();

    /**
     * Latest room info pushed by the LiveData observer; it is null until the first value arrives,
     * and it is passed as-is to FloatWindowHelper.fromNewRoomInfo.
     */
    private NewRoomInfoModel roomInfo;
    private RoomViewModel roomViewModel;

    public VoiceBottomMenuView(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerBus call at the end of inflateBottomMenu.
        presenter.unregisterBus();
    }

    @Override
    public void inflateBottomMenu() {
        super.inflateBottomMenu();
        // 礼物包
        ImageView imgGift = findView(R.id.iv_bottom_menu_gift);
        // 关闭/后退
        ImageButton ibtnLiveClose = findView(R.id.ib_live_close);
        // 连麦
        ImageView ivCallClick = findView(R.id.iv_link);
        ivCallClick.setOnClickListener(this);
        imgGift.setOnClickListener(this);
        ibtnLiveClose.setOnClickListener(this);
        // Scoped to the activity, so this instance shares room state with the other controllers of
        // the same activity.
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        // The observer is tied to the activity's lifecycle, so updates stop once the activity is
        // destroyed.
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), new Observer<NewRoomInfoModel>() {
            @Override
            public void onChanged(@Nullable NewRoomInfoModel model) {
                roomInfo = model;
            }
        });
        presenter.registerBus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_bottom_menu_gift) {// 打开礼物包
            GiftBagListContract.GiftListUserView userView = getController(GiftBagListContract
                    .GiftListUserView.class);
            // The gift panel receives the room's user, or null when room info has not loaded yet;
            // nothing happens if no gift controller is registered.
            if (userView != null) {
                userView.showGiftPanel(roomViewModel.getRoomInfo() == null ? null : roomViewModel
                        .getRoomInfo().user, true);
            }
        } else if (view.getId() == R.id.iv_link) {// 连麦
            // Guests are sent to the phone login page instead of opening the voice-link panel.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
            } else {
                VoiceLinkContract.VoiceLinkView linkView = getController(VoiceLinkContract.VoiceLinkView.class);
                if (linkView != null) {
                    linkView.show();
                }
            }
        } else if (view.getId() == R.id.ib_live_close) {// 关闭（退回小窗口）
            // Runs the voice-room close hook first, then lets the floating-window permission flow
            // choose between onConfirm and onCancel.
            VoiceRoomCloseHelper.onClose();
            FloatWindowHelper.handlePermissionResult(new FloatGuideCallback() {
                @Override
                public boolean onConfirm() {
                    // A floating window is tried only while the shared video is playing and
                    // isLiveBar holds; otherwise the video is released.
                    if (SharedVideoViewHolder.getInstance().getVideoView().isPlaying() && FloatWindowHelper
                            .isLiveBar()) {
                        DogCat.getInstance().trackById(3942);
                        // 直播中， 需要开启小窗口
                        FloatWindowContract.View2 floatView = getController(FloatWindowContract.View2.class);
                        // Stays false when no floating-window controller is present.
                        boolean isFloat = false;
                        if (floatView != null) {
                            isFloat = floatView.isFloatEnabled();
                        }
                        LiveHistoryBean bean = FloatWindowHelper.fromNewRoomInfo(true, roomInfo, isFloat, 3);
                        // A null bean means no floating window can be built, so the video is
                        // released rather than left paused.
                        if (bean != null) {
                            // 暂停视频
                            SharedVideoViewHolder.getInstance().getVideoView().pause();
                            FloatWindowManager.getInstance().showFloatWindow(bean);
                        } else {
                            // 对象为空时，不要去播放
                            SharedVideoViewHolder.getInstance().releaseVideoView();
                        }
                    } else {
                        // 没直播或直播结束
                        SharedVideoViewHolder.getInstance().releaseVideoView();
                    }
                    // Every branch above ends here, so confirming always closes the room screen.
                    getActivity2().finish();
                    return true;
                }

                @Override
                public boolean onCancel() {
                    // On cancel, a playing room is recorded in history and a StartEvent is posted
                    // only when no permission snackbar is open.
                    if (SharedVideoViewHolder.getInstance().getVideoView().isPlaying() && !FloatWindowHelper
                            .isPermissionSnackbarOpen()) {
                        FloatWindowContract.View2 view = getController(FloatWindowContract.View2.class);
                        boolean isEnable = false;
                        if (view != null) {
                            isEnable = view.isFloatEnabled();
                        }
                        LiveHistoryBean bean = FloatWindowHelper.fromNewRoomInfo(false, roomInfo, isEnable, 3);
                        if (bean != null) {
                            FloatWindowManager.getInstance().addHistory(bean);
                            EventBus.getDefault().post(new StartEvent());
                        }
                    }
                    // Unlike in onConfirm, the video is released in every cancel path before the
                    // activity finishes.
                    SharedVideoViewHolder.getInstance().releaseVideoView();
                    getActivity2().finish();
                    return true;
                }
            });
        }
    }
}
