/*
 * Handles the reply that carries live stream data. It shows the activity's loading state before
 * the call and hides it on failure. On success it gives the publish address to the camera preview
 * controller.
 */
package com.cydezo.module.stream.activity;

import androidx.annotation.NonNull;

import la.shanggou.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

class PublishStreamObserver extends ApiCallback<GeneralResponse<LiveStreamData>> {
    final TakeActivity activity;

    PublishStreamObserver(TakeActivity activity, boolean showErrorMessage, BaseViewModel viewModel) {
        super(showErrorMessage, viewModel);
        this.activity = activity;
    }

    @Override
    public void onBefore() {
        activity.showLoading(true);
    }

    @Override
    public void onFail(Throwable t) {
        activity.showLoading(false);
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> response) {
        activity.cameraPreviewController.setStreamAddress(response.data.publish);
        // Loading is not hidden at once: handler2 hides it 2000 ms after the address is set.
        activity.handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.showLoading(false);
            }
        }, 2000L);
    }
}
