/*
 * Handles the reply to the start-live request that StartClickListener sends. On failure it re-arms
 * the listener, reports the error and may close the screen. On success it stores the room info,
 * starts publishing and logs a "cdn"/"push" analytics event with the stream URL and publish state.
 * Once the activity's completion observable emits or fails, it re-arms the listener and pushes the
 * room name, tags and description to the activity.
 */
package com.cydezo.module.stream.activity;

import androidx.annotation.NonNull;

import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.R;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

class LiveStartCallback extends ApiCallback<GeneralResponse<NewRoomInfoModel>> {
	final StartClickListener listener;
	final String roomName;
	final List tags;
	final String description;

	LiveStartCallback(StartClickListener listener, BaseViewModel viewModel, String roomName, List tags, String description) {
		super(viewModel);
		this.listener = listener;
		this.roomName = roomName;
		this.tags = tags;
		this.description = description;
	}

	@Override
	public void onFail(Throwable e) {
		// Setting started back to true lets the next onShare call send a fresh request, since
		// StartClickListener ignores clicks while the flag is false.
		this.listener.started = true;
		Logger.a(TakeActivity.TAG, e);
		ErrorReporter.getInstance().log(9019, "竖屏拉流 开播信息请求失败", "TakeActivity $ takeStartPageController.setOnStartClickListener " + e);
		ErrorHandler.showErrorResource(e, R.string.start_live_fail_start_live);
		// A RuntimeException keeps the page open for another attempt, while any other throwable
		// finishes the activity.
		if (!(e instanceof RuntimeException)) {
			this.listener.activity.finish();
		}
	}

	@Override
	public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> response) {
		CallStateManager.getInstance().setEnabled(true);
		this.listener.activity.roomInfo = response.data;
		this.listener.activity.cameraPreviewController.startPublish();
		// These defaults remain when the controller is null: the state is logged as "0", and the
		// URL becomes the text "null" through string concatenation.
		int streamState = 0;
		String streamInfo = null;
		if (this.listener.activity.cameraPreviewController != null) {
			streamInfo = this.listener.activity.cameraPreviewController.getStreamUrl();
			streamState = this.listener.activity.cameraPreviewController.getPublishState();
		}
		LogEventModel logEventModel = new LogEventModel();
		logEventModel.category = "cdn";
		logEventModel.eventType = "push";
		logEventModel.v1 = "" + QSError.error();
		logEventModel.v2 = "" + QSMeta.sDevice;
		logEventModel.v3 = "" + streamInfo;
		logEventModel.v5 = String.valueOf(AppUtil2.m());
		logEventModel.v8 = "" + streamState;
		DogCat.getInstance().trackByEvent(logEventModel);
		// setupLiveRoom is posted to the UI thread.
		this.listener.activity.runOnUiThread(() -> this.listener.activity.setupLiveRoom());
		Observable<Void> completion = this.listener.activity.observeCompletion();
		// 无论成功或失败都继续后续开播流程
		completion.subscribe((Consumer<Void>) v -> {
			this.listener.started = true;
			this.listener.activity.updateRoomInfo(roomName, tags, description);
		}, (Consumer<Throwable>) error -> {
			this.listener.started = true;
			this.listener.activity.updateRoomInfo(roomName, tags, description);
		});
	}
}
