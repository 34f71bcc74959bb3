/*
 * Bottom-sheet dialog that lets the user pick WeChat or Alipay for a preset amount, then creates
 * an order and starts the payment. onCreate reads room, amount and fromH5 from the arguments and
 * onCreateView builds the views. onViewCreated then selects WeChat by default and registers this
 * dialog as the PayManager callback. The pay button requests an order, stores its id and channel,
 * and hands the returned credential to startPayment. The outcome arrives later through the
 * PayCallback methods, which post EventBus events and close the dialog.
 */
package com.cydezo.biz.recharge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.kwai.monitor.log.TurboAgent;
import com.cydezo.biz.core.url.GdtAdManager;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.model2.CoinInfo;
import com.cydezo.biz.recharge.model2.ReservedModel;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.redpacket.RedPacketApi;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ToastUtils;
import com.reyun.tracking.sdk.Tracking;

import data.stats.app.analytics.event.GameEventReporter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

public class VerFirstChargePayDialog extends DialogFragment implements View.OnClickListener, PayManager.PayCallback {

    private final String TAG = VerFirstChargePayDialog.class.getSimpleName();

    public static final String AMOUNT_KEY = "amount";

    public static final String FROM_H5_KEY = "fromH5";

    private LinearLayout wxPayLayout;

    private LinearLayout alipayLayout;

    private TextView payButton;

    private String orderId;

    private String payChannel;

    /**
     * Starts as "wx" and is only reassigned in selectPayType, to "wx" or "alipay", so the order
     * request and payment routing see one of those two values.
     */
    private String payType = "wx";

    private int roomId;
    private int amount;
    private boolean fromH5;


    private void selectPayType(int pay) {
        this.payType = pay == 1 ? "wx" : "alipay";
        wxPayLayout.setSelected(pay == 1);
        alipayLayout.setSelected(pay == 2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_first_charge_wx_pay) {
            selectPayType(1);
        } else if (v.getId() == R.id.ll_first_charge_zfb_pay) {
            // Pressing pay requests an order for ten times amount with the selected type and room
            // id; for example, amount 6 sends 60. observeOn delivers both outcomes on the Android
            // main thread.
            selectPayType(2);
        } else if (v.getId() == R.id.iv_first_charge_pay) {

            // 生成充值订单
            ApiFactory.create(RedPacketApi.class).createOrderCustom(10 * amount, payType == null ? "wx" : payType, roomId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<Order>>() {
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            // Failure only shows the default error, and the dialog stays open so
                            // the user can press pay again.
                            ErrorHandler.showDefaultError(e);
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<Order> response) {
                            GdtAdManager.logAction("COMPLETE_ORDER");
                            GameEventReporter.reportCheckOut(null, null, null, 1, true, null, null, true);
                            // orderId and payChannel are saved here because onPaySuccess reports
                            // them to Tracking after the payment SDK returns.
                            orderId = response.data.orderId;
                            payChannel = payType;
                            Tracking.setOrder(orderId, "CNY", 0.0F);
                            TurboAgent.onOrderSubmit(amount);
                            startPayment(payType == null ? "wx" : payType, response.data.credential);
                        }
                    });

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments the fields keep their Java defaults (0, 0, false). With a bundle
            // that lacks a key, room_id and amount default to 1.
            roomId = bundle.getInt("room_id", 1);
            amount = bundle.getInt(AMOUNT_KEY, 1);
            fromH5 = bundle.getBoolean(FROM_H5_KEY, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.BottomToTopAnim);
        View view = inflater.inflate(R.layout.dialog_first_charge_pay_layout, container, false);
        wxPayLayout = view.findViewById(R.id.ll_first_charge_wx_pay);
        alipayLayout = view.findViewById(R.id.ll_first_charge_zfb_pay);
        payButton = view.findViewById(R.id.iv_first_charge_pay);
        wxPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        TextView tvAmount = view.findViewById(R.id.tvAmount_num);
        // amount + "" turns the int into text; passing the bare int to setText would be taken as a
        // string resource id.
        tvAmount.setText(amount + "");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectPayType(1);
        PayManager.getInstance().setPayCallback(this);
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
        // A failed payment only closes the dialog when it was opened with fromH5, after posting a
        // ReservedModel event. Otherwise it stays open for another attempt.
        if (fromH5) {
            EventBus.getDefault().post(new ReservedModel());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPaySuccess() {
        GdtAdManager.logAction("PURCHASE");
        // Both reports use ten times amount. The Tracking value (amount * 10) / 10 comes back to
        // amount in integer arithmetic: 6 gives 60 and then 6.
        GameEventReporter.reportPurchase(null, null, null, 1, null, null, true, amount * 10);
        Tracking.setPayment(orderId, payChannel, "CNY", (amount * 10) / 10);
        TurboAgent.onPay(amount);
        // dismissAllowingStateLoss lets the dialog close even if the host's state was already
        // saved while the payment app was in front.
        CoinInfo evt = new CoinInfo(amount, fromH5);
        EventBus.getDefault().post(evt);
        dismissAllowingStateLoss();
    }

    public void startPayment(String payType, String credential) {

        // Switching on a String throws NullPointerException for null, which the caller avoids by
        // falling back to "wx". Any value other than the two cases does nothing.
        switch (payType) {
            case "alipay":
                PayManager.getInstance().payWithAlipay(credential, getActivity());
                LogUtil.Logger.log(TAG, "支付宝充值成功");
                break;
            case "wx":
                PayManager.getInstance().payWithWeChat(credential);
                LogUtil.Logger.log(TAG, "微信充值成功");
                break;
            default:
                break;
        }
    }
}
