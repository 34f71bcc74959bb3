/*
 * Supplies a room's gift panel with chat gifts, noble gifts and bag props, kept in lists that the
 * view reads through getters. Room-info updates, user-attribute socket pushes and a delayed config
 * fetch all rebuild the gift list. Each rebuild drops AR gifts when the room hides them and splits
 * the rest into noble and chat lists. Selecting a tab writes upgrade progress onto matching gifts
 * in those lists before the tab is refreshed. start registers with the event bus and socket
 * manager, and stop undoes both and disposes the pending socket-triggered rebuild.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.biz.core.bean.KickEvent;
import com.cydezo.biz.core.bean.SwitchEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.cache.StrategyCache;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.BagConfigManager;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.model.ActivityBannerTxt;
import com.cydezo.module.live_room.model.bean.SingleFansMedalBean;

import app.user.cache.UserInfoCache;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.BagInfo;
import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;
import la.shanggou.live.models.UpgradeInfo;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.BagVerListData;
import la.shanggou.live.proto.gateway.UserAttrNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.LifecyclePresenter;

public class ChatGiftListPresenter extends LifecyclePresenter<GiftBagListContract.GiftListUserView> implements GiftBagListContract.Presenter2 {
    private RoomViewModel roomViewModel;

    /**
     * Refilled in place by loadBagList, and getBagProps returns this same instance, so a holder of
     * it sees later loads.
     */
    private List<PropBean> propList = new ArrayList<>();


    /**
     * Written only by filterNobleAndChat and patched by onTabSelected. getNormalGifts hands out
     * this instance, so each rebuild clears what callers already hold.
     */
    private List<GiftConfig> chatGiftList = new ArrayList<>();
    private List<GiftConfig> nobleGiftList = new ArrayList<>();
    /**
     * Holds only the most recent socket-triggered rebuild, because each onMessage overwrites it;
     * stop disposes that one.
     */
    private Disposable disposable;
    /**
     * Set only after a successful banner fetch, so later calls send no request while a failed
     * fetch lets the next call retry.
     */
    private boolean activityBannerLoaded = false;

    public ChatGiftListPresenter(@NonNull GiftBagListContract.GiftListUserView view, RoomViewModel roomViewModel) {
        super(view);
        this.roomViewModel = roomViewModel;
    }

    /**
     * The fetched bag config is only cached in BagConfigManager; nothing is shown or returned
     * here.
     */
    private void loadBagConfig() {
        BagConfigManager.getInstance().fetchBagConfig().subscribe(new ApiCallback<GeneralResponse<BagVerListData<PropBean>>>(roomViewModel) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<BagVerListData<PropBean>> response) {
                BagConfigManager.getInstance().cacheResponse(response);
            }
        });
    }

    /**
     * 请求背包里礼物数据
     */
    @Override
    public void loadBagList(int args) {
        roomViewModel.fetchBagInfo(getRoomId(), UserInfoCache.getSession(), args)
                .subscribe(new ApiCallback<GeneralResponse<BagInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<BagInfo> response) {
                        // A response without data keeps the previous props and does not notify the
                        // view.
                        if (response.data == null) {
                            return;
                        }

                        // Clearing and refilling keeps the list's identity, so the view finds the
                        // new props through getBagProps when onBagLoaded fires.
                        propList.clear();
                        propList.addAll(BagConfigManager.getInstance().applyPropAttributes(response.data.getPropList()));

                        view.onBagLoaded();
                    }
                });
    }

    @Override
    public void bindRoomInfo() {

        // Bound to the activity's lifecycle; every non-null room info re-runs handleRoomInfo, and
        // each run schedules another delayed config fetch.
        roomViewModel.getRoomInfoLiveData().observe(view.getActivity(), info -> {
            if (info == null) {
                return;
            }
            handleRoomInfo(info);
        });

        // Runs once per bindRoomInfo call, whether or not room info has arrived.
        loadBagConfig();
    }

    private void handleRoomInfo(NewRoomInfoModel info) {
        // 分类为 29 时使用贵族专属礼物列表
        boolean showNoble = info.categoryId == 29;
        // The AR flag comes from the view model's current room info, not from the info passed in.
        boolean showARGift = roomViewModel.getRoomInfo().isShowARGift();

        // Built from the currently cached config; the same list is written to the strategy cache
        // and applied right away.
        final List<GiftConfig> list = buildGiftList(info, showNoble);

        // 后台更新缓存
        ThreadUtils.runInBackground(() -> StrategyCache.cacheGiftList(view.getContext(), list, getRoomId(), info.categoryId, false));

        // 主页面应用缓存列表
        applyGiftList(list, showARGift);

        // 延迟 500ms 拉取最新配置，成功后重新应用
        ThreadUtils.postDelayed(() -> {
            ApiMigrater migrater = new ApiMigrater(view.getActivity());
            Disposable del = GiftConfigManager.getInstance()
                    .fetchGiftConfig(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> {
                        if (it.data == null) {
                            return;
                        }
                        // The fetched payload is not applied directly. On success with a non-null
                        // list, the gifts are rebuilt through buildGiftList with the same info and
                        // flags, while a failure or empty data keeps the cached list.
                        if (ApiMigrater.isSuccess(it) && it.data.list != null) {
                            applyGiftList(buildGiftList(info, showNoble), showARGift);
                        }

                    }, Logger::error);
            migrater.retain(del);
        }, 500);
    }

    /**
     * Noble takes precedence: a gift that is both noble and chat goes only to nobleGiftList, and a
     * gift that is neither is dropped. For example, noble, chat and plain gifts give one noble and
     * one chat entry.
     */
    private void filterNobleAndChat(List<GiftConfig> list) {
        nobleGiftList.clear();
        chatGiftList.clear();
        for (GiftConfig giftConfig : list) {
            if (giftConfig.isNobleGift()) {
                nobleGiftList.add(giftConfig);
            } else if (giftConfig.isChatGift()){
                chatGiftList.add(giftConfig);
            }
        }
    }

    /**
     * Category 29 reads the noble list from GiftConfigManager; any other category reads the normal
     * list. Both are keyed by room id and category.
     */
    private List<GiftConfig> buildGiftList(NewRoomInfoModel info, boolean showNoble) {
        return showNoble
                ? GiftConfigManager.getInstance().getNobleGiftList(getRoomId(), info.categoryId)
                : GiftConfigManager.getInstance().getGiftList(getRoomId(), info.categoryId);
    }

    /**
     * Synchronized on the presenter, so the io-thread rebuild in onMessage and main-thread calls
     * cannot clear and refill the two lists at once.
     */
    private synchronized void applyGiftList(List<GiftConfig> list, boolean showARGift) {
        if (list == null)
            return;

        List<GiftConfig> gifts = new ArrayList<>();
        // With AR shown, the input list itself is filtered on, not a copy. Otherwise [A, B(AR), C]
        // becomes [A, C].
        if (showARGift) {
            gifts = list;
        } else {
            for (GiftConfig giftConfig : list) {
                if (!giftConfig.isARGift()) {
                    gifts.add(giftConfig);
                }
            }
        }
        filterNobleAndChat(gifts);
    }

    @Override
    public void loadActivityBanner() {
        if (activityBannerLoaded)
            return;

        // The response body is not kept; success only sets the loaded flag.
        roomViewModel.fetchActivityBanner("room", getRoomId(), "我爱你，一生一世")
                .subscribe(new ApiCallback<GeneralResponse<ActivityBannerTxt>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ActivityBannerTxt> response) {
                        activityBannerLoaded = true;
                    }
                });
    }

    @CallHandlerMethod
    public void onMessage(UserAttrNotify attr) {
        if (attr == null || roomViewModel == null) return;
        // The list is built and applied on an io thread, then applied again on the main thread
        // with a freshly read AR flag.
        disposable = Observable.<List<GiftConfig>>create(emitter -> {
            // Uses the same category-29 rule as handleRoomInfo, so socket rebuilds pick the same
            // list kind.
            List<GiftConfig> list = buildGiftList(roomViewModel.getRoomInfo(), roomViewModel.getRoomInfo().categoryId == 29);
            applyGiftList(list, roomViewModel.getRoomInfo().isShowARGift());
            emitter.onNext(list);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    applyGiftList(list, roomViewModel.getRoomInfo().isShowARGift());
                });
    }

    @Override
    public void refreshUser() {
        roomViewModel.fetchUser().subscribe(new ApiCallback<GeneralResponse<User>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<User> response) {
                // The user is saved before canUseNoble runs, so the check sees the fresh data.
                UserInfoCache.saveUser(response.data);
                if (!UserInfoCache.canUseNoble()) {
                    view.showNobleGuide();
                }
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        roomViewModel.fetchUpgradeInfo().subscribe(new ApiCallback<GeneralResponse<UpgradeInfo>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<UpgradeInfo> response) {
                // Null data, a null list or an empty list all end here without refreshing the tab.
                if (response.data == null || response.data.list == null)
                    return;

                if (response.data.list != null && response.data.list.size() < 1)
                    return;

                String upgradeMsg = "升级礼物列表" + response.data;
                // Gifts from getAllGiftList are changed in place, so the manager's objects keep
                // isUpgrade, need, progress, level and isUnlock afterwards.
                List<GiftConfig> giftList = GiftConfigManager.getInstance().getAllGiftList();
                for (UpgradeInfo.UpgradeList item : response.data.list) {
                    GiftConfig upgradeShowGift = new GiftConfig();

                    String need = "";
                    GiftConfig upgradeGiftInfo = new GiftConfig();
                    List<GiftConfig> upgradeList = new ArrayList<>();
                    String progress = "";
                    int level = 0;
                    int upgradeLevel = 0;
                    for (GiftConfig gift : giftList) {
                        // Every gift whose id equals item.gid joins upgradeList. The need,
                        // progress and level captured here are taken before the group loop
                        // overwrites them.
                        if (gift.id == item.gid) {
                            gift.isUpgrade = true;
                            upgradeGiftInfo = gift;

                            /*设置选择礼物之前的数据*/
                            gift.need = item.next;
                            gift.progress = item.progress;
                            gift.level = item.level;
                            need = gift.need;
                            progress = gift.progress;
                            level = gift.level;
                            // Both strings must parse as decimal ints. For example, progress "10"
                            // with need "10" keeps upgradeLevel at level, while progress "5" with
                            // need "10" gives level + 1.
                            if (Integer.parseInt(progress) >= Integer.parseInt(gift.need)) {
                                upgradeLevel = gift.level;
                            } else {
                                upgradeLevel = gift.level + 1;
                            }

                            /*设置升级列表礼物数据*/
                            for (int j = 0; j < item.group.size(); j++) {
                                // A group entry with the gift's attrId overwrites need and level.
                                // The gift stays unlocked only when that level is at most
                                // item.level, so with item.level 2, group level 3 locks it and
                                // level 2 unlocks it.
                                if (gift.attrId == item.group.get(j).attrId) {
                                    if (item.group.get(j).level > item.level)
                                        gift.isUnlock = false;
                                    else
                                        gift.isUnlock = true;
                                    gift.need = item.group.get(j).upgrade;
                                    gift.level = item.group.get(j).level;
                                }
                            }
                            /*设置升级列表礼物列表*/
                            upgradeList.add(gift);
                        }
                    }
                    // When no gift matched, this is the fresh empty GiftConfig and its upgradeList
                    // is empty.
                    upgradeGiftInfo.upgradeList = upgradeList;
                    /*设置选择礼物之后的数据*/
                    for (GiftConfig gift : upgradeGiftInfo.upgradeList) {
                        // Picks the last gift whose group-assigned level equals the level captured
                        // before the overwrite.
                        if (level == gift.level) {
                            upgradeShowGift = gift;
                        }
                    }
                    // Looked up per shown gift id and user id, defaulting to -1. Only a stored
                    // value above zero replaces the default pick with the gift of that level.
                    int position = PreferenceUtils.getInstance("Constant").getInt2("click_upgrade" + upgradeShowGift.id + UserInfoCache.getUid(), -1);
                    if (position > 0) {
                        for (GiftConfig gift : upgradeGiftInfo.upgradeList) {
                            if (position == gift.level)
                                upgradeShowGift = gift;
                        }
                    }

                    // The pre-selection need and progress, together with upgradeLevel, go onto
                    // whichever gift is shown, even if its own level came from a group entry.
                    upgradeShowGift.isUpgrade = true;
                    upgradeShowGift.need = need;
                    upgradeShowGift.progress = progress;
                    upgradeShowGift.upgradeLevel = upgradeLevel;
                    upgradeShowGift.upgradeList = upgradeGiftInfo.upgradeList;
                    // Replaces every chat entry with that id; the noble list below is handled the
                    // same way.
                    for (int i = 0; i < chatGiftList.size(); i++) {
                        if (chatGiftList.get(i).id == upgradeShowGift.id) {
                            chatGiftList.set(i, upgradeShowGift);
                        }
                    }

                    for (int i = 0; i < nobleGiftList.size(); i++) {
                        if (nobleGiftList.get(i).id == upgradeShowGift.id) {
                            nobleGiftList.set(i, upgradeShowGift);
                        }
                    }
                }
                // The tab is refreshed once, after all upgrade entries are applied.
                view.refreshTab(tab);
            }
        });
    }

    @Override
    public List<GiftConfig> getNormalGifts() {
        return chatGiftList;
    }

    @Override
    public List<PropBean> getBagProps() {
        return propList;
    }

    @Override
    public List<GiftConfig> getNobleGifts() {
        return nobleGiftList;
    }

    @Override
    public String getChannel() {
        return roomViewModel.getChannel();
    }

    @Override
    public void getRich() {
        roomViewModel.fetchRichUser().subscribe(new ApiCallback<GeneralResponse<User.Rich>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<User.Rich> response) {
                // The diamond count is cached before refreshRich, so the view can read the new
                // value.
                UserInfoCache.setDiamond(response.data.diamond);
                view.refreshRich();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorFollowEvent event) {
        // Only event type 1 reloads the gifts.
        if (event.type == 1) {
            view.reloadGifts();
        }
    }

    @Override
    public int getCategoryId() {
        // Returns -1 until room info exists.
        if (roomViewModel.getRoomInfo() == null)
            return -1;
        return roomViewModel.getRoomInfo().categoryId;
    }

    @Override
    public NewRoomInfoModel getRoomInfo() {
        return roomViewModel.getRoomInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickEvent kickEvent) {
        refreshUser();
    }

    @Override
    public void start() {
        super.start();
        // Registration enables the @Subscribe handlers and the socket's @CallHandlerMethod handler
        // for this room; stop removes both.
        EventBus.getDefault().register(this);
        SocketManager.getInstance().register(this, getRoomId());
    }

    @Override
    public void stop() {
        super.stop();
        SocketManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent event) {
        // The view refreshes at once and again through getRich once the fetch succeeds.
        view.refreshRich();
        getRich();
    }

    @Override
    public int getRoomId() {
        return roomViewModel.getRoomId();
    }

    @Override
    public void showFansMedal(int gid, String uid) {
        roomViewModel.fetchFansMedal(gid).subscribe(new ApiCallback<GeneralResponse<SingleFansMedalBean>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<SingleFansMedalBean> response) {
                if (response.data == null) {
                    return;
                }

                // The uid is passed through unchanged; a response without data shows no medal.
                view.showOwnMedal(response.data.own, uid);
            }
        });
    }
}
