/*
 * Handles the reply to an anchor reservation. A failure toasts the exception message. A success
 * toasts a confirmation and removes that anchor from the list, reaching the adapter through the
 * listener's fragment reference.
 */
package com.cydezo.module.homepage.game;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

class ReserveCallback extends ApiCallback<GeneralResponse> {

    final RecommendClickListener clickListener;
    final RecommendAnchorBean bean;

    ReserveCallback(RecommendClickListener listener, RecommendAnchorBean bean) {
        this.clickListener = listener;
        this.bean = bean;
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse generalResponse) {
        ToastUtil.show("预约成功，主播开播时您将会收到提醒");
        clickListener.fragment.adapter.removeAnchor(bean);
    }
}
