/*
 * Handles the result of a request about one manager row. On failure it runs the base ApiCallback
 * handling and then shows a fixed error message through ErrorHandler. On success it removes the
 * stored Manager from the list, reaching the adapter through the holder's owner.
 */
package com.cydezo.module.awesome.activity;

import androidx.annotation.NonNull;

import la.shanggou.live.models.Manager;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

class ManagerRemoveCallback extends ApiCallback<GeneralResponse<Object>> {
    final ManagerListActivity.ManagerViewHolder holder;
    final Manager manager;

    ManagerRemoveCallback(ManagerListActivity.ManagerViewHolder holder, Manager manager) {
        this.holder = holder;
        this.manager = manager;
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        ErrorHandler.showErrorMessage(e, "操作发生错误，请重试");
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<Object> response) {
        holder.owner.adapter.removeItem(manager);
    }
}
