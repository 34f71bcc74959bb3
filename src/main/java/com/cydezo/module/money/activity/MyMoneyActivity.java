/*
 * Shows the diamond balance and a three-column grid of recharge steps, and pays the chosen step. A
 * tap stores its position in selected and rebuilds the adapter. The Alipay or WeChat button then
 * creates an order: a listed step by its id, the position past the list by the number typed into
 * the custom row. The order's credential goes to PayManager. PayManager answers through the
 * PayCallback methods, which report the outcome with the stored scheme and order id, and success
 * also reloads the balance.
 */
package com.cydezo.module.money.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;
import com.cydezo.module.money.adapter.PayInfoAdapter;
import com.cydezo.module.money.model.Order;
import com.cydezo.module.money.model.Payment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 我的钱包: the diamond balance and the recharge steps of user/rich/payment (the last row is a custom
 * amount). A step is paid by Alipay or WeChat through PayManager with the order's credential.
 */
@Route(path = "/money/my/money")
public class MyMoneyActivity extends ToolbarActivity implements PayInfoAdapter.OnItemClickListener2, PayManager.PayCallback {

    private TextView diamondText;
    private RecyclerView payList;
    private PayInfoAdapter adapter;
    private final List<Payment> payments = new ArrayList<>();
    /**
     * Index into payments, starting at 0. Any value not below payments.size() takes the
     * custom-amount branch in pay.
     */
    private int selected;
    /**
     * payment and order keep the last request's scheme and created order, so the asynchronous pay
     * callbacks can report against them.
     */
    private String payment;
    private Order order;

    @Override
    protected int getLayoutId() {
        return R.layout.module_money_activity_my_money;
    }

    @Override
    protected void initContent(@Nullable Bundle savedInstanceState) {
        diamondText = $(R.id.my_diamond);
        payList = $(R.id.pay_list);
        payList.setLayoutManager(new GridLayoutManager(this, 3));
        $(R.id.btn_pay_alipay).setOnClickListener(v -> pay(PayManager.ALIPAY_SCHEME));
        $(R.id.btn_pay_wechat).setOnClickListener(v -> pay(PayManager.WX_SCHEME));
        // Registered here and cleared in onDestroy.
        PayManager.getInstance().setPayCallback(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        loadDiamond();
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).getPayment()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    payments.clear();
                    if (response.data.payment != null) {
                        payments.addAll(response.data.payment);
                    }
                    // The adapter is created only after the list arrives, so until then payList
                    // has no adapter and no step can be tapped.
                    adapter = new PayInfoAdapter(payments, selected, false);
                    adapter.setListener(this);
                    payList.setAdapter(adapter);
                }, ErrorHandler::showError));
    }

    private void loadDiamond() {
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).getRich()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    diamondText.setText(String.valueOf(response.data.diamond));
                }, ErrorHandler::showError));
    }

    @Override
    public void onItemClick(View view, int position) {
        selected = position;
        // A new adapter with the new position redraws the whole grid.
        adapter = new PayInfoAdapter(payments, selected, false);
        adapter.setListener(this);
        payList.setAdapter(adapter);
    }

    /** The chosen step, or the custom row's diamonds; the order's credential goes to the payment app. */
    private void pay(String payment) {
        Observable<GeneralResponse<Order>> request;
        // Example: with 6 steps, positions 0 to 5 order by payments.get(position).id. Position 6
        // reads the custom row's EditText, looked up by id inside payList.
        if (selected < payments.size()) {
            request = ApiFactory.create(ApiServiceSY.class).createOrder(payments.get(selected).id, payment, 0);
        } else {
            EditText custom = payList.findViewById(R.id.item_money_custom_niubi);
            String diamond = custom == null ? "" : custom.getText().toString().trim();
            if (TextUtils.isEmpty(diamond)) {
                ToastUtils.showNormal("请输入充值数量");
                return;
            }
            // Text that is not a whole number in int range makes parseInt throw here, before any
            // request is made.
            request = ApiFactory.create(ApiServiceSY.class).createOrderCustom(Integer.parseInt(diamond), payment, 0);
        }
        // Stored only after the input checks pass, so an empty custom entry leaves the previous
        // scheme in place.
        this.payment = payment;
        new ApiMigrater(this).retain(request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    order = response.data;
                    if (PayManager.ALIPAY_SCHEME.equals(payment)) {
                        // Alipay also gets this activity as its callback. WeChat gets only the
                        // credential and answers through the callback registered in initContent.
                        PayManager.getInstance().payWithAlipay(order.credential, this);
                    } else {
                        PayManager.getInstance().payWithWeChat(order.credential);
                    }
                }, ErrorHandler::showError));
    }

    /** Tells the server how the payment app answered (1 paid, 0 failed, 2 cancelled). */
    private void reportResult(int status) {
        // Without a created order there is no order id to report, for example when a callback
        // arrives before any order was made.
        if (order == null) {
            return;
        }
        // There is no switch to the main thread here. The response is ignored and failures are
        // only printed, so the user sees nothing either way.
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .reportPayResult(payment, order.orderId, status, "")
                .subscribe(response -> { }, Throwable::printStackTrace));
    }

    @Override
    public void onPaySuccess() {
        reportResult(1);
        // The balance is fetched again so the recharged diamonds show.
        loadDiamond();
    }

    @Override
    public void onPayFail() {
        reportResult(0);
    }

    @Override
    public void onPayCancel() {
        reportResult(2);
    }

    /**
     * Left empty; reporting happens in the success, fail and cancel callbacks.
     */
    @Override
    public void onPayFinished() {
    }

    @Override
    protected void onDestroy() {
        // Cleared before the activity goes, so PayManager's reference to this page is removed.
        PayManager.getInstance().setPayCallback(null);
        super.onDestroy();
    }
}
