/*
 * Drives a phone-number sign-in screen: the user enters a number, asks for an SMS code (optionally
 * behind a Geetest captcha), enters the code and submits through MobileRegisterPresenter, or
 * leaves for another login route or a social login. The presenter reports back through the
 * LoginView callbacks, which move the screen between loading, error and success states. The state
 * they share is the stateView loading overlay and the clickability of regetCodeView and
 * nextButton: both are disabled while a code request runs and re-enabled by the sent, error,
 * failure and captcha-close callbacks. Results from other activities arrive in onActivityResult,
 * where a returned sid and token are cached, checked against the server and may lead to a
 * mobile-binding screen. geetestUtils is created in onCreate, so startGeetest and onDestroy rely
 * on onCreate having run.
 */
package com.cydezo.module.login.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.GT3ConfigBean;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.bean.ShowEvent;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.RequestCodeGenerator;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.auth.CaptchaCountdownTimer;
import com.cydezo.module.login.auth.LoginUrls;
import com.cydezo.module.login.callback.Callback2;
import com.cydezo.module.login.callback.LoginHelper;
import com.cydezo.module.login.callback.HttpHelper;
import com.cydezo.module.login.presenter.MobileRegisterPresenter;
import com.cydezo.module.login.view.LoginView;
import com.sh.sc.session.model.AuthCheckData;
import com.sh.sc.session.model.LoginData;

import app.user.cache.UserInfoCache;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Registered under this ARouter path. The activity is itself the listener for checkbox, focus,
 * text and animator events, so those callbacks below branch on the view or event they receive.
 */
@Route(path = "/login/phone/quick/on")
public class PhoneLoginActivity extends BaseCommActivity<MobileRegisterPresenter> implements
                                                                                  LoginView, CompoundButton
        .OnCheckedChangeListener, View.OnFocusChangeListener, TextWatcher, Animator.AnimatorListener {
    /**
     * Message code posted to the base class handler when an authorization, whether from a returned
     * session or a social login, fails.
     */
    private static final int REQUEST_FAIL_WHAT = 0x4001;

    /**
     * Loaded in initView and played on nickIcon while a nickname check is pending; showNickCheckOk
     * and showNickError clear it.
     */
    private Animation rotateAnimation;
    private TextView                         registerView;
    private ImageView                        backView, nickIcon;
    private CheckBox                         showPasswordCheckBox, agreementCheckBox;
    private Button                           nextButton, completeButton;
    private FrameLayout                      contentLayout, nickContentLayout, loadFrame;
    private EditText                         phoneInput, codeInput, nicknameInput, passwordInput;
    private RadioButton                      manRadio, womanRadio;
    private String                           logTag = "PhoneLoginActivity.class";
    /**
     * passwordVisible mirrors the show-password toggle for clicks on cb_phone_regist_show;
     * pendingLogin is set by onLoginFailed so that the back button first shows the stored success
     * toast before closing.
     */
    private boolean                          passwordVisible, pendingLogin;
    /**
     * Set only after a code request passes every check, so an empty value in the next-button
     * branch means no code was ever requested.
     */
    private String                           phoneNumber;
    /**
     * Resend countdown, replaced on each onCodeSent and cancelled in onDestroy so it stops
     * touching regetCodeView after the screen is gone.
     */
    private CaptchaCountdownTimer            codeTimer;
    private LoginViewModel                   loginViewModel;
    private ObjectAnimator                   alphaAnimator;
    private ObjectAnimator                   translationAnimator;
    private GT3GeetestUtils                  geetestUtils;
    private GT3ConfigBean                     geetestConfig;
    private MultiStateView                   stateView;
    /**
     * Kept by onLoginSuccess so that showLoginSuccess, called from back, skip and the back view,
     * can replay the success toast; it stays null until then.
     */
    private GeneralResponse<LoginData>
                                             loginResponse;
    private TextView                         skipView;
    private TextView                         regetCodeView;
    private TextView                         phoneLoginView;
    private ImageView                        headImage;
    public ObservableBoolean canSubmit = new ObservableBoolean(true);

    /**
     * Toasts the reload hint and returns false when no network is connected; the social-login
     * branches stop on false.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
            showToast(getString(R.string.reload_data_text));
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh config on each call, so listener and settings from an earlier run are
     * replaced. Flow: startCustomFlow opens the captcha, onButtonClick fetches the challenge
     * through GeetestRequestTask, and onDialogResult submits through LoginRequestTask. The close
     * and failure callbacks undo the loading state set by the code-request click.
     */
    private void startGeetest() {
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        // The captcha dialog is not dismissed by touching outside it, so it ends only through the
        // SDK's own close, result or failure callbacks.
        geetestConfig.setCanceledOnTouchOutside(false);
        geetestConfig.setUnCanceledOnTouchKeyCodeBack(false);
        geetestConfig.setLang(null);
        // Both the request timeout and the web view timeout are given as 10000.
        geetestConfig.setTimeout(10000);
        geetestConfig.setWebviewTimeout(10000);
        geetestConfig.setListener(new GT3Listener() {

            @Override
            public void onStatistics(String result) {
            }

            @Override
            public void onDialogResult(String result) {
                // json格式校验字符串
                String gt_result = "{" + "\"" + "name" + "\":" + JSONObject.quote(getName()) +
                        "," + "\"" + "password" + "\":" + JSONObject.quote(getPassword()) + "}";
                // The post runs on an AsyncTask worker thread; its reply comes back on the UI
                // thread in onPostExecute.
                new LoginRequestTask().execute(gt_result);
            }

            public void c(String result) {
            }

            @Override
            public void onDialogReady(String result) {
                // Once the captcha dialog is up, the overlay and load frame are hidden and the
                // next button is usable again.
                if (stateView != null) {
                    stateView.setTransparentLoading(false);
                }
                loadFrame.setVisibility(View.GONE);
                nextButton.setClickable(true);
            }

            public void e(String result) {
                regetCodeView.setClickable(true);
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onClosed(int num) {
                // A user-closed captcha puts both buttons back into a clickable state and hides
                // the loading views, so another code request can be made.
                if (stateView != null) {
                    stateView.setTransparentLoading(false);
                }
                regetCodeView.setClickable(true);
                loadFrame.setVisibility(View.GONE);
                nextButton.setClickable(true);
            }

            @Override
            public void onFailed(GT3ErrorBean error) {
                // Same reset as onClosed, so a failed captcha does not leave the screen stuck in
                // loading.
                if (stateView != null) {
                    stateView.setTransparentLoading(false);
                }
                regetCodeView.setClickable(true);
                loadFrame.setVisibility(View.GONE);
                nextButton.setClickable(true);
            }

            @Override
            public void onButtonClick() {
                // Fetches the first-step challenge off the UI thread;
                // GeetestRequestTask.onPostExecute hands the JSON to the SDK.
                new GeetestRequestTask().execute();
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
            }
        });

        this.geetestUtils.init(this.geetestConfig);
        this.geetestUtils.startCustomFlow();
    }

    /**
     * Returns true when the activity is finishing or, on API 17 and above where isDestroyed
     * exists, already destroyed, logging each case to ErrorReporter. checkBindMobile uses it to
     * avoid navigating from a dead activity.
     */
    private boolean isActivityGone() {
        if (isFinishing()) {
            ErrorReporter.getInstance().log(9001, "登陆界面退出", "登陆界面执行 isActivityDestroyed() { this.isFinishing() 为 true } ");
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                Logger.e(logTag, ", activity is destroyed ...");
                ErrorReporter.getInstance().log(9001, "登陆界面退出", "登陆界面执行 isActivityDestroyed() { this.isDestroyed() 为 true } ");
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty input is rejected before ColorStringUtils.isMobile sees it.
     */
    private boolean isValidPhone(String mPhoneNumber) {
        if (TextUtils.isEmpty(mPhoneNumber)) {
            return false;
        }
        return ColorStringUtils.isMobile(mPhoneNumber);
    }

    /**
     * Posts the captcha JSON to the password-login URL and reacts on the UI thread. Only a reply
     * whose "code" field is the string "-100" shows the success dialog and passes the whole reply
     * to presenter.onCaptchaVerified. An empty reply, any other code, a missing "code" field or a
     * parse error shows the failed dialog.
     */
    class LoginRequestTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            if (!TextUtils.isEmpty(params[0])) {
                // An empty body yields null without a request, which onPostExecute treats as
                // failure.
                return HttpHelper.post(LoginUrls.getPasswordLoginUrl(), params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if ("-100".equals(code)) {
                        geetestUtils.showSuccessDialog();
                        presenter.onCaptchaVerified(object, "");
                    } else {
                        geetestUtils.showFailedDialog();
                    }
                } catch (Exception e) {
                    geetestUtils.showFailedDialog();
                    e.printStackTrace();
                }
            } else {
                geetestUtils.showFailedDialog();
            }
        }
    }

    /**
     * Loads the captcha challenge with a GET and parses it on the worker thread.
     */
    class GeetestRequestTask extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {

            String resultStr = HttpHelper.get(LoginUrls.getCaptchaUrl());

            JSONObject resultJson = null;
            // Any exception while parsing, including one from a null reply, leaves resultJson
            // null, and that null is still handed to the SDK below.
            try {
                resultJson = new JSONObject(resultStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultJson;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // setApi1Json must come before getGeetest so the SDK starts from the fetched
            // challenge.
            geetestConfig.setApi1Json(result);
            geetestUtils.getGeetest();
        }
    }

    /**
     * Binds views and listeners; the fields used by the callbacks in this activity are null until
     * it runs. Views given this activity as click listener are the ids branched on in onViewClick.
     */
    @Override
    protected void initView() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // The presenter receives the ViewModel before any other presenter call made here.
        presenter.setViewModel(loginViewModel);

        backView = (ImageView) findViewById(R.id.txt_btn_back);
        registerView = (TextView) findViewById(R.id.iv_login_register);
        registerView.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.text_phone_number);
        contentLayout = (FrameLayout) findViewById(R.id.content);
        nickContentLayout = (FrameLayout) findViewById(R.id.content_nick);
        //设置初始状态
        nickContentLayout.setVisibility(View.VISIBLE);
        // A zero-duration translationX animation applies its end value at once, so the visible
        // nickname panel sits one screen width to the right, off screen; on a 1080-pixel-wide
        // screen it is moved by 1080.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(nickContentLayout, "translationX",
                0.0f, ScreenUtils.getScreenWidth() + 0.0f);
        translationAnimator.setDuration(0);
        translationAnimator.start();

        ((LinearLayout) findViewById(R.id.ll_register_upload)).setOnClickListener(this);
        regetCodeView = (TextView) findViewById(R.id.tv_phoregister_reget_code);
        regetCodeView.setOnClickListener(this);
        ((TextView) findView(R.id.text_phone_number)).setOnClickListener(this);
        ((RelativeLayout) findView(R.id.layout_verify_code)).setOnClickListener(this);
        phoneLoginView = (TextView) findViewById(R.id.tv_to_phone_login);
        phoneLoginView.setOnClickListener(this);

        codeInput = (EditText) findViewById(R.id.edt_phoregister_input_code2);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_phoregister);
        agreementCheckBox.setOnCheckedChangeListener(this);
        ((TextView) findViewById(R.id.tv_phoregister_clause)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_phoregister_clause_privacy)).setOnClickListener(this);

        nicknameInput = (EditText) findViewById(R.id.edt_phoregister_nickname);
        //设置用户头像
        headImage = (ImageView) findViewById(R.id.iv_me_head);
        passwordInput = (EditText) findViewById(R.id.edt_phoregister_input_psw);

        nextButton = (Button) findViewById(R.id.btn_register_next);
        nextButton.setOnClickListener(this);

        skipView = (TextView) findViewById(R.id.iv_login_skip);
        skipView.setOnClickListener(this);

        completeButton = (Button) findViewById(R.id.btn_register_complete);
        completeButton.setOnClickListener(this);

        ((CheckBox) findViewById(R.id.cb_phone_register_show)).setOnCheckedChangeListener(this);
        nickIcon = (ImageView) findViewById(R.id.iv_phone_register_nickicon);

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.module_search_loading_rotate);

        manRadio = (RadioButton) findViewById(R.id.btn_man);
        womanRadio = (RadioButton) findViewById(R.id.btn_woman);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cb_phone_regist_show);
        showPasswordCheckBox.setOnClickListener(this);
        loadFrame = (FrameLayout) findViewById(R.id.load_frame);

        // Hides the keyboard and closes the screen; after a failed login it first replays any
        // stored success toast and clears the flag.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                KeyboardUtil.hide(contentLayout);
                if (pendingLogin) {
                    showLoginSuccess();
                    pendingLogin = false;
                    finishActivity();
                } else {
                    finishActivity();
                }
            }
        });

        // The presenter works out offsetX and offsetY here; showNickError later uses them to place
        // its popup.
        presenter.initOffsets();

        // Pressing Done on the password keyboard acts as a tap on the complete button. Returning
        // false leaves the keyboard's default handling in place.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (v.getId() == R.id.edt_phoregister_input_psw && actionId == EditorInfo.IME_ACTION_DONE) {
                    completeButton.performClick();
                    return false;
                }
                return false;
            }
        });

        // The activity's onTextChanged shows or hides the show-password checkbox as the password
        // is edited.
        passwordInput.addTextChangedListener(this); //监听输入事件

        findViewById(R.id.iv_qq_login).setOnClickListener(this);
        findViewById(R.id.iv_wb_login).setOnClickListener(this);
        findViewById(R.id.iv_wx_login).setOnClickListener(this);
        findViewById(R.id.iv_sy_login).setOnClickListener(this);

        // The overlay that every loading path toggles through setTransparentLoading; it exists
        // only after this line, hence the null checks in the earlier callbacks.
        stateView = MultiStateView.attach(loadFrame);
    }

    /**
     * Does nothing until onLoginSuccess has stored a response.
     */
    public void showLoginSuccess() {
        if (loginResponse != null) {
            LoginHelper.showSuccess(loginResponse, R.string.login_success);
        }
    }

    /**
     * The trimmed code is what the presenter receives and what the next-button branch checks for
     * emptiness.
     */
    @Override
    public String getCode() {
        return codeInput.getText().toString().trim();
    }

    /**
     * Stops the pending spinner and switches nickIcon to the accepted icon.
     */
    @Override
    public void showNickCheckOk() {
        if (rotateAnimation != null) {
            nickIcon.clearAnimation();
        }
        nickIcon.setBackgroundResource(R.mipmap.module_login_ic_log_check_ok);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_phone_code_login;
    }

    /**
     * Starts this screen without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * No extra parameter is supplied to the presenter from this screen.
     */
    @Override
    public String getExtraParam() {
        return "";
    }

    @Override
    public String getMobile() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getName() {
        return nicknameInput.getText().toString().trim();
    }

    /**
     * Hides the keyboard, clears the overlay and sets pendingLogin so the back view replays the
     * stored success toast before finishing.
     */
    @Override
    public void onLoginFailed() {
        KeyboardUtil.hide(contentLayout);

        pendingLogin = true;

        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    /**
     * Always forwards to the presenter first, then stops when no data came back. For result codes
     * 1331 or 1998 it reads sid and token; both must be non-empty to go on. They are cached before
     * checkAuth runs, and a successful check ends with result 2 and finish. Whenever data is
     * non-null, the result is also forwarded to LoginHelper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        String sessionid = "";
        String token = "";

        if (resultCode == 1331) {
            sessionid = data.getStringExtra("sid");
            token = data.getStringExtra("token");
        } else if (resultCode == 1998) {
            sessionid = data.getStringExtra("sid");
            token = data.getStringExtra("token");
        }

        if (sessionid != null && sessionid.length() > 0 && token != null && token.length() > 0) {
            // 缓存session和token，供之后的请求使用
            UserInfoCache.saveSession(sessionid);
            UserInfoCache.saveToken(token);
            // The lambda below needs an effectively final copy because sessionid is reassigned
            // above.
            final String sid = sessionid;
            ApiFactory.create(ApiServiceSY.class).checkAuth().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // An exception thrown here inside the RxJava success lambda is routed to
                        // the error lambda below, which shows the failure toast.
                        ApiMigrater.throwIfError(response);
                        // Reply code 2001 only toasts a failure; any other code is treated as
                        // authorized.
                        if (response.code == 2001) {
                            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                        } else {
                            LoginData loginData = buildLoginData(sid, response);
                            // 缓存登录信息，供之后的请求使用
                            UserInfoCache.saveLoginInfo(loginData);
                            // Login completes here only when checkBindMobile allows it; otherwise
                            // that method may have opened the mobile-binding screen and this
                            // activity stays open.
                            if (checkBindMobile(loginData)) {
                                UserInfoCache.onLoginSuccess(loginData);

                                String text = "登录成功：";
                                text += loginData.userInfo.nickname;
                                Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
                                getActivity().setResult(2);
                                finishActivity();
                            }
                        }
                    }, throwable -> {
                        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                        // 授权失败
                        getHandler().sendEmptyMessage(PhoneLoginActivity.REQUEST_FAIL_WHAT);
                    });
        }
        LoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    private LoginData buildLoginData(String sid, GeneralResponse<AuthCheckData> response) {
        AuthCheckData data = response.data;
        LoginData loginData = new LoginData();
        loginData.sid = sid;
        loginData.token = data.token;
        loginData.userInfo = data.userInfo;
        return loginData;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When an animation using this listener ends, the next button and agreement checkbox can
        // be used again.
        nextButton.setClickable(true);
        agreementCheckBox.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The next button and agreement checkbox are blocked while an animation using this
        // listener runs.
        nextButton.setClickable(false);
        agreementCheckBox.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        // Replays the stored success toast, if any, before the default back handling.
        showLoginSuccess();
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_phoregister) {
            // 协议勾选无额外处理
        } else if (id == R.id.cb_phone_register_show) {
            if (isChecked) {
                // Checked shows the password as plain text, unchecked masks it again.
                passwordInput.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
            }
            // Keeps the cursor at the end of the text after the transformation is swapped.
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive ShowEvent posts on the main thread.
        EventBus.getDefault().register(this);
        // Created here, before initView's listeners can reach startGeetest, and released in
        // onDestroy.
        geetestUtils = new GT3GeetestUtils(this);
    }

    @Override
    protected void onDestroy() {
        if (codeTimer != null) {
            // Stops the countdown so it does not tick against a destroyed screen.
            codeTimer.cancel();
        }
        geetestUtils.destory();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowEvent showEvent) {
        // Lets other code show or hide this screen's overlay through ShowEvent.flag.
        if (stateView != null)
            stateView.setTransparentLoading(showEvent.flag);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When focus leaves with a non-empty nickname, the icon shows a spinning checking state
        // until showNickCheckOk or showNickError replaces it.
        if (!hasFocus && !getName().isEmpty()) {
            nickIcon.setVisibility(View.VISIBLE);
            if (rotateAnimation != null) {
                nickIcon.startAnimation(rotateAnimation);
            }
            nickIcon.setBackgroundResource(R.mipmap.module_login_ic_log_check);
        }
    }

    /**
     * Fills the category and event type of a page-leave event; onPause passes it as a method
     * reference to DogCat.trackById.
     */
    static LogEventModel trackLeave(@NonNull LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }

    /**
     * Counterpart for page views, used from onResume with the same id.
     */
    static LogEventModel trackView(@NonNull LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    @Override
    protected void onPause() {
        DogCat.getInstance().trackById(3324, PhoneLoginActivity::trackLeave);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Clears any overlay left from a request started before the pause.
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
        super.onResume();
        DogCat.getInstance().trackById(3324, PhoneLoginActivity::trackView);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this edit, so typing shows the checkbox
        // and any deletion hides it; deleting one character from "abc" hides it though "ab"
        // remains.
        if (count > 0) {
            showPasswordCheckBox.setVisibility(View.VISIBLE);
        } else {
            showPasswordCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onCodeSent() {
        if (null != codeTimer) {
            codeTimer.cancel();
        }
        // Restarts a countdown of 60000 ms ticking every 1000 ms on regetCodeView, 60 ticks in
        // all; an earlier timer is cancelled first so two never run together.
        codeTimer = new CaptchaCountdownTimer(60000L, 1000L, regetCodeView);
        codeTimer.start();
        // After the code is sent, next becomes usable and the overlay is cleared.
        nextButton.setClickable(true);
        stateView.setTransparentLoading(false);


        // Moves focus to the code field and toggles the soft keyboard so the user can type the
        // code at once.
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        codeInput.findFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onPhoneError(String msg) {
        // Shows the error and restores both buttons and the overlay so the user can retry.
        showMessage(msg, true);
        regetCodeView.setClickable(true);
        nextButton.setClickable(true);
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
    }

    @Override
    public int getGender() {
        // Woman is checked first, so it gives 0, man gives 1, and neither gives -1.
        if (womanRadio.isChecked()) {
            return 0;
        }
        if (manRadio.isChecked()) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onRequestFailed() {
        // Same reset as onPhoneError, without a message.
        regetCodeView.setClickable(true);
        nextButton.setClickable(true);
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }
    }

    @Override
    public void showNickError(String msg) {
        // Stops the spinner, shows the wrong icon and opens a popup with msg just below nickIcon,
        // offset by the presenter's values.
        if (rotateAnimation != null) {
            nickIcon.clearAnimation();
        }
        nickIcon.setBackgroundResource(R.mipmap.module_login_ic_log_check_wrong);
        View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.module_login_pop_nick, null);
        ((TextView) popupView.findViewById(R.id.tv_error)).setText(msg);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup can be dismissed by touching outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(nickIcon, presenter.offsetX, presenter.offsetY);
    }

    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.text_phone_number) {
            phoneInput.setFocusable(true);
            phoneInput.requestFocus();
            KeyboardUtil.show(phoneInput);
        } else if (id == R.id.layout_verify_code) {
            codeInput.setFocusable(true);
            codeInput.requestFocus();
            KeyboardUtil.show(codeInput);
        } else if (id == R.id.tv_phoregister_reget_code) {
            if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
                showToast(getString(R.string.reload_data_text));
                return;
            }
            if (!agreementCheckBox.isChecked()) {
                showToast(getString(R.string.register_user_agreement));
                return;
            }
            String phone = phoneInput.getText().toString().trim();
            if (!ColorStringUtils.matches(StrategyConfig.getInstance().phoneRuleRegex, phone)) {
                showToast(getString(R.string.phone_error));
                return;
            }
            if (isValidPhone(phone)) {
                phoneNumber = phone;
                stateView.setTransparentLoading(true);
                regetCodeView.setClickable(false);
                nextButton.setClickable(false);

                // With the "login_geetest_open" preference unset or false the code is requested
                // directly with no captcha result; otherwise the captcha flow runs first.
                if (!PreferenceUtils.getDefault().getBoolean("login_geetest_open", false)) {
                    presenter.onCaptchaVerified(null, "");
                } else {
                    startGeetest();
                }

            } else {
                showMessage(getString(R.string.tip_input_num), true);
            }
        } else if (id == R.id.btn_register_next) {
            if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
                showToast(getString(R.string.reload_data_text));
                return;
            }
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast(getString(R.string.hint_input_phone_num));
                return;
            } else if (!ColorStringUtils.matches(StrategyConfig.getInstance().phoneRuleRegex, phone)) {
                showToast(getString(R.string.phone_error));
                return;
            }
            if (!agreementCheckBox.isChecked()) {
                showToast(getString(R.string.register_user_agreement));
                return;
            }
            // regetCodeView is clickable when no countdown or request is running; then an empty
            // phoneNumber means no code was requested and the user is told to request one first.
            if (regetCodeView.isClickable()) {
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(getString(R.string.hint_click_code));
                    return;
                }
            }
            // Both the trimmed number and the trimmed code must be non-empty; the keyboard is
            // hidden before postRegister sends them.
            if (TextUtils.isEmpty(getMobile()) || TextUtils.isEmpty(getCode())) {
                showMessage(getString(R.string.register_errors), true);
                return;
            }
            if (phoneInput.hasFocus()) {
                KeyboardUtil.hide(phoneInput);
            }
            if (codeInput.hasFocus()) {
                KeyboardUtil.hide(codeInput);
            }
            presenter.postRegister();
        } else if (id == R.id.btn_register_complete) {
            // 完成按钮在此页面不做处理
        } else if (id == R.id.tv_phoregister_clause) {
            // Opens the service agreement in the shared web view route with sharing turned off.
            ARouter.getInstance().build("/h5/common/webview").withString("title", "示例应用服务协议")
                    .withString("web", "http://www.appsite.example/articles/1584ec30-fd82-11ea-beda-cfe1e52bf71d")
                    .withBoolean("shareable", false).navigation();
        } else if (id == R.id.tv_phoregister_clause_privacy) {
            // Same route for the privacy policy.
            ARouter.getInstance().build("/h5/common/webview").withString("title", "示例应用隐私政策")
                    .withString("web", "http://www.appsite.example/articles" +
                            "/870af360-bc66-11eb-beda-cfe1e52bf71d")
                    .withBoolean("shareable", false).navigation();
        } else if (id == R.id.ll_register_upload) {
            //修改头像
            final BottomDialog dialog = new BottomDialog(this, R.layout.module_login_dialog_choose_pic);
            // Every option dismisses the dialog first; view3 has no further branch, so it only
            // closes it.
            View.OnClickListener listener = v1 -> {
                dialog.dismiss();
                int viewId = v1.getId();
                if (viewId == R.id.view1) {
                    // 拍照
                    getRxPermissions()
                            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    presenter.setLoading(true);
                                } else {
                                    ToastUtils.showNormal(getContext(), "没有相机权限, 请在设置中打开");
                                }
                            });
                } else if (viewId == R.id.view2) {
                    // 从相册选择
                    getRxPermissions()
                            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    presenter.setLoading(false);
                                } else {
                                    ToastUtils.showNormal(getApplicationContext(), "需要读取存储权限, 请在设置中打开");
                                }

                            }, Throwable::printStackTrace);
                }
            };
            View contentView = dialog.getContentView();
            contentView.findViewById(R.id.view1).setOnClickListener(listener);
            contentView.findViewById(R.id.view2).setOnClickListener(listener);
            contentView.findViewById(R.id.view3).setOnClickListener(listener);
            dialog.show();
        } else if (id == R.id.cb_phone_regist_show) {
            // passwordVisible is flipped in step with the transformation and the checkbox's
            // checked state, so the next click reverses it.
            if (!passwordVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordCheckBox.setChecked(true);
                passwordVisible = true;
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordCheckBox.setChecked(false);
                passwordVisible = false;
            }
            passwordInput.setSelection(passwordInput.length());
        } else if (id == R.id.iv_login_register) {
            // Hides the keyboard, opens the password-login route and finishes this screen, so back
            // does not return here.
            if (phoneInput.hasFocus()) {
                KeyboardUtil.hide(phoneInput);
            }
            if (codeInput.hasFocus()) {
                KeyboardUtil.hide(codeInput);
            }
            RoutePaths.navigate("/login/phonepwd/on");
            finish();
        } else if (id == R.id.iv_login_skip) {
            // Skipping replays any stored success toast and closes the screen.
            showLoginSuccess();
            finishActivity();
        } else if (id == R.id.tv_to_phone_login) {
            // Same steps as the register link, leading to the other phone-login route.
            if (phoneInput.hasFocus()) {
                KeyboardUtil.hide(phoneInput);
            }
            if (codeInput.hasFocus()) {
                KeyboardUtil.hide(codeInput);
            }
            RoutePaths.navigate("/login/phone/on");
            finish();
        }
        //qq三方登录
        else if (id == R.id.iv_qq_login) {
            // Each social login needs a network connection, and the QQ and WeChat branches also
            // need their clients installed, before LoginHelper starts it with a LoginCallback. The
            // overlay is shown afterwards; onResume or a ShowEvent can clear it.
            if (!checkNetwork()) {
                return;
            }
            if (!AppUtil2.isQqInstalled()) {
                ToastUtils.showNormal("请安装QQ客户端");
                return;
            }
            LoginHelper.getInstance().loginWithQQ(this, null, null, new LoginCallback());
            // 添加登录中的动画
            if (stateView != null) {
                stateView.setTransparentLoading(true);
            }
        }
        //微博三方登录
        else if (id == R.id.iv_wb_login) {
            if (!checkNetwork()) {
                return;
            }
            LoginHelper.getInstance().loginWithWeibo(this, null, null, new LoginCallback());
            // 添加登录中的动画
            if (stateView != null) {
                stateView.setTransparentLoading(true);
            }
        }
        //微信三方登录
        else if (id == R.id.iv_wx_login) {
            if (!checkNetwork()) {
                return;
            }
            if (!DeviceUtils.isWeChatInstalled(this)) {
                ToastUtils.showNormal(this, "请安装微信客户端");
                return;
            }
            LoginHelper.getInstance().loginWithWeChat(this, null, null, new LoginCallback());
            // 添加登录中的动画
            if (stateView != null) {
                stateView.setTransparentLoading(true);
            }
        }
    }

    /**
     * Receives the result of a social login started from this screen.
     */
    public final class LoginCallback implements Callback2<GeneralResponse<LoginData>> {

        @Override
        public void onSuccess2(@Nonnull GeneralResponse<LoginData> response) {
            // Result 2 is set and the screen finished before the reward request, so that request
            // runs after the activity is closing.
            getActivity().setResult(2);
            finishActivity();

            // The per-uid flag defaults to true and is set to false only after a successful reward
            // reply, so the reward request repeats on later logins until it succeeds. Errors are
            // ignored.
            if (PreferenceUtils.getDefault().getBoolean2("frist_register_reward" + UserInfoCache.getUid(), true)) {
                ApiFactory.create(ApiServiceSY.class)
                        .firstRegisterReward()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(registerRewardGeneralResponse -> {
                            if (ApiMigrater.isSuccess(registerRewardGeneralResponse)) {
                                // The application context is used because this activity is already
                                // finishing; starting an activity from a non-activity context
                                // requires FLAG_ACTIVITY_NEW_TASK.
                                Intent intent = new Intent(BaseApplication.getApplication(), PcJumpAppDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BaseApplication.getApplication().startActivity(intent);

                                PreferenceUtils.getDefault().putBoolean("frist_register_reward" + UserInfoCache.getUid(), false);
                            }

                        }, throwable -> {
                        });
            }
        }

        @Override
        public void onError(@Nullable Throwable throwable) {
            // Posts the failure message to the base class handler.
            getHandler().sendEmptyMessage(PhoneLoginActivity.REQUEST_FAIL_WHAT);
        }
    }

    @Override
    public void onLoginSuccess(GeneralResponse<LoginData> response) {
        // Keeps the response for later success toasts, hands it with the requested phoneNumber to
        // AddLoginUserInfoActivity, clears the overlay and closes this screen.
        loginResponse = response;
        LoginHelper.showSuccess(loginResponse, R.string.login_success_null);
        AddLoginUserInfoActivity.start(this, loginResponse, "", phoneNumber);
        if (stateView != null) {
            stateView.setTransparentLoading(false);
        }

        finishActivity();
    }

    @Override
    public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        // The captcha-loading close action clears the overlay and makes code requests possible
        // again.
        if (action.equals("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING")) {
            if (stateView != null) {
                stateView.setTransparentLoading(false);
            }
            regetCodeView.setClickable(true);
        }
        if (action.equals("BROAD_ACTION_CHANGE_PHOTO")) {
            String path = intent.getStringExtra("path");
            // A missing or empty path, or a file that no longer exists, is ignored.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return;
            }

            // The picked image is re-saved as a PNG named after the current time in milliseconds
            // in the app image folder. It is shown in headImage with the default avatar as
            // placeholder and handed to the presenter for upload; an undecodable file is ignored.
            Bitmap mImage = BitmapUtils.decodeFile(path);
            if (mImage != null) {
                // 图片处理的路径
                String tempFileName = String.valueOf(System.currentTimeMillis());
                File outputImage = new File(FileUtil2.getImageDir(this).getAbsolutePath(), tempFileName + ".png");
                BitmapUtils.saveBitmap(mImage, outputImage, Bitmap.CompressFormat.PNG);
                ImageLoader3.load(getActivity(), outputImage, R.mipmap.module_login_img_default_avatar, headImage);
                presenter.setAvatarFile(outputImage);
            }
        }
        // A login broadcast from elsewhere closes this screen.
        if ("BROAD_ACTION_LOGIN".equals(action)) {
            finishActivity();
        }

    }

    /**
     * Returns true when login may finish now: binding is off, the user already has auth flag 1, or
     * skipping is allowed and the per-uid flag is set. Otherwise it returns false and, unless the
     * activity is gone, opens the verify-mobile route for a result and sets that flag. With
     * skipSwitch true, a user's first login opens the screen in mode 1, and the next login passes
     * through.
     */
    private boolean checkBindMobile(LoginData data) {
        if (!data.bindSwitch) {
            return true;
        }
        if (UserInfoCache.hasAuthFlag1(data.userInfo)) {
            return true;
        }
        if (data.skipSwitch && PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean("Dirty_" + data.userInfo.uid, false)) {
            return true;
        }
        if (isActivityGone()) {
            return false;
        }
        runOnUiThread(() -> {
            // Mode 1 when the binding screen may be skipped, 2 when it may not.
            int mode = data.skipSwitch ? 1 : 2;
            ARouter.getInstance()
                    .build("/login/verify_mobile")
                    .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                    .withInt("VerifyMobileActivity:KEY_MODE", mode)
                    .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                    .navigation(this, RequestCodeGenerator.next());
            // Setting the flag after navigating is what lets a later login with skipSwitch pass
            // the check above.
            PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean("Dirty_" + data.userInfo.uid, true);
        });
        return false;
    }
}
