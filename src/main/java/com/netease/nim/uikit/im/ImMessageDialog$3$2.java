/*
 * Handles the button on the order card, picking an action from the order status and from whether
 * the current user is the seller (is_seller equal to "1"). For an unpaid order, the buyer gets a
 * BottomPaymentMethodDialog. For statuses "2" and "3", sellers send effectOrderStatus with code 1
 * or 2 and buyers open the order page. For status "4", the buyer confirms in an alert before code
 * 3 is sent. The payment dialog is stored on ImMessageDialog, so a later click replaces it and
 * onDestroyView can dismiss it.
 */
package com.netease.nim.uikit.im;

import com.alibaba.android.arouter.launcher.ARouter;

import android.view.Gravity;
import android.view.View;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.module.nim.R;
import com.sh.sc.friend.api.ApiServiceQM;
import com.sh.sc.friend.model.MyPlayOrderData;
import com.sh.sc.friend.ui.dialog.BottomPaymentMethodDialog;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

class ImMessageDialog$3$2 implements View.OnClickListener
{
    final ImMessageDialog$3 this$1;
    final GeneralResponse response;

    ImMessageDialog$3$2(ImMessageDialog$3 callback, GeneralResponse generalresponse) {
        this$1 = callback;
        response = generalresponse;
    }

    @Override
    public void onClick(View paramView) {
        // The status must be non-null, because a string switch on null throws. The first switch
        // maps "1" to "4" onto 0 to 3.
        String str = ((MyPlayOrderData) response.data).order.status;
        char c = '\uFFFF';
        switch (str) {
            case "1":
                c = 0;
                break;
            case "2":
                c = 1;
                break;
            case "3":
                c = 2;
                break;
            case "4":
                c = 3;
                break;
        }
        switch (c) {
            case 0:
                // Only the buyer pays. A seller tapping on status "1" gets no action. is_seller
                // must be non-null, because equals is called on it.
                if (!((MyPlayOrderData) response.data).order.is_seller.equals("1")) {
                    // Closes a payment dialog still showing from an earlier tap before the field
                    // is overwritten, so it cannot be left on screen without a reference.
                    if (this$1.dialog.bottomPaymentMethodDialog != null && this$1.dialog.bottomPaymentMethodDialog.isShowing()) {
                        this$1.dialog.bottomPaymentMethodDialog.dismiss();
                    }
                    this$1.dialog.bottomPaymentMethodDialog = new BottomPaymentMethodDialog(this$1.dialog.getActivity(), R.layout.module_friend1v1_order_payment_method_layout);
                    // The price arrives as a string. If parseInt fails (for example on "9.9" or
                    // null), the catch fills the dialog with price 0 and prints the stack trace.
                    try {
                        this$1.dialog.bottomPaymentMethodDialog.setOrderAndBalanceInfo(((MyPlayOrderData) response.data).order.order_id,
                                Integer.parseInt(((MyPlayOrderData) response.data).order.price), UserInfoCache.getDiamond());
                    } catch (Exception e) {
                        this$1.dialog.bottomPaymentMethodDialog.setOrderAndBalanceInfo(((MyPlayOrderData) response.data).order.order_id, 0, UserInfoCache.getDiamond());
                        e.printStackTrace();
                    }
                    this$1.dialog.bottomPaymentMethodDialog.show();
                }
                break;
            case 1:
                if (((MyPlayOrderData) response.data).order.is_seller.equals("1")) {
                    // Seller on status "2" sends code 1 with an empty third argument. The result
                    // is observed on the main thread by ImMessageDialog$3$2$1.
                    ApiFactory.create(ApiServiceQM.class).effectOrderStatus(
                            ((MyPlayOrderData) response.data).order.order_id, 1, "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ImMessageDialog$3$2$1(this));
                } else {
                    // Buyer waiting for acceptance opens the same order page route that tapping
                    // the card uses.
                    ARouter.getInstance()
                            .build("/friend/orderpay")
                            .withString("ORDER_ID", ((MyPlayOrderData) response.data).order.order_id)
                            .navigation();
                }
                break;
            case 2:
                if (((MyPlayOrderData) response.data).order.is_seller.equals("1")) {
                    // Seller on status "3" sends code 2 in the same way, observed by
                    // ImMessageDialog$3$2$2.
                    ApiFactory.create(ApiServiceQM.class).effectOrderStatus(
                            ((MyPlayOrderData) response.data).order.order_id, 2, "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ImMessageDialog$3$2$2(this));
                } else {
                    ARouter.getInstance()
                            .build("/friend/orderpay")
                            .withString("ORDER_ID", ((MyPlayOrderData) response.data).order.order_id)
                            .navigation();
                }
                break;
            case 3:
                // Buyer on status "4" sees an alert. It asks them to confirm the other side has
                // served them and warns that the amount goes to that account and refunds can no
                // longer be requested. Only tv_sure sends code 3.
                if (!((MyPlayOrderData) response.data).order.is_seller.equals("1")) {
                    AwesomeDialog.alert(this$1.dialog.getContext())
                            .setLayout(R.layout.dialog_close_session_tip)
                            .setGravity(Gravity.CENTER)
                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("确认对方已为你服务", "#333333", 18, 17))
                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("确认完成后，订单金额将打入对方账户，您无法再发起退款等售后申请，请谨慎操作", "#999999", 13, 17))
                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, 17))
                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("确认完成", "#FFC600", 18, 17))
                            .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                if (dialog != null) dialog.dismiss();
                            })
                            .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                // Inside this lambda, this is the enclosing ImMessageDialog$3$2,
                                // which ImMessageDialog$3$2$3 keeps as its listener.
                                ApiFactory.create(ApiServiceQM.class).effectOrderStatus(
                                        ((MyPlayOrderData) response.data).order.order_id, 3, "")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ImMessageDialog$3$2$3(this));
                                // The alert closes right after the request is subscribed, without
                                // waiting for the result.
                                if (dialog != null) dialog.dismiss();

                            }).create()
                            .show(this$1.dialog.getActivity().getSupportFragmentManager(), "");
                }
                break;
        }
    }
}
