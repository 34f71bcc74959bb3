/*
 * Handles the roomManage request sent from a long-pressed silenced-record row. On failure it runs
 * the base ApiCallback handling and shows a fixed error message. On success it removes the stored
 * SilencedInfo through the holder's owner activity adapter.
 */
package com.cydezo.module.awesome.activity;

import androidx.annotation.NonNull;

import la.shanggou.live.models.SilencedInfo;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

class SilencedRemoveCallback extends ApiCallback<GeneralResponse<Object>> {
    final SilencedRecordActivity.SilencedRecordViewHolder holder;
    final SilencedInfo silencedInfo;

    SilencedRemoveCallback(SilencedRecordActivity.SilencedRecordViewHolder holder, SilencedInfo silencedInfo) {
        this.holder = holder;
        this.silencedInfo = silencedInfo;
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        ErrorHandler.showErrorMessage(e, "操作发生错误，请重试");
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<Object> response) {
        // removeItem matches by equals, so the row is removed even if its position has changed
        // since the long press.
        holder.owner.adapter.removeItem(silencedInfo);
    }
}
