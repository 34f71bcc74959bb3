package com.cydezo.module.stream.media;

import android.content.Context;

import javax.annotation.Nonnull;

/**
 * 视频推流接口
 */

public interface StreamPusher {

    /**
     * start preview surface
     */
    void startPreview();

    /**
     * stop preview surface
     */
    void stopPreview();

    /**
     * set stream on or off.
     *
     * @param enabled true for on, false for off.
     * @see #isEncodingEnabled()
     */
    void setEncodingEnabled(boolean enabled);

    /**
     * whether stream is on or off
     *
     * @return true for on, false for off
     * @see #setEncodingEnabled(boolean)
     */
    boolean isEncodingEnabled();

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 初始化
     */
    boolean initialize(@Nonnull Context context, @Nonnull PushOptions config);

    /**
     * 开始推流
     */
    void start();

    /**
     * isPreviewing, isPushing, isStreaming, isRecording, isPaused and isStopped are separate
     * queries; the interface fixes no relation between them.
     */
    boolean isPreviewing();

    boolean isPushing();

    void resetStream();

    void restart();

    void stop();

    void destroy();

    boolean isStreaming();

    /**
     * 是否支持闪光灯
     */
    boolean isFlashSupported();

    /**
     * 推流速度
     */
    int getPushSpeed();

    /**
     * 设置闪光灯状态
     */
    void setFlash(boolean enable);


    boolean isRecording();
    void enableAutofocus();
    void enableBeauty();
    /**
     * Autofocus is likewise set per camera, front and back independently.
     */
    void setFrontAutofocus(boolean enable);
    void setBackAutofocus(boolean enable);
    boolean isAutofocusOn();
    boolean isFrontCamera();
    void setMute(boolean mute);
    boolean isMute();
    boolean isPaused();
    boolean isStopped();
    /**
     * Mirroring is set four ways: per camera, and separately for the local preview and the encoded
     * stream. One setter never implies another.
     */
    void setFrontPreviewMirror(boolean enable);
    void setFrontEncodingMirror(boolean enable);
    void setBackPreviewMirror(boolean enable);
    void setBackEncodingMirror(boolean enable);

    void switchMirror();
    void releaseCamera();
    void pause();
    void resume();
    boolean isInitialized();
}
