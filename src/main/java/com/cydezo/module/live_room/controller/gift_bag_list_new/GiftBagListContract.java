/*
 * Declares the contracts of the gift list panel. GiftListCallback carries touches on single gift
 * items. Presenter2 loads and holds room, gift, bag and balance data. GiftListView and
 * GiftListUserView are the two panel views that Presenter2 drives. GiftListPresenter implements
 * Presenter2 over GiftListUserView: it fills the gift and prop lists, then calls back onBagLoaded,
 * refreshRich, refreshTab, showNobleGuide and reloadGifts as its requests finish. The views read
 * the results through the Presenter2 getters.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;
import la.shanggou.live.models.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface GiftBagListContract {

    /**
     * Touches on a gift item: each callback receives the item's position with its prop or gift.
     */
    interface GiftListCallback {
        void onGiftClick(int position, PropBean propEntity, GiftConfig gift);
        void onGiftRelease(int position, PropBean propEntity, GiftConfig gift);
        void onGiftHold(int position, PropBean propEntity, GiftConfig gift);

    }
    /**
     * Presenter
     */
    interface Presenter2 {
        /**
         * In GiftListPresenter this observes room info with the view's activity as lifecycle
         * owner, rebuilds the gift lists on each non-null value and starts a bag config fetch, so
         * it should run once per view.
         */
        void bindRoomInfo();

        /**
         * 刷新用户信息
         */
        void refreshUser();

        /**
         * 刷新余额
         */
        void getRich();

        /**
         * 加载背包
         */
        void loadBagList(int sex);

        /**
         * GiftListPresenter returns its own lists here, and it clears and refills them in place,
         * so a caller holding one sees later refreshes and should not modify it.
         */
        List<GiftConfig> getNormalGifts();

        List<PropBean> getBagProps();

        List<GiftConfig> getNobleGifts();

        void loadActivityBanner();

        /**
         * Comes from the room view model; GiftListPresenter also uses it as the socket
         * registration key and in gift list lookups.
         */
        int getRoomId();

        NewRoomInfoModel getRoomInfo();

        /**
         * GiftListPresenter returns -1 while no room info is loaded.
         */
        int getCategoryId();

        /**
         * Fetches upgrade info, merges it into the gift lists and then calls the view's refreshTab
         * with the same tab.
         */
        void onTabSelected(TabLayout.Tab tab);

        /**
         * Calls the view's showOwnMedal with whether the user owns the anchor's medal, passing
         * iconUrl through unchanged.
         */
        void showFansMedal(int anchorId, String iconUrl);

        String getChannel();
    }


    /**
     * view
     */
    interface GiftListView extends PresenterView<Presenter2> {
        /**
         * 关闭面板
         */
        void dismiss();

        /**
         * 礼物列表更新
         */
        void onGiftListUpdated();

        /**
         * 绑定顶部信息
         */
        void bindTopBar(Class<?> cls);

        /**
         * 绑定牌子信息
         */
        void bindBottomMenu(Class<?> cls);

        /**
         * 绑定礼物相关操作响应code
         */
        void bindGiftView(Class<?> cls);

        /**
         * 显示流列表
         */
        void showStreams(List<StreamBean> streams, boolean inPK);

        /**
         * 显示个人牌子
         */
        void showOwnMedal(boolean ownMedal, String iconUrl);

        /**
         * 显示连击视图
         */
        void showGiftCombo(GiftConfig gift, int pos, int action, int amount, int orderID, int giftType);


        /**
         * Returns the gifts to show with upgrade state.
         */
        List<GiftConfig> getUpgradeGifts();

        /**
         * 获取活动对应的activity
         */
        ControllerActivity getActivity();


        /**
         * Shows the guide to noble status.
         */
        void showNobleGuide();

        /**
         * 刷新财富值
         */
        void getRich();

        DanmuListContract.DanmuListView getDanmuListView();

        List<PropBean> getPropList();

        GiftCardContract.View2 getGiftCardView();

        /**
         * Reloads the gift lists shown.
         */
        void reloadGifts();

        /**
         * Redraws the balance from the cached value.
         */
        void refreshRich();

        void onBagLoaded();

        List<GiftConfig> getGiftList();

        void refreshTab(TabLayout.Tab tab);

        /**
         * 刷新用户信息
         */
        void refreshUser();

        /**
         * Receives the close of the panel.
         */
        void onPanelClosed();

        /**
         * 刷新礼物列表
         */
        void refreshGiftTabs();

    }

    /**
     * Like GiftListView, but with showUserStreams in place of showStreams;
     * GiftListPresenter is built on this view.
     */
    interface GiftListUserView extends PresenterView<Presenter2> {
        /**
         * Opens the panel with the given receiver (null for the room's anchor).
         */
        void showGiftPanel(User receiver, boolean showCharge);

        /**
         * 关闭面板
         */
        void dismiss();

        /**
         * 绑定牌子信息
         */
        void bindBottomMenu(Class<?> cls);

        /**
         * 显示个人牌子
         */
        void showOwnMedal(boolean ownMedal, String icon);

        /**
         * 显示连击视图
         */
        void showGiftCombo(GiftConfig gift, int pos, int action, int amount, int orderID, int screenFlag);


        /**
         * Returns the gifts to show with upgrade state; GiftListPresenter keeps its merged upgrade
         * entries in its own lists.
         */
        List<GiftConfig> getUpgradeGifts();

        /**
         * 显示用户流列表
         */
        void showUserStreams(User user, List<StreamBean> streams, boolean inPK);

        /**
         * 获取活动对应的activity
         */
        ControllerActivity getActivity();


        /**
         * GiftListPresenter calls this after refreshUser saves the user, when UserInfoCache
         * reports that noble features cannot be used.
         */
        void showNobleGuide();

        /**
         * 刷新财富值
         */
        void getRich();

        DanmuListContract.DanmuListView getDanmuListView();

        /**
         * Returns the prop entries the panel lists.
         */
        List<PropBean> getPropList();

        /**
         * The noble gifts the landscape panel shows.
         */
        List<GiftConfig> getNobleGiftList();

        /**
         * Creates the activity's gift bag controller and registers it, once.
         */
        void initGiftBagController();

        GiftCardContract.View2 getGiftCardView();

        /**
         * GiftListPresenter calls this on an AnchorFollowEvent of type 1.
         */
        void reloadGifts();

        /**
         * GiftListPresenter calls this once getRich has stored the new diamond count, and again,
         * first, on a SwitchEvent.
         */
        void refreshRich();

        /**
         * GiftListPresenter calls this after loadBagList has refilled getBagProps; a response with
         * null data skips it.
         */
        void onBagLoaded();

        List<GiftConfig> getGiftList();

        /**
         * GiftListPresenter calls this after onTabSelected has merged upgrade info into the gift
         * lists, and skips it when the upgrade list is null or empty.
         */
        void refreshTab(TabLayout.Tab tab);

        /**
         * 刷新用户信息
         */
        void refreshUser();

        /**
         * 面板关闭时机
         */
        void onPanelClosed();

        /**
         * 刷新礼物列表
         */
        void refreshGiftTabs();
    }

}
