/*
 * Runs a screen broadcast in three steps. onCreate parses the push model, builds the room info and
 * asks the user for screen capture. onActivityResult turns the grant into a MediaProjection and
 * starts publishing to the model's stream path with its bit rate and rate. onDestroy stops
 * publishing and calls destroyZegoSdk. A missing model or stream path ends the activity before any
 * layout is set.
 */
package com.cydezo.module.stream.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.live.stream.StreamManager;
import com.sh.sc.session.model.PushStreamModel;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * Landscape (screen) broadcast, opened by FaceShareView with the push model as JSON. It asks for
 * screen capture, then publishes the screen to the model's stream; closing ends the live.
 */
@Route(path = "/stream/hor")
public class HorPushStreamActivity extends FragmentActivity {
    private static final int REQUEST_SCREEN_CAPTURE = 1;

    @Autowired(name = "intent_push_model")
    String pushModelJson;

    private PushStreamModel pushModel;
    private NewRoomInfoModel roomInfo;
    private StreamManager streamManager;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since it fills pushModelJson from the intent extras that the
        // next line reads.
        ARouter.getInstance().inject(this);
        pushModel = TextUtils.isEmpty(pushModelJson) ? null : JsonUtil2.fromJson(pushModelJson, PushStreamModel.class);
        // A model without a stream path has nowhere to publish, so the activity closes at once.
        if (pushModel == null || TextUtils.isEmpty(pushModel.streamPath)) {
            finish();
            return;
        }
        setContentView(R.layout.module_stream_activity_hor_push);
        stateView = findViewById(R.id.tv_hor_push_state);
        stateView.setText(pushModel.title);
        findViewById(R.id.btn_hor_push_close).setOnClickListener(v -> closeLive());
        roomInfo = new NewRoomInfoModel();
        roomInfo.uid = UserInfoCache.getUid();
        roomInfo.title = pushModel.title;
        // The model's id is stored as the room's category id.
        roomInfo.categoryId = pushModel.id;
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The reply comes back to onActivityResult under REQUEST_SCREEN_CAPTURE.
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (requestCode != REQUEST_SCREEN_CAPTURE) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        MediaProjection projection = resultCode == RESULT_OK && data != null ? manager.getMediaProjection(resultCode, data) : null;
        if (projection == null) {
            // Screen capture refused: nothing is published.
            finish();
            return;
        }
        // Created only after capture is granted, so it stays null when the user refuses.
        streamManager = new StreamManager(this, null, true, true);
        streamManager.setStreamParams(projection, null, pushModel.streamPath, 0, 0,
                toInt(pushModel.mBitRate, 1200), toInt(pushModel.mRate, 12));
        streamManager.startPublishStream(pushModel.zegoStreamId);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for text like 12.5, so
     * both give the fallback, while "800" gives 800.
     */
    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public NewRoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    private void closeLive() {
        // The close request is sent, and the activity finishes without waiting for the reply.
        ApiFactory.create(LiveStreamApi.class).closeLive()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>(BaseViewModel.get(this)));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when capture was refused or never answered, in which case there is nothing to stop.
        if (streamManager != null) {
            streamManager.stopPublishStream();
            streamManager.destroyZegoSdk();
        }
    }
}
