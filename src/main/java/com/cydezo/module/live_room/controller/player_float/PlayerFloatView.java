/*
 * Keeps the player's flags (voice only, playing, loading, full screen, float enabled and float
 * showing) and the current room info as fields set through the contract. It changes the video
 * layout's visibility only on show and hide. The presenter is created in autoRegister, registered
 * for events and asked for data in initViews, and unregistered in release.
 */
package com.cydezo.module.live_room.controller.player_float;

import android.view.View;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 播放器浮窗: keeps the player's float state and shows or hides the video layout.
 */
public class PlayerFloatView extends BaseController<PlayerFloatContract.Presenter2> implements PlayerFloatContract.View2 {

    private View videoLayout;
    private boolean voiceOnly;
    /**
     * On by default; turning it off also clears showingFloat.
     */
    private boolean floatWindowEnabled = true;
    private boolean playing;
    private boolean loading;
    private boolean fullScreen;
    private boolean showingFloat;
    private NewRoomInfoModel roomInfo;

    public PlayerFloatView(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void autoRegister() {
        new PlayerFloatPresenter(this);
    }

    @Override
    public void initViews() {
        videoLayout = findView(R.id.fl_video_layout);
        presenter.registerEvents();
        presenter.getData();
    }

    @Override
    public void release() {
        super.release();
        presenter.unregisterEvents();
    }

    @Override
    public void setVoiceOnly(boolean isPlayBack) {
        voiceOnly = isPlayBack;
    }

    @Override
    public void setFloatWindowEnabled(boolean enable) {
        floatWindowEnabled = enable;
        if (!enable) {
            hideFloat();
        }
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void showPlayer() {
        if (videoLayout != null) {
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFullScreen(boolean full) {
        fullScreen = full;
        if (full) {
            hideFloat();
        }
    }

    @Override
    public void updateLayout(boolean isRotaProgress, boolean play) {
        // The float shows only when the rotation flag is set, the float window is enabled and the
        // player is not full screen; for example, updateLayout(true, true) in full screen leaves
        // showingFloat false.
        showingFloat = isRotaProgress && floatWindowEnabled && !fullScreen;
        playing = play;
    }

    @Override
    public void hidePlayer() {
        if (videoLayout != null) {
            // INVISIBLE keeps the layout's space, unlike GONE.
            videoLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showRoomInfo(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public void onRoomChanged() {
        // A room change drops the float and the old room's info together.
        hideFloat();
        roomInfo = null;
    }

    @Override
    public void onPlayStart() {
        playing = true;
        loading = false;
    }

    @Override
    public void onPlayStop() {
        playing = false;
    }

    @Override
    public void hideFloat() {
        showingFloat = false;
    }
}
