/*
 * Defines the two halves of the room danmu list: the view side, implemented by controllers such as
 * BaseDanmuListPresenter2, covering list setup, adding items, visibility, forwarding gift and
 * notice display and binding neighbour controllers; and the presenter side, which receives
 * lifecycle, binding and type callbacks from the view.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.feature.roominfo.RoomInfoContract;
import com.sh.sc.session.model.NewDanmuSocketModel;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.ViewFinder;

/**
 * 房间弹幕列表容器
 *
 */
public interface DanmuListContract {
    interface DanmuListView<P extends DanmuListPresenter> extends ViewFinder<P> {
        /**
         * 设置弹幕适配器
         */
        void setAdapter(@NonNull BaseDanmuAdapter danmuAdapter);

        void onReady();

        void showBroadcast(int nobleId, String nobleName, int nobleUserName);

        /**
         * 提示消息
         */
        void showMessage(String message);

        /**
         * 显示礼物动画
         *
         * @param giftConfig 礼物配置
         * @param message    消息
         */
        void showGiftNotice(@NonNull GiftConfig giftConfig, String message);

        /**
         * 显示使用者的信息卡片
         *
         * @param user 用户配置
         */
        void showUserCard(User user);

        /**
         * 发送红包
         */
        void onCashPacket(CashPacketSend message);

        /**
         * @param giftNotify 礼物通知
         */
        void onGiftCard(GiftNotify giftNotify);

        /**
         * 增加弹幕数据到列表中
         *
         * @param danmuData 弹幕数据
         */
        void addDanmu(NewDanmuSocketModel danmuData);

        /**
         * Takes the class of another controller; BaseDanmuListPresenter2 looks it up and binds it
         * only if it is a BottomMenuListener.
         */
        void bindBottomMenu(Class<?> bottomMenuListener);

        void showGiftAnim(GiftNotify giftNotify);

        /**
         * Inflates the list; the adapter must be set first, and in BaseDanmuListPresenter2 later
         * calls do nothing.
         */
        void initList();

        void startIntent(@NonNull Intent intent);

        RoomViewModel getRoomViewModel();

        void refreshList();

        void bindTopBar(Class<?> roomInfoView);

        <V extends GiftCardContract.View2> void bindGiftCard(Class<V> aClass);

        /**
         * In BaseDanmuListPresenter2 the type reaches the presenter's onDanmuTypeSet when the list
         * is created.
         */
        void setDanmuType(int type);

        ControllerActivity getActivity();

        void showDanmuList();

        /**
         * In BaseDanmuListPresenter2 this uses INVISIBLE and keeps the list's space, unlike
         * onListHiddenChanged(true).
         */
        void hideDanmuList();

        /**
         * Hides (GONE) or shows the list, e.g. while the video takes the narrow ratio.
         */
        void onListHiddenChanged(boolean hidden);
    }


    interface DanmuListPresenter {
        void onStartIntent(@NonNull Intent intent);

        /**
         * Called from initialize with the activity-scoped DanmuViewModel.
         */
        void onViewModelReady(DanmuViewModel viewModel);

        void onListCreated();

        /**
         * Called before onListCreated, with onDanmuShow and onDanmuTypeSet following, all from
         * initList.
         */
        void onListReady();

        void onResume();

        void onCashPacketSent(CashPacketSend message);

        /**
         * Receives the listener only when bindBottomMenu found a controller of the right type.
         */
        void onBottomMenuBound(BottomMenuContract.BottomMenuListener listener);

        void onRoomInfoView(RoomInfoContract.RoomInfoView roomInfoView);

        void onDanmuTypeSet(int type);
        void onDanmuShow();
    }
}
