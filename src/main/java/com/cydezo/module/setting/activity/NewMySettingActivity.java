/*
 * Builds the settings screen. initView finds the rows and sets their click handlers. It shows or
 * hides rows from StrategyConfig flags and login state, fills in the version label, loads the
 * cache size off the main thread, and adds one row for each currently valid new-user gift bag read
 * from preferences. handleClick dispatches on the clicked view id to a route, the store page,
 * cache clearing, chat init, logout through the presenter, or an environment-switch dialog on
 * non-release builds. The activity is registered with EventBus from initView until onDestroy, and
 * contactUsPending ties a contact-us click to the next pause/resume pair for analytics.
 */
package com.cydezo.module.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.bean.ResumeEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.chat2.ChatInitializer;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.kingcard.LiveUrlHelper;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.CacheUtils;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.presenter.LogoutPresenter;
import com.cydezo.module.setting.util.LogoutUtil;
import com.cydezo.module.setting.view.SettingSwitchView;
import com.sh.sc.session.model.AppConfigData;
import com.sh.sc.session.model.NewUserGiftBagBean;

import com.alibaba.android.arouter.launcher.ARouter;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * Settings activity reached through this route; it receives SettingSwitchView callbacks
 * (startWithIntent, onStateChanged) and state changes of the main toggle switch through
 * SwitchView.OnStateChangedListener.
 */
@Route(path = "/setting/system/setting")
public class NewMySettingActivity extends BaseCommActivity<LogoutPresenter> implements SettingSwitchView, SwitchView.OnStateChangedListener {
    private TextView appVersionText;
    private TextView cacheSizeText;

    private BaseApplication app;
    /**
     * Holds the size text read right after a cache clean; only the clean branch of handleClick
     * writes it.
     */
    private String cacheSize;
    private SwitchView toggleSwitch;

    private RelativeLayout blackListLayout;
    private RelativeLayout adolescentLayout;
    private RelativeLayout bindingPhoneLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout scoreLayout;
    private RelativeLayout cleanLayout;
    private RelativeLayout playSettingLayout;
    private RelativeLayout pushMessageLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout networkLayout;
    private RelativeLayout contactUsLayout;
    private RelativeLayout logoutLayout;
    private LinearLayout accountLayout;
    private RelativeLayout accountSettingLayout;
    private RelativeLayout certificationLayout;
    private TopBar topBar;
    /**
     * Set by a contact-us click and cleared in the next onResume, so the extra analytics event
     * fires for one leave/view pair per click.
     */
    private boolean contactUsPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_my_setting_new;
    }

    /**
     * @return TRUE 表示已经登录，并且可以继续下一步操作
     * <ul>
     * <li>否则为未登录，直接将用户导到登录页</li>
     */
    private boolean ensureLoggedIn() {
        // Not logged in: the login route is opened for a result with request code 1, and callers
        // must stop when this returns false.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation(getActivity(), 1);
            return false;
        }
        return true;
    }

    @Override
    protected void initView() {
        // The application instance is kept to read and write the shared main toggle state in
        // initView and the toggle callbacks.
        this.app = (BaseApplication) this.getApplication();

        // Registration is needed for onMessage to receive ResumeEvent, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        findViewById(R.id.txt_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        this.cacheSizeText = (TextView) this.findViewById(R.id.tv_mysetting_cachesize);
        this.toggleSwitch = findViewById(R.id.btn_mysetting_toggle);
        // toggleToOn and toggleToOff of this activity handle the switch, persisting the new state
        // on the application.
        this.toggleSwitch.setOnStateChangedListener(this);

        adolescentLayout = findViewById(R.id.adolescent_model_view);
        adolescentLayout.setOnClickListener(this);
        accountLayout = findViewById(R.id.layout_mysetting_account);

        blackListLayout = (RelativeLayout) findView(R.id.layout_mysetting_black_list);
        blackListLayout.setOnClickListener(this);

        certificationLayout = (RelativeLayout) findView(R.id.layout_mysetting_certification);
        certificationLayout.setOnClickListener(this);

        bindingPhoneLayout = (RelativeLayout) findView(R.id.layout_mysetting_binding_phone);
        bindingPhoneLayout.setOnClickListener(this);

        aboutUsLayout = this.findViewById(R.id.layout_mysetting_aboutus);
        aboutUsLayout.setOnClickListener(this);

        scoreLayout = this.findViewById(R.id.layout_mysetting_score);
        scoreLayout.setOnClickListener(this);

        cleanLayout = this.findViewById(R.id.layout_mysetting_clean);
        cleanLayout.setOnClickListener(this);

        playSettingLayout = this.findViewById(R.id.layout_mysetting_playsetting);
        playSettingLayout.setOnClickListener(this);

        pushMessageLayout = this.findViewById(R.id.layout_mysetting_pushmessagesetting);
        pushMessageLayout.setOnClickListener(this);

        feedbackLayout = this.findViewById(R.id.layout_mysetting_feedback);
        feedbackLayout.setOnClickListener(this);

        networkLayout = this.findViewById(R.id.layout_mysetting_network);
        networkLayout.setOnClickListener(this);

        contactUsLayout = this.findViewById(R.id.layout_mysetting_contactus);
        contactUsLayout.setOnClickListener(this);

        logoutLayout = this.findViewById(R.id.layout_mysetting_logout);
        logoutLayout.setOnClickListener(this);

        accountSettingLayout = findViewById(R.id.rl_account_setting);
        // This row's click goes straight to handleClick through a method reference, where it hits
        // the rl_account_setting branch.
        accountSettingLayout.setOnClickListener(this::handleClick);
        if (StrategyConfig.getInstance().showAccountCancel) {
            accountSettingLayout.setVisibility(View.VISIBLE);
        } else {
            accountSettingLayout.setVisibility(View.GONE);
        }
        appVersionText = findViewById(R.id.text_mysetting_app_version);
        // The label is the version name followed directly by the suffix, e.g. "1.2.0" with suffix
        // "-beta" gives "版本号: 1.2.0-beta"; non-release build types also get a space and
        // AppConfig.buildInfo appended.
        String versionName = String.format("版本号: %s%s", AppUtil2.getVersionName(), AppConfig.versionSuffix);
        if (!"release".equals(AppConfig.getBuildType())) {
            versionName += " " + AppConfig.buildInfo;
        }
        appVersionText.setText(versionName);
        adolescentLayout.setVisibility(StrategyConfig.getInstance().showYoungMode ? View.VISIBLE : View.GONE);
        String channel = "log信息channel:" + BaseApplication.getChannel();

        // Restores the switch from the application-level flag, which is written by toggleToOn and
        // toggleToOff.
        if (this.app.isSettingToggleOpened()) {
            this.toggleSwitch.setOpened(true);
        } else {
            this.toggleSwitch.setOpened(false);
        }

        // Runs after the views above are found, because refreshAccountViews and
        // showNewUserGiftBags touch accountLayout, logoutLayout and the gift container; the cache
        // size fills in later from a background thread.
        loadCacheSize();
        refreshAccountViews();
        showNewUserGiftBags();

        // Non-release builds only: shows the environment-switch row and a toggle for the UETool
        // inspection menu.
        if (!BaseApplication.isRelease()) {
            RelativeLayout layout = this.findViewById(R.id.layout_mysetting_change);

            layout.setOnClickListener(this);
            layout.setVisibility(View.VISIBLE);

            // Inside this block isRelease() is false, so the stored environment flag defaults to
            // true when never written.
            boolean isDebug = PreferenceUtils.getInstance("local_data"
                    ).getBoolean2("KEY_IS_DEBUG",BaseApplication.isRelease() ? false : true);
            final String text = isDebug ? "环境切换——现在是测试环境" : "环境切换——现在是线上环境";
            ((TextView) findView(R.id.change_server_domain)).setText(text);
            final RelativeLayout rlUETool = findViewById(R.id.rl_uetool);
            rlUETool.setVisibility(View.VISIBLE);
            final SwitchView uetoolSwitch = findViewById(R.id.switch_uetool);
            // The switch's opened state is set explicitly after showing or dismissing the UETool
            // menu, the same way the main toggle is handled.
            uetoolSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOff(View toggleableView) {
                    me.ele.uetool.UETool.dismissUETMenu();
                    uetoolSwitch.setOpened(false);
                }

                @Override
                public void toggleToOn(View toggleableView) {
                    me.ele.uetool.UETool.showUETMenu();
                    uetoolSwitch.setOpened(true);
                }
            });
        }
        findViewById(R.id.rl_privacy_setting).setOnClickListener(this);
    }

    /**
     * A gift counts only when it is non-null and DateUtils.isNowBetween reports the current time
     * inside its begin_time to end_time window.
     */
    private boolean isGiftAvailable(NewUserGiftBagBean gift) {
        return gift != null && DateUtils.isNowBetween(gift.begin_time, gift.end_time);
    }

    private void loadCacheSize() {
        // Reads the cache size on the io scheduler and delivers the text to the main thread, where
        // onNext writes it into cacheSizeText; the subscriber is created with this activity's
        // BaseViewModel.
        Observable.just(0)
                .map(integer -> CacheUtils.getCacheSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<String>(BaseViewModel.get(this)) {
                    @Override
                    public void onNext(@NonNull String size) {
                        cacheSizeText.setText(size);
                    }
                });
    }

    /**
     * Both callbacks update the switch view and the application flag together, so initView
     * restores the same state next time.
     */
    @Override
    public void toggleToOff(View v) {
        this.toggleSwitch.setOpened(false);
        this.app.setSettingToggleOpened(false);
    }

    @Override
    public void toggleToOn(View v) {
        this.toggleSwitch.setOpened(true);
        this.app.setSettingToggleOpened(true);
    }


    /**
     * Dispatches on the clicked view's id; ids not listed below do nothing.
     */
    @Override
    protected void handleClick(View v) {
        User user;

        int id = v.getId();
        if (id == R.id.layout_mysetting_binding_phone) {
            // With auth flag 1 set, a user with a mobile number goes to reset it, and a missing
            // user or empty mobile only shows a toast; without the flag the verify-mobile page
            // opens in bind mode (type 1, mode 0) with the bind-mobile title.
            if (UserInfoCache.isCurrentUserAuthFlag1()) {
                user = UserInfoCache.getCurrentUser();
                if (user == null) {
                    ToastUtils.showNormal(this, R.string.user_info_exception);
                } else {
                    if (TextUtils.isEmpty(user.mobile)) {
                        ToastUtils.showNormal(this, R.string.user_info_exception);
                    } else {
                        RoutePaths.navigate("/login/reset/mobile");
                    }
                }
            } else {
                ARouter.getInstance().build("/login/verify_mobile")
                        .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                        .withInt("VerifyMobileActivity:KEY_MODE", 0)
                        .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                        .navigation();
            }
        } else if (id == R.id.layout_mysetting_certification) {
            // Same gate as phone binding: the certification H5 page opens only with auth flag 1
            // set, otherwise the verify-mobile bind flow opens.
            if (UserInfoCache.isCurrentUserAuthFlag1()) {
                // The browser service is looked up through ARouter and opens the certification URL
                // with mode 1.
                BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                String url = WebLinks.H5Urls.getCertUrlWithFlag();
                service.openUrl(this, url, 1);
            } else {
                ARouter.getInstance().build("/login/verify_mobile")
                        .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                        .withInt("VerifyMobileActivity:KEY_MODE", 0)
                        .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                        .navigation();
            }
        } else if (id == R.id.layout_mysetting_black_list) {
            RoutePaths.navigate("/setting/black/list");
        } else if (id == R.id.adolescent_model_view) {
            ARouter.getInstance().build("/homepage/young/mode/hint").withBoolean("is_open", true).navigation();
        } else if (id == R.id.layout_mysetting_aboutus) {
            RoutePaths.navigate("/setting/about/us");

        } else if (id == R.id.layout_mysetting_score) {
            // Opens the store detail page through a market: URI, and the catch turns a failure to
            // start it, such as no app handling the scheme, into a toast.
            Uri uri = Uri.parse("market://details?id=com.dravavik.live.tv");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(intent);
            } catch (Exception ex) {
                ToastUtils.showNormal(this, R.string.tip_no_market);
            }

        } else if (id == R.id.layout_mysetting_clean) {
            // Unlike loadCacheSize, the size is re-read on the main thread right after clearing;
            // if that throws, the exception is only printed and neither the label nor the toast is
            // updated.
            LiveUrlHelper.enableKingCard();
            CacheUtils.clearCache();
            try {
                cacheSize = CacheUtils.getCacheSize();
                cacheSizeText.setText(cacheSize);
                ToastUtils.showNormal(NewMySettingActivity.this, "清理完成");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.layout_mysetting_playsetting) {
            RoutePaths.navigate("/setting/play/setting");

        } else if (id == R.id.layout_mysetting_pushmessagesetting) {
            if (!ensureLoggedIn()) {
                return;
            }
            RoutePaths.navigate("/setting/push/setting");

        } else if (id == R.id.layout_mysetting_feedback) {
            RoutePaths.navigate("/setting/feed/back");

        } else if (id == R.id.layout_mysetting_network) {
            RoutePaths.navigate("/setting/diagnostic/network");

        } else if (id == R.id.layout_mysetting_contactus) {
            // The flag is set before the chat init so the following onPause and onResume also
            // record leave and view for event 3361.
            contactUsPending = true;
            ChatInitializer.init(getActivity());

        } else if (id == R.id.layout_mysetting_logout) {
            // Logout is started by the presenter; login-state changes come back through
            // startWithIntent.
            presenter.initReceiver();
        } else if (id == R.id.layout_mysetting_change) {
            // Index 0 is the test environment and 1 the online one. If the choice matches the
            // stored flag only a toast is shown, otherwise the flag is flipped: e.g. stored true
            // and which 1 gives isCurrentDebug false, so switchEnvironment(false) runs.
            final String[] items = {"测试环境", "线上环境"};
            AwesomeDialog.confirm(this)
                    .setTitle("请选择需要切换的环境")
                    .setItems(items, (dialog, which) -> {
                        boolean isDebug =PreferenceUtils.getInstance("local_data").
                                getBoolean2("KEY_IS_DEBUG",!BaseApplication.isRelease());
                        boolean isCurrentDebug = which == 0 && isDebug ||
                                which == 1 && !isDebug;
                        if (isCurrentDebug) {
                            ToastUtils.showNormal("现在是" + items[which]);
                        } else {
                            switchEnvironment(!isDebug);
                        }
                    })
                    .create()
                    .show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.rl_privacy_setting) {
            startActivity(new Intent(this,PrivacyHomeActivity.class));
        } else if (id == R.id.rl_account_setting) {
            if (UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/h5/common/webview").withString("title", "账号注销").withString("web",WebLinks.H5Urls.DELETE_ME_URL).withBoolean("shareable",false).navigation();
            } else {
                ARouter.getInstance().build("/login/phone/on").navigation();
            }
        }
    }

    /**
     * Writes the new environment flag, re-initializes ApiConfig2 with the build type resolved from
     * the application, drops the cached app config and the gift config in memory and in
     * preferences, then tells ApiFactory whether it is online (the opposite of newIsDebug).
     */
    private void switchEnvironment(boolean newIsDebug) {
        if (newIsDebug) {
            PreferenceUtils.getInstance("local_data").
                    putBoolean3("KEY_IS_DEBUG", true);
        } else {
            PreferenceUtils.getInstance("local_data").
                    putBoolean3("KEY_IS_DEBUG", false);
        }
        ApiConfig2.init(this, AppConfig.resolveBuildType(getApplication()));

        StrategyConfig.getInstance().setAppConfigData((AppConfigData) null);
        GiftConfigManager.getInstance().clear();
        PreferenceUtils.getInstance("com.dravavik.live.tv").putObject("GiftConfig", (Object) null);
        ApiFactory.setOnlineEnvironment(this, !newIsDebug);
    }

    @Override
    public void startWithIntent(String action, Intent intent) {
        // Only the logout broadcast action refreshes the account rows; any other action is
        // ignored.
        if (action.equals("BROAD_ACTION_LOGINOUT")) {
            refreshAccountViews();
        }
    }

    /**
     * The account section and the logout row are shown only while a user is logged in.
     */
    private void refreshAccountViews() {
        if (UserInfoCache.isLoggedIn()) {
            accountLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            accountLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(int resultCode) {
        // When forceLogin is on and no user is logged in, the login page opens; in every case the
        // result code is set and the page closes.
        if (StrategyConfig.getInstance().forceLogin) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
            }
        }
        setResult(resultCode);
        closePage();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView, so no ResumeEvent reaches this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ResumeEvent event) {
        // Success and failure are handled the same way: after the logout call finishes the
        // presenter exits the app either way.
        LogoutUtil.logoutAll(new ApiCallback<GeneralResponse<Object>>() {
            @Override
            public void onFail(Throwable e) {
                presenter.exitApp();
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                presenter.exitApp();
            }
        });
    }

    /**
     * Stamps the model as a page view event and returns it, matching the mapping function shape
     * trackById takes.
     */
    static LogEventModel trackPageView(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "view";
        return logEventModel;
    }

    /**
     * Stamps the model as a page leave event and returns it for trackById.
     */
    static LogEventModel trackPageLeave(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "leave";
        return logEventModel;
    }

    @Override
    protected void onPause() {
        // A leave event for 3353 is sent on every pause, plus one for 3361 while a contact-us
        // click is pending.
        DogCat.getInstance().trackById(3353, NewMySettingActivity::trackPageLeave);
        if (contactUsPending) {
            DogCat.getInstance().trackById(3361, NewMySettingActivity::trackPageLeave);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending contact-us view is recorded once and the flag cleared, so later resumes send
        // only the 3353 view.
        if (contactUsPending) {
            DogCat.getInstance().trackById(3361, NewMySettingActivity::trackPageView);
            contactUsPending = false;
        }
        DogCat.getInstance().trackById(3353, NewMySettingActivity::trackPageView);
    }

    private void showNewUserGiftBags() {
        // Reads the stored JSON list of gift bags, and a null or empty list leaves the gift
        // container untouched.
        List<NewUserGiftBagBean> gifts = JsonUtil2.fromJson(PreferenceUtils.getDefault().getStringOrEmpty("new_user_gift_bag"), new TypeToken<List<NewUserGiftBagBean>>() {
        });
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        LinearLayout parent = (LinearLayout) findViewById(R.id.custom_new_user_gift);
        // The container is made visible once the list is non-empty, even if no gift inside it is
        // currently available.
        parent.setVisibility(View.VISIBLE);
        for (final NewUserGiftBagBean gift : gifts) {
            if (isGiftAvailable(gift)) {
                View giftView = LayoutInflater.from(this).inflate(R.layout.module_setting_custom_new_user_gift_item, null);
                (giftView.findViewById(R.id.layout_mysetting_new_user_gift)).setOnClickListener(v -> {
                    // Appends code and num to the gift link, keeping its existing query, e.g. code
                    // 5 and num 2 give "...?code=5&num=2"; the + "" turns a null field into
                    // "null".
                    Uri.Builder builder = Uri.parse(gift.link).buildUpon();
                    builder.appendQueryParameter("code", gift.code + "");
                    builder.appendQueryParameter("num", gift.num + "");
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", gift.name + "")
                            .withString("web", builder.toString())
                            .withBoolean("shareable", false)
                            .navigation();
                });
                ((TextView) giftView.findViewById(R.id.text_mysetting_new_user_gift)).setText(gift.name);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each gift row gets a fixed height of 48dp converted to pixels, with full width.
                params.height = DensityUtils2.dp2px(48.0F);
                giftView.setLayoutParams(params);
                parent.addView(giftView);
            }
        }
    }
}
