/*
 * A bottom dialog for buying or renewing VIP membership that lists price options in a four-column
 * grid, lets the user pick diamond, WeChat or Alipay payment, and creates an order. onCreateView
 * wires the views, sets this as the PayManager callback, requests the price list and builds the
 * adapter. Item taps arrive as ItemCounter events on EventBus, received only between onStart and
 * onStop, and set selectedIndex. Confirming either sends the user to the recharge dialog when
 * diamonds are short, or opens an OpenVipTipDialog whose confirm calls createOrder. Diamond orders
 * complete at once; other types hand the returned credential to PayManager, whose callbacks report
 * the outcome.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.RechargeViewModel;
import com.cydezo.biz.recharge.adapter.VipPriceItemHolder;
import com.cydezo.biz.recharge.model2.ItemCounter;
import com.cydezo.biz.recharge.model2.StatusInfo;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.VipPriceItemBean;
import com.cydezo.biz.recharge.model.VipPriceListData;
import com.cydezo.biz.strategy.dialog.OpenVipTipDialog;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 会员开通  Dialog
 */
public class VipBuyDialogFragment extends DialogFragment implements View.OnClickListener, PayManager.PayCallback {

    private FrameLayout closeLayout;
    private TextView titleText;
    private RecyclerView priceRecyclerView;
    private RadioGroup payGroup;
    private RadioButton wechatButton;
    private RadioButton diamondButton;
    private RadioButton alipayButton;
    private TextView confirmText;
    /**
     * Holds one of "diamond", "wx" or "alipay"; the radio group listener rewrites it and it starts
     * as "diamond".
     */
    private String payType = "diamond";
    /**
     * The adapter is built over this same list, so items appended by loadPriceList appear after
     * notifyDataSetChanged.
     */
    private List<VipPriceItemBean> priceItems = new ArrayList<>();
    private RechargeViewModel viewModel; //数据仓库
    private long sourceId;
    /**
     * Copied from the chosen price item on confirm and read by showSuccessToast for the month
     * count.
     */
    private int month;
    /**
     * Defaults to 0, matching the first price item that loadPriceList marks as selected.
     */
    private int selectedIndex;
    private CommonRcvAdapter<VipPriceItemBean> adapter;
    /**
     * Chooses the renew or open wording for the title, the button, the tip dialog and the success
     * toast.
     */
    private boolean isRenew;

    /**
     * Appends each returned item and marks only index 0 selected; a null or empty list leaves
     * priceItems untouched. The adapter check covers a response arriving before setupRecycler,
     * which runs after this call in onCreateView.
     */
    private void loadPriceList() {
        viewModel.getVipPriceList()
                .subscribe(new ApiCallback<GeneralResponse<VipPriceListData>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<VipPriceListData> response) {
                        List<VipPriceItemBean> list = response.getData().data;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                VipPriceItemBean itemBean = list.get(i);
                                if (i == 0) {
                                    itemBean.isSelected = true;
                                    priceItems.add(itemBean);
                                } else {
                                    itemBean.isSelected = false;
                                    priceItems.add(itemBean);
                                }
                            }
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Uses the month stored at confirm time, so renewing 3 months shows the renew message with 3.
     */
    private void showSuccessToast(){
         ToastUtils.showNormal(isRenew ? String.format(Locale.getDefault(), "恭喜您成功续费%d个月VIP会员特权",month)
                                       : String.format(Locale.getDefault(), "恭喜您获得%d个月VIP会员特权", month));
    }

    /**
     * Needs the views from initView; the view model is taken from the activity, so it is shared
     * with other users of that activity's RechargeViewModel.
     */
    private void initData() {
        PayManager.getInstance().setPayCallback(this);
        viewModel = ViewModelProviders.of(getActivity()).get(RechargeViewModel.class);

        if (payType == "wx") {
            wechatButton.setSelected(true);
        } else if (payType == "alipay") {
            alipayButton.setSelected(true);
        } else {
            diamondButton.setSelected(true);
        }

        if (isRenew) {
            titleText.setText("续费会员");
            confirmText.setText("续费VIP会员");
        } else {
            titleText.setText("开通会员");
            confirmText.setText("开通VIP会员");
        }
    }

    private void initView(View view) {
        closeLayout = view.findViewById(R.id.fl_close);
        titleText = view.findViewById(R.id.tv_title);
        priceRecyclerView = view.findViewById(R.id.recyclerview);
        payGroup = view.findViewById(R.id.rg_pay);
        wechatButton = view.findViewById(R.id.rb_wechat);
        diamondButton = view.findViewById(R.id.rb_diamond);
        alipayButton = view.findViewById(R.id.rb_alipay);
        confirmText = view.findViewById(R.id.tv_confirm_recharge); //确认充值,开通会员
        confirmText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    /**
     * Every price item is rendered by a VipPriceItemHolder in a four-column grid.
     */
    private void setupRecycler() {
        priceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new CommonRcvAdapter<VipPriceItemBean>(priceItems) {
            @NonNull
            @Override
            public AdapterItem createItem(Object data) {
                return new VipPriceItemHolder();
            }
        };
        priceRecyclerView.setAdapter(adapter);
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than WeChat or Alipay maps to "diamond".
                if (checkedId == R.id.rb_wechat) {
                    payType = "wx";
                } else if (checkedId == R.id.rb_alipay) {
                    payType = "alipay";
                } else {
                    payType = "diamond";
                }

                // All three buttons are updated so exactly one carries the selected state.
                wechatButton.setSelected(payType.equals("wx"));
                alipayButton.setSelected(payType.equals("alipay"));
                diamondButton.setSelected(payType.equals("diamond"));

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_close) {
            dismissAllowingStateLoss();
            KeyboardUtil.hideKeyboard(getActivity());
        } else if (view.getId() == R.id.tv_confirm_recharge) {  //创建订单
            // The index must fall inside the list; a tap before the prices load, with an empty
            // list, does nothing.
            if (this.priceItems != null && this.priceItems.size() > selectedIndex) {
                final VipPriceItemBean vipPriceItemBean = this.priceItems.get(selectedIndex);
                month = vipPriceItemBean.month;

                if (payType.equals("diamond")) { //钻石开通
                    // Only diamond payment checks the balance; when short, the recharge dialog
                    // opens with the "is_first_charge" preference, the same key
                    // RechargeSuccessDialog writes, and this dialog closes.
                    if (UserInfoCache.getDiamondTotal() < vipPriceItemBean.diamond) {
                        RechargeDialogFragment.newInstance(0, "", PreferenceUtils.getDefault().getBoolean2("is_first_charge", false), UserInfoCache.getDiamond())
                                .show(this.getActivity().getSupportFragmentManager(), "rechargeDialogFragment");
                        dismiss();
                        return; // return 代替 else
                    }
                }

                // Kept in a field so createOrder's callbacks can dismiss it; it shows the diamond
                // price for diamond payment and the money price otherwise.
                tipDialog = new OpenVipTipDialog(this.getContext());  //显示信息弹框
                tipDialog.setOrderInfo(payType, "" + month, payType.equals("diamond") ? vipPriceItemBean.diamond + "" : vipPriceItemBean.money + "", isRenew);
                tipDialog.show();
                tipDialog.setCallback(new OpenVipTipDialog.Callback() {
                    @Override
                    public void onCancel() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // The item's vid is sent as the order code together with the pay type
                        // chosen at confirm time.
                        createOrder("" + vipPriceItemBean.vid, payType);
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置底部进出动画
        getDialog().getWindow().setWindowAnimations(R.style.BizRechargeDialogBottomInOut);
        // Views must be bound before initData touches them, and loadPriceList runs before
        // setupRecycler creates the adapter.
        View view = inflater.inflate(R.layout.biz_vip_buy_dialog, container, false);
        initView(view);
        initData();
        loadPriceList();
        setupRecycler();
        return view;
    }

    /**
     * Runs on the main thread. The event count is taken as the item index: with four items, count
     * 2 sets selectedIndex to 2 and marks only item 2. A count outside the list clears every mark
     * and keeps the previous selectedIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ItemCounter itemCounter) {
        int index = itemCounter.getCount();
        if (priceItems != null && priceItems.size() > 0) {
            for (int i = 0; i < priceItems.size(); i++) {
                VipPriceItemBean itemBean = priceItems.get(i);
                if (i == index) {
                    selectedIndex = index;
                }

                if (i == itemCounter.getCount()) {
                    itemBean.isSelected = true;
                } else {
                    itemBean.isSelected = false;
                }
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPayCancel() {
        ToastUtils.showNormal("取消支付");
    }

    @Override
    public void onPayFail() {

    }

    @Override
    public void onPayFinished() {

    }

    /**
     * Mirrors the diamond success path in createOrder: toast, StatusInfo event, then dismissal.
     */
    @Override
    public void onPaySuccess() {
        showSuccessToast();
        EventBus.getDefault().post(new StatusInfo());
        dismissAllowingStateLoss();
    }

    /**
     * 在onStart中注册并设置布局参数
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, so ItemCounter events are handled
        // only while the dialog is started.
        EventBus.getDefault().register(this);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Anchored to the bottom at full width, with height following the content.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在onStop中反注册
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private OpenVipTipDialog tipDialog;

    /**
     * The payType parameter is final, so the callback sees the type chosen at confirm. On failure
     * only the tip dialog closes, leaving this dialog open. On success both close, even when the
     * response has no data, in which case no toast is shown and no payment starts.
     */
    private void createOrder(String code, final String payType) {
        viewModel.createOrderByCode(code, payType)
                .subscribe(new ApiCallback<GeneralResponse<Order>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Order> response) {
                        if (response.getData() != null) {
                            if (payType.equals("diamond")) { //钻石购买成功
                                showSuccessToast();
                                EventBus.getDefault().post(new StatusInfo());
                            } else { //三方支付
                                startPayment(payType, response.getData().credential);
                            }
                        }
                        tipDialog.dismiss();
                        dismiss();
                    }
                });
    }

    /**
     * Launches the third-party payment for the credential and then logs; "diamond" only logs, and
     * any other value does nothing.
     */
    public void startPayment(String payType, String credential) {
        switch (payType) {
            case "alipay":
                PayManager.getInstance().payWithAlipay(credential, getActivity());
                LogUtil.Logger.log("vip_pay", (Object) "支付宝购买成功");
                break;
            case "wx":
                PayManager.getInstance().payWithWeChat(credential);
                LogUtil.Logger.log("vip_pay", (Object) "微信购买成功");
                break;
            case "diamond":
                LogUtil.Logger.log("vip_pay", (Object) "钻石购买成功");
                break;
        }
    }

    /**
     * Sets sourceId and isRenew directly on the new instance rather than through an arguments
     * bundle.
     */
    public static VipBuyDialogFragment newInstance(long sourceId, boolean isRenew) {
        VipBuyDialogFragment dialogFragment = new VipBuyDialogFragment();
        dialogFragment.sourceId = sourceId;
        dialogFragment.isRenew = isRenew;
        return dialogFragment;
    }
}
