/*
 * Collects feedback text. A text watcher keeps a character count next to the input, and tapping
 * the top bar's right-hand 提交 text calls the presenter's initReceiver; getLabel hands the current
 * text out through SettingLabelView.
 */
package com.cydezo.module.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.widget.topbar.TopBarNew;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.presenter.FeedbackPresenter;
import com.cydezo.module.setting.view.SettingLabelView;

@Route(path = "/setting/feed/back")
public class NewFeedBackActivity extends BaseCommActivity<FeedbackPresenter> implements SettingLabelView {


    private TopBarNew topBar;
    private EditText contentEdit;
    private Button submitButton;
    private TextView countText;

    @Override
    protected void initViews() {
        contentEdit = (EditText) findViewById(R.id.edt_fb_content);
        contentEdit.setFocusable(true);

        submitButton = (Button) findViewById(R.id.btn_fb_submit);

        topBar = findViewById(R.id.topbarnew);
        topBar.setRightText("提交");
        topBar.setRightTextColor(R.color.mysetting_up_fdb800);
        // The activity itself is the right-side listener, and handleClick then matches the view id
        // against topBar.getRightTxtId.
        topBar.setRightClickListener(this);

        //设置左边返回按钮
        topBar.setLeftImg(R.drawable.module_setting_btn_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        /**
         * 监听内容
         */
        countText = (TextView) findViewById(R.id.textnumber_tv);

        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is String.length, which counts UTF-16 units, so a single emoji outside
                // the basic plane counts as 2.
                String editable = contentEdit.getText().toString();
                countText.setText(editable.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Returns the whole current text unchanged, which may be empty.
     */
    @Override
    public String getLabel() {
        return contentEdit.getText().toString();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_feed_back;
    }

    @Override
    protected void handleClick(View v) {
        // Clicks from any other view that reach handleClick are ignored.
        if (v.getId() == topBar.getRightTxtId()) {
            presenter.initReceiver();
        }

    }


}
