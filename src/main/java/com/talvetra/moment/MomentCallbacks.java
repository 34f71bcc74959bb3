/*
 * Receives recorder, camera, effect, mask and playback notifications, and answers state queries
 * from the recording side. Every method here has an empty body or returns a fixed default of null,
 * false or 0. A subclass therefore overrides only the calls it needs, and everything else is
 * ignored or answered with the default.
 */
package com.talvetra.moment;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import com.core.glcore.common.CameraCallbacks;
import com.core.glcore.config.CaptureConfig;
import com.core.glcore.config.Size;
import com.talvetra.moment.callback.RecordStateEvent;
import com.talvetra.moment.callback.RecorderEvents;
import com.talvetra.moment.model.VideoFragment;
import com.talvetra.moment.processor.TrackProcessor;
import project.android.imageprocessing.g.b_2;

import java.util.List;

public abstract class MomentCallbacks {

    /**
     * Receives both the previous and the new mode together with the event that carries the change.
     */
    public void onModeChanged(int oldMode, int newMode, RecorderEvents.ModeEvent mode) {}

    public void onSizeChanged(int width, int height, int fps) {}

    public void onIndexChanged(int index) {}

    public void onErrorEvent(RecorderEvents.ErrorEvent event) {}

    public void onCameraEvent(RecorderEvents.CameraEvent event) {
    }

    public void onRecordStateEvent(RecordStateEvent event) {}

    public void onFocusEvent(RecorderEvents.FocusEvent event) {}

    public void onFaceEvent(RecorderEvents.FaceEvent event) {}

    public void onAudioEvent(RecorderEvents.AudioEvent event) {}

    public void onInfoEvent(RecorderEvents.InfoEvent event) {}

    public void onPreviewEvent(RecorderEvents.PreviewEvent event) {}

    public void onMixEvent(RecorderEvents.MixEvent event) {}

    /**
     * Takes a TrackProcessor event rather than one of the RecorderEvents types.
     */
    public void onTrackEvent(TrackProcessor.TrackEvent event) {
    }

    /**
     * Masks, effects and fragments come in pairs of added and removed callbacks, so an override
     * that tracks them should handle both sides.
     */
    public void onMaskEvent(RecorderEvents.MaskEvent event) {
    }

    public void onMaskEventRemoved(RecorderEvents.MaskEvent event) {
    }

    public void onEffectEvent(RecorderEvents.EffectEvent event) {
    }

    public void onEffectEventRemoved(RecorderEvents.EffectEvent event) {
    }

    public void onVideoEvent(RecorderEvents.VideoEvent event) {
    }

    public void onFrameEvent(RecorderEvents.FrameEvent event) {}

    /**
     * Unless overridden, this returns null, which means no fragment is supplied for the request.
     */
    public VideoFragment onFragmentRequested(RecorderEvents.FragmentEvent event) {
        return null;
    }

    public void onFragmentRemoved(RecorderEvents.FragmentEvent event) {}

    public void onPlaybackEvent(RecorderEvents.PlaybackEvent event) {}

    public void onStatusChanged(int status) {}

    public void onStringsWithCode(String key, String value, int status) {}

    public void onBooleanValue(Boolean value) {
    }

    public void onStringValue(String value) {
    }

    public void onObjectValue(Object value) {
    }

    public void onAttachContext(Context context) {
    }

    /**
     * onStart and onStop are empty, so a subclass that holds resources must override both.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Unless overridden, every boolean query reports false, so the object appears idle and not
     * recording.
     */
    public boolean isPrepared() {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

	/**
	 * Duration, progress and status all report 0 unless overridden.
	 */
	public int getDuration() {
		return 0;
	}

	public int getProgress() {
		return 0;
	}

	public int getStatus() {
		return 0;
	}

	/**
	 * The parameters are passed through unchanged, and their meaning is set by the caller.
	 */
	public void onRegionSelected(double v, double v1, int width, int width1) {
    }

    public void onRegionSelectedWithFlag(double v, double v1, int width, int width1, boolean flag) {
    }

    public void onZoomChanged(float ratio) {
    }

    public void onFocusAreaSet(Rect r, Camera.AutoFocusCallback callback) {
    }

    public void onFilterChanged(CameraCallbacks.FilterCallback filter) {
    }

    public void onPathConfigured(String path, boolean flag, int i1, int i2, int i3, int i4, boolean flag1) {
    }

    public void onListLoaded(List<String> list) {
    }

    /**
     * Attach and detach receive the same processor type so an override can pair them up.
     */
    public void onProcessorAttached(b_2 filter) {
    }

    public void onProcessorDetached(b_2 filter) {
    }

    public void onPathChanged(String path) {
    }

    public void onUrlChanged(String url) {
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void onNameChanged(String name) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Each image-adjustment callback receives a single float value. The default ignores it.
     */
    public void onSharpnessChanged(float sharpness) {
    }

    public void onContrastChanged(float contrast) {
    }

    public void onSaturationChanged(float saturation) {
    }

    public void onBrightnessChanged(float brightness) {
    }

    public void onActiveChanged(boolean active) {
    }

    public void onCountChanged(int count) {
    }

    public void onMuteChanged(boolean mute) {
    }

    public void onEnabledChanged(boolean enabled) {
    }

    /**
     * The config hooks return false by default, which reports that the request was not handled.
     */
    public boolean onConfigRequested(int sharpness, CaptureConfig config) {
        return false;
    }

    public boolean onConfigValidated(int flags, CaptureConfig config) {
        return false;
    }

    /**
     * Also returns false by default, whatever codec and parameters are given.
     */
    public boolean onPrepareRequested(boolean enabled, String codec, String config, String params) {
        return false;
    }

    public boolean isRunning() {
        return false;
    }

    public void onLevelChanged(int level) {
    }

    public boolean onConfigChecked(int flags, CaptureConfig config) {
        return false;
    }

    public int getCount() {
        return 0;
    }

    public void onFlipChanged(boolean flipped) {
    }

    public void onLockChanged(boolean locked) {
    }

    public void onHoldChanged(boolean held) {
    }

    public boolean isActive() {
        return false;
    }

    public void onFlagChanged(boolean flag) {
    }

    public boolean isCapturing() {
        return false;
    }

    public void onVolumeChanged(float volume) {
    }

    public void onLoopChanged(boolean loop) {
    }

    /**
     * Returns null unless a subclass supplies an identifier.
     */
    public String getIdentifier() {
        return null;
    }

    /**
     * Locks on this instance. An override does not inherit the synchronized modifier, so it must
     * declare it again to keep that lock.
     */
    public synchronized void onRecordingChanged(boolean recording) {
    }

    public void onStateChanged(boolean state) {
    }

    public int getFrameCount() {
        return 0;
    }

    /**
     * Returns null unless overridden, so a subclass that reports a size has to supply one.
     */
    public Size getSize() {
        return null;
    }

    public int getBitrate() {
        return 0;
    }
}
