/*
 * Shows a bottom-sheet recharge dialog with a three-column grid of diamond amounts fetched from
 * the server, plus a final entry for a custom amount, and pays for the chosen one through WeChat
 * or Alipay. Grid selection arrives as PageCounter events on the EventBus, which is listened to
 * only between onStart and onStop. Choosing the last entry opens InputDialogFragment so the user
 * can type an amount. Confirming creates an order through the activity-scoped RechargeViewModel
 * and hands its credential to the PayManager singleton, which reports back through the PayCallback
 * methods. onPaySuccess then records the payment, notifies listeners and closes the dialog.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.monitor.log.TurboAgent;
import com.cydezo.biz.core.bean.SwitchEvent;
import com.cydezo.biz.core.url.GdtAdManager;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.RechargeViewModel;
import com.cydezo.biz.recharge.adapter.RechargeItemHolder;
import com.cydezo.biz.recharge.dialog.VerFirstChargeDialog;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.Payment;
import com.cydezo.biz.recharge.model.RechargeBean;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.recharge.model2.PageCounter;
import com.cydezo.biz.recharge.model2.PayParams;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.session.boradcast.BroadcastSender;

import data.sdk.app.analytics.event.EventReporter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * Description：充值dialog
 *
 */

public class RechargeDialogFragment extends DialogFragment implements View.OnClickListener, PayManager.PayCallback {


    private boolean firstCharge;
    private String honorName;
    private int     roomId;

    private FrameLayout closeButton;
    private TextView balanceText;
    private RecyclerView rechargeList;
    private TextView confirmButton;
    private ImageView firstRechargeTip;
    private RadioGroup payGroup;
    private RadioButton wechatButton;
    private RadioButton alipayButton;

    private VerFirstChargeDialog firstChargeDialog;

    /**
     * Adapter over rechargeBeans; it is null until setupList runs.
     */
    private CommonRcvAdapter<RechargeBean> adapter;

    /**
     * Grid model: the server presets in order, followed by one custom entry whose nb starts at 0;
     * at most one item is marked selected.
     */
    private List<RechargeBean> rechargeBeans = new ArrayList<>();

    private long balance;

    private RechargeViewModel viewModel;

    /**
     * Diamonds to order; set to the first preset on load, and later by grid taps and custom input.
     */
    private int selectedDiamonds;

    /**
     * Pay type and order id of the last created order, used by onPaySuccess.
     */
    private String payType;

    private String orderId;

    /**
     * Channel key, "wx" or "alipay"; it is kept in step with the radio group and read by
     * startPayment.
     */
    private String payMethod = "wx";
    private String promoCode = "";

    /**
     * Diamond ceiling for WeChat; at the tenfold ratio used for yuan, 30000 diamonds is 3000 yuan.
     */
    public static final int WECHAT_PAY_LIMIT = 30000;

    /**
     * Adds one RechargeBean per server payment entry, selects the first one and makes it the
     * default selectedDiamonds, then adds the custom entry with 0 diamonds. Example: presets 60,
     * 300 and 980 give [60 selected, 300, 980, 0]. A null payment list adds nothing, not even the
     * custom entry.
     */
    private void loadPaymentList() {
        viewModel.getPayment().subscribe(new ApiCallback<GeneralResponse<RichPaymentData>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<RichPaymentData> config) {
                List<Payment> paymentList = config.getData().payment;
                if (null != paymentList) {
                    Payment payment;
                    for (int i = 0; i < paymentList.size(); i++) {
                        payment = paymentList.get(i);
                        if (i == 0) {
                            selectedDiamonds = payment.diamond.intValue();
                            rechargeBeans.add(new RechargeBean(payment.diamond.intValue(), true));
                        } else {
                            rechargeBeans.add(new RechargeBean(payment.diamond.intValue(), false));
                        }
                    }
                    rechargeBeans.add(new RechargeBean(0, false));

                    // The adapter is still null if the response arrives before setupList builds
                    // it.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Registers this fragment as PayManager's callback, takes the activity's shared
     * RechargeViewModel, checks the radio that matches payMethod and shows the balance. It must
     * follow initView and come before loadPaymentList, which uses viewModel.
     */
    private void initData() {
        PayManager.getInstance().setPayCallback(this);

        viewModel = ViewModelProviders.of(getActivity()).get(RechargeViewModel.class);

        if (payMethod == "wx") {
            wechatButton.setChecked(true);
        } else if (payMethod == "alipay") {
            alipayButton.setChecked(true);
        }
        balanceText.setText(balance + "");
    }

    private void initView(View view) {
        closeButton = view.findViewById(R.id.fl_close);
        balanceText = view.findViewById(R.id.tv_balance);
        rechargeList = view.findViewById(R.id.recyclerview);
        payGroup = view.findViewById(R.id.rg_pay);
        wechatButton = view.findViewById(R.id.rb_wechat);
        alipayButton = view.findViewById(R.id.rb_alipay);
        confirmButton = view.findViewById(R.id.tv_confirm_recharge);
        firstRechargeTip = view.findViewById(R.id.fl_first_recharge_tip);

        confirmButton.setOnClickListener(this);
        firstRechargeTip.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        firstRechargeTip.setVisibility(firstCharge ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a three-column grid in which every item uses RechargeItemHolder. The group listener
     * is attached after initData's first check, so only later changes update payMethod.
     */
    private void setupList() {
        rechargeList.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new CommonRcvAdapter<RechargeBean>(rechargeBeans) {
            @NonNull
            @Override
            public AdapterItem createItem(Object data) {
                return new RechargeItemHolder();
            }
        };
        rechargeList.setAdapter(adapter);

        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_wechat) {
                    payMethod = "wx";
                } else {
                    payMethod = "alipay";
                }
            }
        });
    }

    /**
     * Close shows a cancel toast and dismisses. Confirm forces Alipay above the WeChat ceiling and
     * then orders selectedDiamonds. The first-recharge tip opens the reused first-charge dialog
     * for this room and closes this one.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_close) {
            ToastUtils.showNormal("充值已取消");
            dismissAllowingStateLoss();
            KeyboardUtil.hideKeyboard(getActivity());
        } else if (view.getId() == R.id.tv_confirm_recharge) {
            // The comparison is in diamonds, so 30001 or more switches the channel.
            if (selectedDiamonds > WECHAT_PAY_LIMIT) {
                payMethod = "alipay";
                alipayButton.setChecked(true);
                ToastUtils.showNormal("充值\uf90a额\u2f24于3000元，已切换至\u2f40付宝支付");
            }
            createOrder(payMethod, selectedDiamonds);
        } else if (view.getId() == R.id.fl_first_recharge_tip) {
            if (firstChargeDialog == null) {
                firstChargeDialog = new VerFirstChargeDialog();
            }
            Bundle argument = new Bundle();
            argument.putInt("room_id", roomId);
            firstChargeDialog.setArguments(argument);

            if (!firstChargeDialog.isAdded()) {
                firstChargeDialog.show(getActivity().getSupportFragmentManager(), "");
            }
            dismissAllowingStateLoss();
            KeyboardUtil.hideKeyboard(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.BizRechargeDialogBottomInOut);

        View view = inflater.inflate(R.layout.biz_recharge_fragment_dialog_recharge, container, false);
        // Binding and initData come first, because loadPaymentList uses viewModel and setupList
        // needs the bound views.
        initView(view);
        initData();
        loadPaymentList();
        setupList();

        return view;
    }

    /**
     * Reads counter.getPages() as the index of the tapped grid item. Every item's selected flag is
     * rewritten so that only that index is selected, and selectedDiamonds takes that item's nb.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageCounter counter) {
        final int pages = counter.getPages();

        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            for (int i = 0; i < rechargeBeans.size(); i++) {
                RechargeBean rechargeBean = rechargeBeans.get(i);
                if (i == pages) {
                    selectedDiamonds = rechargeBean.nb;
                }
                rechargeBean.isSelected = i == counter.getPages();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The last index is the custom entry. For [60, 300, 980, 0], index 3 opens the input
        // dialog seeded with that entry's nb, which is 0 at first and the last typed amount
        // afterwards.
        if (pages == rechargeBeans.size() - 1) {
            RechargeBean rechargeBean = rechargeBeans.get(pages);
            if (rechargeBean == null) {
                return;
            }
            InputDialogFragment inputDialogFragment = InputDialogFragment.newInstance(rechargeBean.nb);
            getFragmentManager().beginTransaction()
                                .add(inputDialogFragment, "InputDialogFragment")
                                .commitAllowingStateLoss();
            // Runs the add now rather than on a later main-thread pass.
            getFragmentManager().executePendingTransactions();

            inputDialogFragment.setListener(new InputDialogFragment.NumberInputListener() {
                @Override
                public void onNumberInput(int number) {
                    // Writing the typed number into the entry keeps it shown in the grid and
                    // reuses it when the entry is tapped again.
                    rechargeBeans.get(pages).nb = number;
                    selectedDiamonds = (number);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    @Override
    public void onPayCancel() {
        //取消支付
        ToastUtils.showNormal("取消支付");
    }

    /**
     * Clears the first-charge flag and posts PayParams for first-charge users. It then broadcasts,
     * posts SwitchEvent and reports the amount, in yuan, as selectedDiamonds / 10 using integer
     * division.
     */
    @Override
    public void onPaySuccess() {
        if (firstCharge) {
            PreferenceUtils.getDefault().putBoolean4("is_first_charge", false, true);
            EventBus.getDefault().post(new PayParams());
        }
        BroadcastSender.send("BROAD_ACTION_RECHARGE_SUC");
        EventBus.getDefault().post(new SwitchEvent());
        EventReporter.reportPay(null, null, null, 1, null, null, true, selectedDiamonds);
        GdtAdManager.logAction("PURCHASE");
        Tracking.setPayment(orderId, payType, "CNY", selectedDiamonds / 10);
        TurboAgent.onPay(selectedDiamonds / 10);

        // First-charge payments of at least 10 diamonds get the success dialog, shown only while
        // state is not saved. All other payments get a success toast, and a first charge made
        // while state is saved gets neither.
        if (firstCharge && selectedDiamonds >= 10) {
            if (!isStateSaved()) {
                FirstRechargePaySuccessDialogFragment dialogFragment = new FirstRechargePaySuccessDialogFragment();
                Bundle                                bundle         = new Bundle();
                String                                honorImgUrl    = PreferenceUtils.getDefault().getString("first_charge_img_url", "");
                bundle.putString("honor_url", honorImgUrl);
                bundle.putString("honor_name", honorName);
                bundle.putInt("room_id", roomId);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "rechargePaySuccessDialogFragment");
            }
        } else {
            ToastUtils.showNormal("充值成功");
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onPayFinished() {

    }

    @Override
    public void onPayFail() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so grid selections are handled only while
        // the dialog is started.
        EventBus.getDefault().register(this);
        Window     win           = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams  = win.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(layoutParams);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Widens the int amount to the view model's long. Non-positive amounts, including an untouched
     * custom entry of 0, are refused with a toast. A response with data saves orderId and payType
     * and passes the credential on to startPayment.
     */
    private void createOrder(final String payType, final int diamonds) {
        if (diamonds <= 0) {
            ToastUtils.showNormal("钻石数量必须大于零");
            return;
        }
        viewModel.createOrderById((long) diamonds, payType, roomId)
                 .subscribe(new ApiCallback<GeneralResponse<Order>>() {
                     @Override
                     public void onSuccess(@NonNull GeneralResponse<Order> config) {
                         if (config.getData() == null) return;

                         GdtAdManager.logAction("COMPLETE_ORDER");
                         EventReporter.reportOrder(null, null, null, 1, true, null, null, true);
                         orderId = config.data.orderId;
                         RechargeDialogFragment.this.payType = payType;
                         // The order is sent with a value of zero; the amount is reported on
                         // payment.
                         Tracking.setOrder(orderId, "CNY", 0.0F);
                         TurboAgent.onOrderSubmit(diamonds / 10);

                         startPayment(payType, config.getData().credential);
                     }
                 });
    }

    /**
     * Creates the dialog with an empty promoCode; the fields are set directly on the new instance.
     */
    public static RechargeDialogFragment newInstance(int roomId,
                                                     String honorName,
                                                     boolean firstCharge,
                                                     long balance) {
        RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
        dialogFragment.roomId = roomId;
        dialogFragment.honorName = honorName;
        dialogFragment.balance = balance;
        dialogFragment.firstCharge = firstCharge;
        dialogFragment.promoCode = "";
        return dialogFragment;
    }

    /**
     * Same as the four-argument factory, but stores the given promoCode.
     */
    public static RechargeDialogFragment newInstance(int roomId,
                                                     String honorName,
                                                     boolean firstCharge,
                                                     long balance,
                                                     String promoCode) {
        RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
        dialogFragment.roomId = roomId;
        dialogFragment.honorName = honorName;
        dialogFragment.balance = balance;
        dialogFragment.firstCharge = firstCharge;
        dialogFragment.promoCode = promoCode;
        return dialogFragment;
    }

    /**
     * Sends the order credential to PayManager's WeChat or Alipay call; Alipay also gets the host
     * activity. Other keys do nothing, and the result comes back through the PayCallback methods.
     */
    public void startPayment(String payMethod, String credential) {
        switch (payMethod) {
            case "wx":
                PayManager.getInstance().payWithWeChat(credential);
                Logger.log("kestrel", (Object) "微信充值成功");
                break;
            case "alipay":
                PayManager.getInstance().payWithAlipay(credential, getActivity());
                Logger.log("kestrel", (Object) "支付宝充值成功");
            default:break;
        }
    }
}
