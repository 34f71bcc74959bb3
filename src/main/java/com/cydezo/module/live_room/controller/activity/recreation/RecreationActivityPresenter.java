/*
 * Recreation-room controller that runs one batch of refresh work the first time the player reports
 * a play status. Most steps go onto a main-thread handler, each finding a sibling controller when
 * it runs and skipping it if absent: follow state, chat top, danmu list, gifts, bottom menu, red
 * packet, portal, live switch, task entry and resources, with the default room join delayed by 200
 * ms. The shared rendered flag keeps the batch to one run. It also shows or hides the enter-room
 * and across-gift layouts when danmu listeners fire, and shows loading on the room-info view on
 * exit.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.module.live_room.controller.activity.base.AbstractBaseActivityPresenter;
import com.cydezo.module.live_room.controller.activity.base.ActivityBaseContract;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationContract.RecreationPresenter;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationContract.RecreationView;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuContract;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListPresenterContract;
import com.cydezo.module.live_room.controller.live_chat_top.ChatTopContract;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.taskEnter.TaskEnterContract;
import com.cydezo.module.live_room.feature.roominfo.RoomInfoContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(RecreationActivityP.class)
public class RecreationActivityPresenter extends AbstractBaseActivityPresenter<RecreationView> implements RecreationPresenter {
    /**
     * Written by setGiftAcrossVisible; the live-switch task reads it when it runs, not when it is
     * posted.
     */
    private boolean giftAcrossVisible;
    /**
     * Both layouts are found in initViews, so setLayoutsVisible needs initViews to have run first
     * or these fields are still null.
     */
    private ConstraintLayout acrossGiftLayout;
    private ConstraintLayout enterRoomLayout;

    public RecreationActivityPresenter(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        acrossGiftLayout = (ConstraintLayout) findView(R.id.cl_across_gift);
        enterRoomLayout = (ConstraintLayout) findView(R.id.cl_enter_room);
    }

    /**
     * Both layouts always change together; GONE also removes them from layout, unlike INVISIBLE.
     */
    private void setLayoutsVisible(boolean isVisible) {
        if (isVisible) {
            enterRoomLayout.setVisibility(View.VISIBLE);
            acrossGiftLayout.setVisibility(View.VISIBLE);
        } else {
            enterRoomLayout.setVisibility(View.GONE);
            acrossGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * If no player controller is found, nothing subscribes and the first-render batch never runs.
     */
    private void subscribeFirstRender() {
        com.cydezo.module.live_room.controller.player.recreation.RecreationContract.RecreationView p =
                getController(com.cydezo.module.live_room.controller.player.recreation.RecreationContract.RecreationView.class);
        if (p != null) {
            // The observer is bound to the activity's lifecycle and fires on every status change,
            // but only the first one passes the rendered check.
            p.getPlayStatusLiveData().observe(getActivity2(), state -> {
                if (!rendered) {
                    // Set before any work is queued, so any later status update skips the whole
                    // block.
                    rendered = true;

                    // Only posting is timed here: the posted tasks run later, so the logged time
                    // covers queuing plus the synchronous gift binding.
                    long startTime = System.currentTimeMillis();
                    // Created inside a LiveData callback, which runs on the main thread, so every
                    // task below runs on the main looper; onDestroy clears its queue.
                    handler = new Handler();
                    handler.post(() -> {
                        LiveTopContract.View2 listener2 = getController(LiveTopContract.View2.class);
                        if (listener2 != null)
                            listener2.refreshFollowState();
                    });
                    handler.post(() -> {
                        ChatTopContract.ChatTopView chatTopView = getController(ChatTopContract.ChatTopView.class);
                        if (chatTopView != null)
                            chatTopView.refreshRoomData();
                    });
                    handler.post(() -> {
                        DanmuListContract.DanmuListView listView = getController(RecreationDanmuContract.RecreationDanmuView.class);
                        if (listView != null)
                            listView.initList();
                    });

                    // With a 200 ms delay this normally runs after all the zero-delay posts queued
                    // around it, so the room is joined after those refreshes have started.
                    handler.postDelayed(() -> {
                        ActivityBaseContract.ActivityBaseViewContract listener = getController(RecreationContract.RecreationPresenter.class);
                        if (listener != null)
                            listener.applyDefaultState();
                    }, 200);

                    // refreshView asks the presenter for room info.
                    handler.post(() -> refreshView());

                    handler.post(() -> {
                        GiftAcrossContract.View acrossView = getController(RecreationGiftAcrossContract.View2.class);
                        if (acrossView != null)
                            acrossView.dismissAcrossGift();
                    });

                    //礼物
                    handler.post(() -> {
                        GiftBagListContract.GiftListUserView giftList = getController(GiftBagListContract.GiftListUserView.class);
                        if (giftList != null)
                            giftList.reloadGifts();
                    });

                    // Runs at once rather than posted, so the gift view is bound to the
                    // bottom-menu controller class before any queued task, including reloadGifts,
                    // runs.
                    GiftBagListPresenterContract.View2 giftView = getController(GiftBagListPresenterContract.View2.class);
                    if (giftView != null)
                        giftView.bindController(BottomLMenuContract.View2.class);


                    //底部菜单
                    handler.post(() -> {
                        BottomMenuContract.BottomMenuListener menuListener = getController(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2.class);
                        if (menuListener != null)
                            menuListener.refreshBottomMenu();
                    });

                    handler.post(() -> StrategyConfig.getInstance().loadMultiData());

                    handler.post(() -> {
                        RedPacketContract.View2 listener = getController(RedPacketContract.View2.class);
                        if (listener != null)
                            listener.refreshRedPacket();
                    });
                    handler.post(() -> {
                        PortalContract.PortalViewContract listener = getController(PortalContract.PortalViewContract.class);
                        if (listener != null)
                            listener.observeRoomChanges();
                    });

                    handler.post(() -> {
                        OtherEventContract.View2 listener2 = getController(OtherEventContract.View2.class);
                    });


                    // presenter.loadResources runs as one of the queued tasks, in post order.
                    handler.post(() -> presenter.loadResources());

                    LogUtil.Logger.log("loadTime", (Object) ("onFirstRender: " + (System.currentTimeMillis() - startTime) + "ms"));

                    handler.post(() -> {
                        LiveSwitchContract.View2 view = getController(LiveSwitchContract.View2.class);
                        if (view != null) {
                            // Passes whatever giftAcrossVisible holds when this task runs, false
                            // if setGiftAcrossVisible was never called.
                            view.setSwitchEnabled(giftAcrossVisible);
                        }
                    });

                    handler.post(() -> {
                        TaskEnterContract.TaskEnterView view = getController(TaskEnterContract.TaskEnterView.class);
                        if (view != null)
                            view.refresh();
                    });
                }
            });
        }
    }

    @Override
    public void onFirstWindowFocus() {
        // Subscribing again does not repeat the batch, because rendered stays true once set.
        subscribeFirstRender();
    }

    /**
     * Gives each of the two controllers its own LayoutVisibilityListener, so a hide or show from
     * either one toggles both layouts.
     */
    public void attachListeners() {
        BottomMenuContract.BottomMenuListener listener2 = getController(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2.class);
        if (listener2 != null)
            listener2.addDanmuListener(new LayoutVisibilityListener());
        // The room-info view is found under the BottomLMenuContract.View2 class.
        RoomInfoContract.RoomInfoView listener = getController(BottomLMenuContract.View2.class);
        if (listener != null)
            listener.setDanmuListener(new LayoutVisibilityListener());
    }

    @Override
    public void onExit() {
        // The base exit releases the listener and finishes the activity first; the loading state
        // is shown afterwards.
        super.onExit();
        RoomInfoContract.RoomInfoView listener = getController(BottomLMenuContract.View2.class);
        if (listener != null) {
            listener.showLoading();
        }
    }

    public void setGiftAcrossVisible(boolean visible) {
        giftAcrossVisible = visible;
    }

    /**
     * Inner class that calls the outer setLayoutsVisible; reset and clear do nothing.
     */
    class LayoutVisibilityListener implements DanmuListener {

        @Override
        public void onReset() {

        }

        @Override
        public void onHide() {
            setLayoutsVisible(false);
        }

        @Override
        public void onShow() {
            setLayoutsVisible(true);
        }

        @Override
        public void onClear() {

        }

    }


}
