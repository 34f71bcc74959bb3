/*
 * Screen for editing a live-room notice. ARouter injects the original text, init puts it in the
 * edit box, and each text change updates the character counter and the save button colour by
 * comparing the box with that original. Tapping Save in the top bar sends the text to the server
 * only when it differs. On success it posts a NameEvent with the new text and closes; on failure
 * it shows an error toast. Leaving through the back key or the top-bar back icon with unsaved
 * edits opens a confirm popup, which is created once and reused.
 */
package com.cydezo.module.live_room.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.biz.core.bean.NameEvent;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.topbar.TopBarNew;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.popupwindow.DescPopupWindow;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;

@Route(path = "/chatroom/recreation/notice")
public class NoticeActivity extends ControllerActivity implements View.OnClickListener {
    private TextView numberText;
    private EditText content;
    private TopBarNew topBar;
    private DescPopupWindow mDescPopup;    //弹出框
    /**
     * The original notice is the baseline for every "changed?" check. If it is null, equals() is
     * false for any text, even empty, so the text always counts as changed.
     */
    @Autowired(name = "liveroom_notice_str")
    String notice;

    @Override
    public void initControllers() {

    }

    //公告内容是否变更决定保存按钮颜色
    private void sortControllers() {
        // For example, with notice "abc", typing "abcd" shows the highlight colour and deleting
        // back to "abc" turns the button grey again.
        if (content.getText().toString().equals(notice)) {
            topBar.setRightTextColor(R.color.module_homepage_cccccc);
        } else {
            topBar.setRightTextColor(R.color.mysetting_up_fdb800);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_live_room_notice;
    }

    @Override
    protected void init() {
        // Injection must come before notice is logged and written into the edit box below.
        ARouter.getInstance().inject(this);
        LogUtil.Logger.info((Object) ("公告：" + notice));
        topBar = findViewById(R.id.topbarnew);
        topBar.setRightText("保存");
        topBar.setRightClickListener(this);
        topBar.setLeftImg(R.drawable.module_setting_btn_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!content.getText().toString().equals(notice)) {
                    showDiscardConfirm();
                } else {
                    finish();
                }
            }
        });
        // The back listener above reads content only when clicked, after this assignment has run.
        content = findViewById(R.id.edt_fb_content);
        numberText = findViewById(R.id.textnumber_tv);
        // The watcher is added before content.setText(notice), so the initial fill already sets
        // the counter and the button colour.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String editable = content.getText().toString();
                // The counter shows the character count, e.g. "hello" gives "5".
                numberText.setText("" + editable.length());
                sortControllers();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        content.setText(notice);
        content.setSelection(content.getText().length());//输入文本的游标也在最后面
        super.init();
    }

    @Override
    public void onBackPressed() {
        if (!content.getText().toString().equals(notice)) {
            showDiscardConfirm();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check avoids a second register when the activity resumes again; onPause unregisters
        // it each time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }

    //放弃编辑确认弹出框
    private void showDiscardConfirm() {
        if (mDescPopup == null) {
            mDescPopup = new DescPopupWindow(getContext());
        }
        // Confirming dismisses the popup and then closes the screen without saving. Dismissing the
        // popup any other way keeps editing.
        mDescPopup.setContent("操作提醒", "当前操作未保存，确认放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDescPopup.dismiss();
                finish();
            }
        });
        mDescPopup.setBackPressEnable(true);
        mDescPopup.setOutSideTouchable(true);
        mDescPopup.setPopupGravity(Gravity.CENTER);
        mDescPopup.showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        // Only the top bar's right text button (Save) is handled, and an unchanged text makes it
        // do nothing.
        if (view.getId() == R.id.txt_btn_right) {
            if (!content.getText().toString().equals(notice)) {
                saveNotice(content.getText().toString());
            }
        }
    }

    //修改公告
    private void saveNotice(String content) {
        // observeOn moves the callbacks to the main thread, so the toasts and finish() run on the
        // UI thread.
        ApiFactory.create(ApiServiceQM.class)
                .editNotice(content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        LogUtil.Logger.error("更新公告错误", e);
                        // An exception with an empty message falls back to a generic "save failed"
                        // toast.
                        if (!StringUtil.isEmpty(e.getMessage())) {
                            ToastUtils.showNormal(e.getMessage());
                        } else {
                            ToastUtils.showNormal("保存失败，请稍后重试");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        // Only code 0 counts as saved. Any other code shows the server's message
                        // and keeps the screen open for another try.
                        if (response.code == 0) {
                            ToastUtils.showNormal("保存成功");
                            // This content is the method parameter, so the event carries exactly
                            // the string that was sent.
                            EventBus.getDefault().post(new NameEvent(content));
                            NoticeActivity.this.finish();
                        } else {
                            ToastUtils.showNormal(response.message);
                        }
                    }
                });
    }
}
