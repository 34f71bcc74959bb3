/*
 * Guardian password screen for a teenager mode, running one of two flows chosen by the injected
 * JuvenileModel flag. When the flag is true, it checks the entered password against the stored
 * one; on a match it clears the open flag in preferences, posts TabIndexEvent(3) and closes.
 * Otherwise it asks for a new password twice: the first completed entry goes into firstPassword
 * and mode moves to the confirm step, and a matching second entry stores the password and the open
 * flag, posts a TabIndexEvent and closes. mode drives the texts in updateHints and the back-key
 * handling, and the activity stays registered with EventBus from onCreate to onDestroy.
 */
package com.cydezo.module.homepage.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.TabIndexEvent;
import com.cydezo.module.homepage.widget.PasswordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/juvenile/set/pass")
public class JuvenilePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Values of mode: entering a new password, confirming it, or verifying the stored password to
     * turn the mode off.
     */
    private final static int    SET_MODE_FIRST  = 0;
    private final static int    SET_MODE_SECOND = 1;
    private final static int    SET_MODEL_CLOSE = 2;


    TextView                        titleView;
    TextView                        hintView;
    TextView                        forgetPasswordView;
    PasswordView                    passwordView;


    private int mode = SET_MODE_FIRST;
    @Autowired(name = "JuvenileModel")
    boolean juvenileModel;
    /**
     * Null or empty means the first entry has not been taken yet; the setup listener tests this to
     * decide between the first and the confirm step.
     */
    private String                  firstPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before configurePasswordFlow, which reads juvenileModel to pick the flow.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class that has no @Subscribe method; the empty onEvent
        // below satisfies this.
        EventBus.getDefault().register(this);
        StatusBarUtil.init(this);
        setContentView(R.layout.activity_adolescent_model_set_the_password);
        initView();
        configurePasswordFlow();
    }
    private void configurePasswordFlow() {
        if (juvenileModel) {//关闭模式
            mode = SET_MODEL_CLOSE;
            updateHints();
            passwordView.setPasswordListener(new PasswordView.PasswordListener() {
                @Override
                public void onComplete() {
                    String password = PreferenceUtils.getDefault()
                            .getStringOrEmpty("TEENAGERS_MODEL_LOCK_PASS");
                    // On a wrong password the entry is cleared so the user can retype, and the
                    // mode stays on.
                    if (password.equals(passwordView.getPassword())) {
                        PreferenceUtils.getDefault()
                                .putBoolean3("TEENAGERS_MODEL_LOCK_PASS_OPEN", false);
                        EventBus.getDefault().post(new TabIndexEvent(3));
                        finish();
                    } else {
                        ToastUtils.showError("密码错误，请重新输入");
                        passwordView.clearPassword();
                    }
                }

                @Override
                public void onChanged(String key, boolean isDeleted) {

                }

                @Override
                public void onInput(String key) {

                }
            });
        } else {//开启模式
            mode = SET_MODE_FIRST;
            updateHints();
            passwordView.setPasswordListener(new PasswordView.PasswordListener() {
                @Override
                public void onComplete() {
                    Logger.log("密码");

                    // Worked example: a first entry of 1234 is saved and cleared, and mode becomes
                    // the confirm step. A second entry of 1234 saves the password; a second entry
                    // of 1243 shows an error and clears the field but keeps firstPassword, so only
                    // the confirmation is retried.
                    if (StringUtil.isEmpty(firstPassword)) {
                        firstPassword = passwordView.getPassword();
                        passwordView.clearPassword();
                        mode = SET_MODE_SECOND;
                        updateHints();
                    } else {
                        if (passwordView.getPassword().equals(firstPassword)) {
                            PreferenceUtils.getDefault()
                                    .putBoolean3("TEENAGERS_MODEL_LOCK_PASS_OPEN", true);
                            PreferenceUtils.getDefault()
                                    .putString2("TEENAGERS_MODEL_LOCK_PASS", passwordView
                                            .getPassword());
                            // mode is SET_MODE_SECOND here, so the event carries the value 1.
                            EventBus.getDefault().post(new TabIndexEvent(mode));
                            finish();
                        } else {
                            ToastUtils.showError("两次输入密码不一致，请重试");
                            passwordView.clearPassword();
                        }
                    }
                }

                @Override
                public void onChanged(String key, boolean isDeleted) {

                }

                @Override
                public void onInput(String key) {

                }
            });
        }

    }

    /**
     * Sets the title, the hint and the forget-password link for the current mode; the link is
     * visible only in the close flow.
     */
    private void updateHints() {
        if (mode == SET_MODE_FIRST) {
            Logger.log("输入密码启用青少年模式");
            titleView.setText("设置监护密码");
            hintView.setText("启动青少年模式需要先设置密码");
            forgetPasswordView.setVisibility(View.GONE);
        } else if (mode == SET_MODE_SECOND) {
            titleView.setText("确认密码");
            hintView.setText("请再次输入密码");
            forgetPasswordView.setVisibility(View.GONE);
        }else if (mode==SET_MODEL_CLOSE){
            Logger.log("输入密码关闭青少年模式");
            titleView.setText("输入监护密码");
            hintView.setText("请输入密码关闭青少年模式");
            forgetPasswordView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        titleView = findViewById(R.id.pass_title);
        hintView = findViewById(R.id.pass_hint);
        forgetPasswordView = findViewById(R.id.forget_password_prompt);
        passwordView = findViewById(R.id.password);
        findViewById(R.id.txt_btn_back).setOnClickListener(this);
        SpannableString spannableString = new SpannableString(getString(R.string
                .forget_password_prompt));
        // The clickable part runs from character 5 to the end, so the first five characters stay
        // plain text; a prompt shorter than five characters would make setSpan throw.
        spannableString.setSpan(new CopyLinkSpan(), 5, spannableString.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetPasswordView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        forgetPasswordView.setMovementMethod(LinkMovementMethod.getInstance());

    }


    @Override
    public void onBackPressed() {
        // During confirmation, back returns to the first step and discards firstPassword, so the
        // next completed entry counts as a new first password; in the other modes back closes the
        // screen.
        if (mode == SET_MODE_SECOND) {
            mode = SET_MODE_FIRST;
            firstPassword = null;
            updateHints();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button always closes, even during confirmation, unlike the system
        // back key.
        if (v.getId() == R.id.txt_btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty handler; it exists so that registering this activity with EventBus succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event){

    }
    /**
     * Clickable part of the forget-password prompt: a tap copies the fixed text "1234567890" to
     * the clipboard as plain text with no label and shows a toast.
     */
    public class CopyLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            try {
                String tag = "1234567890";
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText((CharSequence) null, tag + ""));
                ToastUtils.showNormal(getApplicationContext(), "已复制");
            } catch (Exception e) {
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super runs first so the default link styling is applied before the color and
            // underline are changed.
            super.updateDrawState(ds);
            //设置文字颜色
            ds.setColor(Color.parseColor("#FDB800"));
            // 去掉下划线
            ds.setUnderlineText(false);
        }
    }
}
