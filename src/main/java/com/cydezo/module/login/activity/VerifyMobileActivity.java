/*
 * Binds a phone number to the logged-in user. It sends an SMS code to the country-code-prefixed
 * number, then submits number, code and type to bindMobile and writes the bound number into
 * UserInfoCache. ARouter injects type, mode and title in initData before init reads them. mode
 * decides whether the up arrow is hidden, whether a skip item appears and whether a certification
 * page opens after binding. countryCode is shared by the picker result, the send-button rule and
 * both requests. A CountDownTimer plus a tag on the send button enforce the resend delay.
 */
package com.cydezo.module.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.bean.ClickEvent;
import com.cydezo.biz.strategy.WebLinks.H5Urls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.EncodeUtils;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PhoneCodeUtil;
import com.cydezo.lib.util.RequestCodeGenerator;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SimpleTextWatcher;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.R;
import com.sh.sc.session.boradcast.BroadcastSender;

import javax.annotation.Nonnull;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 绑定手机号
 */
@Route(path = "/login/verify_mobile")
public class VerifyMobileActivity extends ToolbarActivity {

    private static final String TAG = VerifyMobileActivity.class.getSimpleName();
    /**
     * Sent as the type extra by both launch helpers and forwarded unchanged to bindMobile.
     */
    private static final int REQUEST_CODE_VERIFY = 1;

    /**
     * Assigned once from RequestCodeGenerator when the class loads; onActivityResult matches the
     * country picker's result against it.
     */
    private static final int REQUEST_CODE_COUNTRY = RequestCodeGenerator.next();

    /**
     * Each key must equal the name read by the generated ARouter injector. The launch helpers use
     * the same constants when building the route.
     */
    private static final String KEY_TYPE = "VerifyMobileActivity:KEY_TYPE";
    @Autowired(name = KEY_TYPE) int type;

    /**
     * 添加手机时的模式
     * <li>{@link #MODE_MESSAGE_BIND} 消息</li>
     * <li>{@link #MODE_MESSAGE_SEND} 带“跳过”选项</li>
     * <li>{@link #MODE_LIVE_AUTH} 直播</li>
     */
    private static final String KEY_MODE = "VerifyMobileActivity:KEY_MODE";
    @Autowired(name = KEY_MODE) int mode;

    private static final int MODE_MESSAGE_BIND = 0;
    private static final int MODE_MESSAGE_SEND = 1;
    private static final int MODE_LIVE_AUTH = 3;

    private static final String KEY_TITLE = "VerifyMobileActivity:KEY_TITLE";
    @Autowired(name = KEY_TITLE) String title;

    /**
     * Dialling code without a plus sign, defaulting to 86 to pair with the China label set in
     * init. Only a non-empty picker result replaces it.
     */
    private String countryCode = "86";
    private TextView countryCodeText;
    private EditText mobileEdit;
    private EditText verifyCodeEdit;
    private Button sendButton;
    private Button verifyButton;

    private TextWatcher mobileWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-evaluates the send button on every change to the number field, including the
            // programmatic setText in init.
            updateSendButtonState(s);
        }
    };

    /**
     * 发送验证码倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60500, 1000) {

        @Override
        public void onFinish() {
            // Clearing the tag ends the cooldown that updateSendButtonState checks, and the button
            // is then re-judged against the current number.
            sendButton.setTag(null);
            sendButton.setText(R.string.login_mobile_verify_send_again);
            updateSendButtonState(mobileEdit.getText());
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division of the remaining ms. A tick with 60500 ms left
            // shows 60, one with 59400 shows 59, so the 500 ms margin keeps the first tick reading
            // 60 even if it fires slightly late.
            sendButton.setText("重试(" + millisUntilFinished / 1000 + ")");
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_verify_mobile;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        boolean b;
        super.initData(savedInstanceState);
        // Must run before init and before the menu is built, because both read mode and title from
        // the injected fields.
        ARouter.getInstance().inject(this);
        b = UserInfoCache.isLoggedIn();
        if (!b) {
            // 跳转到登录页面
            ARouter.getInstance().build("/login/phone/on").navigation();
            finish();
        }
        init();
        // If the user has auth flag 1 and a cached mobile, this page is replaced by the
        // reset-mobile route. If the user is missing or has an empty mobile, an error toast shows
        // and this page stays open.
        b = UserInfoCache.isCurrentUserAuthFlag1();
        if (b) {
            User user = UserInfoCache.getCurrentUser();
            if (user == null) {
                ToastUtils.showNormal(this, R.string.user_info_exception);
                return;
            }
            if (TextUtils.isEmpty(user.mobile)) {
                ToastUtils.showNormal(this, R.string.user_info_exception);
                return;
            }
            /* 跳转到修改手机的页面*/
            RoutePaths.navigate("/login/reset/mobile");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker result is accepted only when both the code and the country name are
        // non-empty. A cancelled or partial result keeps the previous countryCode and label.
        if (REQUEST_CODE_COUNTRY == requestCode && Activity.RESULT_OK == resultCode) {
            String countryCode = data.getStringExtra("CountryPhoneCodeActivity:RESULT_COUNTRY_PHONE_CODE");
            String country = data.getStringExtra("CountryPhoneCodeActivity:RESULT_COUNTRY");
            if (countryCode != null && !countryCode.isEmpty()
                    && country != null && !country.isEmpty()) {
                this.countryCode = countryCode;

                countryCodeText.setText(PhoneCodeUtil.formatCountry(country, countryCode));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // RESULT_FIRST_USER is the same code the up button sets, and it differs from the RESULT_OK
        // set by both a successful bind and skip.
        setResult(RESULT_FIRST_USER);
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        /* 带“跳过”选项*/
        if (mode == MODE_MESSAGE_SEND) {
            // Only MODE_MESSAGE_SEND gets the skip item; returning true shows the menu in every
            // mode.
            getMenuInflater().inflate(R.menu.module_login_menu_verify_mobile, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_FIRST_USER);
            KeyboardUtil.hideKeyboard(this);
            finish();
            return true;
        }
        if (item.getItemId() == R.id.skip) {
            // Skip reports RESULT_OK, the same code as a successful bind, so a caller cannot tell
            // the two apart by result code.
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        // The leave event is sent before super.onPause and the view event after super.onResume.
        // Both use id 3322 and differ only in the eventType their event class sets.
        DogCat.getInstance().trackById(3322, VerifyMobileLeaveEvent.INSTANCE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3322, VerifyMobileViewEvent.INSTANCE);
    }

    private void init() {
        countryCodeText = (TextView) findViewById(R.id.mobile_china);
        mobileEdit = (EditText) findViewById(R.id.edit_mobile);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_verify);
        sendButton = (Button) findViewById(R.id.button_send);
        verifyButton = (Button) findViewById(R.id.button_verify);

        mobileEdit.addTextChangedListener(mobileWatcher);
        ActionBar actionBar = getSupportActionBar();
        // init requires a support action bar; without one it fails at once with
        // NullPointerException.
        if (actionBar == null) {
            throw new NullPointerException();
        }

        // Mode 2 and MODE_MESSAGE_SEND both remove the up arrow and home icon, so the user leaves
        // only through back or the skip item.
        if (mode == 2) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        } else if (mode == MODE_MESSAGE_SEND) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // A cached mobile is shown read-only. Because mobileWatcher is already attached, this
        // setText also runs updateSendButtonState and can enable send at once.
        User user = UserInfoCache.getCurrentUser();
        String mobile = user.mobile;
        if (!TextUtils.isEmpty(mobile)) {
            mobileEdit.setText(mobile);
            mobileEdit.setEnabled(false);
            sendButton.requestFocus();
        }

        sendButton.setOnClickListener((v) -> sendVerifyCode());
        verifyButton.setOnClickListener((v) -> submitVerify());

        String china = getString(R.string.china);
        // The label starts as China with the default code; a valid picker result later replaces
        // both the code and the label.
        countryCodeText.setText(PhoneCodeUtil.formatCountry(china, countryCode));
        // Opens the country picker for a result, which onActivityResult handles under
        // REQUEST_CODE_COUNTRY.
        countryCodeText.setOnClickListener((v) -> ARouter.getInstance()
                .build("/login/country/phonecode")
                .navigation(VerifyMobileActivity.this, REQUEST_CODE_COUNTRY));

        // A title extra absent from the intent is null after injection and falls back to the
        // default activity title.
        if (title == null) {
            setTitle(R.string.activity_verify_mobile);
        } else {
            setTitle(title);
        }
    }

    private void updateSendButtonState(CharSequence s) {
        // For China the number must be longer than 10 characters: 11 characters enables send, 10
        // does not. Other countries have no length rule. In both cases a non-null tag, meaning a
        // cooldown is running, keeps send disabled.
        if (PhoneCodeUtil.isChina(countryCode)) {
            if (sendButton.getTag() == null && s.length() > 10) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        } else {
            sendButton.setEnabled(sendButton.getTag() == null);
        }
    }

    private void sendVerifyCode() {
        String mobile = getMobile();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        // The request carries the country-code-prefixed number. It is converted to bytes with the
        // platform default charset and passed through EncodeUtils.encode.
        mobile = EncodeUtils.encode(PhoneCodeUtil.withCountryCode(mobile, countryCode).getBytes());
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .sendSmsCode(mobile).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> runOnUiThread(() -> {
                    // The tag becomes non-null, so updateSendButtonState keeps send disabled until
                    // the timer's onFinish clears it. Focus then moves to the code field.
                    sendButton.setEnabled(false);
                    sendButton.setTag("");
                    countDownTimer.start();
                    verifyCodeEdit.requestFocus();
                }), (t) -> {
                    // On failure no tag or timer is set, so the button keeps its current state and
                    // can be tapped again.
                    ErrorHandler.showDefaultError(t);
                }));
    }

    private String getMobile() {
        // Shows a prompt when the field is empty but still returns the empty string; each caller
        // checks it and stops.
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showNormal("请输入手机号");
        }
        return mobile;
    }

    private void submitVerify() {
        String mobile = getMobile();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        // Checked only after the number passes, so one tap shows at most one prompt.
        String verifyCode = getVerifyCode();
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }

        /* 网络请求参数需要添加区号*/
        final String filterMobile = PhoneCodeUtil.withCountryCode(mobile, countryCode);

        /* api 调用*/
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .bindMobile(filterMobile, verifyCode, type).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // throwIfError runs first, so an error response skips every step below.
                    ApiMigrater.throwIfError(response);

                    onVerifySuccess();
                    // The cache gets the prefixed number, as sent to bindMobile, together with the
                    // authed value from the response.
                    updateUserMobile(filterMobile, response.data.authed);
                    setResult(Activity.RESULT_OK);
                    KeyboardUtil.hideKeyboard(this);
                    // finish does not end this callback. In MODE_LIVE_AUTH the certification page
                    // is still opened afterwards with the flagged cert URL and 1.
                    finish();

                    if (MODE_LIVE_AUTH == mode) {
                        ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation())
                                .openUrl(this, H5Urls.getCertUrlWithFlag(), 1);
                    }
                }, (t) -> {
                    // Failures are logged under TAG and then shown with the default error display.
                    LogUtil.Logger.error(TAG, t);

                    ErrorHandler.showDefaultError(t);
                }));
    }

    private String getVerifyCode() {
        String verifyCode = verifyCodeEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showNormal("请获取并输入验证码");
        }
        return verifyCode;
    }

    private void onVerifySuccess() {
        // After a successful bind this shows a success toast, sends a broadcast action and posts a
        // ClickEvent to the default EventBus for listeners elsewhere.
        ToastUtils.showNormal(this, R.string.verify_success);
        BroadcastSender.send("ACTION_BIND_PHONE_REFRESH_COLOR_LIST");
        EventBus.getDefault().post(new ClickEvent());
    }

    private void updateUserMobile(String filterMobile, int authed) {
        // Overwrites mobile and authed on the cached user and saves it. Unlike the SMS request,
        // this number is stored unencoded with its country code.
        User user = UserInfoCache.getCurrentUser();
        user.mobile = filterMobile;
        user.authed = authed;
        UserInfoCache.saveUser(user);
    }

    /**
     * Shows a confirmation first, and only the positive button navigates. The route carries type
     * 1, MODE_LIVE_AUTH and the bind-mobile title, so a successful bind also opens the
     * certification page.
     */
    public static void launchForLiveAuth(@Nonnull Activity activity) {
        showConfirmDialog(activity, R.string.bind_mobile_and_auth_name_before_live_tips, () -> ARouter.getInstance()
                .build("/login/verify_mobile")
                .withInt(KEY_TYPE, REQUEST_CODE_VERIFY)
                .withInt(KEY_MODE, MODE_LIVE_AUTH)
                .withString(KEY_TITLE, activity.getString(R.string.bind_mobile))
                .navigation());
    }

    /**
     * Same confirmation flow as the live-auth launcher, but with MODE_MESSAGE_BIND, which keeps
     * the up arrow and adds no skip item.
     */
    public static void launchForMessage(@Nonnull Activity activity) {
        showConfirmDialog(activity, R.string.bind_mobile_before_message_tips, () -> ARouter.getInstance()
                .build("/login/verify_mobile")
                .withInt(KEY_TYPE, REQUEST_CODE_VERIFY)
                .withInt(KEY_MODE, MODE_MESSAGE_BIND)
                .withString(KEY_TITLE, activity.getString(R.string.bind_mobile))
                .navigation());
    }

    private static void showConfirmDialog(
            @Nonnull Activity activity,
            @StringRes int message,
            @Nonnull Runnable r) {
        // Only a positive listener is attached, so the Runnable runs only from that button.
        AwesomeDialog.confirm(activity)
                .setMessage(activity.getString(message))
                .setPositiveListener((dialog, which) -> r.run())
                .build()
                .show();
    }

    static LogEventModel applyViewPageParams(LogEventModel model) {
        // Package-private so VerifyMobileViewEvent can use it. It marks the given model as a page
        // view and returns the same instance.
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    static LogEventModel applyLeavePageParams(LogEventModel model) {
        // Counterpart for VerifyMobileLeaveEvent: it marks the given model as a page leave and
        // returns the same instance.
        model.category = "page";
        model.eventType = "leave";
        return model;
    }
}
