/*
 * Keeps a live room's rank boards and fan-medal data up to date by calling the room APIs and
 * rebroadcasting each result as an Intent for other screens to pick up. Each loader reads the room
 * id from the view at call time, so after onRoomChanged every later request targets the new room.
 * A scheduler reruns the loaders every REFRESH_INTERVAL_MS, and the honor list runs only on the
 * first polling pass until a BROAD_MY_FANS_RANK_RESET_LOADED broadcast clears rankLoaded.
 * loadFansRank and loadHonorList share fansTotal and myMedalRank and both broadcast the pair under
 * BROAD_MY_FANS_MEDAL, so whichever answers last sets what listeners see.
 */
package com.cydezo.module.stream.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.view.RoomIdView;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.FansRankModel;
import com.sh.sc.session.model.bean.FansRankBean;
import com.sh.sc.session.model.bean.UserFansMedalBean;

import java.io.Serializable;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * Description： 直播间榜单与粉丝勋章数据管理类
 */
public class FansRankPresenter extends BasePresenter<RoomIdView> {
    /**
     * Period of both polling tasks: 60 * 1000 = 60000 ms, one refresh a minute.
     */
    private static final int REFRESH_INTERVAL_MS = 60 * 1000;
    /**
     * Total fan count from the last loadFansRank response, sent together with myMedalRank so
     * listeners get both numbers at once.
     */
    private int fansTotal;
    /**
     * Rank of the user's medal for this room, set by loadHonorList; stays 0 until a matching medal
     * is found and keeps its old value when a later response has no match.
     */
    private int  myMedalRank;
    /**
     * Name of this room's fan medal, stored from the last response that had a non-empty name.
     */
    private String roomFansMedalName;
    /**
     * Shared by startRankPolling and startRefreshTimer; null until one of them runs and again
     * after onDestroy2.
     */
    private ScheduledThreadPoolManager scheduler;
    /**
     * Whether loadHonorList has already run in the current polling cycle; the
     * BROAD_MY_FANS_RANK_RESET_LOADED broadcast sets it back to false.
     */
    private boolean rankLoaded = false;

    private void loadMonthRank() {
        // Requests page 1 of the monthly contributors; the callback is bound to the view model of
        // dismiss(), which must be a FragmentActivity or the cast throws.
        ApiFactory.create(LiveStreamApi.class).getContribute(getRoomId(), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>(BaseViewModel.get((FragmentActivity) dismiss())) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> response) {

                        List<User> users = response.data.list;
                        // A null list sends nothing, so listeners keep their previous board; the
                        // cast requires the returned list to be Serializable.
                        if (users != null) {
                            Intent intent = new Intent("BROAD_MONTH_LIST");
                            intent.putExtra("rank_right", (Serializable) users);
                            BroadcastSender.send(intent);
                        }
                    }
                });
    }

    private void loadWeekRank() {
        ApiFactory.create(LiveStreamApi.class).getContributeWeek(getRoomId(), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>(BaseViewModel.get((FragmentActivity) dismiss())) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> response) {

                        List<User> users = response.data.list;
                        // Same as the month board but for the week, sent under rank_left where the
                        // month board uses rank_right.
                        if (users != null) {
                            Intent intent = new Intent("BROAD_WEEK_LIST");
                            intent.putExtra("rank_left", (Serializable) users);
                            BroadcastSender.send(intent);
                        }
                    }
                });
    }

    private void loadRoomFansMedal() {
        ApiFactory.create(LiveStreamApi.class).getFansMedal(getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RoomFansMedalBean>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override public void onSuccess(@NonNull GeneralResponse<RoomFansMedalBean> response) {
                        RoomFansMedalBean fansMedalBean = response.data;
                        // A missing body or an empty name sends nothing and leaves
                        // roomFansMedalName unchanged; the broadcast also carries the room id as
                        // the medal owner.
                        if (fansMedalBean != null && !TextUtils.isEmpty(fansMedalBean.name)) {
                            roomFansMedalName = fansMedalBean.name;
                            Intent intent = new Intent("BROAD_ROOM_FANS_MEDAL");
                            intent.putExtra("rank_fans_medal_name", fansMedalBean.name);
                            intent.putExtra("rank_fans_medal_owid", getRoomId());
                            BroadcastSender.send(intent);
                        }
                    }
                });
    }

    private void loadFansRank() {
        ApiFactory.create(LiveStreamApi.class).getFansRank(getRoomId(), 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<FansRankModel>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<FansRankModel> response) {
                        // fansTotal is overwritten before the broadcast below, while myMedalRank
                        // is whatever loadHonorList last stored.
                        fansTotal = response.data.count;
                        List<FansRankBean> fansRanks = response.data.list;

                        // Shares its action and extras with the broadcast in loadHonorList, so
                        // either reply refreshes the medal summary.
                        Intent intent = new Intent("BROAD_MY_FANS_MEDAL");
                        intent.putExtra("fans_total", fansTotal);
                        intent.putExtra("my_fans_medal_rank", myMedalRank);
                        BroadcastSender.send(intent);

                        if (fansRanks != null) {//判断空值之前  广播已经发送出去
                            Intent intent2 = new Intent("BROAD_FANS_RANK_LIST");
                            intent2.putExtra("rank_fans", (Serializable) fansRanks);
                            BroadcastSender.send(intent2);
                        }
                    }
                });
    }

    private void loadGuardList() {
        ApiFactory.create(LiveStreamApi.class).getGuardList(getRoomId(), 1, new int[]{50})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>(BaseViewModel.get((FragmentActivity) dismiss())) {

                    @Override public void onSuccess(@NonNull GeneralResponse<ListData<User>> response) {
                        List<User> users = response.data.list;
                        if (users != null) {
                            Intent intent = new Intent("BROAD_GUARD_LIST");
                            intent.putExtra("rank_guard", (Serializable) users);
                            // rank_guard_size comes from getTotal() on the response, not from the
                            // size of the list sent with it.
                            intent.putExtra("rank_guard_size", response.data.getTotal());
                            BroadcastSender.send(intent);
                        }
                    }
                });
    }

    /**
     * Polling task body: fires the five board requests without waiting for any reply, adds
     * loadHonorList on the first pass after a reset, then sends BROAD_RANK_LOADED once the
     * requests are issued.
     */
    private void refreshAllRanks() {
        loadWeekRank();
        loadMonthRank();
        loadGuardList();
        loadFansRank();
        loadRoomFansMedal();
        // Example: the first tick runs loadHonorList and sets rankLoaded; the ticks at +60 s and
        // +120 s skip it until the reset broadcast clears the flag.
        if (!rankLoaded) {
            loadHonorList();
            rankLoaded = true;
        }
        BroadcastSender.send("BROAD_RANK_LOADED");
    }

    /**
     * The same five board requests as refreshAllRanks, but never the honor list and no
     * BROAD_RANK_LOADED; used by startRefreshTimer.
     */
    private void refreshRanks() {
        loadWeekRank();
        loadMonthRank();
        loadGuardList();
        loadFansRank();
        loadRoomFansMedal();
    }

    /**
     * Read from the view on every call rather than cached, so requests follow onRoomChanged.
     */
    private int getRoomId() {
        return view.getRoomId();
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // Stops any polling task so no more requests are issued after destruction; clearing the
        // field lets a later start build a new scheduler.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public void loadHonorList() {
        // Fetches the user's own medal list with fixed arguments and no room id; the room is
        // matched on the client below.
        ApiFactory.create(LiveStreamApi.class).getHonorList(0, 1, 0, 0)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<UserFansMedalBean>>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override public void onSuccess(@NonNull GeneralResponse<ListData<UserFansMedalBean>> response) {
                        // 从自己的所有粉丝勋章中找出与当前房间号对应的一枚(owid == roomId)
                        int room_id = getRoomId();
                        List<UserFansMedalBean> fansMedalBeans = response.data.list;
                        if (fansMedalBeans != null && !fansMedalBeans.isEmpty()) {
                            for (UserFansMedalBean bean : fansMedalBeans) {
                                // A room id of 0 never matches, and only the first match is used.
                                // Example: medals with owid 12 rank 5 and owid 40 rank 2, in room
                                // 40, give myMedalRank 2.
                                if ((bean.owid == room_id) && (room_id != 0)) {
                                    myMedalRank = bean.rank;
                                    break;
                                }
                            }
                        }
                        // Sent even when nothing matched, carrying the previous myMedalRank and
                        // the latest fansTotal.
                        Intent intent = new Intent("BROAD_MY_FANS_MEDAL");
                        intent.putExtra("fans_total", fansTotal);
                        intent.putExtra("my_fans_medal_rank", myMedalRank);
                        BroadcastSender.send(intent);
                    }
                });

    }

    /**
     * 添加广播监听
     */
    public void registerBroadcasts() {
        // Every action this presenter broadcasts, plus the more-guards, change-room and reset
        // actions, goes through showToast before finish2; onBroadcast below handles the reset
        // action from this list.
        showToast("BROAD_GUARD_LIST");
        showToast("BROAD_WEEK_LIST");
        showToast("BROAD_MONTH_LIST");
        showToast("BROAD_FANS_RANK_LIST");
        showToast("BROAD_MY_FANS_MEDAL");
        showToast("BROAD_ROOM_FANS_MEDAL");
        showToast("BROAD_GUARD_LIST_MORE");
        showToast("BROAD_CHANGE_ROOM");
        showToast("BROAD_MY_FANS_RANK_RESET_LOADED");
        finish2();
    }

    public void startRankPolling() {
        // The old scheduler is shut down first, so repeated calls never leave two refreshAllRanks
        // loops running.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        scheduler = new ScheduledThreadPoolManager(1);
        // The first tick runs at once on small screens and after 10 seconds otherwise, then
        // repeats every 60 seconds on the scheduler's thread; replies are observed on the main
        // thread.
        scheduler.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                refreshAllRanks();
            }
        }, ScreenUtils.isSmallScreen() ? 0 : 10 * 1000, REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    public void startRefreshTimer() {
        // Unlike startRankPolling, this reuses an existing scheduler, so calling it after
        // startRankPolling adds a second task next to the first instead of replacing it.
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolManager(2);
        }
        // Starts with no delay and repeats every REFRESH_INTERVAL_MS.
        scheduler.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                refreshRanks();
            }
        }, 0, REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    @Override public void sendMessage(Message msg) {

    }

    @Override public void initData(Bundle savedInstanceState) {
        // Setup only registers the actions; data loading waits for one of the polling methods.
        registerBroadcasts();
    }

    @Override public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        // Clearing rankLoaded makes the next refreshAllRanks tick load the honor list again.
        if ("BROAD_MY_FANS_RANK_RESET_LOADED".equals(action)) {
            rankLoaded = false;
        }
    }

    public void onRoomChanged(int roomId) {
        // Only the view's room id changes here; data for the new room comes with the next load.
        view.setRoomId(roomId);
    }
}
