/*
 * Runs a login screen that signs in with a phone number and password: loginClick validates the
 * input, then either starts a Geetest captcha or calls the LoginPresenter2 presenter directly. The
 * presenter reports back through the LoginView callbacks, which clear the loading overlay and make
 * the login button clickable again. In the captcha path, the captcha's button click starts a
 * background fetch of its configuration, and its dialog result starts a background POST of name
 * and password; the reply decides which dialog is shown. A separate path in onActivityResult takes
 * a sid and token from another screen, confirms them with checkAuth, and may open a phone-binding
 * page before finishing. Event-bus registrations and the Geetest helper are set up in onCreate and
 * released in onDestroy.
 */
package com.cydezo.module.login.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3Listener;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.biz.core.bean.ShowEvent;
import com.cydezo.biz.core.bean.NewsEvent;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.RequestCodeGenerator;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.auth.LoginUrls;
import com.cydezo.module.login.callback.LoginHelper;
import com.cydezo.module.login.callback.HttpHelper;
import com.cydezo.module.login.presenter.LoginPresenter2;
import com.cydezo.module.login.view.LoginView;
import com.sh.sc.session.model.AuthCheckData;
import com.sh.sc.session.model.LoginData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Registered with ARouter under this path; the generated PwdLoginActivity$$ARouter$$Autowired
 * injector fills authKey when onCreate calls ARouter inject.
 */
@Route(path = "/login/phonepwd/on")
public class PwdLoginActivity extends BaseCommActivity<LoginPresenter2> implements PageHost, LoginView, CompoundButton.OnCheckedChangeListener,
        TextView.OnEditorActionListener, TextWatcher {

    private EditText usernameInput;

    private EditText passwordInput;

    private Button loginButton;

    private TextView forgetPasswordView;

    private TextView toPhoneLoginView;

    private ImageView backButton;

    private CheckBox agreementCheckBox;

    private MultiStateView stateView;

    private FrameLayout loadFrame;

    private RelativeLayout rootLayout;

    /**
     * Tag used by isActivityInvalid for its local log line.
     */
    private final String logTag = "PwdLoginActivity.class";

    /**
     * Holds the last response delivered to onLoginResult, which passes it straight on to
     * LoginHelper.
     */
    private GeneralResponse<LoginData> loginResponse;
    private LoginViewModel loginViewModel;

    /**
     * Tracks whether the password is shown as plain text; onViewClick flips it on each tap of the
     * show-password checkbox, which is wired with a click listener, not a checked-change listener.
     */
    private boolean passwordVisible = false;

    /**
     * Filled from the launching intent's ":AUTH_KEY" extra by ARouter injection in onCreate; it
     * stays null when the extra is absent.
     */
    @Autowired(name = ":AUTH_KEY")
    String authKey;

    /**
     * Created in onCreate and destroyed in onDestroy; startGeetestVerify and both AsyncTasks call
     * it, so they have to run between those two calls.
     */
    private GT3GeetestUtils geetestUtils;
    /**
     * Rebuilt on each startGeetestVerify call; GeetestPreRequestTask writes the fetched captcha
     * JSON into whichever instance this field holds when it finishes.
     */
    private GT3ConfigBean geetestConfig;

    /**
     * Returns false and shows the reload toast when no network is connected, so loginClick stops
     * before any validation or request.
     */
    private boolean checkNetworkAvailable() {
        if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
            showToast(getString(R.string.reload_data_text));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Configures and starts a Geetest custom flow. The listener ties the captcha's stages to this
     * screen: a button click fetches the captcha configuration, a dialog result posts the
     * credentials, and close, ready or failure clear the overlay and make the login button
     * clickable again.
     */
    private void startGeetestVerify() {
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(false);
        geetestConfig.setUnCanceledOnTouchKeyCodeBack(false);
        geetestConfig.setLang(null);
        geetestConfig.setTimeout(10000);
        geetestConfig.setWebviewTimeout(10000);
        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onStatistics(String result) {
                String msg = "GT3BaseListener-->onStatistics-->" + result;
            }

            @Override
            public void onButtonClick() {
                // The configuration request runs in a background AsyncTask; its onPostExecute
                // stores the result in geetestConfig and asks geetestUtils to continue with
                // getGeetest.
                new GeetestPreRequestTask().execute();
            }

            @Override
            public void onClosed(int status) {
                // stateView is null-checked because it is only assigned at the end of initView.
                if (stateView != null) {
                    stateView.setTransparentLoading(false);
                }
                loginButton.setClickable(true);
                String msg = "GT3BaseListener-->onClosed-->" + status;
            }

            @Override
            public void onDialogResult(String result) {
                String msg = "GT3BaseListener-->onDialogResult-->" + result;

                // The variable named username carries a JSON body with the trimmed name and
                // password, for example {"name":"abc","password":"123456"}. If building it fails,
                // it becomes empty; LoginRequestTask then skips the POST and shows the failed
                // dialog.
                String username;
                try {
                    username = new JSONObject()
                            .put("name", getName())
                            .put("password", getPassword())
                            .toString();
                } catch (JSONException e) {
                    username = "";
                }
                String msgAPI2 = "GT3BaseListener-->onDialogResult-->" + username;

                new LoginRequestTask().execute(username);
            }

            public void c(String result) {
                String msg = "GT3BaseListener-->onApi2Result-->" + result;
            }

            @Override
            public void onDialogReady(String message) {
                if (stateView != null) {
                    stateView.setTransparentLoading(false);
                }
                loginButton.setClickable(true);
                String msg = "GT3BaseListener-->onDialogReady-->" + message;
            }

            public void e(String result) {
                String msg = "GT3BaseListener-->onApi1Result-->" + result;
            }

            @Override
            public void onSuccess(String result) {
                String msg = "GT3BaseListener-->onSuccess-->" + result;
            }

            @Override
            public void onFailed(GT3ErrorBean error) {
                if (stateView != null) {
                    stateView.setTransparentLoading(false);
                }
                loginButton.setClickable(true);
                String msg = "GT3BaseListener-->onFailed-->" + error.toString();
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
            }
        });

        // The bean, listener included, is handed to init before startCustomFlow begins the flow.
        geetestUtils.init(geetestConfig);
        geetestUtils.startCustomFlow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_login_pwd;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void initView() {
        // The ViewModel is scoped to this activity and shared with the presenter, so both use the
        // same instance.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        presenter.setViewModel(loginViewModel);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_login);
        backButton = (ImageView) findViewById(R.id.txt_btn_back);
        backButton.setOnClickListener(this);

        TextView btnRegisterView = (TextView) findViewById(R.id.iv_login_register);
        // Until this agreement box is checked, loginClick refuses to log in and shows a toast.
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_phoregister);
        btnRegisterView.setOnClickListener(this);

        // onViewClick toggles masking from passwordVisible, not from this checkbox's checked
        // state.
        CheckBox phoneLoginShowPassword = (CheckBox) findView(R.id.cb_phone_login_show);
        phoneLoginShowPassword.setOnClickListener(this);

        usernameInput = (EditText) findViewById(R.id.edt_login_username);
        usernameInput.setFocusable(true);
        // Prefills the field with the trimmed name that loginClick saved on the last attempt that
        // passed validation; an empty stored value leaves the field as the layout defines it.
        String lastLoginName = PreferenceUtils.getDefault().getString("last_user_login_name", "");
        if (!TextUtils.isEmpty(lastLoginName)) {
            usernameInput.setText(lastLoginName);
        }

        // Tapping anywhere in the password row moves focus to the password field and opens its
        // keyboard through userNameFoucsable.
        RelativeLayout relativeLayout = (RelativeLayout) findView(R.id.layout_password);
        relativeLayout.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.edt_login_psw);

        loginButton = (Button) findViewById(R.id.btn_login_login);
        loginButton.setOnClickListener(this);

        forgetPasswordView = (TextView) findViewById(R.id.tv_login_forget);
        forgetPasswordView.setOnClickListener(this);

        toPhoneLoginView = (TextView) findViewById(R.id.tv_to_phone_login);
        toPhoneLoginView.setOnClickListener(this);

        loadFrame = (FrameLayout) findViewById(R.id.load_frame);

        // Each time the name field gains focus, an input event with verify 18000_045 is tracked,
        // tagged with the uuid refreshed in onResume.
        usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogEventModel eventModel = new LogEventModel();
                    eventModel.type = "s";
                    eventModel.evid = 18000;
                    eventModel.evname = "user_analysis";
                    eventModel.new_flag = 1;
                    eventModel.extra = null;
                    eventModel.block = "login_page";
                    eventModel.zone = "input_bar";
                    eventModel.carrier = "phone";
                    eventModel.action = "input";
                    eventModel.verify = "18000_045";
                    eventModel.uuid = uuid;
                    DogCat.getInstance().trackByEvent(eventModel);
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogEventModel eventModel = new LogEventModel();
                    eventModel.type = "s";
                    eventModel.evid = 18000;
                    eventModel.evname = "user_analysis";
                    eventModel.new_flag = 1;
                    eventModel.extra = null;
                    eventModel.block = "login_page";
                    eventModel.zone = "input_bar";
                    eventModel.carrier = "password";
                    eventModel.action = "input";
                    eventModel.verify = "18000_046";
                    eventModel.uuid = uuid;
                    DogCat.getInstance().trackByEvent(eventModel);
                }
            }
        });

        // Both agreement links are optional in the layout, so a listener is attached only when its
        // view exists. Each opens the shared web view route with a title, a URL from WebLinks and
        // local_agreement set to true.
        if (findViewById(R.id.tv_phoregister_clause) != null) {
            findViewById(R.id.tv_phoregister_clause).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "不止心动服务协议")
                            .withString("web", WebLinks.getAgreementUrl(getActivity()))
                            .withBoolean("local_agreement", true).navigation();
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
                            .withBoolean("local_agreement", true).navigation();
                }
            });
        }

        usernameInput.setOnEditorActionListener(this);
        passwordInput.setOnEditorActionListener(this);
        // The editor action listener lets the keyboard's done action in the password field start
        // login; see onEditorAction.
        passwordInput.addTextChangedListener(this);

        // 初始化
        stateView = MultiStateView.create(loadFrame);
        // Writes 0 to the MainTabsPresenter.auchCheck entry of that named preference file each
        // time the view is set up.
        PreferenceUtils.getInstance("com.dravavik.live.tv").putLong("MainTabsPresenter.auchCheck", 0L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated injector, which fills authKey from the launching intent.
        ARouter.getInstance().inject(this);
        // Registered on both buses so the @Subscribe handlers below can receive events from either
        // one; onDestroy unregisters from both, and each registration needs that match.
        BaseApplication.getTopEventBus().register(this);
        EventBus.getDefault().register(this);

        // Has to exist before any login attempt, since startGeetestVerify calls init on it and
        // onDestroy calls destory on it.
        geetestUtils = new GT3GeetestUtils(this);

        String urlParams = new SyEndpoint().getBaseUrl();
        String msg = "onCreate: " + urlParams;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getTopEventBus().unregister(this);
        EventBus.getDefault().unregister(this);

        geetestUtils.destory();
    }

    /**
     * Validates and starts a login. The order is: network, keyboard hiding, agreement box, the
     * ClickUtil2.isFastDoubleClick(800) check, phone format and password length. Only after all of
     * these pass is the overlay shown and either the captcha or the direct presenter call chosen.
     */
    void loginClick() {
        // 检查网络 BEGIN
        if (!checkNetworkAvailable()) {
            return;
        }
        // 检查网络 END

        if (usernameInput.hasFocus())
            KeyboardUtil.hideKeyboard(usernameInput);
        if (passwordInput.hasFocus())
            KeyboardUtil.hideKeyboard(passwordInput);

        if (!agreementCheckBox.isChecked()) {
            showToast(getString(R.string.register_user_agreement));

        } else if (!ClickUtil2.isFastDoubleClick(800)) {
            LogEventModel eventModel = new LogEventModel();
            eventModel.action = "click";
            eventModel.zone = "center";
            eventModel.evtvalue = "login";
            eventModel.evtname = "登录";
            DogCat.getInstance().trackByEvent(eventModel);

            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            // The name is matched against StrategyConfig's phoneRuleRegex unless
            // ApiConfig2.isTestEnv() is true, in which case any name passes this step.
            if (!ApiConfig2.isTestEnv() && !ColorStringUtils.matches(StrategyConfig.getInstance().phoneRuleRegex, username)) {
                showToast(getString(R.string.phone_error));
            } else if (password.length() < 6) {
                showToast(getString(R.string.tip_psw_length));
            } else {
                // When the phone check is skipped, an empty name can reach here with a long enough
                // password; this check stops it with the name_psw_login toast.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    stateView.setTransparentLoading(true);
                    loginButton.setClickable(true);
                    // Saves the trimmed name so initView can prefill it next time, before either
                    // login path runs.
                    PreferenceUtils.getDefault().putString("last_user_login_name", getName());

                    // The login_geetest_open preference, false by default, picks the path. When it
                    // is true, the captcha runs and the credentials go out from its dialog result.
                    // When it is false, the presenter's onCaptchaVerified is called directly with
                    // a null JSON and an empty string.
                    if (PreferenceUtils.getDefault().getBoolean("login_geetest_open", false)) {
                        startGeetestVerify();

                        LogEventModel eventModel1 = new LogEventModel();
                        eventModel1.type = "s";
                        eventModel1.evid = 18000;
                        eventModel1.evname = "user_analysis";
                        eventModel1.new_flag = 1;
                        eventModel1.extra = null;
                        eventModel1.block = "login_page";
                        eventModel1.zone = "jiyan";
                        eventModel1.carrier = "jiyan";
                        eventModel1.action = "view";
                        eventModel1.verify = "18000_048";
                        eventModel1.uuid = uuid;
                        DogCat.getInstance().trackByEvent(eventModel1);
                    } else {
                        presenter.onCaptchaVerified(null, "");
                    }

                } else {
                    showToast(getString(R.string.name_psw_login));
                }
            }
        }
    }

    /**
     * Hides whichever field's keyboard is open, tracks the register tap and navigates to the phone
     * registration route.
     */
    void registerClick() {
        if (usernameInput.hasFocus())
            KeyboardUtil.hideKeyboard(usernameInput);
        if (passwordInput.hasFocus())
            KeyboardUtil.hideKeyboard(passwordInput);

        LogEventModel eventModel = new LogEventModel();
        eventModel.type = "s";
        eventModel.evid = 18000;
        eventModel.evname = "user_analysis";
        eventModel.new_flag = 1;
        eventModel.extra = null;
        eventModel.block = "login_page";
        eventModel.zone = "right_upper";
        eventModel.action = "click";
        eventModel.carrier = "register";
        eventModel.verify = "18000_015";
        eventModel.uuid = uuid;
        DogCat.getInstance().trackByEvent(eventModel);

        RoutePaths.navigate("/login/phone/register");
    }

    /**
     * Tracks the forgotten-password tap and navigates to the password recovery route without
     * finishing this screen.
     */
    void binkPasswordClick() {
        LogEventModel eventModel = new LogEventModel();
        eventModel.type = "s";
        eventModel.evid = 18000;
        eventModel.evname = "user_analysis";
        eventModel.new_flag = 1;
        eventModel.extra = null;
        eventModel.block = "login_page";
        eventModel.zone = "login_page";
        eventModel.carrier = "forget_password";
        eventModel.action = "click";
        eventModel.verify = "18000_049";
        eventModel.uuid = uuid;
        DogCat.getInstance().trackByEvent(eventModel);

        RoutePaths.navigate("/login/findback/password");
    }

    /**
     * Moves focus to the password field and shows its keyboard.
     */
    void userNameFoucsable() {
        passwordInput.setFocusable(true);
        passwordInput.requestFocus();
        KeyboardUtil.showKeyboard(passwordInput);
    }

    void close() {
        if (usernameInput.hasFocus())
            KeyboardUtil.hideKeyboard(usernameInput);
        if (passwordInput.hasFocus())
            KeyboardUtil.hideKeyboard(passwordInput);
        finish2();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the password field's done action is handled; it runs the same path as tapping the login
     * button. Returning false leaves the default editor handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.edt_login_username) {

        } else if (v.getId() == R.id.edt_login_psw) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loginButton.performClick();
            }
        }
        return false;
    }

    /**
     * Main-thread subscriber that lets other components show or hide the loading overlay through
     * ShowEvent.flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowEvent event) {
        if (stateView != null) {
            stateView.setTransparentLoading(event.flag);
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Clears any overlay left from an earlier attempt before the base resume, then refreshes the
     * inherited uuid that most tracked events here carry.
     */
    @Override
    protected void onResume() {

        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
        super.onResume();
        uuid = DeviceUtil2.getUuid();
    }

    /**
     * Combines the sid from the returned intent with the token and user info from the auth check;
     * response.data has to be non-null.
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
     * Handles a sid and token returned by another screen. Only result codes 1331 and 1998 supply
     * them; when both are non-empty, they are stored and then confirmed with checkAuth. A null
     * intent returns at once, before LoginHelper sees the result.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        String sid = "";
        String token = "";
        if (resultCode == 1331) {
            sid = data.getStringExtra("sid");
            token = data.getStringExtra("token");
        } else if (resultCode == 1998) {
            sid = data.getStringExtra("sid");
            token = data.getStringExtra("token");
        }

        // Any other result code leaves both values empty, so the auth check is skipped and only
        // LoginHelper handles the result.
        if (sid != null && sid.length() > 0 && token != null && token.length() > 0) {
            UserInfoCache.saveSession(sid);
            UserInfoCache.saveToken(token);
            String finalSid = sid;
            ApiFactory.create(ApiServiceSY.class)
                    .checkAuth()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // An error thrown here is passed by RxJava to the error consumer, which
                        // shows the same failure toast as code 2001.
                        ApiMigrater.throwIfError(response);
                        if (response.code == 2001) {
                            Toast.makeText(PwdLoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // Login info is saved before the binding check. onLoginSuccess, the
                            // success toast, result 2 and finishing happen only when
                            // checkBindRequired returns true.
                            LoginData loginData = buildLoginData(finalSid, response);
                            UserInfoCache.saveLoginInfo(loginData);


                            if (checkBindRequired(loginData)) {
                                UserInfoCache.onLoginSuccess(loginData);
                                String msg = "登录成功：" + loginData.userInfo.nickname;
                                Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
                                getActivity().setResult(2);
                                finish2();
                            }
                        }
                    }, e -> Toast.makeText(PwdLoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show());
        }
        // Every non-null result, with or without a sid and token, is also passed to LoginHelper.
        LoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when login may complete now and false when it waits for phone binding. Checks
     * run in order: binding switched off, account already flagged, or skipping allowed and the
     * prompt already shown. Otherwise, if the activity is still valid, it opens the binding page
     * and records that the prompt was shown.
     */
    private boolean checkBindRequired(LoginData loginData) {
        // 后台是否开启绑定手机号
        if (!loginData.bindSwitch) {
            return true;
        }
        // 如果绑定过手机号
        if (UserInfoCache.hasAuthFlag1(loginData.userInfo)) {
            return true;
        }
        // 如果支持“跳过”，并且已经显示过绑定，则直接放行
        if (loginData.skipSwitch && PreferenceUtils.getInstance("com.dravavik.live.tv")
                .getBoolean("Dirty_" + loginData.userInfo.uid, false)) {
            return true;
        }

        // no bind page once the activity is finishing or destroyed
        if (isActivityInvalid()) {
            return false;
        }

        runOnUiThread(() -> {
            // Mode 1 is used when skipping is allowed and mode 2 otherwise. Example: with
            // skipSwitch true, the first login opens mode 1 and sets the Dirty_ flag, so the next
            // login of that uid returns true at the third check. With skipSwitch false, the page
            // opens on every login until hasAuthFlag1 is true.
            int mode = loginData.skipSwitch ? 1 : 2;
            ARouter.getInstance().build("/login/verify_mobile")
                    .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                    .withInt("VerifyMobileActivity:KEY_MODE", mode)
                    .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                    .navigation(this, RequestCodeGenerator.next());
            // 标记帐号已显示过绑定手机提示
            PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean("Dirty_" +
                    loginData.userInfo.uid, true);
        });

        // 未完成绑定手机
        return false;
    }

    /**
     * True when the activity is finishing, or, on API 17 and above, when it is destroyed; either
     * case is logged to ErrorReporter with code 9001 before returning.
     */
    private boolean isActivityInvalid() {
        if (isFinishing()) {
            ErrorReporter.getInstance().log(9001, "登陆界面退出", "登陆界面执行 isActivityDestroyed() { this.isFinishing() 为 true } ");
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed()) {
            LogUtil.log(logTag, ", activity is destroyed ...");
            ErrorReporter.getInstance().log(9001, "登陆界面退出", "登陆界面执行 isActivityDestroyed() { this.isDestroyed() 为 true } ");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-reads forceLogin on each NewsEvent: when it is set, the back button is hidden; otherwise
     * it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsEvent event) {
        String test = "开关onEvent login :" + StrategyConfig.getInstance().forceLogin;
        if (StrategyConfig.getInstance().forceLogin) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reacts to three broadcast actions. The password-set action shows a toast, the captcha-abort
     * action clears the loading state and reports the error, and the login action closes this
     * screen.
     */
    @Override
    public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        if ("BROAD_ACTION_SET_PASSWORD_SUC".equals(action)) {
            showToast(getString(R.string.set_password_to_login), 0);
        }
        // 接收到极验GT3异常中断时发来的广播，用于关闭loading框，并提示用户
        if ("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING".equals(action)) {
            if (stateView != null) {
                stateView.setTransparentLoading(false);
            }
            loginButton.setClickable(true);

            String error = intent.getStringExtra("ERROR");

            // Builds the toast text from the net_failed string, adding the ERROR extra on a new
            // line when present; an extra of "timeout" gives the net_failed text, a line break,
            // then timeout.
            String msg = getString(R.string.net_failed);
            if (!TextUtils.isEmpty(error)) {
                msg += ('\n' + error);
            }
            showToast(msg, 1);
        }
        if ("BROAD_ACTION_LOGIN".equals(action)) {
            finish2();
        }
    }

    /**
     * Returns the trimmed name, or an empty string before initView has set the field.
     */
    @Override
    public String getName() {
        if (usernameInput == null) {
            return "";
        }
        return usernameInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    /**
     * Presenter error callback: shows the message, clears the overlay and makes the login button
     * clickable again for another attempt.
     */
    @Override
    public void showError(String error) {
        showToast(error, Toast.LENGTH_SHORT);

        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
        loginButton.setClickable(true);
    }

    @Override
    public void stopLoginLoading() {
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
        loginButton.setClickable(true);

    }

    /**
     * Keeps the response and hands it to LoginHelper.handleLoginSuccess together with the
     * login_success_null string resource, then clears the overlay.
     */
    @Override
    public void onLoginResult(GeneralResponse<LoginData> response, String dismissView) {
        loginResponse = response;
        LoginHelper.handleLoginSuccess(loginResponse,  R.string.login_success_null);
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
    }

    /**
     * Routes taps from the views wired in initView to their handlers by view id.
     */
    @Override
    protected void onViewClick(View v) {

        int id = v.getId();

        Intent intent = new Intent();
        if (id == R.id.txt_btn_back) {
            close();
        } else if (id == R.id.iv_login_register) {
            registerClick();
        } else if (id == R.id.layout_password) {
            userNameFoucsable();
        } else if (id == R.id.btn_login_login) {
            loginClick();
        } else if (id == R.id.tv_login_forget) {
            binkPasswordClick();
        } else if (id == R.id.cb_phone_login_show) {
            // Toggles between plain and masked text; the tracked event's extra is "1" when
            // switching to visible and "2" when switching back to masked.
            if (!passwordVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordVisible = true;

                LogEventModel eventModel = new LogEventModel();
                eventModel.type = "s";
                eventModel.evid = 18000;
                eventModel.evname = "user_analysis";
                eventModel.new_flag = 1;
                eventModel.extra = "1";
                eventModel.block = "login_page";
                eventModel.zone = "input_bar";
                eventModel.carrier = "show_or_hide";
                eventModel.action = "click";
                eventModel.verify = "18000_047";
                eventModel.uuid = uuid;
                DogCat.getInstance().trackByEvent(eventModel);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordVisible = false;

                LogEventModel eventModel = new LogEventModel();
                eventModel.type = "s";
                eventModel.evid = 18000;
                eventModel.evname = "user_analysis";
                eventModel.new_flag = 1;
                eventModel.extra = "2";
                eventModel.block = "login_page";
                eventModel.zone = "input_bar";
                eventModel.carrier = "show_or_hide";
                eventModel.action = "click";
                eventModel.verify = "18000_047";
                eventModel.uuid = uuid;
                DogCat.getInstance().trackByEvent(eventModel);
            }

            // Puts the cursor back at the end of the text after the transformation method changes.
            passwordInput.setSelection(passwordInput.length());
        }
    }

    /**
     * Posts the captcha dialog's JSON body to the password login URL in the background. A "-100"
     * code shows the success dialog and forwards the parsed reply to the presenter; any other
     * code, or an empty reply, shows the failed dialog.
     */
    class LoginRequestTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if (!TextUtils.isEmpty(params[0])) {
                return HttpHelper.post(LoginUrls.getPasswordLoginUrl(), params[0]);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            String msg = "RequestAPI2-->onPostExecute: " + res;
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonRes = new JSONObject(res);
                    String status = jsonRes.getString("code");
                    if ("-100".equals(status)) {
                        geetestUtils.showSuccessDialog();
                        presenter.onCaptchaVerified(jsonRes, "");
                    } else {
                        geetestUtils.showFailedDialog();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON or has no code ends here and is only printed, so
                    // neither dialog is shown.
                    e.printStackTrace();
                }
            } else {
                geetestUtils.showFailedDialog();
            }
        }
    }

    /**
     * Fetches the captcha configuration in the background, stores it in geetestConfig and then
     * asks geetestUtils to continue with getGeetest.
     */
    class GeetestPreRequestTask extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {
            String res = HttpHelper.get(LoginUrls.getCaptchaUrl());
            String msg = "doInBackground: " + res;

            JSONObject jsonRes = null;

            // A reply that fails to parse leaves jsonRes null, and that null is what setApi1Json
            // receives.
            try {
                jsonRes = new JSONObject(res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonRes;
        }

        @Override
        protected void onPostExecute(JSONObject res) {
            String msg = "RequestAPI1-->onPostExecute: " + res;

            geetestConfig.setApi1Json(res);
            geetestUtils.getGeetest();
        }
    }


}
