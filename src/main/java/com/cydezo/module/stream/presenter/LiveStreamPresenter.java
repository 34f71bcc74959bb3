/*
 * Drives the anchor's live-push screen for one room. initData loads the push-stream model, either
 * set by setPushStream or read back from local storage, and registers on the event bus and the
 * socket manager. The @CallHandlerMethod handlers turn socket notifications into view calls or
 * danmu broadcasts. Room info loads at start and then every 60 seconds on a scheduled pool, and
 * push stats refresh every 2 seconds through a handler message loop that refresh() starts.
 * recordEndTime undoes the registrations and stops the pool, and a live close stops the pool too.
 */
package com.cydezo.module.stream.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.bean.LimitEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.room.RoomInfoParseUtils;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.module.stream.view.StreamView;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.LiveCloseInfo;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.Noble;
import com.sh.sc.session.model.NobleBean;
import com.sh.sc.session.model.PushStreamModel;
import com.sh.sc.session.model.RoomInfoModel;

import app.user.cache.UserInfoCache;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.models.data.VersionListData;
import la.shanggou.live.proto.gateway.AnchorIndicateNotify;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.FollowedNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.Horn;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotifyUp;
import la.shanggou.live.proto.gateway.RoomJoinReq;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomLeaveReq;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.RoomSvrBradaDexNotify;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.SocketSender;
import la.shanggou.live.socket.model.ProtocolUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

public class LiveStreamPresenter extends BasePresenter<StreamView> {
    private static final String TAG = "h";
    /**
     * Message code for the stats loop: scheduleStatsUpdate posts it after a delay, and sendMessage
     * consumes it and posts it again.
     */
    private static final int MSG_REFRESH_STATS = 3413609;

    /**
     * Both URLs keep their initial empty value in this class and are passed to showNotice as they
     * are.
     */
    private String cdnUrl = "";
    private String backupUrl = "";
    /**
     * Copied from pushStream.mRoomId in initData; kept as text and turned into a number by
     * getRoomIdAsInt.
     */
    String roomId;

    /**
     * May be set through setPushStream before initData; when still null there, it is restored from
     * local storage.
     */
    PushStreamModel pushStream;
    private RoomInfoModel roomInfo;

    /**
     * Last live status seen from the socket, starting at 2; the room update handler acts only when
     * a new status differs from it. Being volatile, a write from one thread is visible to the
     * others.
     */
    private volatile int status = 2;
    /**
     * Last positive audience count sent to the view; zero or an unchanged count does not update
     * it.
     */
    private int online;
    private int pushFps;
    /**
     * These three are refreshed from pushStream on every stats cycle and read in sendMessage.
     */
    private String resolution;
    private String bitRate;
    private String frameRate;

    /**
     * Registered with ActivityHelper in refresh; it reaches this presenter only through a weak
     * reference.
     */
    private PresenterCallback callback = new PresenterCallback(this);

    private int categoryId;
    /**
     * Snapshot of GiftConfigManager's gift list, searched by attrId when a gift notification is
     * turned into danmu; replaced after the delayed network refresh in loadGiftConfig.
     */
    private List<GiftConfig> giftConfigs;
    /**
     * Two-thread pool created in initData for the room-info poll; shut down by recordEndTime or
     * handleLiveClose.
     */
    private ScheduledThreadPoolManager scheduledPool;
    /**
     * Set on each room update: true when the reported online count is 1000 or more.
     */
    public boolean highOnline;

    @Override
    public void initData(Bundle bundle) {
        // An injected model is saved so that a later start without one can restore it here.
        if (pushStream == null) {
            pushStream = PushStreamModel.getLocalSP();
        } else {
            pushStream.saveToLocalSP();
        }

        // With no model at all the host is finished, and none of the registrations or requests
        // below run.
        if (pushStream == null) {
            dismiss().finish();
            return;
        } else {
            roomId = pushStream.mRoomId;
        }

        // Event bus registration delivers LimitEvent to onEvent, and socket registration with the
        // numeric room id routes room messages to the onMessage handlers.
        BaseApplication.getTopEventBus().register(this);
        SocketManager.getInstance().register(this, getRoomIdAsInt());

        view.showPushStream(pushStream);
        // These action strings are the ones handled in onBroadcast.
        showToast("BROAD_GIFT_CARD_USER");
        showToast("BROARD_CLOSE_HOR_PUSH_STREAM");
        showToast("BROAD_NOBLE_LIST");
        finish2();

        loadRoomInfo();

        // The first poll runs 60 s after start and then every 60 s; the load just above covers the
        // start.
        scheduledPool = new ScheduledThreadPoolManager(2);
        scheduledPool.scheduleAtFixedRate(new TimerTask() {
            // 轮询请求最新的主播信息
            @Override
            public void run() {
                loadRoomInfo();
            }
        }, 60000, 60000, TimeUnit.MILLISECONDS);

        // The strategy request is made only for a non-zero stream id.
        loadGiftConfig(getRoomIdAsInt(), pushStream.id);
        if (pushStream.id != 0) {
            StrategyConfig.request(pushStream.id).execute();   //请求开播策略
        }
        this.view.onNetworkError();
    }

    /**
     * The server's reply arrives in onMessage(RoomJoinResp). This is called 200 ms after refresh
     * and again when a LimitEvent with limit 2 arrives.
     */
    private void joinRoom() {
        SocketSender.send(new RoomJoinReq.Builder().setRoomId(getRoomIdAsInt()).build());
    }

    @Override
    public void recordEndTime() {
        // Undoes both registrations from initData before the base teardown, then stops the poll so
        // loadRoomInfo no longer fires.
        SocketManager.getInstance().unregister(this);
        BaseApplication.getTopEventBus().unregister(this);
        super.recordEndTime();
        if (null != this.scheduledPool) {
            this.scheduledPool.shutdown();
        }
    }

    private void onWifiToMobile() {
        // Runs only while connected, with the view visible and the app in the foreground, and then
        // only once Wi-Fi is no longer connected. The log line is written in every case.
        if (NetworkUtils.isConnected2() && view.isVisible() && BaseApplication.getApplication().isForeground()) {
            if (!NetworkUtils.isWifiConnected(dismiss())) {
                view.onRoomClosed();
            }
        }
        Logger.info(TAG, TAG + " ==wifi2mobile");
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the host is already finishing at start, the ActivityHelper registration made in
        // refresh is released here.
        if (dismiss().isFinishing()) {
            ActivityHelper.unregister();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * 重推
     */
    public boolean reRecommending;  //重推中

    //重推结束
    public void finishReRecommend() {
        // Gifts are disabled on every call; the toast and reconnect request run only while a
        // re-push is in progress.
        view.setGiftEnabled(false);
        if (reRecommending) {
            ToastUtils.showNormal("已完成重推");
            ApiFactory.create(LiveStreamApi.class)
                    .reconnectAnchor()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(BaseViewModel.get((FragmentActivity) view.getActivity())));
            reRecommending = false;
        }
    }

    /**
     * On success the danmu level is set from the bean's amount, and the bean is broadcast as
     * BROAD_NOBLE_LIST, whose handler in onBroadcast sets the level again from the extra. Null
     * data does nothing.
     */
    public void loadNobleInfo() {
        ApiFactory.create(LiveStreamApi.class)
                .getNobleRank(getRoomIdAsInt())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<NobleBean>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NobleBean> generalResponse) {
                        NobleBean data = generalResponse.data;
                        if (data != null) {
                            LiveStreamPresenter.this.view.setDanmuLevel(data.amount);
                            Intent intent = new Intent("BROAD_NOBLE_LIST");
                            intent.putExtra("noble_live_data", data);
                            BroadcastSender.send(intent);
                        }
                    }
                });
    }

    /**
     * Stores the returned rich info in UserInfoCache; the view model comes from dismiss() rather
     * than from view.getActivity().
     */
    public void loadRichInfo() {
        ApiFactory.create(LiveStreamApi.class)
                .getRich().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<User.Rich>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User.Rich> generalResponse) {
                        UserInfoCache.setRich(generalResponse.data);
                    }
                });
    }

    /**
     * Triggered by an AnchorIndicateNotify with action 1; the returned stream data goes straight
     * to the view.
     */
    private void loadLiveStream() {
        ApiFactory.create(LiveStreamApi.class)
                .getLiveStream(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveStreamData>>(true, BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> data) {
                        LiveStreamPresenter.this.view.updateStreamData(data.data);
                    }

                });
    }

    /**
     * 重推
     */
    public void reRecommend() {
        // The flag is set before any request so that finishReRecommend knows a re-push started.
        // The stream fetch and the suspend request run independently, with no ordering between
        // them.
        reRecommending = true;
        ApiFactory.create(LiveStreamApi.class)
                .getLiveStream(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveStreamData>>(true, BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onBefore() {
                        // Gifts are enabled while the fetch is pending and disabled again on
                        // failure or success; success also shows the publish address.
                        LiveStreamPresenter.this.view.setGiftEnabled(true);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        LiveStreamPresenter.this.view.setGiftEnabled(false);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> data) {
                        LiveStreamPresenter.this.view.setGiftEnabled(false);
                        LiveStreamPresenter.this.view.showToast2(data.data.publish);
                    }
                });
        ApiFactory.create(LiveStreamApi.class)
                .suspendAnchor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(BaseViewModel.get((FragmentActivity) view.getActivity())));
    }

    private void onHostReady() {
    }

    private void scheduleStatsUpdate() {
        // Re-read on every cycle so that model changes appear in the next notice; for example,
        // mwidth 720 and mheight 1280 give "720x1280".
        resolution = pushStream.mwidth + "x" + pushStream.mheight;
        bitRate = pushStream.mBitRate;
        frameRate = pushStream.mRate;
        // Each cycle posts the next one about 2 s later, so the loop keeps running for as long as
        // the handler delivers the message to sendMessage.
        getHandler2().sendEmptyMessageDelayed(MSG_REFRESH_STATS, 2000);
    }

    @Override
    public void sendMessage(Message msg) {
        // Both parses share one try block. bitRate "1500" and frameRate "abc" give w 1500 and r 0,
        // while a bad bitRate skips the second parse, so both stay 0.
        if (msg.what == MSG_REFRESH_STATS) {
            int w = 0;
            int r = 0;
            try {
                w = Integer.parseInt(bitRate);
                r = Integer.parseInt(frameRate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            view.showNotice(pushFps, cdnUrl, backupUrl, resolution, w, r);
            // Posting again here is what keeps the stats refreshing.
            scheduleStatsUpdate();
        }
    }

    /*
     * begin: 礼物礼物礼物礼物
     */
    public void handleGiftNotify(GiftNotify gift) {
        // The lock is on the class, so card building is serialized across all instances, not just
        // this one.
        try {
            synchronized (LiveStreamPresenter.class) {
                // Only gifts whose owid matches this room's id text are shown as cards.
                if (gift == null || !roomId.equals(String.valueOf(gift.owid))) return;
                GiftConfig giftConfig = GiftConfigManager.getInstance().findGift(gift.attrId, gift.gid, gift.owid);
                if (giftConfig != null) {
                    // A server delay of 0 or more wins; otherwise the delay is ceil(newCount ×
                    // 0.003 × diamond). For example, 10 gifts at 100 diamonds give 3, so showTime
                    // is 3 + 4 = 7, or 5 + 3 = 8 when newShowTime is 5.
                    int extendTime = gift.appExtendDelayTime != null && gift.appExtendDelayTime >= 0 ? gift.appExtendDelayTime : (int) Math.ceil(gift.newCount * .003 * giftConfig.diamond);
                    int showTime = extendTime + 4;
                    if (giftConfig.newShowTime > 0) {
                        showTime = giftConfig.newShowTime + extendTime;
                    }
                    // One more than the digit count plus one; for example, a newCount of 120 has 3
                    // digits and gives 5.
                    int combo = NumberUtils.countDigits(gift.newCount) + 2;
                    SlidGiftModel giftModel = new SlidGiftModel(gift.user.uid, gift.user.nickname, UrlUtils.toMediumUrl(gift.user.portrait), giftConfig.name, gift.attrId, gift.combo, gift.count, gift.newCount, gift.newCombo, combo, showTime, giftConfig.getImage(), giftConfig.isBigGift(), false, gift.luckyMulti, gift.count * giftConfig.diamond, giftConfig.diamond, giftConfig.appColor);
                    giftModel.setPriority(giftConfig.priority);
                    giftModel.appCardSingle = giftConfig.appCardSingle;
                    view.showSlidGift(giftModel);
                }
            }
        } catch (Exception e) {
        }

    }
    /*
     * end : 礼物礼物礼物礼物
     */

    /**
     * 加载礼物配置数据
     */
    private void loadGiftConfig(final int roomNumber, final int streamId) {
        // The cached list is used immediately. 500 ms later the config is fetched; a successful
        // response with a non-null list makes the snapshot be re-read on the UI thread, and the
        // subscription is retained by ApiMigrater for the view.
        giftConfigs = GiftConfigManager.getInstance().getGiftList();
        ThreadUtils.postDelayed(() -> new ApiMigrater(view).retain(GiftConfigManager.getInstance().fetchGiftConfig(false).observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> {
            if (ApiMigrater.isSuccess(responseBody) && ((VersionListData) responseBody.data).list != null) {
                Logger.debug(TAG, "buildGiftConfig:" + responseBody);

                dismiss().runOnUiThread(() -> giftConfigs = GiftConfigManager.getInstance().getGiftList());

            } else {
                Logger.error(TAG, "buildGiftConfig:error");
            }
        }, e -> Logger.error(TAG, "buildGiftConfig:error:" + e))), 500);
    }

    @Override
    protected void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        // Opens a user card unless the host is finishing or the intent carries no user id (id 0).
        if ("BROAD_GIFT_CARD_USER".equals(action)) {
            if (dismiss() != null && dismiss().isFinishing()) return;
            int gift_user_id = intent.getIntExtra("gift_user_id", 0);
            if (gift_user_id == 0) return;
            new UserCardDialog.Builder(dismiss(), new User(gift_user_id, "")).setRoomId(getRoomIdAsInt()).build().show();
        } else if ("BROARD_CLOSE_HOR_PUSH_STREAM".equals(action)) {
            // Leaves the room on the socket before the host finishes.
            leaveRoom();
            view.hideLoading();
            dismiss().finish();
        } else if ("BROAD_NOBLE_LIST".equals(action)) {
            // Receives the bean broadcast by loadNobleInfo and applies its amount as the danmu
            // level.
            NobleBean serializableExtra = (NobleBean) intent.getSerializableExtra("noble_live_data");
            view.setDanmuLevel(serializableExtra.amount);
        }
    }

    public void setPushStream(PushStreamModel pushStream) {
        this.pushStream = pushStream;
    }

    @Override
    public void refresh() {
        super.refresh();
        // The network listener is registered on every refresh, the room join follows 200 ms later,
        // and the stats loop starts only when a model exists.
        ActivityHelper.register(dismiss(), callback);
        LiveStreamPresenter host = this;
        ThreadUtils.postDelayed(() -> host.joinRoom(), 200);
        if (pushStream != null) {
            scheduleStatsUpdate();
        }
    }

    /**
     * POSTING mode runs the handler on whichever thread posted the event, so the join request can
     * be sent from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LimitEvent _state) {
        Logger.info("_state:" + _state.limit);
        if (_state.limit == 2) {
            this.joinRoom();
        }
    }

    /**
     * Holds the presenter weakly so that the ActivityHelper registration does not keep it alive;
     * each callback does nothing once the presenter has been collected.
     */
    private static class PresenterCallback extends ActivityHelper.NetworkMonitorListener {
        WeakReference<LiveStreamPresenter> hostRef;

        public PresenterCallback(LiveStreamPresenter host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public void onConnected() {
            if (null != this.hostRef && null != this.hostRef.get()) {
                this.hostRef.get().onHostReady();
            }
        }

        @Override
        public void onWifiToMobile() {
            if (null != this.hostRef && null != this.hostRef.get()) {
                this.hostRef.get().onWifiToMobile();
            }
        }
    }

    /**
     * Without observeOn, onSuccess may run off the main thread. Parsing happens there and the view
     * update hops to the main thread. An IOException while reading the body keeps the previous
     * roomInfo.
     */
    private void loadRoomInfo() {
        Map<String, Object> rootOption =
                new QueryBuilder()
                        .getRoot();
        ApiFactory.create(StreamApi.class)
                .getRoomInfo(roomId, rootOption)
                .subscribe(new ApiCallback<ResponseBody>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override
                    public void onSuccess(@NonNull ResponseBody responseBody) {
                        try {
                            roomInfo = RoomInfoParseUtils.parseRoomInfo2(responseBody.string());
                            ThreadUtils.runOnMain(() -> {
                                if (roomInfo != null) {
                                    categoryId = roomInfo.category_id;
                                    view.showRoomInfo(roomInfo);
                                }
                            });
                        } catch (IOException e) {
                        }
                    }
                });
    }

    /*
     * begin:开播事件监听
     */
    public void handleLiveClose(boolean notify, LiveData liveData) {
        // The stream stops and the call state clears in every path; the pool is shut down at the
        // end of every path too.
        view.onStreamStop();
        CallStateManager.getInstance().setInCall(false);
        if (notify) {
            ToastUtils.showNormal("您已被禁止直播，有疑问请联系客服");
        }
        // A notified close with data shows the summary dialog, with null fields counted as 0; for
        // example, a null duration is formatted as formatDuration(0).
        if (notify && liveData != null) {
            LiveCloseInfo data = new LiveCloseInfo();
            data.views = liveData.views == null ? 0 : liveData.views;
            data.liveTime = DateUtils.formatDuration(liveData.duration == null ? 0 : liveData.duration);
            data.incFans = liveData.incFans == null ? 0 : liveData.incFans;
            data.monthLiveTime = DateUtils.formatDuration(liveData.monthDuration == null ? 0 : liveData.monthDuration);
            data.income = liveData.incStarlight == null ? 0 : liveData.incStarlight;

            view.showCloseDialog(data);
        } else {
            // A notified close without data broadcasts the close-setting action and calls
            // onStreamStart directly.
            if (notify) {
                BroadcastSender.send("BROARD_CLOSE_SETTING");
                view.onStreamStart();
            } else {
                // A close not driven by a notification asks the server to close. A failure or null
                // data falls back to the same broadcast and onStreamStart; otherwise the server's
                // summary is shown.
                ApiFactory.create(LiveStreamApi.class)
                        .closeLive()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<GeneralResponse<LiveCloseInfo>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                            @Override
                            public void onFail(Throwable t) {
                                BroadcastSender.send("BROARD_CLOSE_SETTING");
                                view.onStreamStart();
                            }

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<LiveCloseInfo> data) {
                                if (data.data != null) {
                                    view.showCloseInfo(data.data);
                                } else {
                                    BroadcastSender.send("BROARD_CLOSE_SETTING");
                                    view.onStreamStart();
                                }
                            }
                        });
            }
        }
        if (this.scheduledPool != null) {
            this.scheduledPool.shutdown();
        }
    }

    /*
     * end : 开播事件监听
     */

    private void sendRoomIdToDanmu(int roomId) {
        // Broadcasts the numeric room id for the danmu side; called after a successful room join
        // when the id is non-zero.
        Intent intent = new Intent("BROAD_SET_ROOM_ID_TO_DANMU");
        intent.putExtra("intent_set_room_id_to_danmu", roomId);
        BroadcastSender.send(intent);
    }

    /*
     * begin : 消息管理器消息监听
     */

    public void dispatchDanmu(NewDanmuSocketModel newDanmuModel) {
        // Every danmu produced by the socket handlers ends here as a broadcast of the model.
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuModel);
        BroadcastSender.send(intent);
    }

    @CallHandlerMethod
    public void onMessage(GlobalMsgNotify e) {
        // Global messages with no or empty ext are ignored.
        if (e.ext == null || e.ext.isEmpty()) return;
        NewDanmuSocketModel newDanmuModel = new NewDanmuSocketModel();
        newDanmuModel.globalMsgNotify(e);
        dispatchDanmu(newDanmuModel);
    }

    private boolean canShowNobleAnimation(NoblemanExt noblemanExt) {
        return ProtocolUtil.canShowNobleOpenAnimation(noblemanExt);
    }

    @CallHandlerMethod
    public void onMessage(NoblemanRecommendNotify notifyDown) {
    }

    @CallHandlerMethod
    public void onMessage(NoblemanConferNotify notifyDown) {
        // owid is boxed, so the null check must come before the comparison below unboxes it;
        // otherwise a null owid would throw.
        if (notifyDown.owid == null) return;
        if (notifyDown.owid == getRoomIdAsInt()) {
            if (notifyDown.nobleman != null && notifyDown.nobleman.nobleInfo != null) {
                NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
                newDanmuSocketModel.setOpenNobleNotify(notifyDown);
                dispatchDanmu(newDanmuSocketModel);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(Horn horn) {
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notifyDown) {
        // The online count updates the view only when it is positive and has changed.
        int tmp = notifyDown.liveData.online;
        if (tmp > 0 && tmp != this.online) {
            this.online = tmp;
            view.updateFans(this.online);
        }
        highOnline = notifyDown.liveData.online >= 1000;
        // Close types 1, 2 and 3 are handled the same way: a notified close that returns before
        // any status processing.
        if (notifyDown.closeType != null) {
            if (notifyDown.closeType == 1) {
                this.handleLiveClose(true, notifyDown.liveData);
                return;
            } else if (notifyDown.closeType == 2) {
                this.handleLiveClose(true, notifyDown.liveData);
                return;
            } else if (notifyDown.closeType == 3) {
                this.handleLiveClose(true, notifyDown.liveData);
                return;
            }
        }
        int ntmp = notifyDown.liveData.status;
        // Only a change of status acts. Status 1 produces a danmu in debug builds only, 2 reloads
        // room info, and anything below -1 closes the live. The new value is stored in every case,
        // including 0 and -1.
        if (status != ntmp) {
            if (notifyDown.liveData.status == 1) {
                if (AppConfig.isDebuggable()) {
                    NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
                    newDanmuSocketModel.roomUpdateNotify(notifyDown);
                    dispatchDanmu(newDanmuSocketModel);
                }
            } else if (notifyDown.liveData.status == 2) {
                loadRoomInfo();
            } else if (notifyDown.liveData.status < -1) {
                this.handleLiveClose(true, notifyDown.liveData);
            }
            this.status = notifyDown.liveData.status;
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomLotStart e) {
        this.view.showRoomLot(e);
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify notifyDown) {
        // The chat is first converted into a chat danmu. For a super-host message a modal system
        // dialog is also shown, and the model is turned into a type-3 system notice before the
        // shared dispatch.
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(notifyDown);
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
        if (newDanmuSocketModel.superHostMan()) {
            AwesomeDialog.list(dismiss()).setTitle("系统通知").setMessage(notifyDown.txt).build().show();
            newDanmuSocketModel.systemNotify(3, notifyDown.txt);
            dispatchDanmu(newDanmuSocketModel);
        } else {
            dispatchDanmu(newDanmuSocketModel);
        }
    }

    @CallHandlerMethod
    public void onMessage(SharedNotify sharedNotifyDown) {
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.shareNotify(sharedNotifyDown);
        dispatchDanmu(newDanmuSocketModel);
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify notifyDown) {
        // Notifications without attrId or count are dropped before any lookup.
        if (notifyDown.attrId == null) return;
        if (notifyDown.count == null) return;

        GiftConfig giftConfig = GiftConfigManager.getInstance().findGift(notifyDown.attrId, notifyDown.gid, notifyDown.owid);
        if (giftConfig != null) {
            // AR gifts are also passed whole to the view.
            if (giftConfig.isARGift()) {   // AR礼物显示
                view.showGiftNotify(notifyDown);
            }
        }

        // Only the first cached config with a matching attrId produces a danmu; no match or an
        // empty cache gives none.
        if (this.giftConfigs != null && this.giftConfigs.size() != 0) {
            for (int i = 0; i < this.giftConfigs.size(); i++) {
                if (this.giftConfigs.get(i).attrId == notifyDown.attrId) {
                    NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
                    newDanmuSocketModel.typeGiftNotify(notifyDown, this.giftConfigs.get(i));
                    dispatchDanmu(newDanmuSocketModel);
                    break;
                }
            }
        }
        // attrId 141 and 149 each also produce a guard-gift danmu on top of the regular one.
        if(notifyDown.attrId == 141 || notifyDown.attrId==149){

            NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
            if(notifyDown.attrId == 141){
                newDanmuSocketModel.guardGiftNotify(notifyDown);
                dispatchDanmu(newDanmuSocketModel);
            }
            if(notifyDown.attrId==149){
                newDanmuSocketModel.guardGiftNotify(notifyDown);
                dispatchDanmu(newDanmuSocketModel);
            }
        }

        // The sliding gift card is built last, for every notification that got past the null
        // checks.
        this.handleGiftNotify(notifyDown);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify notifyDown) {
        // When the current user joins with a nick colour, the cached user takes that colour.
        if (UserInfoCache.getUid() == notifyDown.user.uid && !TextUtils.isEmpty(notifyDown.user.nickColor)) {
            User user = UserInfoCache.getCurrentUser();
            user.nickColor =notifyDown.user.nickColor;
            UserInfoCache.saveUser(user);
        }

        // A join whose uid equals the numeric room id is not shown.
        if (this.getRoomIdAsInt() == notifyDown.user.uid) return;
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.putRoomjoin(notifyDown);
        // Higher and lower nobles go to updateUserFollow as true and false, with guard 0 when
        // absent; other joins become danmu.
        if (newDanmuSocketModel.isHigherNoble()) {
                User user = new User(notifyDown.user.uid, notifyDown.user.nickname, notifyDown.user.vipInfo, notifyDown.user.level, notifyDown.user.rider, notifyDown.user.noType==null?0:notifyDown.user.noType, notifyDown.user.no);
                user.roomAttr = new User.RoomAttr();
                if(notifyDown.roomAttr.guard != null){
                    user.roomAttr.guard = notifyDown.roomAttr.guard;
                }else {
                    user.roomAttr.guard = 0;
                }
            user.noble = new Noble(notifyDown.user.nobleInfo.weight);
                view.updateUserFollow(user, true);
        } else if (newDanmuSocketModel.isLowerNoble()) {
                User user = new User(notifyDown.user.uid, notifyDown.user.nickname, notifyDown.user.vipInfo, notifyDown.user.level, notifyDown.user.rider, notifyDown.user.noType==null?0:notifyDown.user.noType, notifyDown.user.no);
                user.roomAttr = new User.RoomAttr();
                if(notifyDown.roomAttr.guard != null){
                    user.roomAttr.guard = notifyDown.roomAttr.guard;
                }else {
                    user.roomAttr.guard = 0;
                }
                user.noble = new Noble(notifyDown.user.nobleInfo.weight);
                view.updateUserFollow(user, false);
        } else {
            this.dispatchDanmu(newDanmuSocketModel);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp notifyDown) {
        // Takes the server's live status when present, so later room updates compare against it.
        if (notifyDown != null && notifyDown.liveData != null && notifyDown.liveData.status != null) {
            this.status = notifyDown.liveData.status;
        }

        //socket已连接
        if (this.getRoomIdAsInt() != 0) {
            sendRoomIdToDanmu(this.getRoomIdAsInt());
        }

        // new Handler() binds to the calling thread's looper, so this needs a thread with a
        // looper; the join notice goes out 100 ms after the response.
        RoomJoinNotifyUp joinNotify = new RoomJoinNotifyUp.Builder().setRoomId(this.getRoomIdAsInt()).build();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SocketSender.send(joinNotify);
            }
        }, 100);
    }

    @CallHandlerMethod
    public void onMessage(FollowedNotify notifyDown) {
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.followedNotify(notifyDown);
        dispatchDanmu(newDanmuSocketModel);
    }

    @CallHandlerMethod
    public void onMessage(ManagerNotify notifyDown) {
        // Only manager statuses 2 and 4 produce danmu; other statuses are ignored.
        if (notifyDown.status == 2) {
            NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
            newDanmuSocketModel.roomManagementNotify(notifyDown);
            dispatchDanmu(newDanmuSocketModel);
        }
        if (notifyDown.status == 4) {
            NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
            newDanmuSocketModel.roomManagementNotify(notifyDown);
            dispatchDanmu(newDanmuSocketModel);
        }
    }

    @CallHandlerMethod
    public void onMessage(AnchorIndicateNotify e) {
        if (1 == e.action) {
            loadLiveStream();
        }
    }

    /*
     * begin: 活动周排名监听
     * */
    @CallHandlerMethod
    public void onMessage(RoomSvrBradaDexNotify notify) {
        // Rank updates need the strategy flag to be on and must belong to this room; a rank of 0
        // or below is ignored.
        if (!StrategyConfig.getInstance().bradaDexEnabled){
            return;
        }
        if (this.getRoomIdAsInt() == notify.owid) {
            int bradaDexRank = notify.bradaDexRank; //排名
            int bradaDexScoreDiff = notify.bradaDexScoreDiff; //差分
            if (bradaDexRank <= 0) return;
            this.view.showRankChange(bradaDexRank, bradaDexScoreDiff);
        }
    }
    /*
     * end: 活动周排名监听
     * */

    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew notify) {
        if (notify == null) return;
        PreferenceUtils SP = PreferenceUtils.getInstance("Constant");
        int ts = SP.getInt("noble_soctet_ts");
        // The stored timestamp filters out older lists, while an equal timestamp is accepted. With
        // 100 stored, ts 99 is dropped and ts 100 is shown and stored again.
        if (notify.ts >= ts) {
            SP.putInt3("noble_soctet_ts", notify.ts);
            view.showNobleList(notify);

            List<NobleBean.ListBean> nobleData = new ArrayList<>();
                List<la.shanggou.live.proto.gateway.User> noblemanData = notify.noblemanList;
                nobleData.clear();

                // Each gateway user is converted into a list bean, one for one and in order,
                // before being passed to the view.
                for (int i = 0; i < noblemanData.size(); i++) {
                    NobleBean.ListBean listBean = new NobleBean.ListBean();
                    listBean.setDataIntoModel(noblemanData.get(i));
                    nobleData.add(listBean);
                }
                ((StreamView) view).showNobleMembers(nobleData);
        }
    }

    /*
     * end: 消息管理器消息监听
     * */
    public int getRoomIdAsInt() {
        // A null or non-numeric roomId, such as before initData sets it, gives 0; the handlers
        // compare against this value.
        int roomIdAsInt = 0;
        try {
            roomIdAsInt = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return roomIdAsInt;
    }

    public String getRoomId() {
        return roomId;
    }

    public void leaveRoom() {
        // Sent when the close broadcast arrives, before the host finishes.
        SocketSender.send(new RoomLeaveReq(getRoomIdAsInt()));
    }

    public String getViewName() {
        // Returns the simple class name of the object that dismiss() returns.
        return dismiss().getClass().getSimpleName();
    }

}
