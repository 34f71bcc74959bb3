/*
 * Runs the login page: each sign-in button first passes a network check and the agreement
 * checkbox, then starts a LoginHelper login with a LoginResultCallback or navigates to another
 * login route. Results come back through LoginResultCallback, presenter callbacks such as
 * onLoginResult, broadcasts in onBroadcast, and onActivityResult, which turns a returned sid and
 * token into a checkAuth request and may divert to mobile binding through checkBindRequired. A
 * Geetest captcha flow set up in onCreate is driven by two AsyncTasks: ChallengeFetchTask loads
 * the challenge and LoginPostTask posts credentials, passing a verified result to the presenter.
 * The multiStateView loading overlay is shared state. It is switched on when a login starts and
 * off by errors, events, resume and captcha callbacks. The uuid made in onCreate tags each
 * user_analysis event.
 */
package com.cydezo.module.login.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3Listener;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.biz.core.bean.ShowEvent;
import com.cydezo.biz.core.bean.SwitchEvent;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.biz.widget.AgreementDialog;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.RequestCodeGenerator;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.auth.AuthManager;
import com.cydezo.module.login.auth.LoginUrls;
import com.cydezo.module.login.auth.QuickLoginManager;
import com.cydezo.module.login.callback.Callback2;
import com.cydezo.module.login.callback.HttpHelper;
import com.cydezo.module.login.callback.LoginHelper;
import com.cydezo.module.login.presenter.LoginPresenter;
import com.cydezo.module.login.view.LoginView;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.session.model.AuthCheckData;
import com.sh.sc.session.model.LoginData;
import com.umeng.analytics.MobclickAgent;
import com.velletix.xinyanoklsdk.Interface.OKLCallBack;
import com.velletix.xinyanoklsdk.VelleTixOKLSDK;
import com.velletix.xinyanoklsdk.entity.ErrorEntity;
import com.velletix.xinyanoklsdk.entity.ResultData;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import app.user.cache.UserInfoCache;
import debug.tool.monitor.DebugMonitor;
import la.shanggou.live.socket.SocketConnectionManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * onViewClick branches on the ids of the views that initViews gives this activity as their click
 * listener.
 */
@Route(path = "/login/phone/on")
public class LoginActivity extends BaseCommActivity<LoginPresenter> implements LoginView,
        CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener, TextWatcher, PageHost {


    private static final String LOGIN_STATE_KEY = ":LOGIN_STATE";
    private static final String UID_KEY = "uid";
    private static final String SID_KEY = "sid";
    private static final String TOKEN_KEY = "token";

    private ImageView weiboLoginButton;
    private ImageView backButton;
    /**
     * Time in ms of the back press that last showed the exit hint; handleBackExit counts a press
     * within 2000 ms of it as the confirming one.
     */
    private long lastBackPressTime;
    private final String logTag = "loginactivity.class";
    private MultiStateView multiStateView;
    private boolean loggedIn = false;
    /**
     * Sent as an empty message through getHandler() when a LoginResultCallback reports an error or
     * the checkAuth request in onActivityResult fails.
     */
    private static final int MSG_LOGIN_ERROR = 0x4001;
    private CheckBox clausesCheckBox;
    private FrameLayout loadFrame;
    private View tagView;
    private RelativeLayout layoutRoot;
    private LoginViewModel viewModel;

    /**
     * Built in onCreate before initGeetest calls init and startCustomFlow on it, and torn down in
     * onDestroy; the bean below holds the captcha settings and later the challenge JSON set by
     * ChallengeFetchTask.
     */
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;

    /**
     * Filled by ARouter.inject in onCreate and null before that; when non-empty, a
     * BROAD_ACTION_LOGIN broadcast makes the page return RESULT_SY_LOGIN before closing.
     */
    @Autowired(name = ":AUTH_KEY")
    String authKey;

    /**
     * Binds views and listeners. The root layout gets a top margin equal to the system
     * status_bar_height dimension so content starts below the status bar, e.g. 24dp at density 3
     * gives 72 px.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        AuthManager.init(this);
        presenter.setViewModel(viewModel);

        layoutRoot = (RelativeLayout) findViewById(R.id.rl_login);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        layoutRoot.setLayoutParams(layoutParams);

        backButton = findViewById(R.id.txt_btn_back);
        backButton.setOnClickListener(this);
        TextView txtAccountLogin = (TextView) findViewById(R.id.iv_login_register);
        clausesCheckBox = findViewById(R.id.cb_phoregister);
        txtAccountLogin.setOnClickListener(this);
        loadFrame = (FrameLayout) findViewById(R.id.load_frame);
        multiStateView = MultiStateView.attach(loadFrame);
        weiboLoginButton = findViewById(R.id.iv_wb_login);
        tagView = findViewById(R.id.view_tag);
        AppUtil2.getChannel();
        // The Weibo button and its tag view start hidden; a GONE view takes no touches, so the
        // iv_wb_login branch of onViewClick is not reached by tapping.
        weiboLoginButton.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);

        //点击事件
        findViewById(R.id.btn_onekey_login).setOnClickListener(this);
        findViewById(R.id.iv_qq_login).setOnClickListener(this);
        weiboLoginButton.setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        findViewById(R.id.iv_pwd_login).setOnClickListener(this);

        // Alpha 77 of 255 is about 30% opacity, applied to the background drawable only, so the
        // label keeps full opacity.
        findViewById(R.id.btn_wx_login).getBackground().setAlpha(77);
        // Null-checked so a layout without this link still works; the tap opens the shared
        // "/h5/common/webview" route with the agreement URL and local_agreement true.
        if (findViewById(R.id.tv_phoregister_clause) != null) {
            findViewById(R.id.tv_phoregister_clause).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "不止心动服务协议")
                            .withString("web", WebLinks.getAgreementUrl(getActivity()))
                            .withBoolean("local_agreement", true)
                            .navigation();
                }
            });
        }

        if (findViewById(R.id.tv_phoregister_clause_privacy) != null) {
            findViewById(R.id.tv_phoregister_clause_privacy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "不止心动隐私政策")
                            .withString("web", WebLinks.getPrivacyUrl(getActivity()))
                            .withBoolean("local_agreement", true)
                            .navigation();
                }
            });
        }
        // Writes 0 to this key in the "com.dravavik.live.tv" preferences every time the views are
        // built.
        PreferenceUtils.getInstance("com.dravavik.live.tv").putLong3("MainTabsPresenter.auchCheck", 0l);
    }

    @Override
    public String getPassword() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_login_new;
    }

    /**
     * Shows the reload hint and returns false when no network is connected; every login branch in
     * onViewClick returns on false before any other check.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
            showToast(getString(R.string.reload_data_text));
            return false;
        }
        return true;
    }

    /**
     * Order matters: inject follows super so authKey is set early, and gt3GeetestUtils exists
     * before initGeetest uses it. The page registers on both the app's top event bus and the
     * default EventBus, and onDestroy unregisters both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        BaseApplication.getTopEventBus().register(this);
        EventBus.getDefault().register(this);
        gt3GeetestUtils = new GT3GeetestUtils(this);
        String createMsg = "onCreate: " + new SyEndpoint().getBaseUrl();
        initGeetest();
        // A new uuid is made on every creation, saved as "login_uuid" in the default preferences,
        // and stamped on the page's user_analysis events, starting with the page-view event below.
        uuid = DeviceUtil2.createUuid();
        PreferenceUtils.getDefault().putString2("login_uuid", uuid);

        LogEventModel m = new LogEventModel();
        m.type = "s";
        m.evid = 18000;
        m.evname = "user_analysis";
        m.new_flag = 1;
        m.extra = null;
        m.block = "login_page";
        m.zone = "login_page";
        m.carrier = "login_page";
        m.action = "view";
        m.verify = "18000_001";
        m.uuid = uuid;
        DogCat.getInstance().trackByEvent(m);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus keeps registered subscribers referenced, so without these unregister calls the
        // destroyed activity would stay reachable and keep receiving events.
        BaseApplication.getTopEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
        gt3GeetestUtils.destory();
    }

    /**
     * With null data the method returns before LoginHelper.onActivityResult, so that helper only
     * sees results that carry an intent.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        String sid = "";
        String token = "";
        // Codes 1331 and 1998 both carry sid and token extras; for any other code both stay empty,
        // the auth check is skipped, and only LoginHelper gets the result.
        if (resultCode == 1331) {
            sid = data.getStringExtra(SID_KEY);
            token = data.getStringExtra(TOKEN_KEY);
        } else if (resultCode == 1998) {
            sid = data.getStringExtra(SID_KEY);
            token = data.getStringExtra(TOKEN_KEY);
        }
        // getStringExtra gives null for a missing extra, which this check rejects along with empty
        // strings; session and token are cached before checkAuth is requested.
        if (sid != null && sid.length() > 0 && token != null && token.length() > 0) {
            // sid is reassigned above, so it is not effectively final; the lambda captures this
            // copy instead.
            final String sidCopy = sid;
            UserInfoCache.saveSession(sid);
            UserInfoCache.saveToken(token);

            // Observed on the main thread so the toasts and navigation run there. An error
            // response thrown by throwIfError inside the success lambda is routed by RxJava to the
            // error lambda, which shows the failure toast and sends MSG_LOGIN_ERROR.
            ApiFactory.create(ApiServiceSY.class).checkAuth()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ApiMigrater.throwIfError(response);
                        // Code 2001 ends the flow with a failure toast; the session and token
                        // cached above stay in place.
                        if (response.code == 2001) {
                            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LoginData loginData = buildLoginData(sidCopy, response);
                        // LoginData is cached before the bind check, so it is stored even when
                        // checkBindRequired diverts to binding; onLoginSuccess, result code 2 and
                        // finishing happen only when the check returns true.
                        UserInfoCache.saveLoginInfo(loginData);

                        if (!checkBindRequired(loginData)) {
                            return;
                        }

                        UserInfoCache.onLoginSuccess(loginData);
                        String msg = "登录成功：" + loginData.userInfo.nickname;
                        Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
                        getActivity().setResult(2);
                        finish2();
                    }, error -> {
                        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                        getHandler().sendEmptyMessage(MSG_LOGIN_ERROR);
                    });
        }
        LoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * With forceLogin set, back never closes the page directly: handleBackExit needs a second
     * press within 2000 ms and then exits the app. The back event below is sent on every press in
     * either branch.
     */
    @Override
    public void onBackPressed() {
        if (StrategyConfig.getInstance().forceLogin) {
            handleBackExit();
        } else {
            super.onBackPressed();
        }

        LogEventModel m = new LogEventModel();
        m.type = "s";
        m.evid = 18000;
        m.evname = "user_analysis";
        m.new_flag = 1;
        m.extra = null;
        m.block = "login_page";
        m.zone = "left_upper";
        m.action = "click";
        m.carrier = "back";
        m.verify = "18000_014";
        m.uuid = uuid;
        DogCat.getInstance().trackByEvent(m);

    }

    /**
     * Example: lastBackPressTime 0 and a press at 10,000 ms gives 10,000 > 2000, so the hint shows
     * and 10,000 is stored; a press at 11,500 gives 1,500 and exits, while one at 12,500 gives
     * 2,500, shows the hint again and restarts the window.
     */
    private void handleBackExit() {
        long newClickTime = System.currentTimeMillis();
        if (newClickTime - lastBackPressTime > 2000) {
            showToast(getString(R.string.click_again_exit));
            lastBackPressTime = newClickTime;
        } else {
            // Exit steps: the leave events, release of all players, the debug monitor released
            // only on non-release builds, Tracking.exitSdk, float window dismissed, the recommend
            // refresh key removed, then MobclickAgent.onKillProcess, with DogCat.exitApp last.
            DogCat.getInstance().trackById(2760);

            LogEventModel m = new LogEventModel();
            m.type = "s";
            m.evid = 12000;
            m.evname = "huoyue_statis";
            m.new_flag = 1;
            m.zone = "app";
            m.carrier = "app_icon";
            m.action = "leave";
            m.extra = "loginactivity";
            m.block = "app";
            m.verify = "app_03";
            DogCat.getInstance().trackByEvent(m);

            tv.danmaku.ijk.media.widget.PlayerManager.releaseAll();
            if (!BaseApplication.isRelease()) {
                DebugMonitor.release();
            }

            Tracking.exitSdk();
            FloatWindowManager.getInstance().dismiss();
            PreferenceUtils.getDefault().remove2("recommend_data_timeout_refresh");
            MobclickAgent.onKillProcess(this);
            DogCat.getInstance().exitApp();
        }
    }


    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on isFinishing
     * alone; each true case logs error 9001 first. checkBindRequired uses this to avoid opening
     * the bind page from a closing page.
     */
    private boolean isActivityDead() {

        if (isFinishing()) {
            ErrorReporter.getInstance().log(9001, "登陆界面退出", "登陆界面执行 isActivityDestroyed() { this.isFinishing() 为 true } ");
            return true;
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            Logger.debug(logTag, ", activity is destroyed ...", new Object[0]);
            ErrorReporter.getInstance().log(9001, "登陆界面退出", "登陆界面执行 isActivityDestroyed() { this.isDestroyed() 为 true } ");
            return true;
        } else {
            return false;
        }
    }

    private boolean hasAuthKey() {
        return !TextUtils.isEmpty(authKey);
    }

    /**
     * Implicit VIEW intent matched by MIME type with request code 2000; if no installed activity
     * handles the type, startActivityForResult throws ActivityNotFoundException. Any sid and token
     * it returns are read by result code in onActivityResult.
     */
    private void openSyAuth() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setType("authSyLiveAuth/");
        intent.putExtra("qmJumpSy", true);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void showError(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
        if (multiStateView != null) {
            multiStateView.setTransparentLoading(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowEvent event) {
        if (multiStateView != null) {
            multiStateView.setTransparentLoading(event.flag);
        }
    }

    /**
     * Hides the back button while forceLogin is on; onResume repeats the check so the button
     * matches the flag after returning to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent event) {
        String msg = "开关onEvent login :" + StrategyConfig.getInstance().forceLogin;
        if (StrategyConfig.getInstance().forceLogin) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume, so an overlay left on when a login opened another screen
        // is gone once the user comes back.
        if (multiStateView != null) {
            multiStateView.setTransparentLoading(false);
        }
        super.onResume();
        String msg = "开关onResume login :" + StrategyConfig.getInstance().forceLogin;
        if (StrategyConfig.getInstance().forceLogin) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.edt_login_username) {
        } else if (v.getId() == R.id.edt_login_psw) {

        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        s.length();
    }


    /**
     * The three action checks are separate ifs run after the base handling. For the captcha-close
     * action the toast is net_failed plus the ERROR extra on a new line when it is non-empty, e.g.
     * ERROR "timeout" gives the net_failed text, a line break, then "timeout".
     */
    @Override
    public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        if ("BROAD_ACTION_SET_PASSWORD_SUC".equals(action)) {
            toast(getString(R.string.set_password_to_login), Toast.LENGTH_SHORT);
        }

        if ("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING".equals(action)) {
            if (multiStateView != null) {
                multiStateView.setTransparentLoading(false);
            }
            String errorMsg = intent.getStringExtra("ERROR");
            String editMsg = getString(R.string.net_failed);
            if (!TextUtils.isEmpty(errorMsg)) {
                editMsg += "\n" + errorMsg;
            }
            toast(editMsg, Toast.LENGTH_LONG);
        }

        // Always closes the page; RESULT_SY_LOGIN (1441) is set first only when an auth key was
        // passed in.
        if ("BROAD_ACTION_LOGIN".equals(action)) {
            if (hasAuthKey()) {
                setAuthResult();
            }
            finish2();
        }
    }

    /**
     * Completion callback for the QQ, Weibo and WeChat logins. On success the result is set to 2
     * and the page finishes before the reward request, so the reward dialog starts from the
     * application context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity.
     */
    private final class LoginResultCallback implements Callback2<GeneralResponse<LoginData>> {
        @Override
        @SuppressLint("CheckResult")
        public void onSuccess2(@Nonnull GeneralResponse<LoginData> response) {
            getActivity().setResult(2);
            finish2();

            final String frist_register_reward = "frist_register_reward";
            // The flag key is the constant plus the uid, e.g. uid 42 gives
            // "frist_register_reward42", and defaults to true, so a uid's first successful login
            // requests the reward. It turns false only after a successful reward response; a
            // failed request is ignored and retried at the next login.
            boolean isFristRegister = PreferenceUtils.getDefault().getBoolean2(frist_register_reward + UserInfoCache.getUid(), true);
            if (isFristRegister) {
                ApiFactory.create(ApiServiceSY.class).firstRegisterReward()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (ApiMigrater.isSuccess(result)) {
                                Intent intent = new Intent(BaseApplication.getApplication(), PcJumpAppDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BaseApplication.getApplication().startActivity(intent);
                                PreferenceUtils.getDefault().putBoolean3(frist_register_reward + UserInfoCache.getUid(), false);
                            }
                        }, error -> {
                        });
            }
        }

        /**
         * Only posts MSG_LOGIN_ERROR; the overlay turned on in onViewClick is not cleared here.
         */
        @Override
        public void onError(@Nullable Throwable e) {
            getHandler().sendEmptyMessage(MSG_LOGIN_ERROR);
        }
    }


    /**
     * 设置授权登陆的结果
     */
    private void setAuthResult() {
        setResult(RESULT_SY_LOGIN);
    }

    //判断某些特殊情况是否展示绑定弹窗
    private boolean checkBindRequired(LoginData data) {
        // Returns true to let the caller complete the login and false when it stops here. It is
        // true when binding is off, the user already has auth flag 1, or binding is skippable and
        // this uid's Dirty_ flag is set. Otherwise it is false, either because the page is closing
        // or after posting navigation to the mobile-binding page.
        if (!data.bindSwitch) {
            return true;
        }

        if (UserInfoCache.hasAuthFlag1(data.userInfo)) {
            return true;
        }

        if (data.skipSwitch) {
            if (PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean2("Dirty_" + data.userInfo.uid, false)) {
                return true;
            }
        }

        if (isActivityDead()) {
            return false;
        }

        // Example: uid 7, bindSwitch on, no auth flag, skipSwitch on, Dirty_7 unset: the bind page
        // opens with mode 1 and Dirty_7 is set, so uid 7's next login returns true. With
        // skipSwitch off the flag is never read, so every login opens the page with mode 2.
        runOnUiThread(() -> {
            int mode = data.skipSwitch ? 1 : 2;

            // Started for result with a fresh RequestCodeGenerator code, so the bind page's result
            // arrives in onActivityResult and from there reaches LoginHelper.
            ARouter.getInstance().build("/login/verify_mobile")
                    .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                    .withInt("VerifyMobileActivity:KEY_MODE", mode)
                    .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                    .navigation(this, RequestCodeGenerator.next());
            PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3("Dirty_" + data.userInfo.uid, true);
        });

        return false;
    }

    /**
     * Guards run in a fixed order: network, then the fast-click filter (WeChat and quick login
     * only), then the agreement box, then the app-installed check (QQ and WeChat). An unchecked
     * box opens the agreement dialog; confirming it ticks the box but does not resume the tapped
     * login, so the user must tap again.
     */
    @Override
    protected void onViewClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.txt_btn_back) {

            LogEventModel m = new LogEventModel();
            m.type = "s";
            m.evid = 18000;
            m.evname = "user_analysis";
            m.new_flag = 1;
            m.extra = null;
            m.block = "login_page";
            m.zone = "left_upper";
            m.action = "click";
            m.carrier = "back";
            m.verify = "18000_014";
            m.uuid = uuid;
            DogCat.getInstance().trackByEvent(m);

            finish2();
        } else if (id == R.id.iv_login_register) {
            RoutePaths.navigate("/login/phone/register");
        } else if (id == R.id.tv_login_forget) {
            RoutePaths.navigate("/login/findback/password");
        } else if (id == R.id.iv_qq_login) {

            if (!checkNetwork()) {
                return;
            }

            if (!clausesCheckBox.isChecked()) {
                showAgreementDialog();
                return;
            }

            if (!AppUtil2.isQQInstalled()) {
                ToastUtils.showNormal("请安装QQ客户端");
                return;
            }

            LogEventModel m = new LogEventModel();
            m.type = "s";
            m.evid = 18000;
            m.evname = "user_analysis";
            m.new_flag = 1;
            m.extra = null;
            m.block = "login_page";
            m.zone = "login_page";
            m.carrier = "qq";
            m.action = "click";
            m.verify = "18000_006";
            m.uuid = uuid;
            DogCat.getInstance().trackByEvent(m);

            // The overlay goes on after the login starts; LoginResultCallback never clears it,
            // leaving that to onResume, showError, onLoginError, dismissLoading or a ShowEvent.
            LoginHelper.getInstance().loginWithQQ(this, null, null, new LoginResultCallback());
            if (multiStateView != null) {
                multiStateView.setTransparentLoading(true);
            }
        } else if (id == R.id.iv_wb_login) {
            if (!checkNetwork()) {
                return;
            }

            if (!clausesCheckBox.isChecked()) {
                showAgreementDialog();
                return;
            }

            LogEventModel m = new LogEventModel();
            m.type = "s";
            m.evid = 18000;
            m.evname = "user_analysis";
            m.new_flag = 1;
            m.extra = null;
            m.block = "login_page";
            m.zone = "login_page";
            m.carrier = "weibo";
            m.action = "click";
            m.verify = "18000_004";
            m.uuid = uuid;
            DogCat.getInstance().trackByEvent(m);

            LoginHelper.getInstance().loginWithWeibo(this, null, null, new LoginResultCallback());
            if (multiStateView != null) {
                multiStateView.setTransparentLoading(true);
            }
        } else if (id == R.id.btn_wx_login) {
            if (!checkNetwork()) {
                return;
            }

            // Drops a tap that ClickUtil2 judges too soon after the last one, before the agreement
            // dialog or the login can start twice.
            if (ClickUtil2.isFastClick()) {
                return;
            }

            if (!clausesCheckBox.isChecked()) {
                showAgreementDialog();
                return;
            }

            if (!DeviceUtils.isWeChatInstalled(this)) {
                ToastUtils.showNormal(this, "请安装微信客户端");
                return;
            }
            LogEventModel m = new LogEventModel();
            m.type = "s";
            m.evid = 18000;
            m.evname = "user_analysis";
            m.new_flag = 1;
            m.extra = null;
            m.block = "login_page";
            m.zone = "login_page";
            m.carrier = "weixin";
            m.action = "click";
            m.verify = "18000_002";
            m.uuid = uuid;
            DogCat.getInstance().trackByEvent(m);

            LoginHelper.getInstance().loginWithWeChat(this, null, null, new LoginResultCallback());
            if (multiStateView != null) {
                multiStateView.setTransparentLoading(true);
            }
        } else if (id == R.id.btn_onekey_login) {

            if (!checkNetwork()) {
                return;
            }

            if (ClickUtil2.isFastClick()) {
                return;
            }

            if (!clausesCheckBox.isChecked()) {
                showAgreementDialog();
                return;
            }

            // This button goes straight to the quick login route. startVelleTixPreLogin is not
            // called here.
            RoutePaths.navigate("/login/phone/quick/on");

            // Logged as a view of the message login page after navigating there; pre-login and
            // oauth failures send the same event when they fall back to this route.
            LogEventModel m = new LogEventModel();
            m.type = "s";
            m.evid = 18000;
            m.evname = "user_analysis";
            m.new_flag = 1;
            m.extra = null;
            m.block = "message_login_page";
            m.zone = "message_login_page";
            m.carrier = "message_login_page";
            m.action = "view";
            m.verify = "18000_042";
            m.uuid = uuid;
            DogCat.getInstance().trackByEvent(m);

        } else if (id == R.id.iv_pwd_login) {
            if (!checkNetwork()) {
                return;
            }

            if (!clausesCheckBox.isChecked()) {
                showAgreementDialog();
                return;
            }

            LogEventModel m = new LogEventModel();
            m.type = "s";
            m.evid = 18000;
            m.evname = "user_analysis";
            m.new_flag = 1;
            m.extra = null;
            m.block = "login_page";
            m.zone = "login_page";
            m.carrier = "password";
            m.action = "click";
            m.verify = "18000_012";
            m.uuid = uuid;
            DogCat.getInstance().trackByEvent(m);

            RoutePaths.navigate("/login/phonepwd/on");

        }
    }


    private static final int RESULT_SY_LOGIN = 1441;

    /**
     * Joins the sid from the result intent with the token and user info of the checkAuth response,
     * so the intent's token is only cached, not put in LoginData. A null response.data throws here
     * inside the success lambda and so ends in the error lambda.
     */
    @NonNull
    private LoginData buildLoginData(String sid, GeneralResponse<AuthCheckData> response) {
        AuthCheckData data = response.data;
        LoginData loginData = new LoginData();
        loginData.sid = sid;
        loginData.token = data.token;
        loginData.userInfo = data.userInfo;
        return loginData;
    }

    /**
     * Starts the socket connection and the NimLoginUtil relogin, then signs the uid into
     * MobclickAgent profile stats under "SHOUYIN"; the catch covers a null data or userInfo.
     */
    private void reportLoginStats(GeneralResponse<AuthCheckData> response) {
        SocketConnectionManager.getInstance().start();

        NimLoginUtil.getInstance().relogin();
        try {
            String userId = Integer.toString(response.data.userInfo.uid);
            MobclickAgent.onProfileSignIn("SHOUYIN", userId);
        } catch (Throwable e) {
            Logger.error(logTag, e);
        }
    }

    @Override
    public boolean isRememberPassword() {
        return false;
    }


    private String account;
    private GeneralResponse<LoginData> response;

    private String accountTag;

    /**
     * Presenter success callback: keeps response and account in fields, lets LoginHelper handle
     * the success with login_success_null, opens AddLoginUserInfoActivity with them and drops the
     * overlay; this page is not finished here.
     */
    @Override
    public void onLoginResult(GeneralResponse<LoginData> response, String account) {
        this.response = response;
        this.account = account;
        String msg = this.response + "      :" + this.account + "     :" + accountTag;
        LoginHelper.handleLoginSuccess(this.response, R.string.login_success_null);
        AddLoginUserInfoActivity.start(this, this.response, this.account, accountTag);
        if (multiStateView != null) {
            multiStateView.setTransparentLoading(false);
        }
    }


    /**
     * 极验初始化
     */
    private void initGeetest() {
        //创建默认配置
        gt3ConfigBean = new GT3ConfigBean();
        // Pattern 1, no cancel on touch outside, back-key flag false, default language via null,
        // and 10,000 ms timeouts for both the request and the webview.
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setUnCanceledOnTouchKeyCodeBack(false);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        // Custom flow: after startCustomFlow, onButtonClick runs ChallengeFetchTask, whose
        // onPostExecute stores the challenge and calls getGeetest; the dialog's onDialogResult
        // then runs LoginPostTask, which shows the success or failed dialog.
        gt3ConfigBean.setListener(new GT3Listener() {
            @Override
            public void onStatistics(String api2Result) {
                String result = "GT3BaseListener-->onStatistics-->" + api2Result;
            }

            // The posted body comes from getName and getPassword, both empty here, giving
            // {"name":"","password":""}; a JSONException returns before any request.
            @Override
            public void onDialogResult(String result) {
                String res = "GT3BaseListener-->onDialogResult-->" + result;
                String uname = getName();
                String pwdStr = getPassword();
                String userInfo;
                try {
                    userInfo = new JSONObject().put("name", uname).put("password", pwdStr).toString();
                } catch (JSONException e) {
                    return;
                }
                String requestData = "GT3BaseListener-->onDialogResult-->" + userInfo;
                new LoginActivity.LoginPostTask().execute(userInfo);
            }

            public void c(String api2Result) {
                String result = "GT3BaseListener-->onApi2Result-->" + api2Result;
            }

            // Ready, closed and failed all drop the loading overlay so it does not sit under or
            // outlive the captcha dialog.
            @Override
            public void onDialogReady(String str) {
                if (multiStateView != null)
                    multiStateView.setTransparentLoading(false);
                String result = "GT3BaseListener-->onDialogReady-->" + str;
            }

            public void e(String str) {
                String result = "GT3BaseListener-->onApi1Result-->" + str;
            }

            @Override
            public void onSuccess(String result) {
                String res = "GT3BaseListener-->onSuccess-->" + result;
            }

            @Override
            public void onClosed(int num) {
                if (multiStateView != null)
                    multiStateView.setTransparentLoading(false);
                String result = "GT3BaseListener-->onClosed-->" + num;
            }

            @Override
            public void onFailed(GT3ErrorBean error) {
                if (multiStateView != null)
                    multiStateView.setTransparentLoading(false);
                String result = "GT3BaseListener-->onFailed-->" + error.toString();
            }

            @Override
            public void onButtonClick() {
                new LoginActivity.ChallengeFetchTask().execute();
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
            }
        });
        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();
    }

    @Override
    public String getName() {
        return "";
    }


    //获取服务端二次验证流水号
    class ChallengeFetchTask extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Runs off the main thread. Any exception while parsing, e.g. for a null or non-JSON
         * string, is caught and printed and null is returned; onPostExecute passes it to
         * setApi1Json unchanged and still calls getGeetest.
         */
        @Override
        protected JSONObject doInBackground(Void... params) {
            String str_json = HttpHelper.get(LoginUrls.getCaptchaUrl());
            String msg = "doInBackground: " + str_json;
            JSONObject res_json = null;
            try {
                res_json = new JSONObject(str_json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res_json;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            String res = "RequestAPI1-->onPostExecute: " + result;
            gt3ConfigBean.setApi1Json(result);
            gt3GeetestUtils.getGeetest();
        }
    }

    //二次验证
    class LoginPostTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // An empty or null body returns null without a request, which onPostExecute turns into
            // the failed dialog.
            if (!TextUtils.isEmpty(params[0])) {
                return HttpHelper.post(LoginUrls.getPasswordLoginUrl(), params[0]);
            }
            return null;
        }

        /**
         * getString turns a numeric code into text, so both {"code":"-100"} and {"code":-100} show
         * the success dialog and pass the JSON to presenter.onCaptchaVerified; other codes show
         * the failed dialog. A missing code key or invalid JSON is caught and printed, showing
         * neither dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            String res = "RequestAPI2-->onPostExecute: " + result;
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject res_json = new JSONObject(result);
                    String status = res_json.getString("code");
                    if ("-100".equals(status)) {
                        gt3GeetestUtils.showSuccessDialog();
                        presenter.onCaptchaVerified(res_json, "");
                    } else {
                        gt3GeetestUtils.showFailedDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                gt3GeetestUtils.showFailedDialog();
            }
        }
    }

    @Override
    public void dismissLoading() {
        if (multiStateView != null)
            multiStateView.setTransparentLoading(false);
    }

    @Override
    public void onLoginError() {
        if (multiStateView != null)
            multiStateView.setTransparentLoading(false);
    }


    /**
     * The negative button does nothing. OK ticks the agreement box and asks for phone-state
     * permission, without resuming the login that opened the dialog. The service link opens with
     * sharing off and local_agreement true; the privacy link only turns sharing off.
     */
    private void showAgreementDialog() {
        AgreementDialog.showAgreementSelect(getActivity(), new AgreementDialog.AgreementCallback() {
            @Override
            public void onConfirmed(View view) {
                if (view.getId() == R.id.btn_neg) {

                } else if (view.getId() == R.id.btn_ok) {
                    if (clausesCheckBox != null)
                        clausesCheckBox.setChecked(true);
                    requestPhonePermission(getActivity());

                }
            }

            @Override
            public void onServiceClicked() {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "不止心动服务协议")
                        .withString("web", WebLinks.getAgreementUrl(getActivity()))
                        .withBoolean("shareable", false)
                        .withBoolean("local_agreement", true)
                        .navigation();
            }

            @Override
            public void onPrivacyClicked() {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "不止心动隐私政策")
                        .withString("web", WebLinks.getPrivacyUrl(getActivity()))
                        .withBoolean("shareable", false)
                        .navigation();
            }
        });
    }

    private void requestPhonePermission(Context context) {
        // Asks at most once per 24 h (86,400,000 ms), timed from the grant time stored under the
        // permission name. Example: granted at T, asked again at T+3 h gives 10,800,000 <
        // 86,400,000, so no request; the default 0 lets the first check pass. Only a grant stores
        // the time, so after a denial the next confirm asks again. The context must be an Activity
        // for the cast.
        long time = System.currentTimeMillis() - PreferenceUtils.getDefault().getLong2(Manifest.permission.READ_PHONE_STATE, 0l);
        if (time >= 24 * 60 * 60 * 1000) {
            com.hjq.permissions.XXPermissions.with((android.app.Activity) context).permission(Manifest.permission.READ_PHONE_STATE).request(new com.hjq.permissions.OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    PreferenceUtils.getDefault().putLong3(Manifest.permission.READ_PHONE_STATE, System.currentTimeMillis());
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                }
            });
        }
    }

    /**
     * Turns on SDK debug, sets up the one-click page, shows the overlay and pre-fetches the
     * number. Failure clears the overlay and falls back to the "/login/phone/quick/on" route with
     * its view event; success passes the access code to startOauth.
     */
    private void startVelleTixPreLogin() {
        String startMsg = "oclToken:startXYLogin  是否打开" + StrategyConfig.getInstance().isOneKeyLoginEnabled();
        VelleTixOKLSDK.getInstance().isDebug(true);
        QuickLoginManager.getInstance().setupOneClickLogin(this);

        if (multiStateView != null) {
            multiStateView.setTransparentLoading(true);
        }

        VelleTixOKLSDK.getInstance().preLogin(this, new OKLCallBack() {
            @Override
            public void failed(ErrorEntity errorEntity) {
                String msg = "预取号 failed  :" + errorEntity.getErrorCode();

                // runOnUiThread keeps the overlay change on the main thread whichever thread the
                // SDK calls back on; the navigation and event after it are not wrapped.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (multiStateView != null) {
                            multiStateView.setTransparentLoading(false);
                        }
                    }
                });

                RoutePaths.navigate("/login/phone/quick/on");

                LogEventModel m = new LogEventModel();
                m.type = "s";
                m.evid = 18000;
                m.evname = "user_analysis";
                m.new_flag = 1;
                m.extra = null;
                m.block = "message_login_page";
                m.zone = "message_login_page";
                m.carrier = "message_login_page";
                m.action = "view";
                m.verify = "18000_042";
                m.uuid = uuid;
                DogCat.getInstance().trackByEvent(m);
            }

            @Override
            public void success(ResultData resultData) {
                String tokenMsg = "获取预取号返回的令牌accessCode:" + resultData.getAccessCode();
                String accessCode = resultData.getAccessCode();
                startOauth(accessCode);
                String codeMsg = "预取号 accessCode  :" + accessCode;
            }
        });
    }

    /**
     * On failure the overlay clears; error code "CANCEL" or "CANCLE" closes quietly, any other
     * code falls back to the quick login route with its view event, and the SDK page is finished
     * in every failure case.
     */
    private void startOauth(final String accessCode) {
        VelleTixOKLSDK.getInstance().openOauthActivity(accessCode, new OKLCallBack() {
            @Override
            public void failed(ErrorEntity errorEntity) {
                String msg = "errorCode:" + errorEntity.getErrorCode() + "  errorMsg: " + errorEntity.getErrorMsg();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (multiStateView != null) {
                            multiStateView.setTransparentLoading(false);
                        }
                    }
                });

                if ("CANCEL".equals(errorEntity.getErrorCode()) || "CANCLE".equals(errorEntity.getErrorCode())) {

                } else {
                    RoutePaths.navigate("/login/phone/quick/on");

                    LogEventModel m = new LogEventModel();
                    m.type = "s";
                    m.evid = 18000;
                    m.evname = "user_analysis";
                    m.new_flag = 1;
                    m.extra = null;
                    m.block = "message_login_page";
                    m.zone = "message_login_page";
                    m.carrier = "message_login_page";
                    m.action = "view";
                    m.verify = "18000_042";
                    m.uuid = uuid;
                    DogCat.getInstance().trackByEvent(m);
                }

                VelleTixOKLSDK.getInstance().finishActivity();
            }

            @Override
            public void success(final ResultData resultData) {
                String msg = "oclToken  ==:" + resultData.getOclToken() + "  phoneNum: " + resultData.getAccessCode() + "   operatorType:" + resultData.getOperatorType();
                final String oclToken = resultData.getOclToken();
                final String accessCode = resultData.getOclToken();
                final String operatorType = resultData.getOperatorType();

                // Turns the overlay on 200 ms later, after finishActivity below has run; new
                // Handler() binds to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (multiStateView != null) {
                            multiStateView.setTransparentLoading(true);
                        }
                    }
                }, 200);

                presenter.loginWithOneKey(oclToken, accessCode, operatorType, uuid);


                LogEventModel m = new LogEventModel();
                m.type = "s";
                m.evid = 18000;
                m.evname = "user_analysis";
                m.new_flag = 1;
                m.extra = null;
                m.block = "one_click_login_page";
                m.zone = "one_click_login_page";
                m.carrier = "login";
                m.action = "click";
                m.verify = "18000_043";
                m.uuid = uuid;
                DogCat.getInstance().trackByEvent(m);

                VelleTixOKLSDK.getInstance().finishActivity();
            }
        });
    }

}
