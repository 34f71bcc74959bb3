/*
 * Base presenter for a live room activity that loads shared display resources and fetches room
 * info, danmu history and room state. Each resource loader calls the network only while its cache
 * is empty. Socket notifications and events for a failed join, a kickout or a ban end the session.
 * A delayed login prompt and the novice reward dialog share the handler, loginPromptTask,
 * noviceRewardDialog and rewardClicked fields. create and destroy register and unregister on the
 * top event bus, while joinRoom and leaveRoom do the same on the socket manager and the default
 * EventBus.
 */
package com.cydezo.module.live_room.controller.activity.base;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.netease.nim.uikit.im.ImMessageDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.ShowPanelEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.model.NoviceRewardModel;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.strategy.cache.NobleOpenResources;
import com.cydezo.biz.strategy.cache.NobleWelcomeResources;
import com.cydezo.biz.strategy.cache.SceneAnimationResources;
import com.cydezo.biz.strategy.cache.SvgaFileCache;
import com.cydezo.biz.strategy.config.MedalConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.biz.usercard.holder.EmptyHolder;
import com.cydezo.biz.usercard.holder.NameInfo;
import com.cydezo.biz.widget.video.SharedVideoViewHolder;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.dialog.NoviceRewardDialog;
import com.cydezo.biz.core.bean.MuteEvent;
import com.cydezo.module.live_room.excption.ErrorPlayTypeException;
import com.sh.sc.session.model.FansMedalConfigBean;
import com.sh.sc.session.model.MedalConfigBean;
import com.sh.sc.session.model.MountModel;
import com.sh.sc.session.model.NobleOpenAnimationBean;
import com.sh.sc.session.model.NobleWelcomeBean;
import com.sh.sc.session.model.SceneAnimationConfigBean;
import com.sh.sc.session.model.bean.NewDanmuHistoryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.KickoutNotify;
import la.shanggou.live.proto.gateway.NoblemanBanNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinReq;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomLeaveReq;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.SocketSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

public abstract class BaseActivityP<T extends ActivityBaseContract.ActivityBaseViewContract> extends LifecyclePresenter<T> implements ActivityBaseContract.ActivityBasePresenterContract {

    private final String simpleName = getClass().getSimpleName();
    /**
     * Activity-scoped view model from the constructor; it backs every network fetch and supplies
     * the room id that getRoomInfo copies into roomId.
     */
    private RoomViewModel roomViewModel;
    /**
     * Used for the socket join and leave and for the danmu history key; set by setRoomId and
     * overwritten by getRoomInfo from the view model.
     */
    private int roomId;
    /**
     * Created on each EmptyHolder event and dismissed when a SwitchStateEvent arrives.
     */
    private NoviceRewardDialog noviceRewardDialog;
    /**
     * Set by the dialog's reward click, cleared on resume, and consumed by the next
     * SwitchStateEvent to claim the reward.
     */
    private boolean rewardClicked;
    /**
     * Stays null with loginPromptTask until a qualifying MuteEvent schedules the prompt, so every
     * cancel path checks both first.
     */
    private Handler handler;
    private Runnable loginPromptTask;

    public BaseActivityP(@NonNull T view) {
        super(view);
        // The view's context must be a FragmentActivity or the cast throws; ViewModelProviders
        // scopes the RoomViewModel to that activity, so other components of the same activity
        // share this instance.
        roomViewModel = ViewModelProviders.of((FragmentActivity) view.getContext()).get(RoomViewModel.class);
    }

    private void loadFansMedalConfigs() {
        // Once the manager holds configs, the fetch is skipped, so repeated loadResources calls
        // hit the network only until the first success.
        if (!FansMedalConfigManager.getInstance().isEmpty()) {
            return;
        }

        Map<String, String> map = new UdataQueryBuilder().setCate("latest_fansmedal_android").getParams();
        roomViewModel.fetchFansMedalConfigs(map).subscribe(new ApiCallback<List<FansMedalConfigBean>>() {
            @Override
            public void onSuccess(@NonNull List<FansMedalConfigBean> fansMedalConfigBeans) {
                // The manager is filled only from a successful response, so a failure leaves it
                // empty and the next load retries.
                FansMedalConfigManager.getInstance().init(fansMedalConfigBeans);
            }
        });
    }

    private void loadMedalConfigs() {
        // Same guard as the fans medal loader: a non-empty manager means no request.
        if (!MedalConfigManager.getInstance().isEmpty()) {
            return;
        }

        Map<String, String> map = new UdataQueryBuilder().setCate("medal_azconfig").getParams();
        roomViewModel.fetchMedalConfigs(map).subscribe(new ApiCallback<List<MedalConfigBean>>() {
            @Override
            public void onSuccess(@NonNull List<MedalConfigBean> medalConfigBeans) {
                MedalConfigManager.getInstance().init(medalConfigBeans);
            }
        });
    }

    private void loadNobleWelcomes() {
        // When the welcomes were already fetched, the cached beans are applied again to the
        // resources without a request.
        if (UserResourcesManager.getInstance().isWelcomeReady()) {
            LogUtil.Logger.d(simpleName, "UserResourcesManager: hasFetchedNobleWelcome");
            NobleWelcomeResources.updateWelcomes(
                    view.getContext(),
                    UserResourcesManager.getInstance().welcomeBeans,
                    false
            );
            return;
        }

        LogUtil.Logger.d(simpleName, "UserResourcesManager: not hasFetchedNobleWelcome");
        Map<String, String> map = new UdataQueryBuilder().setCate("nobleman_welcome").getParams();
        roomViewModel.fetchNobleWelcomes(map).subscribe(new ApiCallback<List<NobleWelcomeBean>>() {
            @Override
            public void onSuccess(@NonNull List<NobleWelcomeBean> nobleWelcomeBeans) {
                // An empty list is neither stored nor applied, so the manager stays not ready and
                // the next load fetches again.
                if (!nobleWelcomeBeans.isEmpty()) {
                    UserResourcesManager.getInstance().setWelcomeBeans(nobleWelcomeBeans);
                    NobleWelcomeResources.updateWelcomes(
                            view.getContext(),
                            nobleWelcomeBeans,
                            false
                    );
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }

    private void loadNobleOpenAnimations() {
        // A ready cache is applied again without a request, as with the welcomes.
        if (UserResourcesManager.getInstance().isOpenAnimationReady()) {
            LogUtil.Logger.d(simpleName, "UserResourcesManager: hasFetchedNobleOpen");
            NobleOpenResources.updateOpenAnimations(
                    view.getContext(),
                    UserResourcesManager.getInstance().openAnimationBeans,
                    false
            );
            return;
        }

        LogUtil.Logger.d(simpleName, "UserResourcesManager: not hasFetchedNobleOpen");
        Map<String, String> map = new UdataQueryBuilder().setCate("nobleman_open_animation").getParams();
        roomViewModel.fetchNobleOpenAnimations(map).subscribe(new ApiCallback<List<NobleOpenAnimationBean>>() {
            @Override
            public void onSuccess(@NonNull List<NobleOpenAnimationBean> nobleOpenAnimationBeans) {
                // An empty list is skipped, so the next load requests again.
                if (!nobleOpenAnimationBeans.isEmpty()) {
                    UserResourcesManager.getInstance().setOpenAnimations(nobleOpenAnimationBeans);
                    NobleOpenResources.updateOpenAnimations(
                            view.getContext(),
                            nobleOpenAnimationBeans,
                            false
                    );
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }

    private void loadSceneAnimations() {
        // Cached scene configs are applied again without a request when already fetched.
        if (UserResourcesManager.getInstance().isSceneAnimationReady()) {
            LogUtil.Logger.d(simpleName, "UserResourcesManager: hasFetchedSceneAnimation");
            SceneAnimationResources.updateSceneAnimations(
                    UserResourcesManager.getInstance().sceneAnimationConfigs,
                    false);
            return;
        }

        LogUtil.Logger.d(simpleName, "UserResourcesManager: not hasFetchedSceneAnimation");

        Map<String, String> map = new UdataQueryBuilder().setCate("scene_animation").getParams();
        roomViewModel.fetchSceneAnimations(map).subscribe(new ApiCallback<List<SceneAnimationConfigBean>>() {
            @Override
            public void onSuccess(@NonNull List<SceneAnimationConfigBean> sceneAnimationConfigBeans) {
                // An empty result leaves the manager not ready, so a later load retries.
                if (!sceneAnimationConfigBeans.isEmpty()) {
                    UserResourcesManager.getInstance().setSceneAnimationConfigs(sceneAnimationConfigBeans);
                    SceneAnimationResources.updateSceneAnimations(sceneAnimationConfigBeans, false);
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }

    private void loadMounts() {
        // Cached mount data is applied again without a request once present.
        if (UserResourcesManager.getInstance().isMountReady()) {
            LogUtil.Logger.d(simpleName, "UserResourcesManager: hasFetchedMount");
            SvgaFileCache.updateMounts(UserResourcesManager.getInstance().mountModel, false);
            return;
        }

        // The query is built by hand instead of with UdataQueryBuilder, and it carries the current
        // app version name.
        Map<String, String> map = new HashMap<>();
        map.put("cate", "ride_config");
        map.put("_app", "YOUR_APP_ID");
        map.put("platform", "android");
        map.put("appver", AppUtil2.getVersionName());
        roomViewModel.fetchMounts(map).subscribe(new ApiCallback<MountModel>() {
            @Override
            public void onSuccess(@NonNull MountModel mountModel) {
                // Unlike the list loaders, the model is stored and applied with no emptiness
                // check.
                UserResourcesManager.getInstance().setMountModel(mountModel);
                SvgaFileCache.updateMounts(mountModel, false);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }

    private void fetchUserRoomStatus(int anchorId) {
        // Nothing is requested for a guest or for a zero id, and the response body is not used.
        if (!UserInfoCache.isLoggedIn() || anchorId == 0) {
            return;
        }

        roomViewModel.fetchRoomStatus(anchorId).subscribe(new ApiCallback<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {

            }
        });
    }

    private void sendJoinRoom(int roomId) {
        // The room id comes from the field, and the argument is sent as the play type; joinRoom
        // passes its own argument through here.
        SocketSender.send(new RoomJoinReq.Builder()
                .setRoomId(this.roomId)
                .setPlayType(roomId)
                .build());
    }

    @Override
    public void leaveRoom() {
        SocketManager.getInstance().unregister(this);
        SocketSender.send(new RoomLeaveReq(roomId));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadResources() {
        loadMounts();
        loadNobleOpenAnimations();
        loadNobleWelcomes();
        loadSceneAnimations();
        loadMedalConfigs();
        loadFansMedalConfigs();
    }

    @Override
    public void create() {
        super.create();
        // This registration lasts from create until destroy, separate from the default-bus
        // registration tied to joinRoom and leaveRoom.
        BaseApplication.getTopEventBus().register(this);
    }

    /**
     * Removes the pending login prompt if one was scheduled; a prompt that has already run is
     * unaffected.
     */
    public void cancelLoginPrompt() {
        if (handler != null && loginPromptTask != null) {
            handler.removeCallbacks(loginPromptTask);
        }
    }

    @Override
    public void destroy() {
        // The pending prompt is removed first, so it cannot fire after the presenter is torn down.
        if (handler != null && loginPromptTask != null) {
            handler.removeCallbacks(loginPromptTask);
        }
        BaseApplication.getTopEventBus().unregister(this);
        super.destroy();
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameInfo nameInfo) {
        // A guest is routed to the login page instead of opening the message dialog.
        if (!UserInfoCache.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        // Opens a P2P IM dialog with the room id from the view model attached when that exists.
        ImMessageDialog fragment = ImMessageDialog.newInstance(nameInfo.key, nameInfo.value, SessionTypeEnum.P2P, nameInfo.enabled);
        if (roomViewModel != null) {
            fragment.setRoomId(roomViewModel.getRoomId());
        }
        fragment.show(view.getActivity().getSupportFragmentManager(), "");
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        // Any status of zero or below cancels the prompt; for example status -2 or 0 cancels it,
        // while status 1 leaves it pending.
        if (notify.liveData.status <= -1) {
            cancelLoginPrompt();
        } else if (notify.liveData.status == 0) {
            cancelLoginPrompt();
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Each resume clears a pending reward click, so the click counts only for a
        // SwitchStateEvent handled before the next resume.
        rewardClicked = false;
    }

    @Override
    public void getRoomInfo() {
        if (roomViewModel != null) {
            // When the view model exists, its room id replaces whatever setRoomId stored.
            roomId = roomViewModel.getRoomId();
        }
        // A zero id is reported and shown in a toast, and none of the fetches below run.
        if (roomId == 0) {
            ErrorReporter.getInstance().trackMessage(simpleName + ", [getRoomInfo], mRoomId: " + roomId);
            ToastUtils.showNormal("房间ID获取有误");
            return;
        }

        if (roomViewModel != null) {
            roomViewModel.fetchRoomInfoAndCache(roomId).subscribe(new ApiCallback<NewRoomInfoModel>() {
                @Override
                public void onSuccess(@NonNull NewRoomInfoModel userInfoCache) {
                    LogUtil.Logger.print(simpleName, (Object) userInfoCache.toString());
                    applyRoomInfo(userInfoCache);

                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    LogUtil.Logger.e(e);
                    // A play-type mismatch closes the room; other failures are reported and shown
                    // in a toast.
                    if (e instanceof ErrorPlayTypeException) {
                        view.onExit();
                    } else {
                        ErrorReporter.getInstance().logWithThrowable(
                                9031,
                                "请求房间信息",
                                "ActivityPresenter $ getRoomInfo() { 请求房间信息失败, mRoomId = " + roomId + "}",
                                e
                        );
                        ToastUtils.showNormal("未获取到房间基本信息");
                    }
                }
            });
        }

        UserInfoCache.fetchBarrageColor();

        // danmu history is fetched at most once every ten minutes per room
        long aLong = PreferenceUtils.getInstance("Constant").getLong2("is_dan_mu_history" + roomId, 0);
        if (roomViewModel != null && (System.currentTimeMillis() - aLong) > 600000) {
            roomViewModel.fetchDanmuHistory(roomId).subscribe(new ApiCallback<NewDanmuHistoryModel>() {
                @Override
                public void onSuccess(@NonNull NewDanmuHistoryModel userInfoCache) {
                    LogUtil.Logger.print(simpleName, (Object) userInfoCache.toString());
                    // The timestamp is written only on success, so a failed fetch is retried on
                    // the next call instead of waiting ten minutes.
                    PreferenceUtils.getInstance("Constant").putLong3("is_dan_mu_history" + roomId, System.currentTimeMillis());
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    LogUtil.Logger.e(e);
                }
            });
        }

        // Three seconds after entry the room state is checked, and code 0 posts a fresh
        // NoviceRewardModel to the live data observers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                roomViewModel.fetchRoomState().subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        if (response.code == 0) {
                            roomViewModel.getNoviceRewardLiveData().postValue(new NoviceRewardModel());
                        }
                    }
                });

            }
        }, 3000);
    }

    @Override
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void switchRoom(int newRoomId) {
        // Switching to the room already shown does nothing.
        if (newRoomId == getRoomId()) {
            return;
        }
        roomViewModel.fetchRoomInfoNoCache(newRoomId).subscribe(new ApiCallback<NewRoomInfoModel>() {
            @Override
            public void onSuccess(@NonNull NewRoomInfoModel newRoomInfoModel) {
                // playerType 2 or 4 takes the transit route with the id as a string; any other
                // value, for example 3, opens the game live page, and both paths finish this
                // activity.
                if (newRoomInfoModel.playerType != 2 && newRoomInfoModel.playerType != 4) {
                    new DiamondShortageDialog.LiveRoomJump()
                            .setAnchorUid(newRoomId)
                            .setRoomNo(newRoomInfoModel.user.no + "")
                            .setPortrait(newRoomInfoModel.user.getPortrait())
                            .setCategoryId(newRoomInfoModel.categoryId)
                            .setFromHome(false)
                            .openGameLive();
                    view.getActivity().finish();
                } else {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/awesome/transit").withString("roomId", newRoomId + "").navigation();
                    view.getActivity().finish();
                }
            }
        });
    }

    @Override
    public void joinRoom(int roomId) {
        // The socket registration uses the field roomId, so setRoomId or getRoomInfo must have run
        // first; the argument only reaches the join request's play type.
        SocketManager.getInstance().register(this, this.roomId);
        sendJoinRoom(roomId);
        EventBus.getDefault().register(this);
    }

    private void applyRoomInfo(NewRoomInfoModel roomInfo) {
        // Loads the category's strategy data, then the user's room status using the uid from the
        // room info.
        if (roomInfo == null) {
            return;
        }
        StrategyConfig.get(roomInfo.categoryId).loadMultiData();
        fetchUserRoomStatus(roomInfo.uid);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        // Any nonzero code ends the session; code 8 gets its own kicked message and every other
        // code a generic one.
        if (resp.code != 0) {
            if (resp.code == 8) {
                ToastUtils.showNormal("您已被踢出房间，10分钟内无法进入");
            } else {
                ToastUtils.showNormal("发生错误，无法进入直播间");
            }
            // Exits the view, then releases the shared video view and turns off the float window,
            // the same three steps used for a kickout or a noble ban.
            view.onExit();
            SharedVideoViewHolder.getInstance().releaseVideoView();
            FloatWindowHelper.setNeedShowFloatWindow(false);
        }
        // This check runs even after a failed join, and here only statuses -1 and 0 cancel the
        // prompt.
        if (resp.liveData.status == -1 || resp.liveData.status == 0) {
            cancelLoginPrompt();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyHolder emptyHolder) {
        // The click listener only marks the reward as wanted; the claim itself happens on the next
        // SwitchStateEvent.
        noviceRewardDialog = new NoviceRewardDialog(view.getActivity());
        noviceRewardDialog.show();
        noviceRewardDialog.setOnRewardClickListener(new NoviceRewardDialog.RewardClickListener() {
            @Override
            public void onClick() {
                rewardClicked = true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent switchStateEvent) {
        fetchUserRoomStatus(roomId);
        // The dialog is closed and any pending login prompt is cancelled before deciding whether
        // to claim.
        if (noviceRewardDialog != null) {
            noviceRewardDialog.dismiss();
        }
        if (handler != null && loginPromptTask != null) {
            handler.removeCallbacks(loginPromptTask);
        }
        // A clicked reward is consumed here, and the room state request acts as the claim.
        if (rewardClicked) {
            rewardClicked = false;
            roomViewModel.fetchRoomState().subscribe(new ApiCallback<GeneralResponse>() {
                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    ToastUtils.showNormal("领取失败，此奖励仅限新用户");
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse response) {
                    // Code 0 shows success and refreshes the reward live data after three seconds;
                    // 1001 and 1002 show their own messages; any other code shows nothing.
                    switch (response.code) {
                        case 0: //  领取成功
                            ToastUtils.showNormal("领取成功，礼物已放入背包");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    roomViewModel.getNoviceRewardLiveData().postValue(new NoviceRewardModel());
                                }
                            }, 3000);
                            break;
                        case 1001:
                            ToastUtils.showNormal("您已经领取");
                            break;
                        case 1002:
                            ToastUtils.showNormal("领取失败，此奖励仅限新用户");
                            break;
                    }
                }
            });
        } else {
            // Without a click the state is only rechecked after three seconds, the same check
            // getRoomInfo schedules on entry.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    roomViewModel.fetchRoomState().subscribe(new ApiCallback<GeneralResponse>() {
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse response) {
                            if (response.code == 0) {
                                roomViewModel.getNoviceRewardLiveData().postValue(new NoviceRewardModel());
                            }
                        }
                    });

                }
            }, 3000);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify joinNotify) {
        // Only the current user's own join with a non-empty nick color updates the cached user.
        if (UserInfoCache.getUid() != joinNotify.user.uid || TextUtils.isEmpty(joinNotify.user.nickColor)) {
            return;
        }

        User user = UserInfoCache.getCurrentUser();
        user.nickColor = joinNotify.user.nickColor;
        UserInfoCache.saveUser(user);
    }

    @CallHandlerMethod
    public void onMessage(KickoutNotify resp) {
        // An empty server message falls back to a default text.
        ToastUtils.showError(view.getContext(), TextUtils.isEmpty(resp.msg) ? "你的账号在其他设备登录" : resp.msg);
        view.onExit();
        SharedVideoViewHolder.getInstance().releaseVideoView();
        FloatWindowHelper.setNeedShowFloatWindow(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowPanelEvent event) {
        // Finishes the activity directly instead of calling view.onExit, then releases the video
        // and turns off the float window.
        view.getActivity().finish();
        SharedVideoViewHolder.getInstance().releaseVideoView();
        FloatWindowHelper.setNeedShowFloatWindow(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MuteEvent muteEvent) {
        // Only a MuteEvent with flag true can schedule the prompt, and only for a guest whose
        // preference does not yet mark the prompt as shown.
        if (!muteEvent.flag) {
            return;
        }
        boolean open_mute_login = PreferenceUtils.getInstance("Constant").getBoolean2("is_open_login", false);
        if (open_mute_login || UserInfoCache.isLoggedIn()) {
            return;
        }
        // The task sets the preference when it runs, so later MuteEvents schedule nothing; it
        // posts an EmptyHolder on the default bus, which opens the reward dialog.
        handler = new Handler();
        loginPromptTask = new Runnable() {
            @Override
            public void run() {
                PreferenceUtils.getInstance("Constant").putBoolean3("is_open_login", true);
                EventBus.getDefault().post(new EmptyHolder());
            }
        };
        // shown once, two minutes after the event, to a user who is not logged in
        handler.postDelayed(loginPromptTask, 120000);
    }

    @CallHandlerMethod
    public void onMessage(NoblemanBanNotify noblemanBanNotify) {
        // Ignored unless the banned uid is the current user.
        if (noblemanBanNotify.uid != UserInfoCache.getUid()) {
            return;
        }
        // The title word depends on whether the operator's noble weight is exactly 500; for
        // example, weight 400 picks the second title.
        ToastUtils.showNormal(String.format("您已被%s %s踢出房间，10分钟内无法进入。",
                noblemanBanNotify.oper.nobleInfo.weight == 500 ? "国王" : "大帝",
                noblemanBanNotify.oper.nickname));
        view.onExit();
        SharedVideoViewHolder.getInstance().releaseVideoView();
        FloatWindowHelper.setNeedShowFloatWindow(false);
    }
}
