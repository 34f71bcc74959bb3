/*
 * Shows a bottom-sheet recharge dialog preset to the diamond shortfall between a price and the
 * current balance, rounded up to a fixed step, and runs the order-then-pay flow for that amount.
 * onCreateView binds the views, fills them in initData and then watches the payment radio group.
 * The amount can be changed through a RecommendPopup, or the user can be handed off to
 * RechargeDialogFragment for other amounts. Confirming creates an order through the
 * activity-scoped RechargeViewModel, keeps its id and pay type, and starts WeChat or Alipay
 * payment through the PayManager singleton. PayManager reports back through the PayCallback
 * methods, where onPaySuccess records the payment, notifies listeners and closes the dialog.
 */
package com.cydezo.biz.recharge.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.kwai.monitor.log.TurboAgent;
import com.cydezo.biz.core.bean.SwitchEvent;
import com.cydezo.biz.core.url.GdtAdManager;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.RechargeViewModel;
import com.cydezo.biz.recharge.dialog.VerFirstChargeDialog;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model2.PayParams;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.recharge.popup.RecommendPopup;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.session.boradcast.BroadcastSender;

import data.sdk.app.analytics.event.EventReporter;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class QiongRechargeDialogFragment extends DialogFragment implements View.OnClickListener, PayManager.PayCallback {

    private int roomId;
    private long balance;
    /**
     * Price and balance are both in diamonds; newInstance seeds selectedAmount with price minus
     * balance.
     */
    private long price;
    private boolean firstCharge;
    private String honorName;

    /**
     * Amount that is ordered and reported; it starts as payAmount and is replaced by a popup
     * choice.
     */
    private long selectedAmount;
    /**
     * Rounded-up amount set in initData; it is what RecommendPopup receives, and popup choices
     * never change it.
     */
    private long payAmount;

    private FrameLayout closeButton;
    private TextView balanceText;
    private TextView priceText;
    private TextView confirmButton;
    private ImageView firstRechargeTip;
    private LinearLayout rechargeLayout;
    private TextView rechargeAmountText;
    private RadioGroup payGroup;
    private RadioButton wechatButton;
    private RadioButton alipayButton;
    private ImageView arrowImage;

    private VerFirstChargeDialog firstChargeDialog;

    private RechargeViewModel viewModel;
    /**
     * Pay type and order id of the last created order, kept so that Tracking.setPayment in
     * onPaySuccess can use them.
     */
    private String payType;
    private String orderId;

    /**
     * Channel key, either "wx" or "alipay"; it drives both the radio state and the switch in
     * startPayment.
     */
    private String payMethod = "wx";
    /**
     * Diamond ceiling for WeChat; with the tenfold diamond-to-yuan ratio used in the labels, 30000
     * diamonds is 3000 yuan.
     */
    public static final int WECHAT_PAY_LIMIT = 30000;

    /**
     * Must run after initView because it writes to the bound views. It registers this fragment as
     * PayManager's callback, mirrors payMethod onto the radios, and then shows the price, the
     * balance and the rounded amount.
     */
    private void initData() {
        PayManager.getInstance().setPayCallback(this);

        if (payMethod == "wx") {
            wechatButton.setChecked(true);
        } else if (payMethod == "alipay") {
            alipayButton.setChecked(true);
        }

        // Scoped to the activity, so fragments of the same activity share one RechargeViewModel
        // instance.
        viewModel = ViewModelProviders.of(getActivity()).get(RechargeViewModel.class);
        priceText.setText(price + "");
        balanceText.setText(balance + "");

        // Example: price 800 and balance 100 give a shortfall of 700, which rounds to 1000 and is
        // shown as 1000（100元）.
        payAmount = roundUpAmount(selectedAmount);
        rechargeAmountText.setText(String.format("%d（%d元）", payAmount, payAmount / 10));
        // Keeps the ordered amount equal to the displayed one until the popup changes it.
        selectedAmount = payAmount;
    }

    private void initView(View view) {
        closeButton = view.findViewById(R.id.fl_close);
        balanceText = view.findViewById(R.id.tv_balance);
        priceText = view.findViewById(R.id.tv_price);
        rechargeAmountText = view.findViewById(R.id.tv_recharge);
        rechargeLayout = view.findViewById(R.id.ll_recharge);
        payGroup = view.findViewById(R.id.rg_pay);
        arrowImage = view.findViewById(R.id.iv_achor);
        wechatButton = view.findViewById(R.id.rb_wechat);
        alipayButton = view.findViewById(R.id.rb_alipay);
        confirmButton = view.findViewById(R.id.tv_confirm_recharge);
        firstRechargeTip = view.findViewById(R.id.fl_first_recharge_tip);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        firstRechargeTip.setOnClickListener(this);

        firstRechargeTip.setVisibility(firstCharge ? View.VISIBLE : View.GONE);
    }

    /**
     * Attached after initData's first setChecked, so only later checks (by the user or the forced
     * switch in onClick) pass through it.
     */
    private void setupPayGroupListener() {
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the WeChat button counts as Alipay.
                if (checkedId == R.id.rb_wechat) {
                    payMethod = "wx";
                } else {
                    payMethod = "alipay";
                }
            }
        });
    }

    /**
     * Handles the close button, the confirm button, the amount row and the first-recharge tip;
     * each branch matches one view id bound in initView.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_close) {
            dismissAllowingStateLoss();
            KeyboardUtil.hideKeyboard(getActivity());
        } else if (view.getId() == R.id.tv_confirm_recharge) {
            // Above the WeChat ceiling the channel is forced to Alipay before ordering; setChecked
            // also fires the group listener, which sets the same value.
            if (selectedAmount > WECHAT_PAY_LIMIT) {
                payMethod = "alipay";
                ToastUtils.showNormal("充值\uf90a额\u2f24于3000元，已切换至\u2f40付宝支付");
                alipayButton.setChecked(true);
            }
            createOrder(payMethod, selectedAmount);
        } else if (view.getId() == R.id.ll_recharge) {
            // A new popup is built on each tap from the rounded payAmount and the balance. toggle
            // shows or hides it, and the arrow stays on its down image until the popup is
            // dismissed.
            RecommendPopup recommendPopup = new RecommendPopup(getContext(), rechargeLayout, payAmount, balance);
            recommendPopup.setListener(new RecommendPopup.RecommendListener() {
                @Override
                public void onAmountSelected(long balance) {
                    // The argument becomes the amount to order, and the label is redrawn with its
                    // yuan value (amount / 10).
                    selectedAmount = balance;
                    rechargeAmountText.setText(String.format("%d（%d元）", selectedAmount, selectedAmount / 10));
                }

                @Override
                public void onOtherSelected() {
                    // Hands off to the grid dialog with the same room, honor name, first-charge
                    // flag and balance, then closes this one.
                    RechargeDialogFragment.newInstance(roomId, honorName, firstCharge, balance)
                                          .show(getActivity().getSupportFragmentManager(),
                                                  "rechargeDialogFragment");
                    dismiss();
                }
            });
            recommendPopup.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrowImage.setImageResource(R.drawable.biz_recharge_ic_pay_pop_up);
                }
            });
            recommendPopup.toggle();
            arrowImage.setImageResource(R.drawable.biz_recharge_ic_pay_pop_down);
        } else if (view.getId() == R.id.fl_first_recharge_tip) {
            // The first-charge dialog is created once and reused; its room_id argument is
            // rewritten on each tap, and it is shown only when it is not already added.
            if (firstChargeDialog == null) {
                firstChargeDialog = new VerFirstChargeDialog();
            }
            Bundle argument = new Bundle();
            argument.putInt("room_id", roomId);
            firstChargeDialog.setArguments(argument);
            if (!firstChargeDialog.isAdded()) {
                firstChargeDialog.show(getActivity().getSupportFragmentManager(), "");
            }
            // This dialog closes either way.
            dismissAllowingStateLoss();
            KeyboardUtil.hideKeyboard(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.BizRechargeDialogBottomInOut);

        View view = inflater.inflate(R.layout.biz_recharge_fragment_dialog_qiong_recharge, container, false);
        // Order matters: views must be bound before initData fills them, and the group listener is
        // attached last.
        initView(view);
        initData();
        setupPayGroupListener();

        return view;
    }

    @Override
    public void onPayCancel() {
        ToastUtils.showNormal("取消支付");
    }

    /**
     * Called by PayManager after a payment started in startPayment succeeds. First-charge users
     * have the stored flag cleared and a PayParams event posted. Then a recharge broadcast, a
     * SwitchEvent and the analytics reports go out, with yuan computed as selectedAmount / 10
     * using integer division, so 1005 reports 100.
     */
    @Override
    public void onPaySuccess() {
        if (firstCharge) {
            PreferenceUtils.getDefault().putBoolean4("is_first_charge", false, true);
            EventBus.getDefault().post(new PayParams());
        }
        BroadcastSender.send("BROAD_ACTION_RECHARGE_SUC");
        EventBus.getDefault().post(new SwitchEvent());
        EventReporter.reportPay(null, null, null, 1, null, null, true, (int) selectedAmount);
        Tracking.setPayment(orderId, payType, "CNY", selectedAmount / 10);
        TurboAgent.onPay(selectedAmount / 10);

        GdtAdManager.logAction("PURCHASE");

        //第一次充值，充值数额大于等于10钻
        if (firstCharge && selectedAmount >= 10 && !isStateSaved()) {
            // isStateSaved guards the show call, because FragmentManager rejects a commit after
            // state is saved; the honor image URL is read from preferences.
            FirstRechargePaySuccessDialogFragment dialogFragment = new FirstRechargePaySuccessDialogFragment();
            Bundle         bundle         = new Bundle();
            String            honorImgUrl  = PreferenceUtils.getDefault().getString("first_charge_img_url", "");
            bundle.putString("honor_url", honorImgUrl);
            bundle.putString("honor_name", honorName);
            bundle.putInt("room_id", roomId);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "rechargePaySuccessDialog");
        }

        // Closes even when state is saved, which dismissAllowingStateLoss permits.
        dismissAllowingStateLoss();
    }

    @Override
    public void onPayFinished() {

    }

    @Override
    public void onPayFail() {

    }

    /**
     * Runs each time the dialog starts: it anchors the window to the bottom at full width and
     * content height, with a transparent window background.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window     win           = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams  = win.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(layoutParams);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fields are set directly on the new instance. selectedAmount starts at the shortfall price -
     * balance; zero or negative values still round up to 100 in initData.
     */
    public static QiongRechargeDialogFragment newInstance(int roomId,
                                                          String honorName,
                                                          boolean firstCharge,
                                                          long price,
                                                          long balance) {
        QiongRechargeDialogFragment dialogFragment = new QiongRechargeDialogFragment();
        dialogFragment.roomId = roomId;
        dialogFragment.honorName = honorName;
        dialogFragment.price = price;
        dialogFragment.balance = balance;
        dialogFragment.selectedAmount = price - balance;
        dialogFragment.firstCharge = firstCharge;
        return dialogFragment;
    }

    /**
     * Rounds up to 100, 500 or 1000. Above 1000 it returns the next whole thousand strictly above
     * num, so 1500 gives 2000 and 2000 gives 3000. Any value up to 100, including zero or
     * negatives, gives 100.
     */
    private long roundUpAmount(long num) {
        if (num <= 100) {
            return 100;
        } else if (num > 100 && num <= 500) {
            return 500;
        } else if (num > 500 && num <= 1000) {
            return 1000;
        } else if (num > 1000) {
            return (num / 1000 + 1) * 1000;
        }
        return 0;
    }

    /**
     * Refuses non-positive amounts with a toast. On a response with data it logs the order, saves
     * orderId and payType for onPaySuccess, and passes the returned credential to startPayment; a
     * response without data ends the flow with no message.
     */
    private void createOrder(final String payType, final long diamonds) {
        if (diamonds <= 0) {
            ToastUtils.showNormal("钻石数量必须大于零");
            return;
        }
        viewModel.createOrderById(diamonds, payType, roomId)
                 .subscribe(new ApiCallback<GeneralResponse<Order>>() {
                     @Override
                     public void onSuccess(@NonNull GeneralResponse<Order> config) {
                         if (config.getData() == null) return;
                         GdtAdManager.logAction("COMPLETE_ORDER");
                         EventReporter.reportOrder(null, null, null, 1, true, null, null, true);
                         orderId = config.data.orderId;
                         QiongRechargeDialogFragment.this.payType = payType;
                         // The order is registered with a value of zero; the real amount is
                         // reported at payment time.
                         Tracking.setOrder(orderId, "CNY", 0.0F);
                         TurboAgent.onOrderSubmit(diamonds / 10);

                         startPayment(payType, config.getData().credential);
                     }
                 });
    }

    /**
     * Starts the SDK payment for the channel key: WeChat needs only the credential, while Alipay
     * also needs the host activity. Any other key does nothing, and the outcome comes back
     * asynchronously through the PayCallback methods.
     */
    public void startPayment(String payMethod, String payPackage) {
        switch (payMethod) {
            case "wx":
                PayManager.getInstance().payWithWeChat(payPackage);
                Logger.log("kestrel", (Object) "微信充值成功");
                break;
            case "alipay":
                PayManager.getInstance().payWithAlipay(payPackage, getActivity());
                Logger.log("kestrel", (Object) "支付宝充值成功");
            default:break;
        }
    }
}
