/*
 * Mutable bag of camera, flash, autofocus, beauty, encoding, wake, mirror and mute choices handed
 * to a pusher at initialize. The two factories give a back-camera preset and a front-camera
 * preset, and every setter returns the same instance so calls can be chained. QmLivePusher keeps
 * the exact object it is given and writes through these setters as the user changes settings, so
 * any caller still holding the instance sees those changes.
 */
package com.cydezo.module.stream.media;

/**
 * <p>
 * 直播推流的配置项
 */

public final class PushOptions {
    
    /**
     * Single source of truth for which camera is active; isBackCamera is derived as its negation,
     * so there is no separate back flag that could disagree with it.
     */
    private boolean frontCamera;
    private boolean frontAutofocus;
    private boolean backAutofocus;
    private boolean flash;
    /**
     * Passed unchanged to the stream manager as its beauty type; QmLivePusher's fps callback only
     * fires when this value is 2.
     */
    private int beauty;
    private boolean hardwareEncoding;
    private boolean keepAwake;
    // 视频镜像选项细粒度
    private boolean frontPreviewMirror;
    private boolean frontEncodingMirror;
    private boolean backPreviewMirror;
    private boolean backEncodingMirror;

    //当前直播静音选项
    private boolean mute;

    /**
     * Twelve positional arguments of mostly the same type, so the order must match the field list
     * exactly; swapping two booleans compiles without complaint but silently changes behaviour.
     */
    public PushOptions(boolean frontCamera, boolean frontAutofocus, boolean backAutofocus, boolean flash, int beauty, boolean hardwareEncoding, boolean keepAwake, boolean frontPreviewMirror, boolean frontEncodingMirror, boolean backPreviewMirror, boolean backEncodingMirror, boolean mute) {
        this.frontCamera = frontCamera;
        this.frontAutofocus = frontAutofocus;
        this.backAutofocus = backAutofocus;
        this.flash = flash;
        this.beauty = beauty;
        this.hardwareEncoding = hardwareEncoding;
        this.keepAwake = keepAwake;
        this.frontPreviewMirror = frontPreviewMirror;
        this.frontEncodingMirror = frontEncodingMirror;
        this.backPreviewMirror = backPreviewMirror;
        this.backEncodingMirror = backEncodingMirror;
        this.mute = mute;


    }

    /**
     * 默认后置摄像头
     */
    public static PushOptions defaultOptions() {
        // Back camera (frontCamera false), both autofocus flags on, flash off, beauty 2, hardware
        // encoding and keep-awake on, all mirrors and mute off.
        return new PushOptions(false, true, true, false, 2, true, true, false, false, false, false, false);
    }

    /**
     * 前置摄像头
     */
    public static PushOptions frontCameraOptions() {
        // Differs from the default only in choosing the front camera and turning hardware encoding
        // and keep-awake off.
        return new PushOptions(true, true, true, false, 2, false, false, false, false, false, false, false);
    }

    public final boolean isBackCamera() {
        return !frontCamera;
    }

    public final boolean isBackAutofocus() {
        return backAutofocus;
    }

    /**
     * Mutates this instance and returns it; no copy is made, so a shared instance changes for
     * every holder.
     */
    public final PushOptions setBackPreviewMirror(boolean previewMirror) {
        this.backPreviewMirror = previewMirror;
        return this;
    }

    public final PushOptions setKeepAwake(boolean keepAwake) {
        this.keepAwake = keepAwake;
        return this;
    }

    public final PushOptions setFlash(boolean flash) {
        this.flash = flash;
        return this;
    }

    public final PushOptions setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return this;
    }

    public final PushOptions setFrontAutofocus(boolean autoFocus) {
        this.frontAutofocus = autoFocus;
        return this;
    }

    public final boolean isFlash() {
        return flash;
    }

    public final boolean isFrontCamera() {
        return frontCamera;
    }

    public final boolean isFrontAutofocus() {
        return frontAutofocus;
    }

    public final PushOptions setHardwareEncoding(boolean hardwareEncoding) {
        this.hardwareEncoding = hardwareEncoding;
        return this;
    }

    public final boolean isFrontPreviewMirror() {
        return frontPreviewMirror;
    }

    public final boolean isMute() {
        return mute;
    }

    public boolean isHardwareEncoding() {
        return hardwareEncoding;
    }

    /**
     * Always the opposite of isHardwareEncoding, so the two can never both be true.
     */
    public boolean isSoftwareEncoding() {
        return !isHardwareEncoding();
    }

    public final PushOptions setBackAutofocus(boolean autoFocus) {
        this.backAutofocus = autoFocus;
        return this;
    }

    public final PushOptions setBackEncodingMirror(boolean encodingMirror) {
        this.backEncodingMirror = encodingMirror;
        return this;
    }

    public final boolean isBackEncodingMirror() {
        return backEncodingMirror;
    }

    public final boolean isBackPreviewMirror() {
        return backPreviewMirror;
    }

    public int getBeauty() {
        return beauty;
    }

    public boolean isKeepAwake() {
        return keepAwake;
    }

    /**
     * Always the opposite of isKeepAwake.
     */
    public boolean allowsSleep() {
        return !isKeepAwake();
    }

    public final PushOptions setFrontEncodingMirror(boolean encodingMirror) {
        this.frontEncodingMirror = encodingMirror;
        return this;
    }

    public final PushOptions setFrontPreviewMirror(boolean previewMirror) {
        this.frontPreviewMirror = previewMirror;
        return this;
    }

    public final PushOptions setMute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public final boolean isFrontEncodingMirror() {
        return frontEncodingMirror;
    }

    public final PushOptions setBeauty(int beauty) {
        this.beauty = beauty;
        return this;
    }
}
