/*
 * Holds the shared validation and sending logic for the red packet dialogs: subclasses fill roomId
 * and roomInfo, then call submit from their send button with their own input views. submit runs
 * the room, command, amount and count checks in that order, and each failed check shows a toast
 * and may reset its field to a limit. It then copies the inputs into the amount, count and command
 * fields and calls sendRedPacket. The sending flag blocks a second request until a response or
 * failure clears it. handleErrorCode either shows a server message or, for code 2020, closes this
 * dialog and opens the matching pay dialog built from those stored fields.
 */
package com.cydezo.biz.redpacket.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.RedPacketApi;
import com.cydezo.biz.redpacket.RedPacketViewModel;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.ToastUtils;
import com.sh.sc.session.model.RedPacketRoomINormModel;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * Base dialog for both orientations; sendType starts as TYPE_VERTICAL until a subclass changes it
 * in onCreate.
 */
public class RedPacketSendBaseFragment extends BaseDialogFragment {
    // 红包发送样式
    public static final int TYPE_VERTICAL = 1;
    /**
     * showPayDialog treats any sendType other than TYPE_VERTICAL as horizontal.
     */
    public static final int TYPE_HORIZONTAL = 2;
    /**
     * type: 1 竖屏 2 横屏
     */
    @SendType
    protected int sendType = TYPE_VERTICAL;

    /**
     * Room limits and defaults supplied by the caller; when null, checkAmount and
     * checkAmountAndCount return false without a toast, so submit stops silently.
     */
    protected RedPacketRoomINormModel roomInfo;
    /**
     * command, count and amount are written only by submit after every check passes, and
     * showPayDialog reads them later.
     */
    protected String command;
    protected int count;
    /**
     * Entered in whole units; sendRedPacket multiplies it by 100, so 5 is sent as 500.
     */
    protected int amount;
    /**
     * 可用余额
     */
    protected long cashBalance;

    /**
     * -1 means no room was given, and checkRoomId rejects it.
     */
    protected int roomId = -1;
    /**
     * 是否正在发送红包，避免重复点击
     */
    protected boolean sending = false;
    /**
     * 是否是主播
     */
    protected boolean isHost = false;
    /**
     * 最大红包个数
     */
    protected int maxCount;

    /**
     * Marker annotation with no members, so nothing limits the values passed to setSendType.
     */
    public @interface SendType {
    }

    public int getRoomId() {
        return roomId;
    }

    public void setSendType(@SendType int type) {
        sendType = type;
    }

    public int getSendType() {
        return sendType;
    }

    /**
     * rootView is set only by submit, so the keyboard is hidden here only if a send was attempted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null)
            KeyboardUtil.hideKeyboard(rootView);
    }

    /**
     * These views are captured by submit so that the asynchronous callbacks and handleErrorCode
     * can reach them; they stay null until the first submit.
     */
    private View rootView;
    private EditText amountInput;
    private EditText countInput;

    protected boolean checkRoomId() {
        if (getRoomId() == -1) {
            ToastUtils.showNormal("房间号有误");
            return false;
        }
        return true;
    }

    /**
     * Rejects an empty trimmed command and refills it with the room's default code when one
     * exists, so the user must tap send again; more than 20 characters is also rejected.
     */
    protected boolean checkCommand(EditText commandInput) {
        String content = commandInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showNormal("红包口令不能为空");
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.defaultCode)) {
                commandInput.setText(String.valueOf(roomInfo.defaultCode));
            }
            return false;
        }
        if (content.length() > 20) {
            ToastUtils.showNormal("红包口令不能超过20个字哦");
            return false;
        }
        return true;
    }

    /**
     * The accepted range is inclusive, from getMinmoney to getMaxmoney; with min 10 and max 500,
     * entering 5 resets the field to 10 and entering 600 resets it to 500, and the tip shows 10 to
     * 500.
     */
    protected boolean checkAmount(EditText amountInput, TextView tipsView) {
        String amountStr = amountInput.getText().toString().trim();
        if (roomInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showNormal("红包金额不能为空");
            amountInput.setText(String.valueOf(roomInfo.getMinmoney()));
            tipsView.setText(getResources().getString(R.string.biz_redpacket_create_ver_limits, roomInfo.getMinmoney(), roomInfo.getMinmoney()));
            return false;
        }

        int amount = Integer.valueOf(amountStr);

        if (amount < roomInfo.getMinmoney()) {
            ToastUtils.showNormal(String.format(Locale.getDefault(),"红包金额不能少于%d元哦~", roomInfo.getMinmoney()));
            amountInput.setText(String.valueOf(roomInfo.getMinmoney()));
            tipsView.setText(getResources().getString(R.string.biz_redpacket_create_ver_limits, roomInfo.getMinmoney(), roomInfo.getMinmoney()));
            return false;
        }

        if (amount > roomInfo.getMaxmoney()) {
            ToastUtils.showNormal(String.format(Locale.getDefault(),"红包金额不能多余%d元哦~", roomInfo.getMaxmoney()));
            amountInput.setText(String.valueOf(roomInfo.getMaxmoney()));
            tipsView.setText(getResources().getString(R.string.biz_redpacket_create_ver_limits, roomInfo.getMinmoney(), roomInfo.getMaxmoney()));
            return false;
        }

        return true;
    }

    /**
     * Resets an empty amount to the minimum, resets an empty or zero count to roomInfo.num, and
     * clamps a count above maxCount down to maxCount.
     */
    protected boolean checkAmountAndCount(EditText amountInput, EditText countInput) {
        if (roomInfo == null) {
            return false;
        }
        String amountStr = amountInput.getText().toString().trim();
        String countStr = countInput.getText().toString().trim();

        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showNormal("红包金额不能为空");
            amountInput.setText(String.valueOf(roomInfo.getMinmoney()));
            return false;
        }

        if (TextUtils.isEmpty(countStr)) {
            ToastUtils.showNormal("红包个数不能为空");
            countInput.setText(String.valueOf(roomInfo.num));
            return false;
        }

        int count = Integer.valueOf(countStr);

        if (count == 0) {
            ToastUtils.showNormal(String.format("红包个数不能为0哦~"));
            countInput.setText(String.valueOf(roomInfo.num));
            return false;
        }

        if (count > maxCount) {
            ToastUtils.showNormal(String.format("红包个数不能多于%d个哦~", maxCount));
            countInput.setText(String.valueOf(maxCount));
            return false;
        }

        // Float division gives the average per packet: 1000 over 4 is 250 and is rejected, while
        // 1000 over 5 is 200 and passes.
        float singleAmount = Float.valueOf(amountStr) / count;

        if (singleAmount > 200) {
            ToastUtils.showNormal(String.format("单个红包金额不能超过200元~"));
            return false;
        }

        return true;
    }

    /**
     * Called by subclasses from their send click; stores the views for later callbacks before any
     * check runs.
     */
    protected void submit(EditText amountInput, EditText countInput,
                          EditText commandInput, TextView tipsView, View rootView) {
        this.amountInput = amountInput;
        this.countInput = countInput;
        this.rootView = rootView;

        // A room count of zero blocks sending before any other check, but only when roomInfo is
        // present.
        if (roomInfo != null && roomInfo.num == 0) {
            ToastUtils.showNormal("房间人数为0，无法创建红包");
            return;
        }

        if (!checkRoomId()) return;

        if (!checkCommand(commandInput)) return;

        if (!checkAmount(amountInput, tipsView)) return;

        if (!checkAmountAndCount(amountInput, countInput)) return;

        // The sending check comes after validation, so a repeated tap still shows validation
        // toasts but never starts a second request.
        if (sending) return;

        sending = true;

        // Safe to parse here because checkAmount and checkAmountAndCount have just accepted both
        // fields.
        amount = Integer.valueOf(amountInput.getText().toString().trim());
        count = Integer.valueOf(countInput.getText().toString().trim());
        command = commandInput.getText().toString().trim();

        sendRedPacket();
        // The profile refresh is requested right after the send starts and does not wait for its
        // result.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // 获取最新用户信息，刷新财富等级
            ApiFactory.create(RedPacketApi.class).getRich()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<User.Rich>>(BaseViewModel.get(activity)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<User.Rich> generalResponse) {
                            UserInfoCache.setRich(generalResponse.data);
                        }
                    });
        }
    }

    private RedPacketViewModel viewModel;

    /**
     * The view model is scoped to the activity and fetched once, then reused for later sends.
     */
    private void sendRedPacket() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (viewModel == null) {
            viewModel = ViewModelProviders.of(activity).get(RedPacketViewModel.class);
        }

        viewModel.sendRedPacket(getRoomId(), command, count, amount * 100)
                .subscribe(new ApiCallback<GeneralResponse<RedPacketRoomINormModel>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Clearing the flag lets the user retry after a network failure.
                        RedPacketSendBaseFragment.this.sending = false;
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<RedPacketRoomINormModel> resp) {
                        if (resp.code != 0) {
                            return RedPacketSendBaseFragment.this.handleErrorCode(resp, amountInput, countInput);
                        }
                        return super.onAssert(resp);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RedPacketRoomINormModel> resp) {
                        // The flag is cleared before the code is examined, so every handled
                        // response re-enables sending.
                        RedPacketSendBaseFragment.this.sending = false;
                        if (resp.code != 0) {
                            RedPacketSendBaseFragment.this.handleErrorCode(resp, amountInput, countInput);
                            return;
                        }
                        KeyboardUtil.hideKeyboard(rootView);
                        ToastUtils.showNormal("红包发送成功");
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Codes 2029, 2019, 2021 and 2022 show the server message; 2020 hides the keyboard and opens
     * the pay dialog; any other code returns false and shows nothing.
     */
    private boolean handleErrorCode(GeneralResponse<RedPacketRoomINormModel> resp, EditText amountInput, EditText countInput) {
        switch (resp.code) {
            default:
                return false;
            case 2029:
            case 2019:
            case 2021:
            case 2022:
                ToastUtils.showNormal(resp.message);
                return true;
            case 2020:
                KeyboardUtil.hideKeyboard(rootView);
                showPayDialog();
                return true;
        }
    }


    /**
     * 拉起支付对话框
     */
    protected void showPayDialog() {
        // Uses the amount, count and command stored by submit, then closes this dialog so only the
        // pay dialog stays on screen.
        if (getSendType() == TYPE_VERTICAL) {
            RedPacketPayVerFragment.newInstance(amount, cashBalance, getRoomId(), count, command).show(getActivity().getSupportFragmentManager(), "RedPacketPayVerFragment");
        } else {
            RedPacketPayHorFragment.newInstance(amount, cashBalance, getRoomId(), count, command).show(getActivity().getSupportFragmentManager(), "RedPacketPayHorFragment");
        }
        dismissAllowingStateLoss();
    }
}
