/*
 * Runs a two-page phone registration screen. The first page takes a phone number and SMS code,
 * with an optional Geetest captcha that a stored preference switches on. The second page, which
 * initViews moves one screen width to the right, takes a nickname, gender, avatar and password.
 * ProfileRegisterPresenter reads the input through the PhoneRegisterView getters and reports back
 * through startCountdown, onError, onRequestFailed, onLoginSuccess and the nickname check methods.
 * The code button, the next button and a transparent loading overlay on loadFrame are shared
 * state: request paths disable the buttons and show the overlay, and the success, failure and
 * close callbacks undo this.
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
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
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

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.auth.CaptchaCountdownTimer;
import com.cydezo.module.login.auth.LoginUrls;
import com.cydezo.module.login.callback.HttpHelper;
import com.cydezo.module.login.callback.LoginHelper;
import com.cydezo.module.login.presenter.ProfileRegisterPresenter;
import com.cydezo.module.login.view.PhoneRegisterView;
import com.sh.sc.session.model.LoginData;

import java.io.File;

import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * ARouter registers the screen under this path. The activity is its own listener for check, focus,
 * text and animator events, so one instance handles the callbacks from several views.
 */
@Route(path = "/login/phone/register")
public class NewPhoneRegisterActivity extends BaseCommActivity<ProfileRegisterPresenter> implements PhoneRegisterView, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, TextWatcher, Animator.AnimatorListener {

    private String logTag = "NewPhoneRegisterActivity.class";
    private ImageView headImage;
    private ImageView backButton;
    private TextView loginRegisterText;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText nickInput;
    private EditText passwordInput;
    private RadioButton manRadio;
    private RadioButton womanRadio;
    private Button nextButton;
    private Button completeButton;
    private CheckBox agreementCheck;
    private Animation rotateAnimation;
    private CheckBox showPasswordCheck;
    private ImageView nickIcon;
    /**
     * Tracks the cb_phone_regist_show toggle. onViewClick flips this flag and sets the checkbox
     * from it, rather than reading the checkbox state.
     */
    private boolean passwordShown = false;
    private LoginViewModel loginViewModel;

    /**
     * While true, the back button and the login-now text report the stored login response before
     * closing the screen.
     */
    private boolean loginPending = false;

    /**
     * Holds the number captured when a code request passes validation. The next step refuses to go
     * on while this is empty and the code button is still clickable.
     */
    private String requestedPhone;
    private FrameLayout contentFrame;
    private FrameLayout nickContentFrame;
    private FrameLayout loadFrame;
    /**
     * Created on the first code request by attaching to loadFrame and null before that, which is
     * why most callers check it for null first.
     */
    private MultiStateView loadingView;
    private CaptchaCountdownTimer countDownTimer;

    private TextView getCodeText;

    public ObservableBoolean registerEnabled = new ObservableBoolean(true);

    /**
     * Rebuilt on each startGeetest call. RegisterApi1Task later stores the API1 response in it.
     */
    private GT3ConfigBean geetestConfig;
    private GT3GeetestUtils geetestUtils;
    private ObjectAnimator leftAnimator;
    private ObjectAnimator rightAnimator;
    /**
     * Null until onLoginSuccess runs. showLoginSuccess does nothing while it is null.
     */
    private GeneralResponse<LoginData> loginResponse;

    /**
     * Starts the screen with an explicit intent instead of going through the router path.
     */
    public static void start3(Context context) {
        Intent intent = new Intent(context, NewPhoneRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Changes the given builder in place and returns it, so it can be passed to trackById as a
     * method reference. setPageLeave works the same way.
     */
    static LogEventModel setPageView(LogEventModel builder) {
        builder.category = "page";
        builder.eventType = "view";
        return builder;
    }

    static LogEventModel setPageLeave(LogEventModel builder) {
        builder.category = "page";
        builder.eventType = "leave";
        return builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_phone_rgister_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and released in onDestroy, so captcha calls are valid only between those
        // two points.
        geetestUtils = new GT3GeetestUtils(this);
    }

    @Override
    protected void initViews() {
        // The presenter gets the same view model instance, so this must run before any presenter
        // request.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        presenter.setViewModel(loginViewModel);

        backButton = findViewById(R.id.txt_btn_back);
        loginRegisterText = findViewById(R.id.iv_login_register);
        phoneInput = findViewById(R.id.text_phone_number);
        contentFrame = findViewById(R.id.content);
        nickContentFrame = findViewById(R.id.content_nick);
        // The nickname page is made visible and then pushed right by a zero-duration animation, so
        // it is off screen at once. On a 1080 px wide screen, for example, translationX becomes
        // 1080.
        nickContentFrame.setVisibility(View.VISIBLE);
        // move the nickname page off screen to the right
        float right = ScreenUtils.getScreenWidth() + 0.0F;
        ObjectAnimator.ofFloat(nickContentFrame, "translationX", 0.0F, right).setDuration(0).start();

        LinearLayout uploadLayout = findViewById(R.id.ll_register_upload);
        uploadLayout.setOnClickListener(this);
        getCodeText = findViewById(R.id.tv_phoregister_reget_code);
        getCodeText.setOnClickListener(this);
        // Looks up the same id as phoneInput. A click is routed to onViewClick, which focuses the
        // input and opens the keyboard.
        TextView tvPhone = findView(R.id.text_phone_number);
        tvPhone.setOnClickListener(this);
        // Sends an analytics event each time the phone field gains focus. It uses the uuid
        // refreshed in onResume.
        tvPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogEventModel model = new LogEventModel();
                    model.type = "s";
                    model.evid = 18000;
                    model.evname = "user_analysis";
                    model.new_flag = 1;
                    model.extra = null;
                    model.block = "register_page";
                    model.zone = "input_bar";
                    model.carrier = "phone";
                    model.action = "input";
                    model.verify = "18000_017";
                    model.uuid = uuid;
                    DogCat.getInstance().trackByEvent(model);
                }
            }
        });

        RelativeLayout codeLayout = findView(R.id.layout_verify_code);
        codeLayout.setOnClickListener(this);
        codeInput = findViewById(R.id.edt_phoregister_input_code2);
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogEventModel model = new LogEventModel();
                    model.type = "s";
                    model.evid = 18000;
                    model.evname = "user_analysis";
                    model.new_flag = 1;
                    model.extra = null;
                    model.block = "register_page";
                    model.zone = "input_bar";
                    model.carrier = "verify_code";
                    model.action = "input";
                    model.verify = "18000_019";
                    model.uuid = uuid;
                    DogCat.getInstance().trackByEvent(model);
                }
            }
        });

        // The agreement must be checked before a code can be requested and before the next step.
        agreementCheck = findViewById(R.id.cb_phoregister);
        agreementCheck.setOnCheckedChangeListener(this);
        TextView clause = findViewById(R.id.tv_phoregister_clause);
        clause.setOnClickListener(this);
        clause = findViewById(R.id.tv_phoregister_clause_privacy);
        clause.setOnClickListener(this);

        nickInput = findViewById(R.id.edt_phoregister_nickname);
        headImage = findViewById(R.id.iv_me_head);

        passwordInput = findViewById(R.id.edt_phoregister_input_psw);
        nextButton = findViewById(R.id.btn_register_next);
        nextButton.setOnClickListener(this);

        completeButton = findViewById(R.id.btn_register_complete);
        completeButton.setOnClickListener(this);
        // This is cb_phone_register_show, which onCheckedChanged handles. The cb_phone_regist_show
        // box below goes through onViewClick instead.
        CheckBox showPsw = findViewById(R.id.cb_phone_register_show);
        showPsw.setOnCheckedChangeListener(this);

        nickIcon = findViewById(R.id.iv_phone_register_nickicon);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.module_search_loading_rotate);

        manRadio = findViewById(R.id.btn_man);
        womanRadio = findViewById(R.id.btn_woman);

        showPasswordCheck = findViewById(R.id.cb_phone_regist_show);
        showPasswordCheck.setOnClickListener(this);

        loadFrame = findViewById(R.id.load_frame);

        // The back button hides the keyboard, logs the click and closes the screen. If a login is
        // pending, it first shows the success message and clears the flag.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(contentFrame);
                LogEventModel model = new LogEventModel();
                model.type = "s";
                model.evid = 18000;
                model.evname = "user_analysis";
                model.new_flag = 1;
                model.extra = null;
                model.block = "register_page";
                model.zone = "left_upper";
                model.carrier = "back";
                model.action = "click";
                model.verify = "18000_024";
                model.uuid = uuid;
                DogCat.getInstance().trackByEvent(model);
                if (loginPending) {
                    showLoginSuccess();
                    loginPending = false;
                    finish2();
                } else {
                    finish2();
                }
            }
        });

        // Sends the login-now text straight into the shared click dispatcher.
        loginRegisterText.setOnClickListener(this::onViewClick);

        // The offsets prepared here later place the nickname error popup below the check icon.
        presenter.initOffsets();

        // Pressing Done on the password keyboard triggers the complete button, so it runs the same
        // validation. Returning false lets the default editor action go on.
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (v.getId() == R.id.edt_phoregister_input_psw && actionId == EditorInfo.IME_ACTION_DONE) {
                completeButton.performClick();
            }
            return false;
        });

        passwordInput.addTextChangedListener(this);
    }

    public void showLoginSuccess() {
        if (loginResponse != null) {
            LoginHelper.showSuccess(loginResponse, R.string.login_success);
        }
    }

    @Override
    protected void onViewClick(View view) {
        // Dispatches every registered click by view id. Each branch checks its own conditions and
        // returns early with a toast or message if one fails.
        int i = view.getId();
        if (i == R.id.text_phone_number) {   // 手机号
            phoneInput.setFocusable(true);
            phoneInput.requestFocus();
            KeyboardUtil.showKeyboard(phoneInput);
        } else if (i == R.id.layout_verify_code) {   // 验证码
            codeInput.setFocusable(true);
            codeInput.requestFocus();
            KeyboardUtil.showKeyboard(codeInput);
        } else if (i == R.id.tv_phoregister_reget_code) {   // 获取验证码
            // A code request checks, in order, network, agreement, the phone regex from
            // StrategyConfig and then isPhoneNumber. The regex and isMobile must both pass, and
            // each shows a different error.
            if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
                showToast(getString(R.string.reload_data_text));
                return;
            }
            if (!agreementCheck.isChecked()) {
                showToast(getString(R.string.register_user_agreement));
                return;
            }
            String path = phoneInput.getText().toString().trim();
            if (!ColorStringUtils.matches(StrategyConfig.getInstance().phoneRuleRegex, path)) {
                showToast(getString(R.string.phone_error));
                return;
            }
            if (isPhoneNumber(path)) {
                requestedPhone = path;
                // Shows the overlay and disables both buttons, so a second request cannot start
                // until a callback re-enables them.
                loadingView = MultiStateView.attach(loadFrame);
                loadingView.setTransparentLoading(true);
                getCodeText.setClickable(false);
                nextButton.setClickable(false);
                // The flag defaults to false. In that case the presenter is told at once that the
                // captcha passed, with a null JSON object and an empty string.
                if (PreferenceUtils.getInstance().getBoolean("login_geetest_open", false)) {  // 开关是否打开
                    startGeetest(); // 人机验证
                } else {
                    presenter.onCaptchaVerified(null, "");
                }
                LogEventModel model = new LogEventModel();
                model.type = "s";
                model.evid = 18000;
                model.evname = "user_analysis";
                model.new_flag = 1;
                model.extra = null;
                model.block = "register_page";
                model.zone = "middle";
                model.carrier = "verify_code";
                model.action = "click";
                model.verify = "18000_018";
                model.uuid = uuid;
                DogCat.getInstance().trackByEvent(model);
            } else {
                showMessage(getString(R.string.tip_input_num), true);
            }
        } else if (i == R.id.btn_register_next) {   // 验证码验证
            if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
                showToast(getString(R.string.reload_data_text));
                return;
            }
            String mobile = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showToast(getString(R.string.hint_input_phone_num));
                return;
            }

            if (!ColorStringUtils.matches(StrategyConfig.getInstance().phoneRuleRegex, mobile)) {
                showToast(getString(R.string.phone_error));
                return;
            }
            if (!agreementCheck.isChecked()) {
                showToast(getString(R.string.register_user_agreement));
                return;
            }
            // Blocks the next step when the code button is still clickable and no number was ever
            // captured by a code request.
            if (getCodeText.isClickable() && TextUtils.isEmpty(requestedPhone)) {
                showToast(getString(R.string.hint_click_code));
                return;
            }
            if (phoneInput.hasFocus()) {
                KeyboardUtil.hideKeyboard(phoneInput);
            }
            if (codeInput.hasFocus()) {
                KeyboardUtil.hideKeyboard(codeInput);
            }
            String phone = getMobile();
            String verifyCode = getVerifyCode();
            // Both values are read again through the view getters that the presenter uses. The
            // step stops with an error if either one is empty.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                showMessage(getString(R.string.register_errors), true);
                return;
            }
            presenter.postRegister();
        } else if (i == R.id.btn_register_complete) {   // 完成输密码完成注册
            if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
                showToast(getString(R.string.reload_data_text));
                return;
            }
            String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                showToast(getString(R.string.hint_input_psw));
                return;
            }
            String nick = nickInput.getText().toString().trim();
            if (TextUtils.isEmpty(nick)) {
                showToast(getString(R.string.hint_change_nick));
                return;
            }
            // Nicknames longer than 8 chars are rejected. For example, a 9-character nickname
            // shows the length hint. String.length counts UTF-16 units, so some characters count
            // as two.
            if (nick.length() > 8) {
                showToast(getString(R.string.hint_nick_length));
                return;
            }
            String phone = getMobile();
            String verifyCode = getVerifyCode();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                showMessage(getString(R.string.register_errors), true);
                return;
            }
            presenter.postSubmitProfile(); // 提交资料
        } else if (i == R.id.tv_phoregister_clause) { // 服务协议
            // Opens the shared webview route with the agreement URL. Sharing is turned off and the
            // local-agreement flag is set. The privacy branch below does the same with the privacy
            // URL.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "星河服务协议")
                    .withString("web", WebLinks.getAgreementUrl(getContext()))
                    .withBoolean("shareable", false)
                    .withBoolean("local_agreement", true)
                    .navigation();
        } else if (i == R.id.tv_phoregister_clause_privacy) { // 隐私政策
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "星河隐私政策")
                    .withString("web", WebLinks.getPrivacyUrl(getContext()))
                    .withBoolean("shareable", false)
                    .withBoolean("local_agreement", true)
                    .navigation();
        } else if (i == R.id.ll_register_upload) {
            // 底部弹出框
            BottomDialog bottomDialog = new BottomDialog(this, R.layout.module_login_dialog_choose_pic);
            // One listener serves all three sheet options and always dismisses the sheet first.
            // view1 and view2 request camera and storage permission and pass true or false to
            // setLoading. view3 only dismisses.
            View.OnClickListener listener = v -> {
                bottomDialog.dismiss();
                int id = v.getId();
                if (id == R.id.view1) {     // 拍照
                    getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(b -> {
                        if (b) {
                            ((ProfileRegisterPresenter) presenter).setLoading(true);
                        } else {
                            ToastUtils.showNormal(getContext(), "没有相机权限, 请在设置中打开");
                        }
                    });
                } else if (id == R.id.view2) {  // 本地相册
                    getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(b -> {
                        if (b) {
                            ((ProfileRegisterPresenter) presenter).setLoading(false);
                        } else {
                            ToastUtils.showNormal(getApplicationContext(), "需要读取存储权限, 请在设置中打开");
                        }
                    }, Throwable::printStackTrace);
                }
            };
            View contentView = bottomDialog.getContentView();
            contentView.findViewById(R.id.view1).setOnClickListener(listener);
            contentView.findViewById(R.id.view2).setOnClickListener(listener);
            contentView.findViewById(R.id.view3).setOnClickListener(listener);
            bottomDialog.show();
        } else if (i == R.id.cb_phone_regist_show) { // 完成注册输密码时显示密码的 checkBox
            // Switches between plain and masked password text and keeps the checkbox in step with
            // the flag.
            if (!passwordShown) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordCheck.setChecked(true);
                passwordShown = true;
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordCheck.setChecked(false);
                passwordShown = false;
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            passwordInput.setSelection(passwordInput.length());
        } else if (i == R.id.iv_login_register) { // 立即登录
            if (loginPending) {
                showLoginSuccess();
                finish2();
            }
        }
    }

    /**
     * Maps the radio choice to 0 for woman and 1 for man, or -1 when neither is checked.
     */
    @Override
    public int getGender() {
        if (womanRadio.isChecked()) {
            return 0;
        } else if (manRadio.isChecked()) {
            return 1;
        }
        return -1;
    }

    @Override
    public String getName() {
        return nickInput.getText().toString().trim();
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getMobile() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    /**
     * Handles three actions. The captcha-loading close removes the overlay and re-enables the code
     * button. A photo change replaces the avatar. A login broadcast closes the screen.
     */
    @Override
    public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        if (action.equals("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING")) {
            if (loadingView != null) {
                loadingView.setTransparentLoading(false);
            }
            getCodeText.setClickable(true);
        }
        if (action.equals("BROAD_ACTION_CHANGE_PHOTO")) {
            String imageUrl = intent.getStringExtra("path");
            // Only a non-empty path to a file that exists and decodes to a bitmap is used. Any
            // other photo broadcast is ignored.
            if (!TextUtils.isEmpty(imageUrl) && new File(imageUrl).exists()) {
                Bitmap bitmap = BitmapUtils.loadBitmap(imageUrl);
                if (null != bitmap) {
                    // The copy is named from the current millisecond time, as in <millis>.png. It
                    // is saved as PNG in the avatar folder, shown in the head image and given to
                    // the presenter for upload.
                    String imageUri = String.valueOf(System.currentTimeMillis());
                    File jpgFile = new File(FileUtil2.getAvatarDir(this).getAbsolutePath(), imageUri + ".png");
                    BitmapUtils.saveBitmap(bitmap, jpgFile, Bitmap.CompressFormat.PNG);
                    ImageLoader3.display(getActivity(), jpgFile, R.mipmap.module_login_img_default_avatar, headImage);
                    presenter.setAvatarFile(jpgFile);
                }
            }
        }
        if ("BROAD_ACTION_LOGIN".equals(action)) {
            finish2();
        }
    }

    @Override
    public void onRequestFailed() {
        getCodeText.setClickable(true);
        nextButton.setClickable(true);
        if (null != loadingView) {
            loadingView.setTransparentLoading(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the presenter without calling the superclass.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Shows the success message only if a login response was stored. It then lets the system
        // finish the screen and logs the same back event as the back button.
        showLoginSuccess();
        super.onBackPressed();
        LogEventModel model = new LogEventModel();
        model.type = "s";
        model.evid = 18000;
        model.evname = "user_analysis";
        model.new_flag = 1;
        model.extra = null;
        model.block = "register_page";
        model.zone = "left_upper";
        model.carrier = "back";
        model.action = "click";
        model.verify = "18000_024";
        model.uuid = uuid;
        DogCat.getInstance().trackByEvent(model);
    }

    @Override
    protected void onPause() {
        // Logs the page-leave event before the superclass pause runs.
        DogCat.getInstance().trackById(3324, NewPhoneRegisterActivity::setPageLeave);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The uuid is refreshed on each resume and attached to every analytics event sent later.
        uuid = DeviceUtil2.getUuid();
        DogCat.getInstance().trackById(3324, NewPhoneRegisterActivity::setPageView);
        LogEventModel model = new LogEventModel();
        model.type = "s";
        model.evid = 18000;
        model.evname = "user_analysis";
        model.new_flag = 1;
        model.extra = null;
        model.block = "register_page";
        model.zone = "register_page";
        model.action = "view";
        model.carrier = "register_page";
        model.verify = "18000_016";
        model.uuid = uuid;
        DogCat.getInstance().trackByEvent(model);
    }

    /**
     * 验证手机格式是否合法
     *
     * @param phoneNumber 手机号码
     * @return 手机号合法情况
     */
    private boolean isPhoneNumber(String phoneNumber) {
        // Empty or null input fails at once. Otherwise ColorStringUtils.isMobile decides.
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return ColorStringUtils.isMobile(phoneNumber);
    }

    /**
     * When a view loses focus while the nickname is non-empty, the presenter checks the name and
     * the icon spins. showNickError or showNickOk later stops the spin and sets the final icon.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // check the nickname once the input loses focus
        if (!hasFocus && !getName().isEmpty()) {
            presenter.checkNickname();
            nickIcon.setVisibility(View.VISIBLE);
            if (rotateAnimation != null) {
                nickIcon.startAnimation(rotateAnimation);
            }
            nickIcon.setBackgroundResource(R.mipmap.module_login_ic_log_check);
        }
    }

    /**
     * Stops the spin, shows the error icon and pops up the message below the icon at the
     * presenter's offsets. The transparent background together with outside-touchable lets a tap
     * outside dismiss the popup.
     */
    @Override
    public void showNickError(String msg) {
        if (rotateAnimation != null) {
            nickIcon.clearAnimation();
        }
        nickIcon.setBackgroundResource(R.mipmap.module_login_ic_log_check_wrong);
        final LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.module_login_pop_nick, null);
        TextView nickerror = view.findViewById(R.id.tv_error);
        nickerror.setText(msg);
        PopupWindow popWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.update();
        popWindow.showAsDropDown(nickIcon, presenter.offsetX, presenter.offsetY);
    }

    @Override
    public void showNickOk() {
        if (rotateAnimation != null) {
            nickIcon.clearAnimation();
        }
        nickIcon.setBackgroundResource(R.mipmap.module_login_ic_log_check_ok);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only cb_phone_register_show acts here. A change to the agreement box does nothing in
        // this method.
        int i = buttonView.getId();
        if (i == R.id.cb_phoregister) {
        } else if (i == R.id.cb_phone_register_show) {
            if (isChecked) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this edit. Typing "a" gives 1 and shows
        // the toggle. A backspace gives 0 and hides it, even if text is left.
        if (count > 0) {
            showPasswordCheck.setVisibility(View.VISIBLE);
        } else {
            showPasswordCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Blocks the next button and the agreement box while an animator this activity listens to is
     * running. onAnimationEnd unblocks them.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        nextButton.setClickable(false);
        agreementCheck.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        nextButton.setClickable(true);
        agreementCheck.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Stores the response and shows the success toast. It then opens AddLoginUserInfoActivity with
     * the response, an empty string and the trimmed phone, and closes this screen.
     */
    @Override
    public void onLoginSuccess(GeneralResponse<LoginData> response) {
        loginResponse = response;
        LoginHelper.showSuccess(loginResponse, R.string.login_success_null);
        String phone = phoneInput.getText().toString().trim();
        AddLoginUserInfoActivity.start(this, loginResponse, "", phone);
        if (loadingView != null) {
            loadingView.setTransparentLoading(false);
        }
        finish2();
    }

    @Override
    public void startCountdown() {
        // Cancels any earlier timer so only one countdown updates the code button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Counts down 60000 ms in 1000 ms steps, so 60 ticks, showing progress on the code button.
        countDownTimer = new CaptchaCountdownTimer(60000, 1000, getCodeText);
        countDownTimer.start();

        nextButton.setClickable(true);
        // No null check here, so this relies on a code request having already attached the
        // overlay.
        loadingView.setTransparentLoading(false);

        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        codeInput.findFocus();
        // 强制打开软键盘
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard for the code field that was just focused.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onError(String msg) {
        showMessage(msg, true);
        getCodeText.setClickable(true);
        nextButton.setClickable(true);
        if (loadingView != null) {
            loadingView.setTransparentLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        KeyboardUtil.hideKeyboard(contentFrame);
        if (loadingView != null) {
            loadingView.setTransparentLoading(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and the captcha helper released before the superclass teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        geetestUtils.destory();
        super.onDestroy();
    }


    // 极验验证相关
    private void startGeetest() {
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(false);
        geetestConfig.setUnCanceledOnTouchKeyCodeBack(false);
        geetestConfig.setLang(null);
        geetestConfig.setTimeout(10000);
        geetestConfig.setWebviewTimeout(10000);

        geetestConfig.setListener(new GT3Listener() {

            @Override
            public void onButtonClick() {
                // The user's first captcha tap fetches the API1 data in the background.
                new RegisterApi1Task().execute();
            }

            @Override
            public void onClosed(int status) {
                if (loadingView != null) {
                    loadingView.setTransparentLoading(false);
                }
                getCodeText.setClickable(true);
                loadFrame.setVisibility(View.GONE);
                nextButton.setClickable(true);
            }

            @Override
            public void onFailed(GT3ErrorBean error) {
                if (loadingView != null) {
                    loadingView.setTransparentLoading(false);
                }
                getCodeText.setClickable(true);
                loadFrame.setVisibility(View.GONE);
                nextButton.setClickable(true);
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onStatistics(String result) {
            }

            @Override
            public void onDialogResult(String result) {
                // The body holds only the name and the password. JSONObject.quote escapes quotes
                // and backslashes, so a name ab"c becomes "ab\"c". The result argument is not
                // used.
                String phone = "{\"name\":" + JSONObject.quote(getName()) + "," + "\"password\":" + JSONObject.quote(getPassword()) + "}";
                new RegisterApi2Task().execute(phone);
            }

            public void c(String result) {
            }

            @Override
            public void onDialogReady(String result) {
                if (loadingView != null) {
                    loadingView.setTransparentLoading(false);
                }
                loadFrame.setVisibility(View.GONE);
                nextButton.setClickable(true);
            }

            public void e(String result) {
                getCodeText.setClickable(true);
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
            }
        });
        // init must come before startCustomFlow, which begins the flow that later calls
        // onButtonClick.
        geetestUtils.init(geetestConfig);
        geetestUtils.startCustomFlow();
    }

    /**
     * 请求应用服务器的异步任务，目的为获取API1的json数据
     */
    class RegisterApi1Task extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject result = null;
            String resultStr = HttpHelper.get(LoginUrls.getCaptchaUrl());
            try {
                result = new JSONObject(resultStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Runs on the main thread and hands the parsed result, which may be null, to the
            // config before continuing the captcha flow.
            geetestConfig.setApi1Json(result);// 配置api1 json数据
            geetestUtils.getGeetest();
        }
    }


    /**
     * 请求应用服务器的异步任务，提交二次验证的数据
     */
    class RegisterApi2Task extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // An empty body skips the request and returns null, which onPostExecute treats as a
            // failure.
            if (!TextUtils.isEmpty(params[0])) {
                String resultStr = HttpHelper.post(LoginUrls.getPasswordLoginUrl(), params[0]);
                return resultStr;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject res_json = new JSONObject(result);
                    String status = res_json.getString("code");
                    // Only the code string "-100" counts as success, and then the whole reply goes
                    // to the presenter. A missing code field makes getString throw, so it lands in
                    // the catch and shows the failure dialog, as any other code does.
                    if ("-100".equals(status)) {
                        geetestUtils.showSuccessDialog();// 表示验证成功
                        presenter.onCaptchaVerified(res_json, "");
                    } else {
                        geetestUtils.showFailedDialog();// 表示验证失败
                    }
                } catch (Exception e) {
                    geetestUtils.showFailedDialog();// 表示验证失败
                    e.printStackTrace();
                }
            } else {
                geetestUtils.showFailedDialog();// 表示验证失败
            }
        }

    }
}
