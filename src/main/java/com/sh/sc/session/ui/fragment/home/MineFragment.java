/*
 * Drives the user's own profile screen. It has a header with avatar, name line, badges and
 * counters, a grid of feature shortcuts, and a list of account entries. Each entry logs a tracking
 * event and then opens a native route or a web view. The view callback showUserInfo either fills
 * the header from a User or resets it to a logged-out state. On every resume, a server call
 * decides whether the apply entry gets a red dot, and then refreshActionList rebuilds the shortcut
 * grid through buildActionList from feature flags and cached user state. initView must run before
 * any of this, because it binds every view and creates the grid adapter that later refreshes
 * reuse.
 */
package com.sh.sc.session.ui.fragment.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.bean.FlagHolder;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.ClickMovementMethod;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.h5.BrowserActivity;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.util.DrawableUtils;
import com.sh.sc.session.R;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.mine.adapter.MineActionAdapter;
import com.sh.sc.session.model.BeiBeiIsShowBean;
import com.sh.sc.session.model.MineActionBean;
import com.sh.sc.session.model.Noble;
import com.sh.sc.session.model.RPTaskBean;
import com.sh.sc.session.model.VipBean;
import com.sh.sc.session.presenter.MineFragPresenter;
import com.sh.sc.session.task.TaskView;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.launcher.ARouter;
import la.shanggou.live.http.ApiInterfaceQM;
import la.shanggou.live.models.User;
import la.shanggou.live.widget.RadioPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * 个人信息界面
 */
public class MineFragment extends BaseCommFragment<MineFragPresenter> implements TaskView {

    /**
     * Keys stored in MineActionBean.type. The grid click listener compares a tapped bean's type
     * against these strings with equals to pick its branch, so a bean built with any other string
     * does nothing when tapped.
     */
    public static String TYPE_NOBLE = "MINE_NOBLE";
    public static String TYPE_VIP = "MINE_VIP";
    public static String TYPE_LIANG_STORE = "MINE_LIANG_STORE";
    public static String TYPE_TUJI_STORE = "MINE_TUJI_STORE";
    public static String TYPE_TASK_CENTER = "MINE_TASK_CENTER";
    public static String TYPE_MY_SKILL = "MINE_MY_SKILL";


    public static String TYPE_MY_RIDER = "MINE_MY_RIDER";

    public static String TYPE_MEDAL = "MINE_MEDAL";
    public static String TYPE_BABE = "MINE_BABE";

    private LinearLayout followsLayout; // 我的关注布局
    private RelativeLayout rechargeLayout; // 余额布局
    private TextView rechargeNumberText; // 余额文本
    private RelativeLayout coinLayout; // 金币布局
    private TextView coinNumberText; // 金币文本
    private RelativeLayout starMoveLayout; // 星动布局
    private TextView starMoveNumberText; // 星动文本
    private RelativeLayout levelLayout; // 等级布局
    private RelativeLayout settingLayout; // 设置布局
    private RelativeLayout orderLayout;
    private LinearLayout orderListLayout;
    private RelativeLayout contactUsLayout;
    private RelativeLayout certificationLayout; // 认证布局
    private VerifyImageView verifyImage;
    private TextView levelNumberText;
    private View avatarReviewingView;
    private ImageButton editUserInfoButton;
    /**
     * Set at the end of showUserInfo. That happens only on the logged-out path, or on the
     * logged-in path when the contributor list is non-empty and differs from the one held here.
     * The early returns skip the assignment.
     */
    private User currentUser;
    private Button copyButton;

    private RelativeLayout actionLayout;
    private RadioPickerView actionPicker;


    /**
     * Created once in setupActionList and then reused. refreshActionList calls setActions on it,
     * so initView must have run before any refresh, or this field is still null.
     */
    private MineActionAdapter actionAdapter;
    private int actionIndex;

    private ImageView headImage;
    private RelativeLayout loginLayout;
    private Button loginButton;
    private RelativeLayout userInfoLayout;
    private TextView usernameText;
    private TextView levelText;
    /**
     * Kept so the previous number span can be recycled before showUserInfo builds a new one for
     * the id line.
     */
    private NoTypeSpan numberSpan;
    private RelativeLayout hostLayout;
    private LinearLayout dynamicLayout;
    private TextView displayIdText;
    private LinearLayout certificationContainer;
    private TextView verifyText;
    private TextView descriptionText;
    private TextView vipCardText;
    private TextView dynamicText;
    private TextView sendDiamondText;
    private ImageButton openVideoButton;

    private TextView fansText;
    /**
     * The list handed to the adapter. refreshActionList clears and refills this same instance
     * instead of replacing it, so the adapter and the click listener both keep reading the current
     * entries through one reference.
     */
    private List<MineActionBean> actionBeans;
    private TextView followsText;
    private TextView certificationStatusText;

    private ImageView editProfileImage;




    /**
     * Scratch list that buildActionList clears and refills on each call. refreshActionList copies
     * its contents into actionBeans with addAll, so the two lists stay separate objects.
     */
    private List<MineActionBean> actionBeanCache;


    private LinearLayout fansLayout; // 我的粉丝布局
    private TextView qqCopyText; // qq复制文本

    /**
     * Same drawable that renderUserTitle shows for a member whose VIP status is 0.
     */
    final int vipIconRes = R.drawable.usercard_vip_icon;
    /**
     * Same drawable that renderUserTitle shows when VIP is enabled but the user has no active
     * status.
     */
    final int openVipIconRes = R.drawable.usercard_openvip_icon;

    /**
     * True between a logged page view and its matching leave. onHiddenChanged flips it so that
     * repeated hide or show calls log only once, and onPause and onResume read it to decide
     * whether to log.
     */
    private boolean pageShown = false;
    /**
     * Set by onPause while the page is shown, so that the next onResume logs a fresh view event
     * for the same page.
     */
    private boolean pendingViewLog = false;
    /**
     * Single model shared by the task center and fans clicks. Each of them overwrites the same
     * four fields before sending, so earlier values never carry over into the next event.
     */
    private LogEventModel logModel = new LogEventModel();

    /**
     * Empty here; initView still calls it once after binding the views.
     */
    @Override
    public void loadData() {

    }

    /**
     * Wires the shortcut picker, so it must run after actionLayout and actionPicker are looked up.
     * When initView calls it, actionBeans has not been filled yet, so the grid starts hidden until
     * refreshActionList populates the list and shows it.
     */
    private void setupActionList() {

        if (actionBeans != null && actionBeans.size() > 0) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }
        actionAdapter = new MineActionAdapter(actionBeans, R.layout.item_mine_action);
        actionPicker.setAdapter(actionAdapter);
        // Each branch of this listener first sends its tracking event and then checks login,
        // except the apply and skill branches. As a result, a tap from a logged-out user is still
        // recorded before the login route opens.
        actionPicker.setOnItemClickListener((view, position) -> {
            // Guards the modulo below. With an empty list, position % 0 would throw an
            // ArithmeticException.
            if (actionBeans == null || actionBeans.size() < 1) return;

            // The picker position may run past the list, so it is folded back into range. For
            // example, with 6 entries, position 8 gives 8 % 6 = 2, the third entry.
            MineActionBean actionBean = actionBeans.get(position % actionBeans.size());

            if (actionBean.type.equals(TYPE_NOBLE)) {

                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "mid_tuji_info";
                model.carrier = "tuji_noble";
                model.action = "click";
                model.block = "my";
                model.verify = "16000_013";
                DogCat.getInstance().trackByEvent(model);

                if (!ensureLoggedIn()) {
                    return;
                }

                // A member with a positive noble weight and an active or pending status goes to
                // the native noble page. Anyone else gets the web description page, whose URL is
                // built from the base link with every extra argument left null.
                if (UserInfoCache.getNobleWeight() > 0 && UserInfoCache.isNobleStatusActiveOrPending()) {
                    RoutePaths.navigate("/awesome/my/noble");
                } else {
                    ARouter.getInstance().build("/h5/common/webview").withString("title", "心动贵族").withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, null, null, null, null)).withInt("status_bar_color_type", 1).withBoolean("shareable", false).navigation();
                }
            } else if (actionBean.type.equals(TYPE_VIP)) {

                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "mid_tuji_info";
                model.carrier = "vip_member";
                model.action = "click";
                model.block = "my";
                model.verify = "16000_014";
                DogCat.getInstance().trackByEvent(model);

                if (!ensureLoggedIn()) {
                    return;
                }
                // Opens the same VIP web page with the same user parameters as goVipPage, but this
                // entry logs a different zone and verify code.
                ARouter.getInstance().build("/h5/common/webview").withString("web", UrlUtils.appendUserParamsSafe(WebLinks.H5Urls.VIP_URL)).withBoolean("shareable", false).navigation();
            } else if (actionBean.type.equals(TYPE_LIANG_STORE)) {

                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "mid_tuji_info";
                model.carrier = "number_shop";
                model.action = "click";
                model.block = "my";
                model.verify = "16000_015";
                DogCat.getInstance().trackByEvent(model);

                // Unlike its neighbours, this branch has no login check. The current stored
                // session is appended as a sid parameter whatever its value.
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "靓号商城")
                        .withBoolean("show_tool_bar", true)
                        .withString("web", com.cydezo.module.homepage.util.UrlUtils.appendSidParam(WebLinks.H5Urls.LIANGHAO_URL, UserInfoCache.getStoredSession()))
                        .withBoolean("shareable", false)
                        .navigation();

            } else if (actionBean.type.equals(TYPE_TUJI_STORE)) {

                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "mid_tuji_info";
                model.carrier = "tuji_shop";
                model.action = "click";
                model.block = "my";
                model.verify = "16000_016";
                DogCat.getInstance().trackByEvent(model);

                if (!ensureLoggedIn()) {
                    return;
                }

                ARouter.getInstance().build("/h5/common/webview").withBoolean("show_tool_bar", true)
                        .withString("title", "心动商城")
                        .withString("web", com.cydezo.module.homepage.util.UrlUtils.appendSidParam(WebLinks.H5Urls.ITEM_MALL_URL, UserInfoCache.getStoredSession()))
                        .withBoolean("shareable", false)
                        .navigation();
            } else if (actionBean.type.equals(TYPE_TASK_CENTER)) {
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "mid_tuji_info";
                model.carrier = "task_center";
                model.action = "click";
                model.block = "my";
                model.verify = "16000_017";
                DogCat.getInstance().trackByEvent(model);

                if (!ensureLoggedIn()) {
                    return;
                }

                // Besides the shared click event, the task center sends a second event through the
                // reused logModel and a separate statistics call before routing.
                logModel.a = "click";
                logModel.c = "my";
                logModel.evtvalue = "task";
                logModel.evtname = "每日任务";
                DogCat.getInstance().trackByEvent(logModel);
                UmengEvents.trackTaskCenter();

                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "任务中心")
                        .withString("web", com.cydezo.module.homepage.util.UrlUtils.appendSidParam(WebLinks.H5Urls.COIN_TASK_URL, UserInfoCache.getStoredSession()))
                        .withBoolean("shareable", false)
                        .navigation();
            } else if (actionBean.type.equals(TYPE_MY_RIDER)) {

                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "mid_tuji_info";
                model.carrier = "my_ride";
                model.action = "click";
                model.block = "my";
                model.verify = "16000_019";
                DogCat.getInstance().trackByEvent(model);

                if (!ensureLoggedIn()) {
                    return;
                }
                // The rider page gets the user parameters through the same safe append used for
                // the VIP link, not the sid append used by the store pages.
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "我的坐骑")
                        .withString("web", UrlUtils.appendUserParamsSafe(WebLinks.H5Urls.MOUNTS_RANK_URL))
                        .withBoolean("shareable", false).navigation();

            } else if (actionBean.type.equals(TYPE_MEDAL)) {

                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "mid_tuji_info";
                model.carrier = "favor_medal";
                model.action = "click";
                model.block = "my";
                model.verify = "16000_020";
                DogCat.getInstance().trackByEvent(model);

                if (!ensureLoggedIn()) {
                    return;
                }

                RoutePaths.navigate("/awesome/my/medal");
            } else if (actionBean.type.equals(TYPE_BABE)) {
                // The apply branch sends no tracking event, and it checks login before anything
                // else.
                if (!ensureLoggedIn()) {
                    return;
                }
                RxPermissions rxPermissions = new RxPermissions(this);

                // With location already granted, the beibei flag on the cached user picks the
                // route: "2" opens the review page and any other value opens the data entry form.
                if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (UserInfoCache.getCurrentUser().isBeibei.equals("2")) {
                        ARouter.getInstance().build("/userpage/user/review").navigation();
                    } else {
                        ARouter.getInstance().build("/userpage/user/dataEntry").navigation();
                    }
                } else {
                    // Without location permission, a two-button dialog is shown. Cancel only
                    // dismisses it. Confirm dismisses it and then asks for the permission.
                    AwesomeDialog.alert(getActivity())
                            .setLayout(R.layout.dialog_close_session_tip)
                            .setGravity(Gravity.CENTER)
                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("请先进行位置授权", "#333333", 18, Gravity.CENTER))
                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("为了发现附近的人，我们需要您的定位。没有位置信息，我们无法将您推荐给用户。\n\n您可以在设置->权限管理->隐私->定位服务中允许不止心动进行定位。", "#333333", 16, Gravity.CENTER))
                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("稍后授权", "#999999", 18, Gravity.CENTER))
                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("去授权", "#FFC600", 18, Gravity.CENTER))
                            .setClickListener(R.id.tv_cancle, (dialog, which) -> dialog.dismiss())
                            .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                dialog.dismiss();
                                // Inside this lambda, this still refers to the fragment, so a new
                                // RxPermissions is bound to the same fragment as the check above.
                                new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                                        .subscribe(granted -> {
                                            // When the user refuses, the system app details screen
                                            // for this package is opened, so the permission can be
                                            // turned on from settings.
                                            if (!granted) {
                                                Intent intent = new Intent();
                                                // The string action matches the platform's
                                                // application details settings action. The package:
                                                // Uri tells that screen which app to show.
                                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                intent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
                                                getActivity().startActivity(intent);
                                            }

                                        }, e -> {
                                            Logger.error(e);

                                            Intent intent = new Intent();
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
                                            getActivity().startActivity(intent);
                                        });
                            })
                            .create()
                            .show(getActivity().getSupportFragmentManager(), "");

                }
            } else if (actionBean.type.equals(TYPE_MY_SKILL)) {
                // Here the login check comes before the tracking event, so logged-out taps on the
                // skill entry are not recorded.
                if (!ensureLoggedIn()) {
                    return;
                }

                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 16000;
                model.evname = "wan_bei";
                model.zone = "mid_tuji_info";
                model.carrier = "my_skill";
                model.action = "click";
                model.block = "my";
                model.verify = "16000_018";
                DogCat.getInstance().trackByEvent(model);

                RoutePaths.navigate("/friend/myskill");
            }
        });
    }


    /**
     * Target of both VIP icon spans built in renderUserTitle. It logs a click in the header zone
     * and then opens the VIP web page with user parameters appended.
     */
    private void goVipPage() {


        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.type = "s";
        model.evid = 16000;
        model.evname = "wan_bei";
        model.zone = "top_self_info";
        model.carrier = "open_vip";
        model.action = "click";
        model.block = "my";
        model.verify = "16000_012";
        DogCat.getInstance().trackByEvent(model);

        ARouter.getInstance().build("/h5/common/webview").withString("web", UrlUtils.appendUserParamsSafe(WebLinks.H5Urls.VIP_URL)).withBoolean("shareable", false).navigation();
    }

    /**
     * Returns true when a user is logged in. Otherwise it starts the login route for a result with
     * request code 1 on the host activity and returns false, so callers simply return without
     * routing.
     */
    private boolean ensureLoggedIn() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on")
                    .navigation(getHostActivity(), 1);
            return false;
        }
        return true;
    }



    /**
     * Builds the entries in a fixed order: noble, VIP, number store, item store, task center,
     * rider, medal, then skill or apply. Every entry except rider and medal depends on a remote
     * flag, so the list always has 2 to 8 entries. For example, with all flags on and a non-helper
     * user, it yields 8 entries, the last one being the apply entry.
     */
    private List<MineActionBean> buildActionList(boolean needShowTaskRed) {
        if (actionBeanCache == null) {
            actionBeanCache = new ArrayList<>();
        }
        // Cleared on every call because the same list instance is reused. Without this, each
        // refresh would append a second copy of every entry.
        actionBeanCache.clear();
        if (StrategyConfig.getInstance().nobleEnabled) { // 贵族
            // The noble label switches to the owned wording only for a logged-in user with a noble
            // record, a positive weight and an active or pending status. All other users see the
            // introductory label.
            if (UserInfoCache.isLoggedIn() && UserInfoCache.getCurrentUser().noble != null && UserInfoCache.getCurrentUser().noble.weight > 0 && UserInfoCache.isNobleStatusActiveOrPending()) {
                actionBeanCache.add(new MineActionBean(TYPE_NOBLE, "我的贵族"));
            } else {
                actionBeanCache.add(new MineActionBean(TYPE_NOBLE, "心动贵族"));
            }
        }
        if (StrategyConfig.getInstance().vipEnabled) { // VIP 会员
            actionBeanCache.add(new MineActionBean(TYPE_VIP, "VIP会员"));
        }
        if (StrategyConfig.getInstance().liangStoreEnabled) { // 靓号
            actionBeanCache.add(new MineActionBean(TYPE_LIANG_STORE, "靓号商城"));
        }
        if (StrategyConfig.getInstance().itemMall) { // 商店
            actionBeanCache.add(new MineActionBean(TYPE_TUJI_STORE, "心动商城"));
        }
        if (StrategyConfig.getInstance().taskCenterEnabled) { // 任务
            actionBeanCache.add(new MineActionBean(TYPE_TASK_CENTER, "任务中心"));
        }

        // Rider and medal are added without any flag, which keeps the list from ever being empty.
        actionBeanCache.add(new MineActionBean(TYPE_MY_RIDER, "我的坐骑"));
        actionBeanCache.add(new MineActionBean(TYPE_MEDAL, "真爱勋章"));

        if(StrategyConfig.getInstance().skillEnabled) {
            // Reads the helper flag from the cache's own getter, not from the isBeibei field that
            // the apply click checks. Only "1" counts as a helper and gets the skill entry.
            String helperFlag = UserInfoCache.getIsBeibei();
        if ("1".equals(helperFlag)) {
            actionBeanCache.add(new MineActionBean(TYPE_MY_SKILL, "我的技能"));
        } else {
                // The red dot flag from the server check decides whether the apply entry is
                // marked.
                if(needShowTaskRed) {
                    actionBeanCache.add(new MineActionBean(TYPE_BABE, "申请贝贝", true));
                } else {
                    actionBeanCache.add(new MineActionBean(TYPE_BABE, "申请贝贝", false));
                }
            }
        }

        return actionBeanCache;
    }



    /**
     * Rebuilds the grid from current flags and user state, refilling actionBeans in place so the
     * adapter keeps the same list. It then sizes the picker: more than four entries gives two rows
     * at 160dp, otherwise one row at 80dp, always four columns. For example, 8 entries fill two
     * rows of four, and 4 entries fit one row.
     */
    private void refreshActionList(boolean needShowTaskRed) {
        if(actionBeans != null) {
            actionBeans.clear();
        } else {
            actionBeans = new ArrayList<>();
        }
        List<MineActionBean> newActionBeans = buildActionList(needShowTaskRed);
        actionBeans.addAll(newActionBeans);
        // Because buildActionList always adds at least two entries, this branch shows the layout
        // after every refresh.
        if (actionBeans.size() == 0) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }
        actionAdapter.setActions(actionBeans);
        // The picker's height lives in its RelativeLayout params, so it is changed there and
        // written back with setLayoutParams for the new size to take effect.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) actionPicker.getLayoutParams();
        if (actionBeans != null && actionBeans.size() > 4) {
            actionPicker.setRowSize(2);
            layoutParam.height = DensityUtil.dp2px(160f);
        } else {
            actionPicker.setRowSize(1);
            layoutParam.height = DensityUtil.dp2px(80f);
        }
        actionPicker.setLayoutParams(layoutParam);
        actionPicker.setColumnSize(4);
    }



    /**
     * Logs the copy click and then puts the cached user's number on the clipboard as plain text,
     * with a toast showing what was copied. The number is concatenated with an empty string to
     * turn it into text. Any exception from the clipboard lookup or the user lookup is swallowed,
     * so a failed copy shows nothing.
     */
    private void copyTujiId() {
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.type = "s";
        model.evid = 16000;
        model.evname = "wan_bei";
        model.zone = "top_self_info";
        model.carrier = "copy_tuji_id";
        model.action = "click";
        model.block = "my";
        model.verify = "16000_011";
        DogCat.getInstance().trackByEvent(model);
        try {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, UserInfoCache.getCurrentUser().no + "");
            cmb.setPrimaryClip(clip);
            ToastUtils.showNormal(getContext(), "已复制：" + UserInfoCache.getCurrentUser().no);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the task red-dot broadcast by its string key when the presenter reports that a refresh
     * has finished.
     */
    @Override
    public void onRefreshComplete() {
        BroadcastSender.send("BROARD_TASK_RED_SHOW");
    }

    /**
     * Binds every view of fragment_mine and registers the fragment as the click listener for most
     * of them. handleClick below switches on the same ids. The feature-flag checks here run once
     * per view creation, so a later flag change shows up only when the view is rebuilt.
     */
    @Override
    protected void initView(View view) {
        qqCopyText = view.findViewById(R.id.txt_qq_copy);
        verifyImage = view.findViewById(R.id.verify_image);
        headImage = view.findViewById(R.id.iv_me_head);
        avatarReviewingView = view.findViewById(R.id.avatar_reviewing);
        loginButton = view.findViewById(R.id.tv_my_login);
        loginButton.setOnClickListener(this);
        loginLayout = view.findViewById(R.id.layout_my_login);
        loginLayout.setOnClickListener(this);
        userInfoLayout = view.findViewById(R.id.layout_my_user_info);
        usernameText = view.findViewById(R.id.text_my_username);
        usernameText.setOnClickListener(this);
        levelText = view.findViewById(R.id.text_my_lever);
        levelText.setMovementMethod(ClickMovementMethod.getInstance());
        displayIdText = view.findViewById(R.id.text_my_displayid);
        certificationContainer = view.findViewById(R.id.ll_rz);
        verifyText = view.findViewById(R.id.tv_verify);
        copyButton = view.findViewById(R.id.btn_copy);
        descriptionText = view.findViewById(R.id.text_my_description);
        certificationStatusText = view.findViewById(R.id.tv_me_certification_stata);
        vipCardText = view.findViewById(R.id.my_card_vip);
        sendDiamondText = view.findViewById(R.id.text_send_niubi);
        fansText = view.findViewById(R.id.text_my_fans);
        followsText = view.findViewById(R.id.text_my_follows);
        dynamicText = view.findViewById(R.id.text_my_dynamic);
        fansLayout = view.findViewById(R.id.layout_my_fans);
        followsLayout = view.findViewById(R.id.layout_my_follows);
        dynamicLayout = view.findViewById(R.id.layout_my_dynamic);
        rechargeLayout = view.findViewById(R.id.layout_me_recharge);
        coinLayout = view.findViewById(R.id.layout_me_coin);
        levelLayout = view.findViewById(R.id.layout_me_level);
        orderLayout = view.findViewById(R.id.layout_me_order);
        orderListLayout = view.findViewById(R.id.ll_layout_me_order);
        contactUsLayout = view.findViewById(R.id.layout_me_contactus);
        settingLayout = view.findViewById(R.id.layout_me_setting);
        hostLayout = view.findViewById(R.id.layout_me_host);
        certificationLayout = view.findViewById(R.id.layout_me_certification);
        editProfileImage = view.findViewById(R.id.image_edit_profile);
        editUserInfoButton = view.findViewById(R.id.ib_edit_userinfo);
        rechargeNumberText = view.findViewById(R.id.iv_me_recharge_number);
        coinNumberText = view.findViewById(R.id.iv_me_coin_number);
        levelNumberText = view.findViewById(R.id.tv_me_level_no);
        starMoveLayout = view.findViewById(R.id.layout_me_star_move);
        starMoveNumberText = view.findViewById(R.id.iv_me_star_move_number);
        actionLayout = view.findViewById(R.id.mine_action_rl);
        actionPicker = view.findViewById(R.id.viewpager_mine_action);

        openVideoButton = view.findViewById(R.id.mine_openvedio_ibtn);
        openVideoButton.setOnClickListener(this);

        // Must come after the picker and its container are found, since setupActionList uses both
        // right away.
        setupActionList();

        userInfoLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followsLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        starMoveLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        editProfileImage.setOnClickListener(this);
        editUserInfoButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        qqCopyText.setOnClickListener(this);
        // Tapping the displayed id and tapping the copy button both run copyTujiId. The lambda set
        // on copyButton replaces the fragment listener set on it a few lines above, so copy taps
        // never reach handleClick.
        displayIdText.setOnClickListener(view1 -> copyTujiId());
        copyButton.setOnClickListener(view1 -> copyTujiId());
        hostLayout.setOnClickListener(this);
        if (StrategyConfig.getInstance().rechargeEnabled) {
            rechargeLayout.setVisibility(View.VISIBLE);
        } else {
            rechargeLayout.setVisibility(View.GONE);
        }
        if (StrategyConfig.getInstance().starMoveEnabled == true) {
            starMoveLayout.setVisibility(View.VISIBLE);
        } else {
            starMoveLayout.setVisibility(View.GONE);
        }

        if(StrategyConfig.getInstance().skillEnabled) {
            orderListLayout.setVisibility(View.VISIBLE);
        } else {
            orderListLayout.setVisibility(View.GONE);
        }

        if (StrategyConfig.getInstance().openLiveEnabled == true) {
            openVideoButton.setVisibility(View.VISIBLE);
        } else {
            openVideoButton.setVisibility(View.GONE);
        }
        // Both calls are empty overrides in this class, so neither one changes the freshly bound
        // views.
        loadData();
        showEmpty();


        final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        QMHeader header = new QMHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        final View topLayout = view.findViewById(R.id.ll_top);
        // View elevation exists only from API 21, so older devices keep the top bar flat.
        if (Build.VERSION.SDK_INT >= 21) {
            topLayout.setElevation(DensityUtils2.dp2px(2f));
        }

        final View titleView = view.findViewById(R.id.tv_title);
        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader header, float offset, int height, int totalHeight, int increment) {
                // The offset is the pull distance as a fraction of the header height. It is
                // clamped at 1, so the bar fades in step with the pull. For example, an offset of
                // 0.3 gives alpha 0.7, and an offset of 1.5 gives alpha 0.
                topLayout.setAlpha(1 - Math.min(offset, 1));
            }

            @Override
            public void onHeaderReleasing(com.scwang.smartrefresh.layout.api.RefreshHeader header, float offset, int height, int totalHeight, int decrement) {
                topLayout.setAlpha(1 - Math.min(offset, 1));
            }
        });
        // The title starts invisible and the top bar starts with a fully transparent background.
        // Only the pull listener above changes the bar's alpha afterwards.
        titleView.setAlpha(0);
        topLayout.setBackgroundColor(0);
        // A pull to refresh only asks the presenter to set up its receiver again and then closes
        // the header at once. The spinner does not wait for any data to arrive.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> {
            presenter.initReceiver();
            refreshLayout.finishRefresh();
        });
    }

    /**
     * Builds the badge line under the name as one span at 15dp text size: the gender avatar and
     * level span, then the noble medal, then the VIP icon. It also sets the name text and its
     * color. For example, a level 12 user with an active VIP status gets the avatar, a space, the
     * level, a space and the clickable VIP icon, and the name in the VIP color.
     */
    private void renderUserTitle(User user) {
        Spannable.Builder builder = new Spannable.Builder(getHostActivity()).textSize(DensityUtil.dp2px(15f));
        // A level of 0 or below leaves out both the avatar drawable and the level span, so the
        // line may start with a medal or a VIP icon.
        if (user.level > 0) {
            builder.append(DrawableUtils.getAvatarDrawable(getContext(), user.gender));
            builder.append(" ");
            builder.append(new LevelSpan(getContext(), user.level, levelText));
        }
        Noble noble = user.noble;
        // The medal needs a weight above 0 and a normal noble status, as on the user page. A missing
        // drawable is skipped rather than appended.
        if (noble != null && noble.weight > 0 && UserInfoCache.isNobleStatusNormal()) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), NobleResources.getMineMedalRes(user.noble.weight));
            if (drawable != null) {
                builder.append(" ");
                builder.append(drawable);
            }
        }
        if (StrategyConfig.getInstance().vipEnabled) {
            VipBean vip = user.vip;
            // Status 0 counts as an active member: the member icon is shown and the name is
            // highlighted. Any other status, or no vip record, shows the open-VIP icon with the
            // default name color. Both icons open goVipPage when tapped.
            if (vip != null && vip.status == 0) {
                builder.append(" ");
                builder.append(ContextCompat.getDrawable(getContext(), R.drawable.usercard_vip_icon),
                        new View.OnClickListener[]{view -> goVipPage()});
                usernameText.setTextColor(Color.parseColor("#FF204A"));
            } else {
                builder.append(" ");
                builder.append(ContextCompat.getDrawable(getContext(), R.drawable.usercard_openvip_icon),
                        new View.OnClickListener[]{view -> goVipPage()});
                usernameText.setTextColor(Color.parseColor("#222222"));
            }
        } else {
            // With VIP turned off, only a trailing space is added after any level or medal parts.
            builder.append(" ");
        }
        usernameText.setText(user.nickname);
        levelText.setText(builder.build());
    }

    /**
     * Fills the header from the given user when someone is logged in, or resets it to the
     * logged-out defaults. The number font is loaded from assets on every call and used by both
     * branches.
     */
    @Override
    public void showUserInfo(User user) {
        avatarReviewingView.setVisibility(View.GONE);
        Typeface tf = Typeface.createFromAsset(getHostActivity().getAssets(), "fonts/BebasNeue_Bold.otf");
        if (UserInfoCache.isLoggedIn()) {
            // A null user while logged in returns early. The reviewing badge is already hidden,
            // but every other view keeps whatever the previous call wrote.
            if (user == null) return;
            ImageLoader3.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar, headImage, true);
            if (user.avatarIsReviewing()) {
                avatarReviewingView.setVisibility(View.VISIBLE);
            } else {
                avatarReviewingView.setVisibility(View.GONE);
            }
            if (StrategyConfig.getInstance().coinEnabled == true) {
                coinLayout.setVisibility(View.VISIBLE);
            } else {
                coinLayout.setVisibility(View.GONE);
            }
            if (StrategyConfig.getInstance().hostEnabled) {
                // The host entry is decided from the cached current user's authed value, not from
                // the user passed in. Only values above 1 show it with the certified label.
                if (UserInfoCache.getCurrentUser().authed>1) {
                    hostLayout.setVisibility(View.VISIBLE);
                    certificationStatusText.setText("已认证");
                    hostLayout.setOnClickListener(this);
                } else {
                    certificationStatusText.setText("未认证");
                    hostLayout.setVisibility(View.GONE);
                }
            } else {
                hostLayout.setVisibility(View.GONE);
            }
            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // Without a rich record, the diamond, coin and star counters keep their previous text
            // instead of being cleared.
            if (user.rich != null) {
                rechargeNumberText.setText(user.rich.diamond + "钻石");
                coinNumberText.setText(user.rich.coin + "金币");
                starMoveNumberText.setText(user.rich.starmovement + "星动");
            }
            levelNumberText.setText(user.level + "级");
            renderUserTitle(user);
            sendDiamondText.setVisibility(View.VISIBLE);
            // A zero diamond count leaves the line visible but empty.
            if (user.diamond != 0) {
                sendDiamondText.setText("送出" + user.diamond + "钻石");
            } else {
                sendDiamondText.setText("");
            }

            verifyImage.setVisibility(View.VISIBLE);
            // When the user has no noble record, the verify image keeps whatever it showed before.
            // A noble in normal status gets the medal for their weight, and every other noble case
            // shows the verified state.
            if (user.noble != null) {
                if (user.isNoble() && user.statusIsNomal()) {
                    verifyImage.setImageResource(NobleResources.getMineMedalRes(user.getNobleWeight()));
                } else {
                    if (user.isNoble() && user.statusIsProtect()) {
                        verifyImage.setVerify(user.verified);
                    } else {
                        verifyImage.setVerify(user.verified);
                    }
                }
            }
            // A positive number type draws the id as a custom span at 47.33 by 19 dp. The previous
            // span is recycled first so that only the newest one stays attached to the text view.
            // Otherwise, the id is plain text after the label.
            if (user.noType > 0) {
                Spannable.Builder genderBuilder = new Spannable.Builder(getContext());
                genderBuilder.append("心动号：");
                if (numberSpan != null){
                    numberSpan.recycle();
                }
                numberSpan = new NoTypeSpan(getActivity(), user.getNoString(), user.noType, displayIdText, DensityUtils2.dp2px(47.33f), DensityUtils2.dp2px(19f));
                genderBuilder.append(numberSpan);
                displayIdText.setText(genderBuilder.build());
            } else {
                displayIdText.setText("心动号：" + user.no);
            }
            if (!TextUtils.isEmpty(user.verifiedInfo)) {
                certificationContainer.setVisibility(View.VISIBLE);
                String type = "个人认证";
                // Values 2 to 5 pick a specific label. Any other verified value keeps the personal
                // label set just above, so a verified value of 1 reads as personal.
                switch (user.verified) {
                    case 3:
                        type = "明星认证";
                        break;
                    case 2:

                        type = "机构认证";
                        break;
                    case 4:
                        type = "网红认证";
                        break;
                    case 5:
                        type = "官方认证";
                        break;
                }
                verifyText.setText(type + "：" + user.verifiedInfo);
            } else {
                certificationContainer.setVisibility(View.GONE);
            }
            descriptionText.setText(user.description);
            vipCardText.setText(user.verifiedInfo);
            if (user.showVerified()) {
                vipCardText.setVisibility(View.VISIBLE);
            } else {
                vipCardText.setVisibility(View.GONE);
            }
            fansText.setTypeface(tf, Typeface.BOLD);
            followsText.setTypeface(tf, Typeface.BOLD);
            dynamicText.setTypeface(tf, Typeface.BOLD);
            fansText.setText(String.valueOf(user.fans));
            followsText.setText(String.valueOf(user.follows));
            dynamicText.setText(String.valueOf(user.dynamicCount));
            // An empty or missing contributor list, or one equal to the stored user's list,
            // returns before currentUser is updated.
            List<User> veterans = user.contribute;
            if (veterans == null || veterans.isEmpty()) {
                return;
            }
            if (currentUser != null && user.contribute.equals(currentUser.contribute)) {
                return;
            }
        } else {
            // Logged-out reset: balances, level and counts are cleared or set to zero, the login
            // prompt replaces the user block, and the verify image is set to 0.
            coinLayout.setVisibility(View.GONE);
            headImage.setImageResource(R.drawable.img_default_avatar);
            sendDiamondText.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            hostLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            avatarReviewingView.setVisibility(View.GONE);
            verifyImage.setVerify(0);
            levelNumberText.setText("");
            certificationStatusText.setText("");
            rechargeNumberText.setText("");
            coinNumberText.setText("");
            fansText.setTypeface(tf, Typeface.BOLD);
            followsText.setTypeface(tf, Typeface.BOLD);
            dynamicText.setTypeface(tf, Typeface.BOLD);
            fansText.setText("0");
            followsText.setText("0");
            dynamicText.setText("0");
        }
        this.currentUser = user;
    }


    /**
     * Registers on the default EventBus for the fragment's whole lifetime. The matching unregister
     * is in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pairs with the register in onViewCreated, so the top bus subscription follows the view's
     * lifetime, not the fragment's.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApplication.getTopEventBus().unregister(this);
    }

    /**
     * Called when the host shows or hides this fragment. pageShown keeps the logs paired: hiding
     * logs a page leave and an exit event only if a view was logged, and showing logs a page view
     * and a view event only if none is open. The flag is flipped before the isAdded check, so the
     * state stays right even when logging is skipped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        pageUuid = DeviceUtil2.getUuid();
        if (hidden && pageShown) {
            // 离开页面时调用
            pageShown = false;
            if (!isAdded()) {
                return;
            }
            LogEventModel model = new LogEventModel();
            model.c = "page";
            model.a = "leave";
            model.url = getString(R.string.url_my);
            DogCat.getInstance().trackByEvent(model);

            LogEventModel exitModel = new LogEventModel();
            exitModel.new_flag = 1;
            exitModel.action = "exit";
            exitModel.verify = "13000_017";

            exitModel.block = "my_homepage";
            exitModel.zone = "my_homepage";
            exitModel.carrier = "my_homepage";
            exitModel.uuid = DeviceUtil2.getUuid();
            exitModel.type = "s";
            exitModel.evid = 13000;
            exitModel.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(exitModel);
        } else if (!hidden && !pageShown) {
            pageShown = true;
            if (!isAdded()) {
                return;
            }
            // 进入页面时调用
            LogEventModel model = new LogEventModel();
            model.c = "page";
            model.a = "view";
            model.url = getString(R.string.url_my);
            DogCat.getInstance().trackByEvent(model);

            LogEventModel viewModel = new LogEventModel();
            viewModel.new_flag = 1;
            viewModel.action = "view";
            viewModel.verify = "13000_016";

            viewModel.block = "my_homepage";
            viewModel.zone = "my_homepage";
            viewModel.carrier = "my_homepage";
            viewModel.uuid = DeviceUtil2.getUuid();
            viewModel.type = "s";
            viewModel.evid = 13000;
            viewModel.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(viewModel);
        }
    }

    /**
     * While shown, a pause logs the same leave and exit events as hiding and marks a view as
     * pending for the next resume. pageShown stays true here, so onHiddenChanged still sees the
     * page as shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        pageUuid = DeviceUtil2.getUuid();
        if (pageShown) {
            // 下次调 onResume 时再记录进入页面的日志
            pendingViewLog = true;
            if (!isAdded()) {
                return;
            }
            LogEventModel model = new LogEventModel();
            model.c = "page";
            model.a = "leave";
            model.url = getString(R.string.url_my);
            DogCat.getInstance().trackByEvent(model);

            LogEventModel exitModel = new LogEventModel();
            exitModel.new_flag = 1;
            exitModel.action = "exit";
            exitModel.verify = "13000_017";

            exitModel.block = "my_homepage";
            exitModel.zone = "my_homepage";
            exitModel.carrier = "my_homepage";
            exitModel.uuid = DeviceUtil2.getUuid();
            exitModel.type = "s";
            exitModel.evid = 13000;
            exitModel.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(exitModel);
        }
    }

    /**
     * Logs the pending view event only when the page was paused while shown and is still attached.
     * It then asks the server whether to mark the apply entry, and rebuilds the grid on the main
     * thread whatever the outcome.
     */
    @Override
    public void onResume() {
        super.onResume();
        String message = "onResume: " + pageUuid;
        if (pendingViewLog && pageShown && isAdded()) {
            LogEventModel viewModel = new LogEventModel();
            viewModel.new_flag = 1;
            viewModel.action = "view";
            viewModel.verify = "13000_016";

            viewModel.block = "my_homepage";
            viewModel.zone = "my_homepage";
            viewModel.carrier = "my_homepage";
            viewModel.uuid = DeviceUtil2.getUuid();
            viewModel.type = "s";
            viewModel.evid = 13000;
            viewModel.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(viewModel);
        }

        ApiFactory.create(ApiInterfaceQM.class).beibeiIsShow()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<BeiBeiIsShowBean>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        refreshActionList(false);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<BeiBeiIsShowBean> response) {
                        if (response.data != null) {
                            // Only a task_new_show of "1" turns the dot on. Any other value, or a
                            // missing data object, rebuilds without it.
                            if (response.data.task_new_show.equals("1")) {
                                refreshActionList(true);
                            } else {
                                refreshActionList(false);
                            }
                        } else {
                            refreshActionList(false);
                        }
                    }
                });


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers on the top event bus each time the view is created; onDestroyView undoes this.
        BaseApplication.getTopEventBus().register(this);
    }

    /**
     * Most cases send a click event and then check login before routing. Some cases open the login
     * route through RoutePaths without a request code, while others use ensureLoggedIn, which
     * starts it for a result with code 1.
     */
    @Override
    protected void handleClick(View view) {
        switch (view.getId()) {


            case R.id.iv_me_head:
                LogEventModel model1 = new LogEventModel();
                model1.new_flag = 1;
                model1.type = "s";
                model1.evid = 16000;
                model1.evname = "wan_bei";
                model1.zone = "top_self_info";
                model1.carrier = "portrait";
                model1.action = "click";
                model1.block = "my";
                model1.verify = "16000_004";
                DogCat.getInstance().trackByEvent(model1);
                if (!ensureLoggedIn()) {
                    return;
                }

                // The own page is opened with the cached uid, not with currentUser.
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", UserInfoCache.getUid())
                        .navigation();
                break;
            case R.id.tv_my_login:
            case R.id.layout_my_login:
                LogEventModel model2 = new LogEventModel();
                model2.new_flag = 1;
                model2.type = "s";
                model2.evid = 16000;
                model2.evname = "wan_bei";
                model2.zone = "top_self_info";
                model2.carrier = "login_button";
                model2.action = "click";
                model2.block = "my";
                model2.verify = "16000_006";
                DogCat.getInstance().trackByEvent(model2);

                RoutePaths.navigate("/login/phone/on");
                break;
            case R.id.layout_my_user_info:
                LogEventModel model3 = new LogEventModel();
                model3.new_flag = 1;
                model3.type = "s";
                model3.evid = 16000;
                model3.evname = "wan_bei";
                model3.zone = "top_self_info";
                model3.carrier = "self_home";
                model3.action = "click";
                model3.block = "my";
                model3.verify = "16000_007";
                DogCat.getInstance().trackByEvent(model3);
                // Unlike ensureLoggedIn, this opens login through RoutePaths without a request
                // code, so the host activity gets no result for it.
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", UserInfoCache.getUid())
                        .navigation();
                break;


            case R.id.mine_openvedio_ibtn:
                LogEventModel model4 = new LogEventModel();
                model4.new_flag = 1;
                model4.type = "s";
                model4.evid = 16000;
                model4.evname = "wan_bei";
                model4.zone = "bottom_button";
                model4.carrier = "start-live";
                model4.action = "click";
                model4.block = "my";
                model4.verify = "16000_028";
                DogCat.getInstance().trackByEvent(model4);

                ((HomepageActivity) getActivity()).showOpenLiveDialog();
                break;
            case R.id.text_my_username:
                LogEventModel model5 = new LogEventModel();
                model5.new_flag = 1;
                model5.type = "s";
                model5.evid = 16000;
                model5.evname = "wan_bei";
                model5.zone = "top_self_info";
                model5.carrier = "nickname";
                model5.action = "click";
                model5.block = "my";
                model5.verify = "16000_005";
                DogCat.getInstance().trackByEvent(model5);
                if (!ensureLoggedIn()) {
                    return;
                }
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", UserInfoCache.getUid())
                        .navigation();
                break;
            case R.id.txt_qq_copy:
                // Copies the fixed string in the call to the clipboard and shows a short toast.
                // Any exception is swallowed, so a failed copy is silent.
                try {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, ""+"100000001");
                    cmb.setPrimaryClip(clip);
                    ToastUtils.showNormal(getContext(), "已复制");
                } catch (Exception e) {}
                break;

            case R.id.layout_me_certification:
                LogEventModel model6 = new LogEventModel();
                model6.new_flag = 1;
                model6.type = "s";
                model6.evid = 16000;
                model6.evname = "wan_bei";
                model6.zone = "bottom_list_info";
                model6.carrier = "Certification";
                model6.action = "click";
                model6.block = "my";
                model6.verify = "16000_025";
                DogCat.getInstance().trackByEvent(model6);

                // The certification flow needs a bound mobile number. With one, camera and
                // microphone are requested together, and the request emits true only when both are
                // granted, which opens the certification page through the browser service. A
                // refusal or an error shows the camera-denied toast.
                if (!TextUtils.isEmpty(UserInfoCache.getMobile())) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions
                            .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .subscribe(granted -> {
                                if (granted) {
                                    // All requested permissions are granted
                                    ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation())
                                            .openUrl(getActivity(), WebLinks.H5Urls.getCertUrlWithFlag(), 1);
                                } else {
                                    ToastUtils.showNormal(getActivity().getApplicationContext(), getString(R.string.camera_permission_denied));
                                }
                            }, (e) -> {
                                ToastUtils.showNormal(getActivity().getApplicationContext(), getString(R.string.camera_permission_denied));
                            });
                } else { // 先去验证手机号
                    ARouter.getInstance().build("/login/verify_mobile")
                            .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                            .withInt("VerifyMobileActivity:KEY_MODE", 0)
                            .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                            .navigation();
                }
                break;
            case R.id.layout_me_coin:
                LogEventModel model7 = new LogEventModel();
                model7.new_flag = 1;
                model7.type = "s";
                model7.evid = 16000;
                model7.evname = "wan_bei";
                model7.zone = "bottom_list_info";
                model7.carrier = "coin_benefit";
                model7.action = "click";
                model7.block = "my";
                model7.verify = "16000_022";
                DogCat.getInstance().trackByEvent(model7);

                if (!ensureLoggedIn()) {
                    return;
                }
                ARouter.getInstance().build("/h5/common/webview")
                        .withBoolean("show_tool_bar", false)
                        .withBoolean("rank_h5_top_type", true)
                        .withString("title", "金币收益")
                        .withString("web", com.cydezo.module.homepage.util.UrlUtils.appendSidParam(WebLinks.H5Urls.MY_COIN_URL, UserInfoCache.getStoredSession()))
                        .withBoolean("shareable", false).navigation();
                break;

            case R.id.layout_me_contactus:
                // The login check comes before the tracking event, so logged-out taps here are not
                // logged.
                if (!ensureLoggedIn()) {
                    return;
                }

                LogEventModel model8 = new LogEventModel();
                model8.new_flag = 1;
                model8.type = "s";
                model8.evid = 16000;
                model8.evname = "wan_bei";
                model8.zone = "bottom_list_info";
                model8.carrier = "contact_server";
                model8.action = "click";
                model8.block = "my";
                model8.verify = "16000_026";
                DogCat.getInstance().trackByEvent(model8);
                String SERVICE_ACCOUNT = "1000001";  // 官方客服账号
                // The display number is concatenated with an empty string so it can be compared as
                // text. When it matches the service account, the user is told they are the service
                // account, and no chat is opened.
                if ((SERVICE_ACCOUNT).equals(UserInfoCache.getDisplayNo() + "")) {
                    ToastUtils.showNormal("您当前就是客服身份哦");
                    return;
                } else {

                    // 跳转在线客服
                    ARouter.getInstance().build("/nim/p2pMessageActivity")
                            .withString("account", SERVICE_ACCOUNT)
                            .withString("nickname", "官方客服")
                            .withBoolean("isvip", false)
                            .withBoolean("isOnLineService", true)
                            .navigation();

                }
                break;

            case R.id.layout_me_host:
                LogEventModel model9 = new LogEventModel();
                model9.new_flag = 1;
                model9.type = "s";
                model9.evid = 16000;
                model9.evname = "wan_bei";
                model9.zone = "bottom_list_info";
                model9.carrier = "anchor_related";
                model9.action = "click";
                model9.block = "my";
                model9.verify = "16000_024";
                DogCat.getInstance().trackByEvent(model9);
                // Tracking comes before the login check, so every tap on the host entry is logged.
                if (!ensureLoggedIn()) {
                    return;
                }
                RoutePaths.navigate("/setting/about/host/info");

                break;

            case R.id.layout_me_level:
                LogEventModel model10 = new LogEventModel();
                model10.new_flag = 1;
                model10.type = "s";
                model10.evid = 16000;
                model10.evname = "wan_bei";
                model10.zone = "bottom_list_info";
                model10.carrier = "my_grade";
                model10.action = "click";
                model10.block = "my";
                model10.verify = "16000_023";
                DogCat.getInstance().trackByEvent(model10);
                if (!ensureLoggedIn()) {
                    return;
                }

                BrowserActivity.start(getContext(), WebLinks.H5Urls.LEVEL_RANK_URL, 2);
                break;

            case R.id.layout_me_order:
                // The order entry sends no tracking event. It opens the order web page with the
                // session appended as a sid parameter.
                if (!ensureLoggedIn()) {
                    return;
                }

                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "订单记录")
                        .withString("web", com.cydezo.module.homepage.util.UrlUtils.appendSidParam(WebLinks.H5Urls.ORDER_URL, UserInfoCache.getStoredSession()))
                        .withBoolean("shareable", false).navigation();
                break;

            case R.id.layout_me_recharge:
                LogEventModel model12 = new LogEventModel();
                model12.new_flag = 1;
                model12.type = "s";
                model12.evid = 16000;
                model12.evname = "wan_bei";
                model12.zone = "bottom_list_info";
                model12.carrier = "my_diamond";
                model12.action = "click";
                model12.block = "my";
                model12.verify = "16000_021";
                DogCat.getInstance().trackByEvent(model12);

                if (!ensureLoggedIn()) {
                    return;
                }
                RoutePaths.navigate("/money/my/money");
                break;

            case R.id.layout_me_setting:
                LogEventModel model13 = new LogEventModel();
                model13.new_flag = 1;
                model13.type = "s";
                model13.evid = 16000;
                model13.evname = "wan_bei";
                model13.zone = "bottom_list_info";
                model13.carrier = "setting";
                model13.action = "click";
                model13.block = "my";
                model13.verify = "16000_027";
                DogCat.getInstance().trackByEvent(model13);
                // Settings opens without any login check.
                RoutePaths.navigate("/setting/system/setting");

                break;

            case R.id.layout_me_star_move:

                // The star movement entry sends no click event. It needs login, and then opens its
                // earnings page with the top bar hidden.
                if (!ensureLoggedIn()) {
                    return;
                }
                ARouter.getInstance().build("/h5/common/webview")
                        .withBoolean("show_tool_bar", false)
                        .withBoolean("rank_h5_top_type", true)
                        .withString("title", "星动收益")
                        .withString("web", com.cydezo.module.homepage.util.UrlUtils.appendSidParam(WebLinks.H5Urls.MY_STAR_URL, UserInfoCache.getStoredSession()))
                        .withBoolean("shareable", false).navigation();
                break;

            case R.id.ib_edit_userinfo:
            case R.id.image_edit_profile:
                LogEventModel model14 = new LogEventModel();
                model14.new_flag = 1;
                model14.type = "s";
                model14.evid = 16000;
                model14.evname = "wan_bei";
                model14.zone = "top_self_info";
                model14.carrier = "edit";
                model14.action = "click";
                model14.block = "my";
                model14.verify = "16000_003";
                DogCat.getInstance().trackByEvent(model14);
                // Both edit controls share this case. A logged-out user goes to login without a
                // request code, not through ensureLoggedIn.
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }

                RoutePaths.navigate("/userpage/profile/edit");
                break;

            // 我的关注
            case R.id.layout_my_follows:

                LogEventModel model15 = new LogEventModel();
                model15.new_flag = 1;
                model15.type = "s";
                model15.evid = 16000;
                model15.evname = "wan_bei";
                model15.zone = "top_self_info";
                model15.carrier = "favors";
                model15.action = "click";
                model15.block = "my";
                model15.verify = "16000_008";
                DogCat.getInstance().trackByEvent(model15);

                if (!ensureLoggedIn()) {
                    return;
                }

                RoutePaths.navigate("/userpage/my/follow");
                break;
            // 我的动态
            case R.id.layout_my_dynamic:
                LogEventModel model16 = new LogEventModel();
                model16.new_flag = 1;
                model16.type = "s";
                model16.evid = 16000;
                model16.evname = "wan_bei";
                model16.zone = "top_self_info";
                model16.carrier = "moments";
                model16.action = "click";
                model16.block = "my";
                model16.verify = "16000_010";
                DogCat.getInstance().trackByEvent(model16);
                // The dynamics entry opens the same own user page as the avatar and name, and it
                // falls back to login without a request code.
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", UserInfoCache.getUid())
                        .navigation();
                break;

            // 我的粉丝
            case R.id.layout_my_fans:
                LogEventModel model18 = new LogEventModel();
                model18.new_flag = 1;
                model18.type = "s";
                model18.evid = 16000;
                model18.evname = "wan_bei";
                model18.zone = "top_self_info";
                model18.carrier = "fans";
                model18.action = "click";
                model18.block = "my";
                model18.verify = "16000_009";
                DogCat.getInstance().trackByEvent(model18);

                if (!ensureLoggedIn()) {
                    return;
                }

                // A second event through the shared logModel, overwriting the fields the task
                // center click last set.
                logModel.a = "click";
                logModel.c = "my";
                logModel.evtvalue = "fans";
                logModel.evtname = "我的粉丝";
                DogCat.getInstance().trackByEvent(logModel);

                RoutePaths.navigate("/userpage/my/fans");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * The TaskView callbacks from here to the end are empty, so progress, loading, refresh, toast
     * and task list updates have no effect on this screen.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void setLoading(boolean active) {
    }

    @Override
    public void setRefreshing(boolean b) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showToast3(String msg) {

    }

    @Override
    public void showTasks(List<RPTaskBean> items) {

    }

    @Override
    public void setTaskEnabled(boolean enabled) {

    }

}
