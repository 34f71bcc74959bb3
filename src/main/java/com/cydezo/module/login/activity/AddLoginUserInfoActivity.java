/*
 * Collects a profile (avatar, nickname, gender and password) after a phone login, checks it and
 * hands submission to the presenter. start() stores the login response in a static field before
 * the activity exists. finishRegistration later passes that response to LoginHelper, refreshes the
 * cached user info and closes the page. Avatar choice runs through a bottom dialog and permission
 * requests, and the picked image comes back as a broadcast that is re-saved as PNG, shown and
 * uploaded. Focus, page and click events are sent to the analytics tracker. Back must be pressed
 * twice within two seconds, and the second press shuts down players and SDKs.
 */
package com.cydezo.module.login.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.callback.LoginHelper;
import com.cydezo.module.login.presenter.PerfectInfoPresenter;
import com.cydezo.module.login.auth.CaptchaCountdownTimer;
import com.cydezo.module.login.view.PerfectInfoView;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.session.model.LoginData;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Random;

import app.user.cache.UserInfoCache;
import tv.danmaku.ijk.media.widget.PlayerManager;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;

@Route(path = "/login/user/info/add")
public class AddLoginUserInfoActivity extends BaseCommActivity<PerfectInfoPresenter> implements PerfectInfoView, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener,
        TextWatcher, Animator.AnimatorListener, MultiStateView.OnClickReloadListener {
    /**
     * 返回键连击两次退出
     */
    private long lastBackPressTime;
    private String pendingValue;
    private ImageView nickIcon, backButton, headImage;
    private FrameLayout nickContent;
    private Animation checkAnimation;
    private ObjectAnimator fadeInAnimator, fadeOutAnimator;
    private MultiStateView stateView;
    private LoginViewModel viewModel;
    public ObservableBoolean loading = new ObservableBoolean(true);
    private CaptchaCountdownTimer countDownTimer;
    private FrameLayout loadFrame;

    /**
     * Static because start() fills it before any instance exists. It keeps its value across
     * instances until the next start() call, and finishRegistration skips the login step while it
     * is null.
     */
    private static GeneralResponse<LoginData> loginResponse;
    private String registerClassName = "NewPhoneRegisterActivity.class";
    /**
     * 密码框切换显示隐藏控件
     */
    private CheckBox showPasswordCheck;
    /**
     * 密码是否可见
     */
    private boolean passwordVisible = false;
    /**
     * 男
     */
    private RadioButton manRadio;
    /**
     * 女
     */
    private RadioButton womanRadio;
    private EditText nicknameInput;
    private Button completeButton;
    private EditText passwordInput;
    private String avatarPath;
    private boolean completed = false;

    /**
     * Only the response is kept, in the static field. The activity is launched with a plain intent
     * that carries no extras, so loginName and registerFrom go nowhere.
     */
    public static void start(Context context, GeneralResponse<LoginData> response, String loginName, String registerFrom) {
        loginResponse = response;
        context.startActivity(new Intent(context, AddLoginUserInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_phone_rgister_info_add;
    }

    private boolean isValidMobile(String mobile) {
        // Null or empty input returns false before the pattern check runs.
        if (TextUtils.isEmpty(mobile)) return false;
        return ColorStringUtils.isMobile(mobile);
    }

    @Override
    protected void initViews() {
        // The ViewModel goes to the presenter before any listener is attached, so the presenter
        // already has it when the first click or broadcast arrives.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        presenter.setViewModel(viewModel);
        backButton = findViewById(R.id.txt_btn_back);
        nickContent = findViewById(R.id.content_nick);
        nickContent.setVisibility(View.VISIBLE);
        // The wrapped nickname area is what showLoading, showContent and the loading broadcast
        // switch. Reload taps come back to onClickReload.
        stateView = MultiStateView.wrap(nickContent);
        stateView.setOnClickReloadListener(this);
        // The activity itself is the listener, and the matching branch for this id is in
        // onViewClick.
        findViewById(R.id.ll_register_upload).setOnClickListener(this);
        nicknameInput = findViewById(R.id.edt_phoregister_nickname);
        // Only a gain of focus is logged, as the nickname input event with verify 18000_027.
        // Losing focus does nothing in this listener.
        nicknameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.type = "s";
                    logEventModel.evid = 18000;
                    logEventModel.evname = "user_analysis";
                    logEventModel.new_flag = 1;
                    logEventModel.extra = null;
                    logEventModel.block = "perfect_info";
                    logEventModel.zone = "input_bar";
                    logEventModel.carrier = "nickname";
                    logEventModel.action = "input";
                    logEventModel.verify = "18000_027";
                    logEventModel.uuid = uuid;
                    DogCat.getInstance().trackByEvent(logEventModel);
                }
            }
        });
        headImage = findViewById(R.id.iv_me_head);
        passwordInput = findViewById(R.id.edt_phoregister_input_psw);
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.type = "s";
                    logEventModel.evid = 18000;
                    logEventModel.evname = "user_analysis";
                    logEventModel.new_flag = 1;
                    logEventModel.extra = null;
                    logEventModel.block = "perfect_info";
                    logEventModel.zone = "input_bar";
                    logEventModel.carrier = "password";
                    logEventModel.action = "input";
                    logEventModel.verify = "18000_028";
                    logEventModel.uuid = uuid;
                    DogCat.getInstance().trackByEvent(logEventModel);
                }
            }
        });
        completeButton = findViewById(R.id.btn_register_complete);
        completeButton.setOnClickListener(this);
        ((CheckBox) findViewById(R.id.cb_phone_register_show)).setOnCheckedChangeListener(this);
        nickIcon = findViewById(R.id.iv_phone_register_nickicon);
        //创建动画
        checkAnimation = AnimationUtils.loadAnimation(this, R.anim.module_search_loading_rotate);

        manRadio = findViewById(R.id.btn_man);
        womanRadio = findViewById(R.id.btn_woman);

        // This box uses a different id from the one above. Its clicks go to the
        // cb_phone_regist_show branch of onViewClick, and onTextChanged shows or hides it.
        showPasswordCheck = findViewById(R.id.cb_phone_regist_show);
        showPasswordCheck.setOnClickListener(this);
        loadFrame = findViewById(R.id.load_frame);
        // The back control still passes the stored response to LoginHelper through
        // finishRegistration before the page closes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishRegistration();
                closePage();
            }
        });
        presenter.initReceiver();
        // The keyboard's Done action on the password field clicks the complete button, so it runs
        // the same checks as a tap. Returning false lets the editor's default handling go on.
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (v.getId() == R.id.edt_phoregister_input_psw) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    completeButton.performClick();
                }
            }
            return false;
        });
        // The activity is the watcher, and only onTextChanged does work: it drives the visibility
        // of the show-password box.
        passwordInput.addTextChangedListener(this);
    }

    public void finishRegistration() {
        String message = loginResponse + "      :addinfo  activity";
        // Login handling runs only when start() stored a response. The user info refresh and the
        // close run either way.
        if (loginResponse != null)
            LoginHelper.handleLoginSuccess(loginResponse, R.string.login_success);
        UserInfoCache.refreshUserInfo();
        closePage();
    }

    @Override
    public void showContent() {
        stateView.showContent(0);
    }

    @Override
    public int getGender() {
        // Woman is checked first and gives 0, man gives 1. If neither is checked the result is -1,
        // which the complete-button check rejects.
        if (womanRadio.isChecked()) return 0;
        if (manRadio.isChecked())
            return 1;
        return -1;
    }

    @Override
    public String getName() {
        // The text is trimmed, so a nickname of only spaces reads as empty.
        return nicknameInput.getText().toString().trim();
    }

    @Override
    public void setAvatarPath(String path) {
        // The complete button will not submit until this holds a non-empty path.
        avatarPath = path;
    }

    @Override
    public void completeRegistration() {
        // Sets the flag, then leaves by the same finishRegistration path that the back control and
        // skip use.
        completed = true;
        finishRegistration();
    }

    @Override
    public void onLoginResult(GeneralResponse<LoginData> response) {
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the presenter, with no filtering by request code here.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        exitOnBackPressed();
    }

    private void exitOnBackPressed() {
        // lastBackPressTime starts at 0, so on a real clock the first press always shows the
        // toast. For example, a press at 10000 ms records the time; a press at 11500 ms (1500 is
        // not over 2000) runs the exit steps; a press at 12500 ms would toast again and restart
        // the window.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 2000) {
            showToast(getString(R.string.click_again_exit));
            lastBackPressTime = currentTime;
        } else {
            PlayerManager.releaseAll();
            // The debug monitor is only released in non-release builds.
            if (!BaseApplication.isRelease()) debug.tool.monitor.DebugMonitor.release();
            Tracking.exitSdk();
            FloatWindowManager.getInstance().close();
            PreferenceUtils.getDefault().remove("recommend_data_timeout_refresh");
            MobclickAgent.onKillProcess(this);
            DogCat.getInstance().exitApp();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int viewId = compoundButton.getId();
        if (viewId == R.id.cb_phoregister) {
        } else if (viewId == R.id.cb_phone_register_show) {

            // HideReturnsTransformationMethod shows the text plainly. The caret is then put back
            // at the end so it stays after the last character when the transformation changes.
            if (b) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, and only if a timer exists.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Acts only on a loss of focus with a non-empty trimmed nickname. It then shows the check
        // icon, plays the rotate animation if it loaded, and sets the check image.
        if (!b) {
            if (!getName().isEmpty()) {
                nickIcon.setVisibility(View.VISIBLE);
                if (checkAnimation != null) {
                    nickIcon.startAnimation(checkAnimation);
                }
                nickIcon.setBackgroundResource(R.mipmap.module_login_ic_log_check);

            }
        }
    }

    @Override
    protected void onPause() {
        // Uses the same id 3324 as onResume, with trackLeave in place of trackView, so each view
        // has a matching leave.
        DogCat.getInstance().trackById(3324, AddLoginUserInfoActivity::trackLeave);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends both the id-based page view and the separate 18000_025 view event.
        DogCat.getInstance().trackById(3324, AddLoginUserInfoActivity::trackView);
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.type = "s";
        logEventModel.evid = 18000;
        logEventModel.evname = "user_analysis";
        logEventModel.new_flag = 1;
        logEventModel.extra = null;
        logEventModel.block = "perfect_info";
        logEventModel.zone = "perfect_info";
        logEventModel.carrier = "perfect_info";
        logEventModel.action = "view";
        logEventModel.verify = "18000_025";
        logEventModel.uuid = uuid;
        DogCat.getInstance().trackByEvent(logEventModel);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Visibility follows i2, the number of characters the latest edit inserted, not the total
        // length. Typing shows the box, and an edit that only deletes hides it even when text is
        // left.
        if (i2 > 0) {
            showPasswordCheck.setVisibility(View.VISIBLE);
        } else {
            showPasswordCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Passed by method reference to trackById in onResume; it marks the tracker's model as a page
     * view.
     */
    static LogEventModel trackView(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    @Override
    public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        if (action.equals("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING")) {
            // Guarded because stateView is only set in initViews.
            if (stateView != null)
                stateView.setTransparentLoading(false);
        }
        if (action.equals("BROAD_ACTION_CHANGE_PHOTO")) {
            String path = intent.getStringExtra("path");
            // Nothing happens unless the path is non-empty, the file exists and it decodes to a
            // bitmap.
            if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(path);
                if (bitmap == null) return;
                // The name is the current millis with a random 0 to 98 appended and no padding.
                // For example, 123456789 and 7 give "1234567897.png" in the app image directory.
                String name = String.valueOf(System.currentTimeMillis());
                Random random = new Random();
                int ranint = random.nextInt(99);
                name += String.valueOf(ranint);
                File file = new File(FileUtil2.getImageDir(this).getAbsolutePath(), name + ".png");
                BitmapUtils.save(bitmap, file, Bitmap.CompressFormat.PNG);
                // The new copy is shown first, with the default avatar as placeholder, and then
                // uploaded through the presenter.
                ImageLoader3.loadImage(getActivity(), file, R.mipmap.module_login_img_default_avatar, headImage);
                presenter.uploadAvatar(file);
            }
        }
    }

    @Override
    public void showLoading() {
        stateView.showLoading(0);
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    protected void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.edt_phoregister_nickname) {
            nicknameInput.setFocusable(true);
            nicknameInput.requestFocus();
            KeyboardUtil.showKeyboard(nicknameInput);
        } else if (id == R.id.edt_phoregister_input_psw) {
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
            KeyboardUtil.showKeyboard(passwordInput);
        } else if (id == R.id.btn_register_complete) {
            // The network check comes first, so an offline tap shows the reload toast before any
            // field is checked.
            if (!NetworkUtils.isAnyNetworkConnected(getApplicationContext())) {
                showToast(getString(R.string.reload_data_text));
                return;
            }
            // The checks run in order: avatar, nickname present, nickname length, gender,
            // password. Only the first failure shows a toast, and the method returns there.
            String nick = nicknameInput.getText().toString().trim();
            if (TextUtils.isEmpty(avatarPath)) {
                showToast(getString(R.string.hint_change_portrait));
                return;
            }
            if (TextUtils.isEmpty(nick)) {
                showToast(getString(R.string.hint_change_nick));
                return;
            }
            // Length counts UTF-16 characters of the trimmed name. A name of 8 Chinese characters
            // passes, and a 9-letter name is rejected.
            if (nick.length() > 8) {
                showToast(getString(R.string.hint_nick_length));
                return;
            }
            if (getGender() == -1) {
                showToast(getString(R.string.hint_click_gender));
                return;
            }
            if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                showToast(getString(R.string.hint_input_psw));
                return;
            }
            // Reached only when every check above has passed.
            presenter.submitPerfectInfo();
        } else if (id == R.id.iv_login_register) {
            // Skip completes the login with the stored response, then logs the skip click
            // (18000_021) without a uuid, unlike the other events here.
            finishRegistration();
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.type = "s";
            logEventModel.evid = 18000;
            logEventModel.evname = "user_analysis";
            logEventModel.new_flag = 1;
            logEventModel.extra = null;
            logEventModel.block = "perfect_info";
            logEventModel.zone = "perfect_info";
            logEventModel.carrier = "skip";
            logEventModel.action = "click";
            logEventModel.verify = "18000_021";
            DogCat.getInstance().trackByEvent(logEventModel);
            closePage();
        } else if (id == R.id.ll_register_upload) {
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.type = "s";
            logEventModel.evid = 18000;
            logEventModel.evname = "user_analysis";
            logEventModel.new_flag = 1;
            logEventModel.extra = null;
            logEventModel.block = "perfect_info";
            logEventModel.zone = "perfect_info";
            logEventModel.carrier = "change_head_portrait";
            logEventModel.action = "click";
            logEventModel.verify = "18000_026";
            logEventModel.uuid = uuid;
            DogCat.getInstance().trackByEvent(logEventModel);
            // One listener serves all three dialog options and dismisses the dialog first. view3
            // matches no branch, so tapping it only dismisses.
            BottomDialog dialog = new BottomDialog(this, R.layout.module_login_dialog_choose_pic);
            View.OnClickListener listener = v -> {
                dialog.dismiss();
                int i = v.getId();
                if (i == R.id.view1) {
                    // view1 asks for camera and storage. If both are granted it calls the
                    // presenter's setLoading with true; otherwise it shows a camera-permission
                    // toast.
                    getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                        if (granted) {
                            ((PerfectInfoPresenter) presenter).setLoading(true);
                        } else {
                            ToastUtils.showNormal(getContext(), "没有相机权限, 请在设置中打开");
                        }
                    });
                } else if (i == R.id.view2) {
                    // view2 asks for the same permissions but calls setLoading with false, and any
                    // error from the request is printed instead of passed on.
                    getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                        if (granted) {
                            ((PerfectInfoPresenter) presenter).setLoading(false);
                        } else {
                            ToastUtils.showNormal(getApplicationContext(), "需要读取存储权限, 请在设置中打开");
                        }
                    }, Throwable::printStackTrace);
                }
            };
            View content = dialog.getContentView();
            content.findViewById(R.id.view1).setOnClickListener(listener);
            content.findViewById(R.id.view2).setOnClickListener(listener);
            content.findViewById(R.id.view3).setOnClickListener(listener);
            dialog.show();

        } else if (id == R.id.cb_phone_regist_show) {

            // The state comes from passwordVisible, not from the box's own checked state, and the
            // box is then set to match the flag.
            if (!passwordVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordCheck.setChecked(true);
                passwordVisible = true;
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordCheck.setChecked(false);
                passwordVisible = false;
            }
            // Keeps the caret at the end after the transformation changes.
            passwordInput.setSelection(passwordInput.length());
        }
    }

    /**
     * Paired with trackView under id 3324 in onPause; it marks the model as a page leave.
     */
    static LogEventModel trackLeave(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }

    @Override
    public void onClickReload() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
