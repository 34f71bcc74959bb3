/*
 * Presenter for the voice stream setup screen; it talks to the activity-scoped
 * VoiceStreamViewModel. requestStream has to succeed before startLive, because it stores the
 * publish URL that startLive hands to the view after the room update succeeds. loadCategories and
 * reportStreamStatus are separate requests. startLive also posts the updated room to the
 * ViewModel, so observers of getRoomInfo() see it.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import la.shanggou.live.models.LiveCategory;
import com.cydezo.module_live_room.R;

import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * @description: 语音拉流，开播设置的P
 */
public class VoiceStreamStartP extends LifecyclePresenter<VoiceStreamStartContract.View2>
        implements VoiceStreamStartContract.Presenter2 {

    private final VoiceStreamViewModel viewModel;

    /**
     * Set from the stream response in requestStream and read in startLive's success callback; it
     * is null until requestStream succeeds.
     */
    private String publishUrl;

    VoiceStreamStartP(@NonNull VoiceStreamStartContract.View2 view) {
        super(view);
        viewModel = ViewModelProviders.of(view.getActivity()).get(VoiceStreamViewModel.class);
    }

    @Override
    public void loadCategories() {
        // Fetches categories with the fixed argument 3 and shows the list only when the response
        // carries data; a failure shows the default error.
        viewModel.fetchLinkCategory(3)
                .subscribe(new ApiCallback<GeneralResponse<LiveCategory>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ErrorHandler.showDefaultError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveCategory> result) {
                        if (result.data != null) {
                            List<LiveCategory.Category> lists = result.data.getLists();
                            view.showCategories(lists);
                        }
                    }
                });
    }

    @Override
    public void requestStream() {
        viewModel.fetchLiveStream(1).subscribe(new ApiCallback<GeneralResponse<LiveStreamData>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ErrorHandler.showDefaultError(e);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<LiveStreamData> response) {
                // Stores the publish URL for startLive, then asks the view to verify the live key.
                // The start progress is dismissed whether verification succeeds or fails.
                publishUrl = response.data.publish;
                view.verifyLiveKey(response.data.livekey)
                        .subscribe(new ApiCallback<Boolean>() {
                            @Override
                            public void onSuccess(@NonNull Boolean result) {
                                Logger.log("Share result " + result);
                                view.dismissStartProgress();
                            }

                            @Override
                            public void onFail(Throwable e) {
                                super.onFail(e);
                                view.dismissStartProgress();
                            }
                        });
            }
        });
    }

    @Override
    public void reportStreamStatus() {
        // Passes the current uid as both user arguments, together with the fixed values 3 and 0;
        // only ApiCallback's default failure handling runs.
        viewModel.inviteUser(UserInfoCache.getUid(), UserInfoCache.getUid(),
                3, 0).subscribe(new ApiCallback<GeneralResponse>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse data) {

            }
        });
    }

    /**
     * 开播信息
     * 语音拉流
     */
    @Override
    public void startLive(int categoryId, int subCategoryId, int playType, List<String> imgs, String title, String livePushUrl, int screenType) {
        // Forwards every setting to updateRoomInfo in the order received.
        viewModel.updateRoomInfo(categoryId, subCategoryId, playType, imgs, title, livePushUrl, screenType)
                .subscribe(new ApiCallback<GeneralResponse<NewRoomInfoModel>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // The failure is logged to ErrorReporter under code 9019 before the start
                        // failure message is shown.
                        ErrorReporter.getInstance().log(9019, "语音拉流 开播信息请求失败", "VoiceStreamStartP.startLive " + e);
                        ErrorHandler.showErrorWithResource(e, R.string.start_live_fail_start_live);
                        // Failures that are RuntimeException instances leave the activity open;
                        // any other Throwable, such as an IOException, finishes it.
                        if (e instanceof RuntimeException) return;
                        view.getActivity().finish();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> response) {
                        // postValue delivers the new room to observers on the main thread even
                        // when this callback runs off it; after that, the stored publishUrl goes
                        // to the view.
                        viewModel.getRoomInfo().postValue(response.data);
                        view.setPublishUrl(publishUrl);
                    }
                });
    }
}
