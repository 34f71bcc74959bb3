/*
 * Landscape recharge popup that shows the diamond balance and a grid of payment packages, and runs
 * the order and payment flow for the package the user picks. Tapping a package highlights it and
 * opens RechargeSelectDialog. That dialog's ACTION_HOR_RECHARGE_DIALOG_SELECT broadcast comes back
 * to onReceive, which calls createOrder and then payWithCredential to launch the chosen payment
 * app. PayManager reports back through the PayCallback methods, and on success a result dialog
 * appears and the balance refreshes after a delay. The dismiss listener unregisters the receiver
 * and cancels the delayed task, so neither outlives the popup.
 */
package com.cydezo.biz.recharge.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.RechargeViewModel;
import com.cydezo.biz.recharge.dialog.RechargeSelectDialog;
import com.cydezo.biz.recharge.fragment.RechargeSuccessDialog;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.Payment;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.CommonItemDecoration;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.BroadcastListener;

import app.user.cache.UserInfoCache;

import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class HorRechargeDialog extends BasePopupWindow2 implements BroadcastListener, PayManager.PayCallback {

    private RecyclerView recyclerView;
    private TextView accountText;
    private RechargeViewModel viewModel;
    private PaymentAdapter adapter;
    private int platformId;
    /**
     * Holds the amount received with the last pay-method choice. onPaySuccess gets no arguments,
     * so it reads this value to decide whether to show the success dialog.
     */
    private int rechargeAmount;
    private final static int DISMISS_DELAY_MS = 1500;
    private ListBroadCastReceiver receiver2;
    /**
     * Only reloads the balance. onPaySuccess posts it 1500 ms after a payment, and the dismiss
     * listener removes it so a pending refresh does not run after the popup closes.
     */
    private Runnable dismissTask = () -> loadBalance();

    public HorRechargeDialog(Context context, View parent) {
        super(context, parent);
        platformId = UserInfoCache.getUid();

        // The ViewModel is scoped to the hosting activity, so the context must be a
        // FragmentActivity or this cast throws ClassCastException.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(RechargeViewModel.class);
        loadBalance();
        loadPaymentList();

        // Listens for the picker's choice and dismissal broadcasts, and for
        // BROAD_ACTION_HOR_HIDDEN, the same action that also closes an open RechargeSelectDialog.
        receiver2 = BroadcastSender.register(this
                , "ACTION_HOR_RECHARGE_DIALOG_SELECT"
                , "ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS"
                , "BROAD_ACTION_HOR_HIDDEN");

        setOnDismissListener(() -> {
            if (receiver2 != null) {
                receiver2.unregister();
            }
            ThreadUtils.removeCallbacks(dismissTask);
        });
    }

    /**
     * 获取钻石余额
     */
    private void loadBalance() {
        // On failure the balance label keeps its previous text; on success it shows the prefix
        // followed by the diamond count.
        viewModel.getRich()
                .subscribe(new ApiCallback<GeneralResponse<User.Rich>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User.Rich> response) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("账户余额：")
                                .append(response.data.diamond);
                        accountText.setText(stringBuffer);
                    }
                });

    }

    private void loadPaymentList() {
        viewModel.getPayment()
                .subscribe(new ApiCallback<GeneralResponse<RichPaymentData>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RichPaymentData> response) {
                        List<Payment> paymentList = response.data.payment;
                        showPayments(paymentList);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_recharge_pop_live_hor;
    }

    @Override
    public void onClick(View v) {
        // R.id.parent is the popup's root view, wired in initViews, so tapping it closes the
        // popup. Taps on package items go to the adapter's own listeners instead.
        if (v.getId() == R.id.parent) {
            dismiss();
        }
    }

    @Override
    public void onPayFinished() {

    }

    @Override
    public void onPayCancel() {
        ToastUtils.showNormal("取消支付");
    }

    @Override
    public void onPayFail() {

    }

    @Override
    public void onPaySuccess() {
        BroadcastSender.sendAction("BROAD_ACTION_RECHARGE_SUC");
        showRechargeSuccess(rechargeAmount);
        ThreadUtils.postDelayed(dismissTask, DISMISS_DELAY_MS);
    }

    private void showRechargeSuccess(int firstCharge) {
        // The success dialog appears only for amounts of at least 6. rechargeAmount is 0 when the
        // picker could not parse its text, so that case shows nothing. The is_first_charge
        // preference, default false, is passed through unchanged.
        boolean isFirstCharge = PreferenceUtils.getDefault().getBoolean("is_first_charge", false);
        if (firstCharge >= 6) {
            RechargeSuccessDialog dialog = new RechargeSuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("first_charge", firstCharge);
            bundle.putBoolean("isFirstCharge", isFirstCharge);
            dialog.setArguments(bundle);
            // Needs the popup's context to be an AppCompatActivity in order to reach its fragment
            // manager.
            dialog.show(((AppCompatActivity) getContext2()).getSupportFragmentManager(), "rechargePaySuccessDialog");
        }
    }

    @Override
    protected void initViews(View contentView) {
        accountText = contentView.findViewById(R.id.tv_account);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        contentView.findViewById(R.id.parent).setOnClickListener(this);

        // Registers this popup with the shared PayManager as the receiver of payment results, so
        // the callbacks above fire for payments it starts.
        PayManager.getInstance().setPayCallback(this);
    }

    class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

        List<Payment> payments;
        /**
         * -1 means no package is highlighted. The value is set on tap and reset to -1 when the
         * picker broadcasts its dismissal.
         */
        int selectedIndex = -1;

        PaymentAdapter(List<Payment> data) {
            this.payments = data;
        }

        @NonNull
        @Override
        public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_recharge_item_hor, parent, false);
            return new PaymentViewHolder(inflate);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull PaymentViewHolder holder, @SuppressLint("RecyclerView") int position) {
            Payment payment = payments.get(position);
            // 刷新 ui
            holder.niubiText.setText(String.valueOf(payment.diamond));
            // The same formatYuanFromFen text of payMoney feeds the price label, the experience
            // label and the picker. The picker parses that text back into the money it broadcasts.
            holder.moneyText.setText("¥ " + NumberFormatUtils.formatYuanFromFen(payment.payMoney.intValue()));
            holder.expText.setText("获得" + NumberFormatUtils.formatYuanFromFen(payment.payMoney.intValue()) + "经验");

            // 事件处理
            holder.container.setOnClickListener(v -> {
                // notifyDataSetChanged rebinds every row, so the old highlight is cleared and the
                // tapped row turns red. The position used is the one captured at this bind.
                selectedIndex = position;
                notifyDataSetChanged();
                new RechargeSelectDialog(getContext2(), NumberFormatUtils.formatYuanFromFen(payment.payMoney.intValue()), payment.id).show();
            });

            if (selectedIndex == position) {
                holder.container.setBackgroundResource(R.drawable.biz_recharge_item_hor_rect_red);
            } else {
                holder.container.setBackgroundResource(R.drawable.biz_recharge_rect_item_hor);
            }
        }

        @Override
        public int getItemCount() {
            return payments != null ? payments.size() : 0;
        }

        class PaymentViewHolder extends RecyclerView.ViewHolder {

            TextView niubiText, moneyText, expText;
            View container;

            PaymentViewHolder(View itemView) {
                super(itemView);
                niubiText = itemView.findViewById(R.id.tv_niubi);
                moneyText = itemView.findViewById(R.id.tv_money);
                expText = itemView.findViewById(R.id.tv_exp);
                container = itemView.findViewById(R.id.parent);
            }
        }
    }

    // 生成订单
    private void createOrder(int orderId, String payType, int moneyNum) {
        // Stored before the request because the payment result later reaches onPaySuccess without
        // the amount. The first argument is the tapped Payment's id from INTENT_RECHARGE_ID, and
        // the order is created for the cached user id.
        rechargeAmount = moneyNum;
        viewModel.createOrder(orderId, payType, platformId).subscribe(new ApiCallback<GeneralResponse<Order>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Order> response) {
                // A response without data ends the flow here and no payment is started.
                if (response.data != null) {
                    payWithCredential(payType, response.data.credential);
                }
            }
        });
    }

    public void payWithCredential(String payType, String credential) {
        // A null payType would throw on the String switch. The value comes from
        // INTENT_RECHARGE_TYPE, which RechargeSelectDialog sets to "wx" or "alipay", and any other
        // value starts nothing.
        switch (payType) {
            case "alipay":
                PayManager.getInstance().payWithAlipay(credential, (Activity) getContext2());
                LogUtil.Logger.log("loody", "支付宝充值成功");
                break;
            case "wx":
                PayManager.getInstance().payWithWeChat(credential);
                LogUtil.Logger.log("loody", "微信充值成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        switch (action) {
            case "ACTION_HOR_RECHARGE_DIALOG_SELECT":
                // Missing int extras default to 0, so a broadcast without them orders id 0 and
                // records amount 0.
                createOrder(intent.getIntExtra("INTENT_RECHARGE_ID", 0),
                        intent.getStringExtra("INTENT_RECHARGE_TYPE"),
                        intent.getIntExtra("INTENT_RECHARGE_MONEY", 0));
                break;
            case "ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS":
                // adapter stays null until a non-empty payment list has loaded, hence the check.
                if (adapter != null) {
                    adapter.selectedIndex = -1;
                    adapter.notifyDataSetChanged();
                }
                break;
            case "BROAD_ACTION_HOR_HIDDEN":
                dismiss();
                break;
        }
    }

    private void showPayments(List<Payment> paymentList) {
        // A null or empty list leaves the grid without an adapter and leaves the adapter field
        // null.
        if (paymentList != null && paymentList.size() > 0) {
            // A two-span GridLayoutManager set to horizontal lays items out in two rows that
            // scroll sideways. The cast works because GridLayoutManager extends
            // LinearLayoutManager.
            RecyclerView.LayoutManager lm = new GridLayoutManager(getContext2(), 2);
            ((LinearLayoutManager) lm).setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(lm);
            recyclerView.addItemDecoration(new CommonItemDecoration(DensityUtil.dp2px(20.0F), 1));
            adapter = new PaymentAdapter(paymentList);
            recyclerView.setAdapter(adapter);
        }
    }
}
