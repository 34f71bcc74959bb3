package com.cydezo.module.homepage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.kwai.monitor.log.TurboAgent;
import com.netease.nim.uikit.StarMoveMsgMananger;
import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.app.StarGiftMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.service.MobileVerifyRouter;
import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.biz.core.bean.FinishEvent;
import com.cydezo.biz.core.bean.FlagHolder;
import com.cydezo.biz.core.bean.HideEvent;
import com.cydezo.biz.core.bean.NewsEvent;
import com.cydezo.biz.core.bean.NoticeEvent;
import com.cydezo.biz.core.bean.PauseEvent;
import com.cydezo.biz.core.bean.PositionEvent;
import com.cydezo.biz.core.bean.RoomEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.core.bean.SigninEvent;
import com.cydezo.biz.core.bean.SwitchEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.cache.BaoXiangResources;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.ViewManager;
import com.cydezo.biz.strategy.dialog.DailySigninDialog;
import com.cydezo.biz.strategy.model.EmptyModel;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.widget.video.OneVideoView;
import com.cydezo.biz.widget.video.SharedVideoViewHolder;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.RequestCodeGenerator;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.callback.OpenLiveCallback;
import com.cydezo.module.homepage.dialog.NewUpdateNormalDialog;
import com.cydezo.module.homepage.dialog.OpneLiveDialog;
import com.cydezo.module.homepage.event.FlagEvent;
import com.cydezo.module.homepage.event.ScrollTopEvent;
import com.cydezo.module.homepage.event.YoungModeCloseEvent;
import com.cydezo.module.homepage.fragment.AllLiveFragment;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.fragment.HomeFragment;
import com.cydezo.module.homepage.fragment.dialog.YoungModeDialogFragment;
import com.cydezo.module.homepage.index.fragment.IndexFragment;
import com.cydezo.module.homepage.splash.HomePagePresenter;
import com.cydezo.module.homepage.util.StatusBarHelper;
import com.cydezo.module.homepage.view.HomeView;
import com.cydezo.module.homepage.widget.CustomValuableBottom;
import com.cydezo.ushare.UShare;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.luckyredpacket.fragments.HomeRedPacketDialogFragment;
import com.sh.sc.session.model.BaoXiangConfig;
import com.sh.sc.session.model.CheckUpdate;
import com.sh.sc.session.model.DialogConfig;
import com.sh.sc.session.model.PayGiftModel;
import com.sh.sc.session.model.RecommendContentBean;
import com.sh.sc.session.model.WwPrizeEntity;
import com.umeng.analytics.MobclickAgent;

import app.user.cache.UserInfoCache;

import dev.debug.tools.Debugger;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import la.shanggou.live.models.User;
import la.shanggou.live.models.UserConversion;
import la.shanggou.live.models.Users;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.socket.i.MainHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.widget.PlayerManager;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AnalyticsLayout;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BackPressListener;
import tv.fennevel.arch.BaseViewModel;

/**
 * 首页activity
 */

@Route(path = "/homepage/all")
public class HomepageActivity extends BaseCommActivity<HomePagePresenter> implements ViewPager.OnPageChangeListener, HomeView {
    public static final int INTO_TYPE_DEFAULT = -2;
    public static final int INTO_TYPE_ROOM = 1;
    public static final int INTO_TYPE_LIVE_ROOM = 11;
    public static final int INTO_TYPE_RED_PACKET = 2;
    public static final int INTO_TYPE_WEB = 3;
    public static final int INTO_TYPE_FIELD = 7;
    public static final int INTO_TYPE_USER_PAGE = 9;
    public static final int INTO_TYPE_RED_PACKET_ALT = 4;
    public static final int INTO_TYPE_FOLLOW = 5;
    public static final int INTO_TYPE_WEB_ALT = 6;
    public static final int INTO_TYPE_CONFIG = 8;
    public static final int INTO_TYPE_USER_PAGE_ALT = 10;
    public static final int INTO_TYPE_IM_P2P = 1008;

    private final String TAG = HomepageActivity.class.getSimpleName();

    private final int TAB_PLAY = 0;
    private final int TAB_MINE = 1;
    private final int TAB_INDEX = 2;
    private final int TAB_THREE = 3;
    private final int TAB_FOUR = 4;
    private ImageView bottomFriendIcon;
    private ImageView bottomMsgIcon;
    private ImageView bottomPlayIcon;
    private ImageView bottomPlayTagIcon;
    private TextView unreadPoint;
    @Autowired(name = "home_live_tab")
    boolean homeLiveTab;
    /**
     * 当前的tab，默认10(代表交友tab)
     */
    private int currentTab = 10;
    private RelativeLayout bottomHomeLayout;
    private LinearLayout bottomBarLayout;
    private ImageView bottomHomeIcon;

    public View placeholderView;
    private Fragment mineFragment;

    /**
     * viewContainer，存放fragment的view
     */
    private FrameLayout viewContainer;

    /**
     * rootView
     */
    private RelativeLayout rootView;

    /**
     * 返回提示
     */
    private long exitTime;
    private CustomValuableBottom valuableBottom;
    private boolean exitOnBack = false;
    private RelativeLayout bottomMineLayout;
    private ImageView bottomMineIcon;
    private Fragment currentFragment;
    private Fragment homeFragment;
    private Fragment friendFragment;
    private Fragment recentContactsFragment;
    private IndexFragment indexFragment;
    private DialogFragment visibleDialog;
    private MultiStateView stateView;
    private Boolean indexTabSelected;
    private boolean tabChanged;
    private AnalyticsLayout analyticsLayout;
    boolean redSpotShown = false;  //标记红点的显示
    boolean taskRedSpotShown = false;
    private List<DialogConfig> dialogConfigs = Collections.synchronizedList(new LinkedList<DialogConfig>());
    private OpneLiveDialog openLiveDialog;

    private AllAngleExpandableButton expandableButton;
    private RelativeLayout bottomPlayLayout;
    boolean redSpotVisible = false;
    public static boolean isAlive;
    private int defaultTab = TAB_MINE;

    int[] tabIconsRes = new int[]{
            R.drawable.module_homepage_ic_start,
            R.drawable.module_homepage_ic_ver_live_start,
            R.drawable.module_homepage_ic_hor_live_start,
    };
    int[] tabIconsWithGameRes = new int[]{
            R.drawable.module_homepage_ic_start,
            R.drawable.module_homepage_ic_ver_live_start,
            R.drawable.module_homepage_ic_mobile_game_start,
            R.drawable.module_homepage_ic_hor_live_start
    };

    private static final int REQUEST_LOGIN = 4145;
    private static final int REQUEST_VERIFY = RequestCodeGenerator.next();
    private static final String GAME_PACKAGE = "com.maimiao.live.game";
    private static final String GAME_SPLASH_ACTIVITY = GAME_PACKAGE + ".ui.activity.SplashActivity";
    private WeakActivityCallback lifecycleCallbacks = new WeakActivityCallback(this);

    private void checkUserInfoPrompt() {
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }
        if (UserInfoCache.getCurrentUser().modifyInfo == 1) {
            ARouter.getInstance().build("/login/user/info/add")
                    .navigation();
        } else {
            if (UserInfoCache.getCurrentUser().modifySex == 1) {
                RoutePaths.navigate("/login/user/gender");
            }
        }
    }

    private void refreshLiveList() {
        if (currentFragment != null && currentFragment == indexFragment) {
            indexFragment = (IndexFragment) currentFragment;
            if (indexFragment.getFragment() instanceof AllLiveFragment) {
                AllLiveFragment allLiveFragment = (AllLiveFragment) indexFragment.getFragment();
                if (allLiveFragment != null) {
                    allLiveFragment.refreshList();
                }
            }
        }
    }

    private void exitApp2() {
        long time = System.currentTimeMillis();
        if (time - exitTime <= 2000) {
            DogCat.getInstance().trackById(2760);
            LogEventModel event = new LogEventModel();
            event.type = "s";
            event.evid = 12000;
            event.evname = "huoyue_statis";
            event.new_flag = 1;
            event.zone = "app";
            event.carrier = "app_icon";
            event.action = "leave";
            event.extra = "homepage";
            event.block = "app";
            event.verify = "app_03";
            DogCat.getInstance().trackByEvent(event);
            PlayerManager.releaseAll();
            if (!BaseApplication.isRelease()) {
                Debugger.init();
            }
            Tracking.exitSdk();
            FloatWindowManager.getInstance().dismiss();
            PreferenceUtils.getDefault().remove("recommend_data_timeout_refresh");
            MobclickAgent.onKillProcess(this);
            DogCat.getInstance().exitApp();
            SharedPreferences sharedPreferences = getSharedPreferences("local_record", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();
        } else {
            showToast(getString(R.string.click_again_exit));
            exitTime = time;
        }
    }

    /**
     * 程序启动时load初始化数据
     */
    @SuppressLint("CheckResult")
    private void loadInitialData() {
        ApiFactory.create(ApiServiceSY.class)
                .getPaymentRewardConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<GeneralResponse<PayGiftModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<PayGiftModel> generalResponse) {
                        BaseApplication.payGiftModel = generalResponse.data;
                    }
                });
        float brightness = new SettingManager(this).readSystemBrightness();
        PreferenceUtils.getInstance("Constant").putFloat("light", brightness);
        //记录上次播放设置
        DogCat.getInstance().trackById(3185, logEventModel -> {
            SettingManager manager = new SettingManager(this);
            logEventModel.evtname = JsonUtil2.toJson(manager.buildPlaySetting());
            return logEventModel;
        });

        ApiFactory.create(ApiServiceSY.class)
                .getTreasureBoxConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<GeneralResponse<BaoXiangConfig>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<BaoXiangConfig> generalResponse) {
                        BaoXiangConfig config = generalResponse.data;
                        BaoXiangResources.preload(HomepageActivity.this, config.list);
                    }
                });
    }

    private Fragment getCurrentTabFragment() {
        Fragment fragment = null;
        switch (currentTab) {
            case TAB_PLAY:
                fragment = (indexFragment != null ? indexFragment.getFragment() : null);
                break;
            case TAB_MINE:

                break;
            case TAB_INDEX:

                break;
            case 10:

                break;
            default:
                break;
        }
        return fragment;
    }

    private void openPublish() {
        if (UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/userpage/user/publishdynamic").navigation();
        } else {
            RoutePaths.navigate("/login/phone/on");
        }
    }

    @SuppressLint("CommitTransaction")
    private void initHomeViews() {
        oneVideoContainer = findViewById(R.id.fl_one_video_view);
        viewContainer = findViewById(R.id.view_container);
        rootView = findViewById(R.id.rl_rootview);
        bottomBarLayout = findViewById(R.id.home_bottom_barnew);
        bottomHomeLayout = findViewById(R.id.home_bottom_home);
        bottomHomeIcon = findViewById(R.id.home_bottom_home_iv);

        bottomPlayLayout = findViewById(R.id.home_bottom_play);
        bottomMineLayout = findViewById(R.id.home_bottom_mine);
        bottomMineIcon = findViewById(R.id.home_bottom_mine_iv);
        bottomHomeLayout.setOnClickListener(this);
        bottomPlayLayout.setOnClickListener(this);
        bottomMineLayout.setOnClickListener(this);

        bottomFriendIcon = findViewById(R.id.home_bottom_friend_iv);
        bottomMsgIcon = findViewById(R.id.home_bottom_msg_iv);
        bottomPlayIcon = findViewById(R.id.home_bottom_play_iv);
        bottomPlayTagIcon = findViewById(R.id.home_bottom_play_iv_tag);
        findViewById(R.id.home_bottom_friend).setOnClickListener(this);

        unreadPoint = findViewById(R.id.unread_point);

        View msg = findViewById(R.id.home_bottom_msg);
        if (StrategyConfig.getInstance().privateMessageOpen) {
            msg.setVisibility(View.VISIBLE);
            msg.setOnClickListener(this);
            msg.post(() -> {
                int unReadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                updateUnreadBadge(true, unReadCount);
            });
        } else {
            msg.setVisibility(View.INVISIBLE);

            updateUnreadBadge(false, 0);
        }

        expandableButton = findViewById(R.id.aaeb);
        valuableBottom = findViewById(R.id.valuable_bottom);

        stateView = MultiStateView.create(rootView);


        MainHandler.postDelayed(this::loadInitialData, 1000L);

        ActivityHelper.register(this, lifecycleCallbacks);

        SharedVideoViewHolder.getInstance().getVideoView().setOnRemovedFromLiveRoom(v -> {
            oneVideoContainer.removeAllViews();
            oneVideoContainer.addView(v);

            ((OneVideoView) v).restore();
        });
    }

    private void postLiveRoomEvent() {
        EventBus.getDefault().post(new AnchorFollowEvent(1));
    }

    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {
        WeakReference<HomepageActivity> activityRef;

        WeakActivityCallback(HomepageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().postLiveRoomEvent();
            }
        }

        @Override
        public void onDisconnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().postHomeEvent();
            }

        }

        @Override
        public void onWifiToMobile() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().postMineEvent();
            }
        }


    }

    private void postHomeEvent() {
        EventBus.getDefault().post(new AnchorFollowEvent(3));
    }

    //更新bottom按钮的margin, 应对bottom bar
    private void updateBottomButtonMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expandableButton.getLayoutParams();
        params.setMargins(0, 0, DensityUtils2.dpToPx(16.0F), DensityUtils2.dpToPx(redSpotVisible ? 120.0F : 56.0F));
        expandableButton.setLayoutParams(params);
    }

    /**
     * 恢复tab的状态
     */
    private void restoreTabState() {
        if (StrategyConfig.getInstance().playTabEnabled) {
            currentTab = TAB_PLAY;
            switchTab(TAB_PLAY);
            indexTabSelected = true;
            if (bottomPlayIcon != null) {
                bottomPlayIcon.setSelected(true);
            }

            if (bottomHomeIcon != null) {
                bottomHomeIcon.setSelected(false);
            }
            if (bottomFriendIcon != null) {
                bottomFriendIcon.setSelected(false);
            }
            getHandler().post(() -> {
                StatusBarHelper.reset(getActivity());
                StatusBarHelper.setLightMode(getActivity(), false);
            });
        } else if (StrategyConfig.getInstance().defaultDisplay) {
            currentTab = TAB_INDEX;
            switchTab(TAB_INDEX);
            if (bottomPlayIcon != null) {
                bottomPlayIcon.setSelected(false);
            }
            if (bottomHomeIcon != null) {
                bottomHomeIcon.setSelected(false);
            }
            if (bottomFriendIcon != null) {
                bottomFriendIcon.setSelected(false);
            }
            getHandler().post(() -> {
                StatusBarHelper.reset(getActivity());
                StatusBarHelper.setLightMode(getActivity(), true);
                StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#ffffffff"));
            });
        } else {
            currentTab = 10;
            switchTab(10);
            indexTabSelected = false;
            if (bottomPlayIcon != null) {
                bottomPlayIcon.setSelected(false);
            }
            if (bottomHomeIcon != null) {
                bottomHomeIcon.setSelected(false);
            }
            if (bottomFriendIcon != null) {
                bottomFriendIcon.setSelected(true);
            }
            getHandler().post(() -> {
                StatusBarHelper.reset(getActivity());
                StatusBarHelper.setLightMode(getActivity(), true);
                StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#ffffffff"));
            });
        }
    }

    private void showYoungModeDialog() {
        if (StrategyConfig.getInstance().youngMode == 0) {
            return;
        }
        YoungModeDialogFragment youngModeDialogFragment = YoungModeDialogFragment.newInstance();
        youngModeDialogFragment.setListener(() -> {
            youngModeDialogFragment.dismissAllowingStateLoss();
            ARouter.getInstance().build("/homepage/young/mode/hint").withBoolean("is_open", true).navigation();
        });
        long startY = PreferenceUtils.getDefault().getLong("youngDate");
        if (StrategyConfig.getInstance().youngMode == 1 && !DateUtils.isToday(new Date(startY))) {
            youngModeDialogFragment.show(getSupportFragmentManager(), "");
            PreferenceUtils.getDefault().putLong("youngDate", System.currentTimeMillis());
        } else if (StrategyConfig.getInstance().youngMode == 2 && startY > 0) {
            youngModeDialogFragment.show(getSupportFragmentManager(), "");
            PreferenceUtils.getDefault().putLong("youngDate", System.currentTimeMillis());
        }
    }

    /**
     * 开播
     */
    private void startLiveRoom(boolean isVertical) {
        checkCameraAndStart(isVertical, false);
    }

    private FrameLayout oneVideoContainer;

    private void startLiveStream() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance()
                    .build("/login/phone/on")
                    .navigation(this, 1);
            return;
        }

        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class).getLiveStream(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(generalResponse -> {
                            if (2032 == generalResponse.code) {
                                if (!UserInfoCache.isCurrentUserAuthFlag1()) {
                                    ((MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyForLiveAuth(this);
                                } else {
                                    ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).open(this);
                                }
                            } else {
                                ApiMigrater.throwIfError(generalResponse);
                                if (AppUtil2.isAppInstalled(GAME_PACKAGE)) {
                                    Intent intent = new Intent();
                                    intent.setClassName(GAME_PACKAGE, GAME_SPLASH_ACTIVITY);
                                    intent.putExtra("UserInfoCache:Token", UserInfoCache.getToken());
                                    intent.putExtra("UserInfoCache:Session", UserInfoCache.getStoredSession());
                                    intent.putExtra("UserInfoCache", JsonUtil2.toJsonString(UserInfoCache.getCurrentUser()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    ARouter.getInstance().build("/h5/common/webview")
                                            .withString("title", "手游助手")
                                            .withString("web", WebLinks.H5Urls.QMM_LIVE_URL)
                                            .withBoolean("shareable", false)
                                            .navigation();
                                }
                            }
                        }, throwable -> {
                            ErrorHandler.showErrorResource(throwable, R.string.start_live_fail_real_name);
                        }));
    }


    /**
     * 切换Tab
     *
     * @param tab 当前tab
     */
    private void switchTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (friendFragment == null) {
            friendFragment = (Fragment) ARouter.getInstance().build("/friend/friendHomeFragment").withBoolean("_windowTranslucentStatus", true).navigation();
            addFragment(friendFragment);
        }
        switch (tab) {
            case TAB_PLAY:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    addFragment(homeFragment);
                }
                currentFragment = homeFragment;
                break;
            case TAB_MINE:
                if (mineFragment == null) {
                    mineFragment = ViewManager.getInstance().getFragment(TAB_PLAY);
                    addFragment(mineFragment);
                }
                currentFragment = mineFragment;
                indexTabSelected = false;
                StrategyConfig.getInstance().currentTab = TAB_MINE;
                break;
            case TAB_INDEX:
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    addFragment(indexFragment);
                }
                currentFragment = indexFragment;
                indexTabSelected = true;
                StrategyConfig.getInstance().currentTab = TAB_PLAY;
                break;
            default:
                break;
            case 10:
                if (friendFragment == null) {
                    friendFragment = (Fragment) ARouter.getInstance().build("/friend/friendHomeFragment").withBoolean("_windowTranslucentStatus", true).navigation();
                    addFragment(friendFragment);
                }
                currentFragment = friendFragment;
                indexTabSelected = false;
                StrategyConfig.getInstance().currentTab = 10;
                break;
            case 11:
                if (recentContactsFragment == null) {
                    recentContactsFragment = (Fragment) ARouter.getInstance().build("/homepage/recentContactsFragment").navigation();
                    addFragment(recentContactsFragment);
                }
                currentFragment = recentContactsFragment;
                indexTabSelected = false;
                StrategyConfig.getInstance().currentTab = 11;
                break;
        }
        transaction.show(currentFragment).commitAllowingStateLoss();
    }

    private void postMineEvent() {
        EventBus.getDefault().post(new AnchorFollowEvent(2));
    }

    @Override
    protected void setupView() {
        String taskId = getTaskId() + " " + HomepageActivity.class.getSimpleName();
        Logger.log("taskId", taskId);
        initHomeViews();
        restoreTabState();
        setHomeTabVisible(StrategyConfig.getInstance().liveEnabled);
        setEmptyVisible(StrategyConfig.getInstance().privateMessageOpen);
        setRefreshing(StrategyConfig.getInstance().makeFriends);
        setBannerVisible(StrategyConfig.getInstance().playTabEnabled);
        setLoadingVisible(StrategyConfig.getInstance().privateMessageOpen);

        analyticsLayout = new AnalyticsLayout(this);
        analyticsLayout.attachTo(this, new AnalyticsLayout.DrawTimeListener() {
            @Override
            public void finishDraw(long l, long l1) {
                DogCat.getInstance().trackDurationEnd(3371);

            }

            @Override
            public void afterDraw(long l, int i) {

            }
        });
    }

    @Override
    public void onRefreshComplete() {
        HomeRedPacketDialogFragment fragment = HomeRedPacketDialogFragment.newInstance();
        fragment.checkAndShow(getSupportFragmentManager(), "HomeRedPacketDialogFragment");

    }

    @Override
    public void onLoadComplete() {
        runOnUiThread(() -> {
            if (currentTab != TAB_MINE && currentTab != TAB_INDEX && currentTab != TAB_THREE) {
                expandableButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        View msg = findViewById(R.id.home_bottom_msg);
        msg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHomeTabVisible(boolean visible) {
        bottomHomeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean visible) {
        View friend = findViewById(R.id.home_bottom_friend);
        friend.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        View play = findViewById(R.id.home_bottom_play);
        play.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setLoadingVisible(boolean visible) {
        int unReadCount = visible ? NIMClient.getService(MsgService.class).getTotalUnreadCount() : 0;
        updateUnreadBadge(visible, unReadCount);
    }

    public void showLoading() {
        if (stateView != null) {
            stateView.setShowLoading(true);
        }
    }

    public void hideLoading2() {
        if (stateView != null) {
            stateView.setShowLoading(false);
            stateView.showContent();
        }
    }

    @Override
    public void hideLoading() {
        showToast(getResources().getString(R.string.net_failed));
    }

    public void checkLoginAndInit() {
        boolean isFrocedLogin = StrategyConfig.getInstance().forceLogin;
        String s0 = "isFrocedLogin=" + isFrocedLogin;
        if (isFrocedLogin) {
            if (UserInfoCache.isLoggedIn()) {
                showYoungModeDialog();
                onStartupDone();
            } else {
                String s1 = "isFrocedLogin=" + isFrocedLogin + ",toLogin";
                getHandler().postDelayed(() -> {
                    ARouter.getInstance()
                            .build("/login/phone/on")
                            .navigation(this, REQUEST_LOGIN);
                }, 500L);
            }
        } else {
            showYoungModeDialog();
            onStartupDone();
        }

    }

    /**
     * 程序启动完成后的一些逻辑
     */
    private void onStartupDone() {
    }

    /**
     * 开启直播间
     */
    public void startLiveDirect() {
        checkCameraAndStart(false, true);

    }

    /**
     * 显示开播对话框
     */
    public void showOpenLiveDialog() {
        if (openLiveDialog == null) {
            openLiveDialog = new OpneLiveDialog(getActivity());
            openLiveDialog.setShowMakingFriends(true);
            openLiveDialog.build()
                    .setCancelable(true)
                    .setOutsideTouchCancelable(true)
                    .show();
            openLiveDialog.setCallback(new OpenLiveCallback() {
                @Override
                public void onMakingFriends() {
                    checkCameraAndStart(false, true);
                }

                @Override
                public void onPortrait() {
                    startLiveRoom(true);

                }

                @Override
                public void onLandscape() {
                    startLiveRoom(false);

                }

                @Override
                public void onDynamic() {
                    openPublish();
                }
            });
        } else {
            if (openLiveDialog.isShowing()) {
                openLiveDialog.dismiss();
            }
            openLiveDialog.setShowMakingFriends(true);
            openLiveDialog.build()
                    .setCancelable(true)
                    .setOutsideTouchCancelable(true)
                    .show();
            openLiveDialog.setCallback(new OpenLiveCallback() {
                @Override
                public void onMakingFriends() {
                    checkCameraAndStart(false, true);
                }

                @Override
                public void onPortrait() {
                    startLiveRoom(true);
                }

                @Override
                public void onLandscape() {
                    startLiveRoom(false);

                }

                @Override
                public void onDynamic() {
                    openPublish();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_activity_homepage;
    }

    @Override
    protected void onViewClick(View v) {
        int newTab = 0;
        if (v.getId() == R.id.home_bottom_home) {
            bottomHomeIcon.setSelected(true);
            bottomFriendIcon.setSelected(false);
            bottomMsgIcon.setSelected(false);
            bottomMineIcon.setSelected(false);
            bottomPlayIcon.setSelected(false);
            switchTab(TAB_INDEX);
            newTab = TAB_INDEX;
            if (indexTabSelected) {
                indexFragment.refreshTitle();
            }
        } else if (v.getId() == R.id.home_bottom_friend) {
            bottomHomeIcon.setSelected(false);
            bottomFriendIcon.setSelected(true);
            bottomMsgIcon.setSelected(false);
            bottomMineIcon.setSelected(false);
            bottomPlayIcon.setSelected(false);
            if (StrategyConfig.getInstance().currentTab == 10) {
                EventBus.getDefault().post(new PauseEvent());
            }
            switchTab(10);
            newTab = 10;
        } else if (v.getId() == R.id.home_bottom_play) {
            bottomHomeIcon.setSelected(false);
            bottomFriendIcon.setSelected(false);
            bottomMsgIcon.setSelected(false);
            bottomMineIcon.setSelected(false);
            bottomPlayIcon.setSelected(true);
            switchTab(TAB_PLAY);
            newTab = TAB_PLAY;
        } else if (v.getId() == R.id.home_bottom_msg) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance()
                        .build("/login/phone/on")
                        .navigation();
                return;
            }
            bottomHomeIcon.setSelected(false);
            bottomFriendIcon.setSelected(false);
            bottomMsgIcon.setSelected(true);
            bottomMineIcon.setSelected(false);
            bottomPlayIcon.setSelected(false);
            switchTab(11);
            newTab = 11;
        } else if (v.getId() == R.id.home_bottom_mine) {
            bottomHomeIcon.setSelected(false);
            bottomFriendIcon.setSelected(false);
            bottomMsgIcon.setSelected(false);
            bottomMineIcon.setSelected(true);
            bottomPlayIcon.setSelected(false);
            switchTab(TAB_MINE);
            newTab = TAB_MINE;
        }
        if (newTab != currentTab) {
            if (newTab == TAB_PLAY) {
                DogCat.getInstance().trackById(2141);
            } else if (newTab == TAB_MINE) {
                DogCat.getInstance().trackById(2142);

            } else if (newTab == TAB_INDEX) {
                DogCat.getInstance().trackById(2143);
            } else if (newTab == TAB_THREE) {
                DogCat.getInstance().trackById(2144);

            } else if (newTab == 4) {
                DogCat.getInstance().trackById(2145);
            }
            currentTab = newTab;
            if (currentTab == 10) {
                LogEventModel event = new LogEventModel();
                event.type = "s";
                event.evid = 18000;
                event.evname = "user_analysis";
                event.new_flag = 1;
                event.extra = null;
                event.block = "menu";
                event.zone = "menu";
                event.carrier = "yueta";
                event.action = "click";
                event.verify = "18000_095";
                DogCat.getInstance().trackByEvent(event);
            } else if (currentTab == TAB_INDEX) {
                LogEventModel event = new LogEventModel();
                event.new_flag = 1;
                event.type = "s";
                event.evid = 19000;
                event.evname = "chat_room";
                event.block = "make_friend_page";
                event.zone = "make_friend_page";
                event.carrier = "make_friend_page";
                event.action = "click";
                event.verify = "19000_001";
                DogCat.getInstance().trackByEvent(event);
            } else if (currentTab == TAB_PLAY) {
                LogEventModel event = new LogEventModel();
                event.new_flag = 1;
                event.type = "s";
                event.evid = 33000;
                event.evname = "pastime";
                event.block = "recommend_page";
                event.zone = "recommend_page";
                event.carrier = "recommend_page";
                event.action = "view";
                event.verify = "pastime_001";
                DogCat.getInstance().trackByEvent(event);
            }
            String s1 = "===11======" + newTab;
            if (newTab == 0) {
                StatusBarHelper.reset(getActivity());
                StatusBarHelper.setLightMode(getActivity(), false);
            } else if (newTab == 1) {
                StatusBarHelper.reset(getActivity());
                StatusBarHelper.setLightMode(getActivity(), true);
            } else if (newTab == 2) {
                StatusBarHelper.setLightMode(getActivity(), true);
                StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#ffffffff"));
            } else if (newTab == 3) {
                StatusBarHelper.setLightMode(getActivity(), true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
                } else {
                    StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#90000000"));

                }
            } else if (newTab == 10) {
                StatusBarHelper.setLightMode(getActivity(), true);
                StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#ffffffff"));
                EventBus.getDefault().post(new HideEvent());
            } else if (newTab == 11) {
                StatusBarHelper.setLightMode(getActivity(), true);
                StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#ffffffff"));
            } else {
                StatusBarHelper.setLightMode(getActivity(), true);
                StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#ffffffff"));
            }

            EventBus.getDefault().post(new RoomEvent());

        } else {
            Fragment fragment = getCurrentTabFragment();
            if (fragment != null && fragment instanceof BaseTabFragment) {
                BaseTabFragment baseTabFragment = (BaseTabFragment) fragment;
                baseTabFragment.scrollToTop();
            }
        }
        refreshLiveList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DogCat.getInstance().trackDurationBegin(3369);
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        isAlive = true;
        DogCat.getInstance().trackDurationBegin(3371);
        observeMessages(true);
        EventBus.getDefault().register(this);
        BaseApplication.getTopEventBus().register(this);
        TurboAgent.onAppActive();
        LogEventModel event = new LogEventModel();
        event.type = "s";
        event.evid = 12000;
        event.evname = "huoyue_statis";
        event.new_flag = 1;
        event.zone = "live_list";
        event.carrier = "live_list";
        event.action = "view";
        event.extra = null;
        event.block = "homepage";
        event.verify = "homepage_01";
        DogCat.getInstance().trackByEvent(event);
        onRefreshComplete();
        checkLoginAndInit();
        Logger.log("homepage", DeviceUtils.getDeviceInfo());
    }

    @Override
    protected void onStart() {
        super.onStart();
        DogCat.getInstance().trackDurationEnd(3369);
    }

    @Override
    protected void onDestroy() {
        SharedPreferences sp = getSharedPreferences("local_record", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        super.onDestroy();
        dialogConfigs = null;
        if (stateView != null) {
            stateView.destroy();
        }
        observeMessages(false);
        EventBus.getDefault().unregister(this);
        BaseApplication.getTopEventBus().unregister(this);
        isAlive = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_LOGIN) {
            showYoungModeDialog();
            onStartupDone();
        }
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK && UserInfoCache.isCurrentUserAuthFlag1()
                && !UserInfoCache.isCurrentUserAuthFlag2()) {
            ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).open(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getIntentData();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentTabFragment();
        if (currentFragment != null && (currentFragment instanceof BackPressListener)) {
            boolean handled = ((BackPressListener) currentFragment).onBackPressed();
            if (handled) {
                return;
            }
        }
        if (exitOnBack) {
            DogCat.getInstance().trackById(2760);
            PlayerManager.releaseAll();
            MobclickAgent.onKillProcess(this);
            DogCat.getInstance().exitApp();
        } else {
            exitApp2();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ScrollTopEvent scrollTopEvent) {
        analyticsLayout.finishTrack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchStateEvent event) {
        if (!event.flag) {
            unreadPoint.setVisibility(View.GONE);
        }
        if (presenter != null) {
            presenter.onLoginStateChanged();
        }
        if (presenter != null && event.flag) {
            presenter.onLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent event) {
        SharedPreferences sharedPreferences = getSharedPreferences("ge_tui",
                MODE_PRIVATE);
        String cid = sharedPreferences.getString("ge_tui_client_id", "");
        if (presenter != null && sharedPreferences != null) {
            presenter.onLoginSuccess(cid, event.flag);
        }
        if (!event.flag) {
            if (recentContactsFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(recentContactsFragment).commitAllowingStateLoss();
                recentContactsFragment = null;
            }

        }
        StrategyConfig.getInstance().loadMultiData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLiveList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            ActivityHelper.unregister();
            if (visibleDialog != null && visibleDialog.isVisible()) {
                visibleDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsEvent newsEvent) {
        restoreTabState();
        setHomeTabVisible(StrategyConfig.getInstance().liveEnabled);
        setRefreshing(StrategyConfig.getInstance().makeFriends);
        setBannerVisible(StrategyConfig.getInstance().playTabEnabled);
        setEmptyVisible(StrategyConfig.getInstance().privateMessageOpen);
        setLoadingVisible(StrategyConfig.getInstance().privateMessageOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyModel emptyModel) {
        bottomFriendIcon.setId(R.id.home_bottom_friend);
        onViewClick(bottomFriendIcon);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder event) {

        this.redSpotVisible = event.isEnabled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent event) {
        StrategyConfig.getInstance().loadMultiData();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(PositionEvent event) {
        if (event.top > 0 && event.left > 0) {
            String s1 = "方式ShareInstallCallBackEvent==" + "jumptype:" + event.left + " pastimeid:" + event.top;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openJumpTarget(event.left, event.top);
                }
            }, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ScoreEvent score) {
        if (!StrategyConfig.getInstance().privateMessageOpen) {
            unreadPoint.setVisibility(View.GONE);
            return;
        }
        updateUnreadBadge(true, score.score);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(YoungModeCloseEvent connectEvent) {
        ToastUtils.showNormal("青少年模式已关闭");
        PreferenceUtils.getDefault().putBoolean("young_is_open", false);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBroadcast(String action, Intent intent) {
        if (TextUtils.equals(action, "BROAD_ACTION_APPEAR_RED_SPOT")) {
            redSpotShown = false;
        }

        if (TextUtils.equals(action, "BROAD_ACTION_DISAPPEAR_RED_SPOT")) {
            redSpotShown = true;
        }

        if (TextUtils.equals(action, "BROARD_TASK_RED_SHOW")) {
            redSpotShown = false;
        }
    }

    @Override
    public void finish() {
        if (BaseApplication.stopTime > BaseApplication.startTime) {
            long time = (System.currentTimeMillis() - BaseApplication.stopTime) / 1000;
            Logger.log("应用切换到后台");
            PreferenceUtils.getSecure().putLong4("time_quit_length", time, true);
        }
        SharedPreferences sp = getSharedPreferences("local_record", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        super.finish();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        Logger.log("devtag", isInMultiWindowMode ? "进入分屏" : "退出分屏");
        if (isInMultiWindowMode) {
            FloatWindowManager.getInstance().dismiss();
        }
    }

    @Override
    public void showUpdateDialog(CheckUpdate checkUpdate) {
        String s1 = "" + checkUpdate;
        if (checkUpdate == null) {
            return;
        }
        if (TextUtils.equals("0", checkUpdate.update)) {
            //no need to update
        } else if (TextUtils.equals("1", checkUpdate.update)) {
            //两天之内不再提示
            long lastUpdateTime = PreferenceUtils.getInstance("Constant").getLong("UPDATA_CURRENT_TIMEMILLIS");
            if (System.currentTimeMillis() - lastUpdateTime > 1000 * 60 * 60 * 24 * 2) {
                NewUpdateNormalDialog newUpdateNormalDialog = new NewUpdateNormalDialog(this, checkUpdate);
                newUpdateNormalDialog.show();
            }
        } else if (TextUtils.equals("2", checkUpdate.update)) {
            //must update
            NewUpdateNormalDialog newUpdateNormalDialog = new NewUpdateNormalDialog(this, checkUpdate);
            newUpdateNormalDialog.setForceUpdate(true);
            newUpdateNormalDialog.show();
        }
    }

    @Override
    public void showPrize(WwPrizeEntity prizeInfoData) {

    }

    private void observeMessages(boolean enable) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, enable);
    }

    Observer<List<IMMessage>> messageObserver =
            messages -> {
                if (messages != null && messages.size() > 0) {
                    MsgService msgService = NIMClient.getService(MsgService.class);

                    for (int i = 0; i < messages.size(); i++) {
                        IMMessage msg = messages.get(i);
                        if (msg != null
                                && msg.getMsgType() == MsgTypeEnum.custom
                                && msg.getAttachment() != null
                                && msg.getAttachment() instanceof CustomAttachment) {

                            CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
                            if (customAttachment != null) {
                                if (customAttachment.getMsgType() == 4
                                        && customAttachment.getSkillOrderMessage() != null
                                        && customAttachment.getSkillOrderMessage().is_seller == 0
                                        && !StringUtil2.isEqual(customAttachment.getSkillOrderMessage().to, String.valueOf(UserInfoCache.getUid()))
                                        && StringUtil2.isEqual(customAttachment.getSkillOrderMessage().status, "2")) {
                                    CallStateManager.getInstance().refresh();
                                } else if (customAttachment.getMsgType() == 1011 && customAttachment.getStarGiftMessage() != null) {
                                    if (!StringUtil2.isEmpty(customAttachment.getStarGiftMessage().uuid)) {
                                        StarGiftMessage starGiftMessage = customAttachment.getStarGiftMessage();
                                        if (customAttachment.getStarGiftMessage().status == 1) {
                                            StarMoveMsgMananger.getInstance().addStarMoveMsg(msg.getUuid(), starGiftMessage.uuid);
                                        } else if (customAttachment.getStarGiftMessage().status == 4) {
                                            List<String> puuidList = StarMoveMsgMananger.getInstance().queryStarMoveMsg(starGiftMessage.uuid);
                                            NIMClient.getService(MsgService.class).queryMessageListByUuid(puuidList).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                                @Override
                                                public void onResult(int code, List<IMMessage> result, Throwable exception) {


                                                    if (code == 200 && result != null && !result.isEmpty()) {
                                                        /**
                                                         * 将该消息加入DB中
                                                         */
                                                        msgService.saveMessageToLocal(result.get(0), true);
                                                        EventBus.getDefault().post(starGiftMessage);
                                                    }

                                                }
                                            });

                                            StarMoveMsgMananger.getInstance().removeStarMoveMsg(msg.getUuid(), starGiftMessage.uuid);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    for (IMMessage imMessage : messages) {
                        if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                            CustomAttachment customAttachment = (CustomAttachment) imMessage.getAttachment();
                            if (customAttachment != null) {
                                if (customAttachment.getMsgType() == 4
                                        && customAttachment.getSkillOrderMessage() != null) {
                                    EventBus.getDefault().post(customAttachment.getSkillOrderMessage());
                                    break;
                                }
                            }
                        }
                    }

                }
            };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FinishEvent event) {
        if (event.finished) {
            expandableButton.setVisibility(View.GONE);
        } else {
            if (expandableButton.isShown()) {
                return;
            }
            updateBottomButtonMargin();
            expandableButton.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FlagEvent event) {
        hasPendingStart = event.enabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NoticeEvent event) {
        checkUserInfoPrompt();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SigninEvent event) {
        if (event.code != 2) {
            return;
        }
        if (event.info == null) {
            return;
        }
        if (StrategyConfig.getInstance().signInEnabled) {
            DailySigninDialog.show(getSupportFragmentManager(), event.info);
        }
    }


    private void requestLiveWithPermission(boolean isVertical, boolean isFromOpenLiveDialog) {
        if (isFromOpenLiveDialog) {
            requestLiveStreamByType(4
                    , isVertical, true);
        } else {
            requestLiveStream(isVertical ? 1 : 0,
                    isVertical, false);
        }
    }

    private void requestLiveStream(int categoryId, boolean isVertical, boolean isFromOpenLiveDialog) {
        showLoading();
        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class).getLiveStream(categoryId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(liveStreamDataGeneralResponse -> {
                            boolean isWhiteList = liveStreamDataGeneralResponse.data != null ?
                                    liveStreamDataGeneralResponse.data.encryption_whitelist : false;
                            handleLiveResponse(liveStreamDataGeneralResponse,
                                    isVertical, isFromOpenLiveDialog, isWhiteList);
                            hideLoading2();
                        }, throwable -> {
                            hideLoading2();
                            ErrorHandler.showErrorResource(throwable, R.string.start_live_fail_real_name);
                        }));
    }

    // 请求推流信息
    private void requestLiveStreamByType(int type, boolean isVertical, boolean isFromOpenLiveDialog) {
        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class)
                        .getLiveStreamByCategory(type, 60, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            boolean isWhiteList = response.data != null ? response.data.encryption_whitelist : false;
                            handleLiveResponse(response, isVertical, isFromOpenLiveDialog, isWhiteList);
                        }, throwable -> {
                            ErrorHandler.showErrorResource(throwable, R.string.start_live_fail_real_name);
                        }));
    }

    private void handleLiveResponse(GeneralResponse<LiveStreamData> response,
                                    boolean isVertical, boolean isFromOpenLiveDialog, boolean isWhiteList) {
        ApiFactory.create(ApiServiceQM.class)
                .setRoomEncryption(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        String s1 = TAG;
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse response) {
                        return true;
                    }
                });

        LiveStreamData liveStream = response.data;
        if (liveStream != null) {
            SharedPreferences preferences = getSharedPreferences("push_url", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("push_url_portrait", liveStream.publish);
            editor.putString("stream_sid", liveStream.stream_sid);
            editor.putString("room_id", liveStream.stream_room);
            editor.commit();
        }
        if (2032 == response.code) {
            if (!UserInfoCache.isCurrentUserAuthFlag1()) {
                ((MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyForLiveAuth(this);
            } else {
                ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).open(this);
            }
        } else {
            ApiMigrater.throwIfError(response);
            if (isFromOpenLiveDialog) {
                isWhiteList = (StrategyConfig.getInstance().chatWhiteList) ? true : isWhiteList;
                ARouter.getInstance()
                        .build("/stream/chat/chattakeActivity")
                        .withBoolean("liveroom_is_white_list", isWhiteList)
                        .navigation();
            } else {
                isWhiteList = (StrategyConfig.getInstance().streamWhiteList) ? true : isWhiteList;
                if (isVertical) {
                    ARouter.getInstance()
                            .build("/stream/setting")
                            .withBoolean("liveroom_is_white_list", isWhiteList)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/stream/takeactivity")
                            .withBoolean("liveroom_is_white_list", isWhiteList)
                            .navigation();
                }
            }
            LogEventModel event = new LogEventModel();
            event.action = "startlive_jumpRoom";
            event.extra = "homepage";
            DogCat.getInstance().trackByEvent(event);
        }
    }

    @SuppressLint("CheckResult")
    private void checkCameraAndStart(boolean isVertical, boolean isFromOpenLiveDialog) {
        Logger.log("跳转开播页面" + isFromOpenLiveDialog);
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance()
                    .build("/login/phone/on")
                    .navigation(this, 1);
            return;
        }
        getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        requestLiveWithPermission(isVertical, isFromOpenLiveDialog);
                    } else {
                        ToastUtils.showNormal(getActivity().getApplicationContext(), getString(R.string.camera_permission_denied));
                    }
                }, throwable -> {
                    ToastUtils.showNormal(getActivity().getApplicationContext(), getString(R.string.camera_permission_denied));
                });

    }

    private void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.view_container, fragment).hide(fragment).commitAllowingStateLoss();
    }

    private boolean hasPendingStart;

    private void updateUnreadBadge(boolean isVisible, int unReadCount) {
        if (isVisible) {
            if (unReadCount <= 0) {
                unreadPoint.setVisibility(View.GONE);
            } else {
                if (unReadCount <= 99) {
                    unreadPoint.setText(String.valueOf(unReadCount));
                } else {
                    unreadPoint.setText("99+");
                }
                unreadPoint.setVisibility(View.VISIBLE);
            }
        } else {
            unreadPoint.setVisibility(View.GONE);
        }
    }

    private void openJumpTarget(int jumptype, int pastimeid) {
        if (jumptype == 1) {
            ARouter.getInstance()
                    .build("/homepage/video/preview")
                    .withInt("id", pastimeid)
                    .navigation();
        } else if (jumptype == 3) {
            ARouter.getInstance()
                    .build("/homepage/img/flingpreiew")
                    .withInt("id", pastimeid)
                    .navigation();
        } else {
            RecommendContentBean entity = new RecommendContentBean();
            entity.id = pastimeid;
            ARouter.getInstance().build("/yule/conentdetail/activity").
                    withSerializable("YL_RECOMMENT", entity).
                    withBoolean("YL_ONLY_ID", true).
                    navigation();
        }
    }


    public void getIntentData() {
        Intent intent = getIntent();
        int intoType = intent.getIntExtra("intoType", 0);
        int jumptype = intent.getIntExtra("jumpType", 0);
        int pastimeid = intent.getIntExtra("pastimeId", 0);
        if (intoType == INTO_TYPE_DEFAULT) {
            if (jumptype > 0 && pastimeid > 0) {
                openJumpTarget(jumptype, pastimeid);
                String s1 = "方式getIntentData:==" + "    jumptype:" + jumptype + "   pastimeid:" + pastimeid;
            }
        } else {
            switch (intoType) {
                case INTO_TYPE_ROOM:
                    HomepageActivity.this.jumpToTransit(intent, 3);
                    break;
                case INTO_TYPE_IM_P2P:
                    String extObj = intent.getStringExtra("field");
                    AudioCallInfoMessage audioCallInfoMessage = JsonUtil2.fromJson(extObj, AudioCallInfoMessage.class);
                    if (audioCallInfoMessage != null && audioCallInfoMessage.sender > 0) {
                        ApiFactory.create(BagApi.class).getUserInfo(audioCallInfoMessage.sender)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiCallback<GeneralResponse<Users>>() {
                                    @Override
                                    public void onSuccess(@NonNull GeneralResponse<Users> usersGeneralResponse) {
                                        User user = UserConversion.getUserConversion(usersGeneralResponse.data);
                                        if (user != null) {
                                            if (user.isImBanned()) {
                                                ToastUtils.showNormal("该用户已被关闭私信功能！");
                                                return;
                                            }
                                            boolean isVip = user.vip != null && user.vip.status == 0;
                                            ARouter.getInstance().build("/nim/p2pMessageActivity").withString("account", "" + user.uid)
                                                    .withString("nickname", user.nickname)
                                                    .withBoolean("isvip", isVip)
                                                    .navigation();
                                        }
                                    }
                                });
                    }

                    break;
                case INTO_TYPE_RED_PACKET:
                case INTO_TYPE_RED_PACKET_ALT:
                    LogEventModel eventModel = new LogEventModel();
                    eventModel.new_flag = 1;
                    eventModel.action = "click";
                    eventModel.verify = "13000_045";
                    eventModel.block = "app";
                    eventModel.zone = "app";
                    eventModel.carrier = "red_envelope_news";
                    eventModel.uuid = DeviceUtil2.getUuid();
                    DogCat.getInstance().trackByEvent(eventModel);

                    ARouter.getInstance()
                            .build("/luckyredpacket/message")
                            .navigation();
                    break;
                case INTO_TYPE_WEB:
                case INTO_TYPE_WEB_ALT:
                    String web = intent.getStringExtra("webUrl");
                    String title = intent.getStringExtra("webTitle");
                    Uri.Builder builder = Uri.parse("tuji://mobile.app/veradswebview").buildUpon();
                    builder.appendQueryParameter("webUrl", web).appendQueryParameter("webTitle", title);
                    startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
                    break;
                case INTO_TYPE_FOLLOW:
                    LogEventModel eventModel2 = new LogEventModel();
                    eventModel2.new_flag = 1;
                    eventModel2.action = "click";
                    eventModel2.verify = "13000_046";
                    eventModel2.block = "app";
                    eventModel2.zone = "app";
                    eventModel2.carrier = "follow_news";
                    eventModel2.uuid = DeviceUtil2.getUuid();
                    DogCat.getInstance().trackByEvent(eventModel2);
                    HomepageActivity.this.jumpToTransit(intent, -1);
                    break;
                case INTO_TYPE_USER_PAGE:
                case INTO_TYPE_USER_PAGE_ALT:
                    String uid = intent.getStringExtra("uid");
                    if (!TextUtils.isEmpty(uid)) {
                        ARouter.getInstance()
                                .build("/userpage/user/page")
                                .withInt("UserPageActivity:uid", Integer.parseInt(uid))
                                .navigation();
                    }
                    break;
                case INTO_TYPE_FIELD:
                case INTO_TYPE_CONFIG:
                    int type = intent.getIntExtra("type", 0);
                    String field = intent.getStringExtra("field");
                    break;
                case INTO_TYPE_LIVE_ROOM:
                    HomepageActivity.this.jumpToTransit(intent, 1);
                    break;
                default:
                    break;
            }
        }
    }

    private void jumpToTransit(Intent intent, int formType) {
        String roomId = intent.getStringExtra("roomId");
        boolean fromMipushTestActivity = intent.getBooleanExtra("fromMipushTestActivity", false);
        ARouter.getInstance().build("/awesome/transit").
                withString("roomId", roomId).
                withBoolean("fromMipushTestActivity", fromMipushTestActivity).
                withInt("formType", formType).
                withString("intoType", "3").
                navigation();
    }

}
