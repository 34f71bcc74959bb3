/*
 * Controller that shows a sound effect panel; when an effect button is tapped, it loads a bundled
 * PCM asset and hands it to the voice stream's StreamManager as background music. The panel is
 * inflated from a ViewStub the first time it is shown. The StreamManager is fetched from the
 * VoiceStreamView controller every time the panel is shown. Back presses and taps on the empty
 * area hide the panel.
 */
package com.cydezo.module.live_room.feature.voiceeffect;

import android.view.View;
import android.view.ViewStub;

import com.live.stream.BGMusicData;
import com.live.stream.StreamManager;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module_live_room.R;

import java.io.IOException;
import java.io.InputStream;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 音效View
 */
public class VoiceEffectViewImpl extends BaseController<VoiceEffectContract.VoiceEffectPresenter> implements VoiceEffectContract.VoiceEffectView, View.OnClickListener {

    // 乌鸦音效
    private static final String CROW_FILE = "sound_crow.pcm";
    // 尴尬音效
    private static final String AWKWARD_FILE = "sound_awkward.pcm";
    // 笑声
    private static final String LAUGH_FILE = "sound_laugh.pcm";
    // 鼓掌
    private static final String CLAP_FILE = "sound_clap.pcm";
    // MMD
    private static final String MMD_FILE = "sound_mmd.pcm";

    /**
     * soundStub also marks the first show: it stays null until the panel has been inflated.
     */
    private ViewStub soundStub;
    private View soundPanel;
    /**
     * Stays null until showSoundEffectPanel finds a VoiceStreamView controller; effect taps are
     * ignored while it is null.
     */
    private StreamManager streamManager;

    public VoiceEffectViewImpl(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    public void initViews() {

    }

    /**
     * Reads the whole asset named src into memory. Only the five known file names open a stream,
     * and onClick passes only those names.
     */
    private BGMusicData loadSoundData(String src) {
        InputStream inputStream = null;
        try {
            if (src.equals(CROW_FILE)) {
                inputStream = getContext().getAssets().open(CROW_FILE);
            } else if (src.equals(AWKWARD_FILE)) {
                inputStream = getContext().getAssets().open(AWKWARD_FILE);
            } else if (src.equals(LAUGH_FILE)) {
                inputStream = getContext().getAssets().open(LAUGH_FILE);
            } else if (src.equals(CLAP_FILE)) {
                inputStream = getContext().getAssets().open(CLAP_FILE);
            } else if (src.equals(MMD_FILE)) {
                inputStream = getContext().getAssets().open(MMD_FILE);
            }

            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            return new BGMusicData(buffer, buffer.length, 2, 44100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, in which case the caller passes null on to
        // enableBGMusic.
        return null;
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    public void showSoundEffectPanel() {
        // On the first call, inflate the stub and register this class as the click listener for
        // the empty area and the five effect buttons. A ViewStub can be inflated only once, so
        // later calls just make the panel visible again.
        if (soundStub == null) {
            soundStub = (ViewStub) findView(R.id.vs_voice_sound_effect);
            soundPanel = soundStub.inflate();
            soundPanel.findViewById(R.id.empty_view).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_crow).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_awkward).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_laugh).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_clap).setOnClickListener(this);
            soundPanel.findViewById(R.id.tv_sound_mmd).setOnClickListener(this);
        } else {
            soundPanel.setVisibility(View.VISIBLE);
        }

        // Looked up on every show, so a stream manager that becomes available later is picked up
        // the next time the panel opens.
        VoiceStreamContract.VoiceStreamView voiceStreamView = getController(VoiceStreamContract.VoiceStreamView.class);
        if (voiceStreamView != null) {
            streamManager = voiceStreamView.getStreamManager();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press to close the panel while it is visible; otherwise the default
        // handling runs.
        if (soundPanel != null && soundPanel.getVisibility() == View.VISIBLE) {
            soundPanel.setVisibility(View.GONE);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A tap on the empty area closes the panel even when no stream manager is set, because
        // this check comes before the null test.
        if (viewId == R.id.empty_view) {
            soundPanel.setVisibility(View.GONE);
        } else {
            if (streamManager == null) {
                return;
            }
            // Each button maps to one asset, and its loaded data is played through enableBGMusic.
            if (viewId == R.id.tv_sound_crow) {
                BGMusicData data = loadSoundData(CROW_FILE);
                streamManager.enableBGMusic(data);
            } else if (viewId == R.id.tv_sound_awkward) {
                BGMusicData data = loadSoundData(AWKWARD_FILE);
                streamManager.enableBGMusic(data);
            } else if (viewId == R.id.tv_sound_laugh) {
                BGMusicData data = loadSoundData(LAUGH_FILE);
                streamManager.enableBGMusic(data);
            } else if (viewId == R.id.tv_sound_clap) {
                BGMusicData data = loadSoundData(CLAP_FILE);
                streamManager.enableBGMusic(data);
            } else if (viewId == R.id.tv_sound_mmd) {
                BGMusicData data = loadSoundData(MMD_FILE);
                streamManager.enableBGMusic(data);
            }
        }
    }
}
