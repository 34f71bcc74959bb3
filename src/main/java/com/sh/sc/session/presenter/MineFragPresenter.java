/*
 * Loads and shows the signed-in user's info in a TaskView and reacts to app broadcasts. initData
 * registers a broadcast receiver for six actions and subscribes to EventBus, refresh reads stored
 * preferences to set view flags and then loads user data, and recordEndTime undoes both
 * registrations and cancels any pending reload. The isVisible flag starts false and is set by
 * refresh, so initReceiver, the GuideEvent handler and the delayed reload do nothing until refresh
 * has run once. requestRedSpot broadcasts the same red-spot actions this receiver listens for.
 */
package com.sh.sc.session.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.bean.GuideEvent;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.model.PayGiftModel;
import com.sh.sc.session.model.RedSpotModel;
import com.sh.sc.session.task.TaskView;

import app.user.cache.UserInfoCache;
import la.shanggou.live.http.ApiInterfaceQM;
import la.shanggou.live.http.ApiInterfaceSY;
import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

public class MineFragPresenter extends BasePresenter<TaskView> implements BroadcastListener {
    private static final String TAG = "c";
    /**
     * Set to true in refresh and read as a gate by initReceiver and onMessage; no code in this
     * class resets it to false.
     */
    private boolean isVisible = false;
    /**
     * Created in initData; the null check in recordEndTime covers teardown when initData has not
     * run.
     */
    ListBroadCastReceiver broadcastReceiver;

    /**
     * Posted with a 1500 ms delay after a recharge broadcast and removed in recordEndTime, so a
     * pending reload does not fire after teardown.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            initReceiver();
        }
    };

    @Override
    public void initData(Bundle bundle) {
        //注册广播
        broadcastReceiver = ListBroadCastReceiver.create(dismiss(), this);
        broadcastReceiver.addAction("BROAD_ACTION_RECHARGE_SUC");
        broadcastReceiver.addAction("BROAD_ACTION_LOGIN");
        broadcastReceiver.addAction("BROAD_SHOW_LIANTONG_FLOW");
        broadcastReceiver.addAction("BROAD_ACTION_SHOW_GUESS_VIEW");
        broadcastReceiver.addAction("BROAD_ACTION_APPEAR_RED_SPOT");//显示小红点
        broadcastReceiver.addAction("BROAD_ACTION_DISAPPEAR_RED_SPOT");//消失小红点

        broadcastReceiver.register();
        // Lets onMessage receive GuideEvent posts on the main thread until recordEndTime
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void refresh() {
        super.refresh();
        ensureReady();

        //游戏中心定制入口
        String gameCenterTitle = PreferenceUtils.getNamed("des_qmtv")
                .getEncrypted("DES_GAME_CENTER", "玩游戏领种子");
        // The title is read through getEncrypted from the des_qmtv store under DES_GAME_CENTER,
        // falling back to the built-in default text when unset.
        view.showToast3(gameCenterTitle);

        // Defaults to "1"; only "1" and "0" change the refreshing state, and any other stored
        // value leaves the view as it was.
        String gameCenterVisible = PreferenceUtils.getDefault().getString("GAME_CENTER_VISIBLE", "1");
        if ("1".equals(gameCenterVisible)) {
            view.setRefreshing(true);
        } else if ("0".equals(gameCenterVisible)) {
            view.setRefreshing(false);
        }

        checkDailyFlag();
        isVisible = true;
        // isVisible must be set first, because initReceiver returns at once while it is false.
        initReceiver();

        syncBusinessSwitch();
    }

    private void ensureReady() {

    }

    private void checkDailyFlag() {
        // A TIME_DAY record equal to today's date means an earlier visit today and turns loading
        // off; a missing record reads as "0" and takes the first-visit branch unless it matches
        // the date string.
        String currentDate = DateUtils.getCurrentDate();
        String recordDate = PreferenceUtils.getNamed("des_qmtv")
                .getEncrypted("TIME_DAY", "0");
        if (TextUtils.equals(currentDate, recordDate)) {
            // today user visit
            view.setLoading(false);
        } else {
            // today first visit
            view.setLoading(true);
        }
    }

    private void syncBusinessSwitch() {
        // The stored switch_business value goes straight to setTaskEnabled; this runs on each
        // refresh and on each GuideEvent while visible.
        boolean business = PreferenceUtils.getDefault().getBoolean("switch_business");
        view.setTaskEnabled(business);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reloads user info on stop as well; the isVisible gate still applies.
        initReceiver();
    }

    /**
     * Logged out, it clears the shown user and sends no request. Logged in, it shows the cached
     * user at once, then replaces it with the server copy on success or shows the cache again on
     * failure, and separately fetches the payment reward config.
     */
    public void initReceiver() {
        if (!isVisible) {
            return;
        }

        // 未登录的情况下不请求网络
        if (!UserInfoCache.isLoggedIn()) {
            view.showUserInfo((User) null);
            return;
        } else {
            view.showUserInfo(UserInfoCache.getCurrentUser());
        }

        // Results are observed on the Android main thread so view calls run there; the callback
        // takes the ViewModel of view cast to Fragment, so view must be a Fragment.
        ApiFactory.create(ApiInterfaceSY.class).getMyUserInfo().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<User>>(BaseViewModel.get((Fragment) view)) {
                    @Override
                    public void onFail(Throwable e) {
                        // Failure is logged under code 9029 with the given labels before falling
                        // back to the cached user.
                        ErrorReporter.getInstance().logWithThrowable(9029, "获取我的信息",
                                "MineFragPresenter $ getUserInfo() $ getMyUserInfo()", e);
                        view.showUserInfo(UserInfoCache.getCurrentUser());//加载本地缓存数据
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User> response) {
                        // The cache is saved before display so later cache reads return the server
                        // copy.
                        UserInfoCache.saveUser(response.data);
                        view.showUserInfo(response.data);
                    }
                });
        // 充值成就送计钻配置信息
        ApiFactory.create(ApiInterfaceSY.class).getPaymentRewardConfig().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<PayGiftModel>>(BaseViewModel.get((Fragment) view)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<PayGiftModel> response) {
                        // Kept in a static field on BaseApplication; only a successful response
                        // writes it.
                        BaseApplication.payGiftModel = response.data;
                    }
                });
    }

    //判断是否展示任务数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GuideEvent guideEvent) {
        // GuideEvents that arrive before the first refresh are ignored.
        if (!isVisible) return;
        syncBusinessSwitch();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // Each registered action maps to a single view call or reload; unlisted actions fall
        // through with no effect.
        if (TextUtils.equals(action, "BROAD_ACTION_RECHARGE_SUC")) {
            //充值成功，刷新个人信息
            if (UserInfoCache.isLoggedIn()) {//已经登录了
                // The reload is delayed 1500 ms through refreshRunnable so recordEndTime can still
                // cancel it.
                ThreadUtils.postDelayed(refreshRunnable, 1500L);
            }
        } else if (TextUtils.equals(action, "BROAD_ACTION_LOGIN")) {//登录了
            if (UserInfoCache.isLoggedIn()) {
                // Reloads user info first, then calls fetchFollowedUsers.
                initReceiver();
                UserInfoCache.fetchFollowedUsers();
            }
        } else if (TextUtils.equals(action, "BROAD_SHOW_LIANTONG_FLOW")) {

            view.loadData();//加载数据
        } else if (TextUtils.equals(action, "BROAD_ACTION_SHOW_GUESS_VIEW")) {
            view.showEmpty();
        } else if (TextUtils.equals(action, "BROAD_ACTION_APPEAR_RED_SPOT")) {
            if (UserInfoCache.isLoggedIn()) {
                // Acted on only when logged in, while the disappear action always reaches
                // hideProgress.
                view.onRefreshComplete();
            }
        } else if (TextUtils.equals(action, "BROAD_ACTION_DISAPPEAR_RED_SPOT")) {
            view.hideProgress();
        }
    }

    /**
     * Posts an empty QueryBuilder JSON body. A non-null response with at least one task item
     * broadcasts the appear action, any other success broadcasts disappear, a logged-out user gets
     * disappear without a request, and a failed request broadcasts nothing from here.
     */
    private void requestRedSpot() {
        if (UserInfoCache.isLoggedIn()) {
            String json = new QueryBuilder().toJson();
            ApiFactory.create(ApiInterfaceQM.class).postTips(json).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<RedSpotModel>>(BaseViewModel.get((Fragment) view)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<RedSpotModel> response) {
                            RedSpotModel model = response.data;
                            if (model != null && model.task != null && model.task.size() != 0) {
                                BroadcastSender.send("BROAD_ACTION_APPEAR_RED_SPOT");
                            } else {
                                BroadcastSender.send("BROAD_ACTION_DISAPPEAR_RED_SPOT");
                            }
                        }
                    });

        } else {
            BroadcastSender.send("BROAD_ACTION_DISAPPEAR_RED_SPOT");
        }
    }

    @Override
    public void recordEndTime() {
        // Teardown unregisters the receiver, then EventBus, then drops the pending runnable, and
        // only then runs the base class's recordEndTime.
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
        //解注册
        EventBus.getDefault().unregister(this);
        ThreadUtils.removeCallbacks(refreshRunnable);

        super.recordEndTime();
    }
}
