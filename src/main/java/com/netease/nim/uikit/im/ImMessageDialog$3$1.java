/*
 * Click handler for the order card. Each tap opens the /friend/orderpay route with the id of the
 * order held in the response that ImMessageDialog$3 passed in when it filled the card.
 */
package com.netease.nim.uikit.im;

import com.alibaba.android.arouter.launcher.ARouter;

import android.view.View;

import com.sh.sc.friend.model.MyPlayOrderData;


import tv.fennevel.api.impl.model.GeneralResponse;

class ImMessageDialog$3$1 implements View.OnClickListener {
    final ImMessageDialog$3 this$1;
    final GeneralResponse response;

    ImMessageDialog$3$1(ImMessageDialog$3 callback, GeneralResponse generalresponse) {
        this$1 = callback;
        response = generalresponse;
    }

    @Override
    public void onClick(View paramView) {
        // Requires response.data to be a MyPlayOrderData with a non-null order. ImMessageDialog$3
        // attaches this listener only in that case.
        ARouter.getInstance()
                .build("/friend/orderpay")
                .withString("ORDER_ID", ((MyPlayOrderData) response.data).order.order_id)
                .navigation();
    }
}
