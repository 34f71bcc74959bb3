/*
 * Presenter for the end screen. closeLive shows the loading state, fetches the close summary from
 * the activity-scoped VoiceStreamViewModel, and passes the result to the view. A failed request
 * still calls showCloseInfo, with null, so the view hides its loading indicator in both cases.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.sh.sc.session.model.LiveCloseInfo;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * @description: 语音拉流结束时
 */
public class VoiceStreamEndP extends LifecyclePresenter<VoiceStreamEndContract.View2>
        implements VoiceStreamEndContract.Presenter2 {

    private final VoiceStreamViewModel viewModel;

    public VoiceStreamEndP(@NonNull VoiceStreamEndContract.View2 view) {
        super(view);
        // The ViewModel is scoped to the view's activity, so every caller that asks
        // ViewModelProviders for that activity gets this same instance.
        viewModel = ViewModelProviders.of(view.getActivity2()).get(VoiceStreamViewModel.class);
    }

    @Override
    public void closeLive() {
        view.showLoading();
        viewModel.fetchCloseInfo()
                .subscribe(new ApiCallback<GeneralResponse<LiveCloseInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Passing null lets showCloseInfo hide the indicator while leaving the
                        // shown numbers unchanged.
                        view.showCloseInfo(null);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveCloseInfo> response) {
                        view.showCloseInfo(response.data);
                    }
                });
    }
}
