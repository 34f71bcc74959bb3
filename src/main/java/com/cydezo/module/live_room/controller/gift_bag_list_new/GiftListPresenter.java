/*
 * Loads and holds the gift panel data for one live room and pushes results to a GiftListUserView.
 * Each room info value from the view model goes to refreshGiftList. That method takes the gift
 * list from GiftConfigManager, drops AR gifts when the room hides them (applyFilter) and sorts the
 * rest into noble and normal lists (splitGifts). The view reads those lists and the bag props
 * through the getters. onTabSelected later swaps upgradeable entries in them in place. The
 * EventBus and socket handlers are registered only between start and stop, and stop also disposes
 * the pending user-attribute job.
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
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.model.ActivityBannerTxt;
import com.cydezo.module.live_room.model.bean.SingleFansMedalBean;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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

public class GiftListPresenter extends LifecyclePresenter<GiftBagListContract.GiftListUserView> implements GiftBagListContract.Presenter2 {

    private RoomViewModel roomViewModel;
    /**
     * Filled only by splitGifts and by the upgrade merge in onTabSelected; it is cleared and
     * refilled, never reassigned, so references handed out stay current.
     */
    private List<GiftConfig> normalGifts = new ArrayList<>();
    private List<GiftConfig> nobleGifts = new ArrayList<>();
    /**
     * Replaced in content by each successful loadBagList.
     */
    private List<PropBean> bagProps = new ArrayList<>();
    /**
     * Set only on a successful banner fetch; after that, loadActivityBanner sends no more
     * requests, and failed fetches leave it false so the next call retries.
     */
    private boolean bannerShown = false;
    /**
     * Holds only the latest onMessage job; a new notify overwrites it without disposing the
     * previous one.
     */
    private Disposable disposable;

    public GiftListPresenter(@NonNull GiftBagListContract.GiftListUserView giftListUserView, RoomViewModel roomViewModel) {
        super(giftListUserView);
        this.roomViewModel = roomViewModel;
    }

    /**
     * 拉取身上背包配置
     */
    private void loadBagConfig() {
        // Only the response cache in BagConfigManager is updated; loadBagList later applies the
        // cached attributes to the fetched props.
        BagConfigManager.getInstance().fetchBagConfig().subscribe(new ApiCallback<GeneralResponse<BagVerListData<PropBean>>>(roomViewModel) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<BagVerListData<PropBean>> response) {
                BagConfigManager.getInstance().cacheResponse(response);
            }
        });
    }

    @Override
    public void refreshUser() {
        roomViewModel.fetchUser().subscribe(new ApiCallback<GeneralResponse<User>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<User> response) {
                UserInfoCache.saveUser(response.data);
                // 显示贵族升级
                if (!UserInfoCache.canUseNoble()) {
                    // The guide is offered only when the freshly saved user cannot use noble
                    // features.
                    view.showNobleGuide();
                }
            }
        });
    }

    @Override
    public void bindRoomInfo() {
        // Tied to the activity lifecycle, so updates stop when it is destroyed; null values are
        // skipped to keep the current lists.
        roomViewModel.getRoomInfoLiveData().observe(view.getActivity(), model -> {
            if (model == null) {
                return;
            }
            refreshGiftList(model);
        });
        // 请求身上背包列表
        loadBagConfig();

    }

    @Override
    public String getChannel() {
        return roomViewModel.getChannel();
    }

    @Override
    public List<GiftConfig> getNormalGifts() {
        return normalGifts;
    }

    @Override
    public List<PropBean> getBagProps() {
        return bagProps;
    }

    @Override
    public List<GiftConfig> getNobleGifts() {
        return nobleGifts;
    }

    @Override
    public void getRich() {
        roomViewModel.fetchRichUser().subscribe(new ApiCallback<GeneralResponse<User.Rich>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<User.Rich> response) {
                UserInfoCache.setDiamond(response.data.diamond);
                view.refreshRich();
            }
        });
    }

    @Override
    public int getRoomId() {
        return roomViewModel.getRoomId();
    }

    @Override
    public void loadBagList(int sex) {
        // The session and room id are read at call time, so a room switch before the call changes
        // the request.
        roomViewModel.fetchBagInfo(getRoomId(), UserInfoCache.getSession(), sex)
                .subscribe(new ApiCallback<GeneralResponse<BagInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<BagInfo> response) {
                        // A null payload keeps the previous props and skips onBagLoaded.
                        if (response.data == null) {
                            return;
                        }
                        bagProps.clear();
                        // Cached bag config attributes are merged into the fetched props before
                        // they are stored.
                        bagProps.addAll(BagConfigManager.getInstance().applyPropAttributes(response.data.getPropList()));
                        view.onBagLoaded();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent event) {
        // The view first redraws from the cached balance, then getRich fetches the new value and
        // redraws again.
        view.refreshRich();
        getRich();
    }

    @CallHandlerMethod
    public void onMessage(UserAttrNotify userAttrNotify) {
        if (userAttrNotify == null || roomViewModel == null) {
            return;
        }
        // Rebuilds and filters the gift list on an io thread, then filters the result again on the
        // main thread so the shared lists end up refreshed; this needs room info to be non-null.
        disposable = Observable.<List<GiftConfig>>create(emitter -> {
            List<GiftConfig> gifts = buildGiftList(roomViewModel.getRoomInfo(), roomViewModel.getRoomInfo().categoryId == 29);
            applyFilter(gifts, roomViewModel.getRoomInfo().isShowARGift());
            emitter.onNext(gifts);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(gifts -> applyFilter(gifts, roomViewModel.getRoomInfo().isShowARGift()));
    }

    @Override
    public void start() {
        super.start();
        EventBus.getDefault().register(this);
        // Socket messages are received for this room's id, so getRoomId must be valid when start
        // runs.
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

    @Override
    public NewRoomInfoModel getRoomInfo() {
        return roomViewModel.getRoomInfo();
    }

    @Override
    public int getCategoryId() {
        // -1 stands for "no room info yet".
        if (roomViewModel.getRoomInfo() == null) {
            return -1;
        } else {
            return roomViewModel.getRoomInfo().categoryId;
        }
    }

    private void refreshGiftList(NewRoomInfoModel model) {
        // Category 29 selects the noble gift list instead of the regular one.
        final boolean noble = model.categoryId == 29;
        // The AR flag comes from the view model's current room info, not from model.
        final boolean isShowAR = roomViewModel.getRoomInfo().isShowARGift();
        final List<GiftConfig> gifts = buildGiftList(model, noble);
        // The list is written to the strategy cache off the main thread, keyed by room and
        // category.
        ThreadUtils.execute(() -> StrategyCache.cacheGiftList(view.getContext(), gifts, getRoomId(), model.categoryId, false));
        applyFilter(gifts, isShowAR);
        // 500 ms later the gift config is fetched again; on success the list is rebuilt from
        // GiftConfigManager and filtered again, and errors are only logged.
        ThreadUtils.postDelayed(() ->
                new ApiMigrater(view.getActivity()).retain(GiftConfigManager.getInstance()
                        .fetchGiftConfig(false).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.data == null) {
                                return;
                            }
                            if (ApiMigrater.isSuccess(response) && response.data.list != null) {
                                applyFilter(buildGiftList(model, noble), isShowAR);
                            }
                        }, LogUtil.Logger::logError)), 500L);
    }

    @Override
    public void loadActivityBanner() {
        if (!bannerShown) {
            roomViewModel.fetchActivityBanner("room", getRoomId(), "我爱你，一生一世").subscribe(new ApiCallback<GeneralResponse<ActivityBannerTxt>>() {
                @Override
                public void onSuccess(@NonNull GeneralResponse<ActivityBannerTxt> response) {
                    bannerShown = true;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickEvent event) {
        refreshUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorFollowEvent event) {
        if (event.type == 1) {
            view.reloadGifts();

        }
    }

    @Override
    public void showFansMedal(int anchorId, String iconUrl) {
        roomViewModel.fetchFansMedal(anchorId).subscribe(new ApiCallback<GeneralResponse<SingleFansMedalBean>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<SingleFansMedalBean> response) {
                if (response.data == null) {
                    return;
                }
                view.showOwnMedal(response.data.own, iconUrl);
            }
        });
    }

    /**
     * 将礼物拆分为贵族礼物和普通礼物
     */
    private void splitGifts(List<GiftConfig> gifts) {
        // Both lists are emptied first, so each call fully replaces their content.
        nobleGifts.clear();
        normalGifts.clear();
        for (GiftConfig gift : gifts) {
            // Noble is checked first, so a gift that is both noble and normal goes only to
            // nobleGifts, and a gift that is neither is dropped.
            if (gift.isNobleGift()) {
                nobleGifts.add(gift);
            } else if (gift.isNormal()) {
                normalGifts.add(gift);
            }
        }
    }

    private List<GiftConfig> buildGiftList(NewRoomInfoModel model, boolean noble) {
        return noble ? GiftConfigManager.getInstance().getNobleGiftList(getRoomId(), model.categoryId) :
                GiftConfigManager.getInstance().getGiftList(getRoomId(), model.categoryId);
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
                // Nothing changes and refreshTab is skipped when there is no data or the upgrade
                // list is empty.
                if (response.data == null || response.data.list == null || (response.data.list != null && response.data.list.size() < 1)) {
                    return;
                }
                String logText = "升级礼物列表" + response.data;
                // These GiftConfig objects come from GiftConfigManager and are changed in place
                // below, so other holders of them see the upgrade fields.
                List<GiftConfig> gifts = GiftConfigManager.getInstance().getAllGifts();
                for (UpgradeInfo.UpgradeList upgradeList : response.data.list) {//总数据
                    GiftConfig giftConfig = new GiftConfig();
                    GiftConfig currentItem = new GiftConfig();
                    List<GiftConfig> groupGiftConfigs = new ArrayList<>();
                    int currentLevel = 0;
                    String need = "";
                    String progress = "";
                    int actualLevel = 0;
                    for (GiftConfig giftInfo : gifts) {//从id置接口取那里的数据符合升级范围的进行赋值
                        // Every gift whose id matches the upgrade entry's gid becomes one level of
                        // that upgrade group.
                        if (giftInfo.id == upgradeList.gid) {
                            giftInfo.isUpgrade = true;
                            giftInfo.need = upgradeList.next;
                            giftInfo.progress = upgradeList.progress;
                            giftInfo.level = upgradeList.level;

                            need = giftInfo.need;
                            progress = giftInfo.progress;
                            currentLevel = giftInfo.level;
                            // progress and need must be integer strings. For example, level 2 with
                            // progress "30" and need "50" gives actualLevel 3, and progress "50"
                            // with need "50" gives 2.
                            actualLevel = Integer.parseInt(progress) >= Integer.parseInt(giftInfo.need) ?
                                    giftInfo.level : giftInfo.level + 1;
                            for (int i = 0; i < upgradeList.group.size(); i++) {
                                // A group row with the same attrId marks the gift unlocked when
                                // its level is at most the entry's level, and replaces the gift's
                                // need and level with the row's values.
                                if (giftInfo.attrId == upgradeList.group.get(i).attrId) {
                                    if (upgradeList.group.get(i).level <= upgradeList.level) {
                                        giftInfo.isUnlock = true;
                                    } else {
                                        giftInfo.isUnlock = false;
                                    }
                                    giftInfo.need = upgradeList.group.get(i).upgrade;
                                    giftInfo.level = upgradeList.group.get(i).level;
                                }
                            }
                            groupGiftConfigs.add(giftInfo);
                            currentItem = giftInfo;
                        }
                    }
                    // If no gift matched, currentItem stays a new GiftConfig with an empty
                    // upgradeList.
                    currentItem.upgradeList = groupGiftConfigs;

                    for (GiftConfig template : currentItem.upgradeList) {//从接口上取需要显示的礼物的信息跟传统升级礼物的信息相同的地址
                        // The entry shown is the group member whose level equals the entry's
                        // current level, with the last match winning.
                        if (currentLevel == template.level) {
                            giftConfig = template;
                        }
                    }
                    // A level saved under "click_upgrade" plus gift id plus user id overrides that
                    // choice when it is greater than 0; for gift 101 and user 7 the key is
                    // "click_upgrade1017".
                    int level = PreferenceUtils.getInstance("Constant").getInt("click_upgrade" + giftConfig.id + UserInfoCache.getUid(), -1);
                    if (level > 0) {
                        for (GiftConfig template : currentItem.upgradeList) {
                            if (level == template.level) {
                                giftConfig = template;
                            }
                        }
                    }

                    giftConfig.isUpgrade = true;
                    // need and progress are the entry's overall values, not the group row values
                    // set above.
                    giftConfig.need = need;
                    giftConfig.progress = progress;
                    giftConfig.upgradeLevel = actualLevel;
                    giftConfig.upgradeList = currentItem.upgradeList;

                    //更新所有升级礼物信息
                    for (int i = 0; i < normalGifts.size(); i++) {
                        // Each list entry with the same id is replaced by the chosen upgrade
                        // entry, in both lists.
                        if (normalGifts.get(i).id == giftConfig.id) {
                            normalGifts.set(i, giftConfig);
                        }
                    }
                    for (int i = 0; i < nobleGifts.size(); i++) {
                        if (nobleGifts.get(i).id == giftConfig.id) {
                            nobleGifts.set(i, giftConfig);
                        }
                    }

                }
                view.refreshTab(tab);
            }
        });
    }

    /**
     * Synchronized because onMessage also calls this on an io thread, while room info updates call
     * it on the main thread.
     */
    private synchronized void applyFilter(List<GiftConfig> gifts, boolean isShowAR) {
        // A null list leaves the current gift lists unchanged.
        if (gifts == null) {
            return;
        }
        List<GiftConfig> filteredGifts = new ArrayList<>();
        if (isShowAR) {
            // When AR gifts are shown, the list given in is split directly, without a copy.
            filteredGifts = gifts;
        } else {
            for (GiftConfig gift : gifts) {
                if (!gift.isARGift()) {
                    filteredGifts.add(gift);
                }
            }
        }
        splitGifts(filteredGifts);
    }
}
