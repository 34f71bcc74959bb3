/*
 * A bottom dialog that pays the part of a red packet the cash balance cannot cover, then sends the
 * packet. newInstance stores amount, balance, room, count and command as arguments, and getMissing
 * turns them into the hundredths to pay. Each pay button registers this fragment as PayManager's
 * callback, creates a cash order for that sum through the activity's RedPacketViewModel, and
 * passes the returned credential to the Alipay or WeChat flow. When PayManager reports success,
 * onPaySuccess sends the red packet for the full amount and closes the dialog. Failure or
 * cancellation only shows a toast.
 */
package com.cydezo.biz.redpacket.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.redpacket.RedPacketViewModel;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.ToastUtils;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Pays what the cash balance lacks for a red packet (amount in yuan, balance in hundredths), then
 * sends the red packet. Portrait: shown at the bottom.
 */
public class RedPacketPayVerFragment extends DialogFragment implements PayManager.PayCallback {

    /**
     * Set in onCreateView. pay and onPaySuccess both use it, so they can only run after the view
     * has been created.
     */
    private RedPacketViewModel viewModel;

    public static RedPacketPayVerFragment newInstance(int amount, long cashBalance, int roomId, int count, String command) {
        RedPacketPayVerFragment fragment = new RedPacketPayVerFragment();
        // The values go into fragment arguments, not fields, so the framework keeps them when it
        // recreates the dialog.
        fragment.setArguments(arguments(amount, cashBalance, roomId, count, command));
        return fragment;
    }

    static Bundle arguments(int amount, long cashBalance, int roomId, int count, String command) {
        Bundle bundle = new Bundle();
        bundle.putInt("amount", amount);
        bundle.putLong("cashBalance", cashBalance);
        bundle.putInt("roomId", roomId);
        bundle.putInt("count", count);
        bundle.putString("command", command);
        return bundle;
    }

    /**
     * onStart applies this value to the dialog window, and a subclass can override it to place the
     * dialog elsewhere.
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /** The hundredths still to pay; at least 1. */
    int getMissing() {
        // The yuan amount becomes hundredths as a long before the balance is subtracted. For
        // example, 10 yuan with a balance of 350 gives 1000 - 350 = 650. A balance of 1200 gives
        // -200, which the floor below raises to 1.
        long missing = requireArguments().getInt("amount") * 100L - requireArguments().getLong("cashBalance");
        return (int) Math.max(missing, 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to the activity, so this dialog shares one instance with the
        // other fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(RedPacketViewModel.class);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tips = new TextView(inflater.getContext());
        // MoneyUtil.formatMoney receives the missing hundredths. For example, it gets 650 in the
        // 10 yuan / 350 case.
        tips.setText(String.format("现金余额不足，还需支付%s元", MoneyUtil.formatMoney((long) getMissing())));
        layout.addView(tips);
        layout.addView(payButton(inflater, "微信支付", PayManager.WX_SCHEME));
        layout.addView(payButton(inflater, "支付宝支付", PayManager.ALIPAY_SCHEME));
        return layout;
    }

    private Button payButton(LayoutInflater inflater, String text, String channel) {
        Button button = new Button(inflater.getContext());
        button.setText(text);
        button.setOnClickListener(v -> pay(channel));
        return button;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() or its window can be null, for instance when the fragment is not shown as a
        // dialog. In that case the gravity is left unchanged.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(getGravity());
        }
    }

    private void pay(String channel) {
        // The callback is registered before the order is created, so the outcome of the payment
        // app comes back to onPaySuccess, onPayFail or onPayCancel here.
        PayManager.getInstance().setPayCallback(this);
        // The third argument to createCashOrder is passed as 1.
        viewModel.createCashOrder(getMissing(), channel, 1).subscribe(response -> {
            // An error response is thrown inside the success consumer, which ends the stream in
            // ErrorHandler::showError. No payment starts in that case.
            ApiMigrater.throwIfError(response);
            // Only the Alipay channel needs the activity. Every other channel, including
            // WX_SCHEME, goes to WeChat.
            if (PayManager.ALIPAY_SCHEME.equals(channel)) {
                PayManager.getInstance().payWithAlipay(response.data.credential, requireActivity());
            } else {
                PayManager.getInstance().payWithWeChat(response.data.credential);
            }
        }, ErrorHandler::showError);
    }

    @Override
    public void onPaySuccess() {
        Bundle args = requireArguments();
        // The packet is sent for the full amount in hundredths (10 yuan gives 1000), not just the
        // part just paid.
        viewModel.sendRedPacket(args.getInt("roomId"), args.getString("command"), args.getInt("count"), args.getInt("amount") * 100)
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    ToastUtils.showNormal("红包发送成功");
                    // dismissAllowingStateLoss does not throw if the activity has already saved
                    // its state, which can happen when returning from a payment app.
                    dismissAllowingStateLoss();
                }, ErrorHandler::showError);
    }

    @Override
    public void onPayFail() {
        // The dialog stays open, so the user can pick a channel and try again.
        ToastUtils.showNormal(PayManager.MSG_PAY_FAILED);
    }

    @Override
    public void onPayCancel() {
        ToastUtils.showNormal(PayManager.MSG_PAY_CANCELLED);
    }

    @Override
    public void onPayFinished() {
    }
}
