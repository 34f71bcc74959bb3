/*
 * Lets the user pick a fan medal name, checks it, asks for confirmation and submits it to the
 * server. The name is trimmed and must be non-empty and made only of ASCII letters, digits or CJK
 * characters in the range U+4E00 to U+9FA5. It may have at most 3 characters if it holds any CJK
 * character, otherwise at most 4. A clear button next to the input shows only while the input has
 * text. The submit result decides whether the page closes with RESULT_OK or stays open for another
 * try.
 */
package com.cydezo.module.awesome.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseCleanActivity;
import tv.fennevel.arch.ToolbarHelper;

/**
 * 我的勋章设置页
 */
@Route(path = "/awesome/my/medal/setting")
public class MyMedalSettingActivity extends BaseCleanActivity implements View.OnClickListener {
    /**
     * Name input; its text is read on save and reset by the clear button.
     */
    EditText nameInput;
    /**
     * Clear button; the text watcher keeps it hidden while the input is empty.
     */
    ImageView clearButton;

    @Override
    protected int getLayoutId() {
        return R.layout.module_awesome_activity_my_medal_setting;
    }

    @Override
    protected void initView() {
        // The toolbar action gets the browser service through ARouter and opens the love-medal web
        // page in it.
        ToolbarHelper.setupWithAction(
            this,
            (Toolbar) findViewById(R.id.toolbar),
            "我的真爱勋章",
            "",
            view -> ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).openUrl(this, WebLinks.H5Urls.ZT_LOVE_URL)
        ); // 设置toolbar

        nameInput = findViewById(R.id.et);
        clearButton = (ImageView) findViewById(R.id.iv);
        clearButton.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        nameInput.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) {
                        // INVISIBLE rather than GONE keeps the button's space, so the input does
                        // not shift as text comes and goes.
                        clearButton.setVisibility(View.INVISIBLE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        );
    }

    /**
     * 提交勋章名称
     */
    private void submitName() {
        // Trimming makes whitespace-only input count as empty.
        String text = nameInput.getText().toString().trim();
        if (text.length() <= 0) {
            ToastUtils.showNormal("名称不能为空");
            return;
        }
        // The length check runs first and short-circuits the regex, so "abcde" is rejected without
        // matching.
        boolean isValid = text.length() <= 4 && isValidName(text);
        if (isValid) {
            // 含汉字时最多 3 个字符，否则最多 4 个
            if (containsChinese(text)) {
                // For example "ab中" (length 3) passes, while "ab中c" (length 4) passed the first
                // check but fails here.
                isValid = text.length() <= 3;
            } else {
                isValid = text.length() <= 4;
            }
        }

        if (isValid) {
            // The request is sent only from the dialog's positive button, so cancelling leaves
            // nothing submitted.
            AwesomeDialog
                .confirm(this)
                .setMessage("提交后不允许修改粉丝勋章")
                .setPositiveListener((dialog, which) -> applyMedal(text))
                .create()
                .show(getSupportFragmentManager(), "dialog");
        } else {
            ToastUtils.showNormal("输入的名称格式不正确");
        }
    }

    /**
     * 申请勋章
     */
    private void applyMedal(String text) {
        ApiMigrater migrater = new ApiMigrater(this);
        migrater.retain(
            ApiFactory
                .create(ApiServiceSY.class)
                .applyHonor(text)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    response -> {
                        int code = response.code;
                        // Codes 0, 1 and 2 all close the page with RESULT_OK; 0 shows a fixed
                        // message, 1 and 2 show the server's message.
                        if (code == 0) {
                            ToastUtils.showNormal("申请成功,审核通过后生效");
                            setResult(RESULT_OK);
                            finish();
                        } else if (code == 1 || code == 2) {
                            ToastUtils.showNormal(response.message);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Any other code shows the server message and keeps the page open so
                            // the name can be edited.
                            ToastUtils.showNormal(response.message);
                        }
                    },
                    throwable -> {}
                )
        ); // 生命周期资源处理
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            submitName();
        } else if (id == R.id.iv) {
            // Emptying the text also fires the watcher, which hides the clear button again.
            nameInput.setText("");
            nameInput.requestFocusFromTouch();
        }
    }

    // 判断是否含有汉字
    public boolean containsChinese(String name) {
        int count = 0;
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);

        // The pattern has no groups, so groupCount() is 0 and each match adds one; the result is
        // true if any character falls in U+4E00 to U+9FA5.
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }

        return count >= 1;
    }

    // 判断字符串中字符为字母或汉字或者数字
    public boolean isValidName(String str) {
        // The anchors and "+" require the whole string to be one or more allowed characters, so an
        // empty string fails.
        String testStr = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
        return str.matches(testStr);
    }
}
