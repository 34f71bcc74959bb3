/*
 * Declares the contract for a live stream pusher. A single initialize call supplies the push
 * options, audio and video settings, the target URL, an optional focus view and an optional error
 * callback. After that, start, pause, resume, stop, restart and destroy drive the stream, and
 * paired getters and setters read or change camera, flash, autofocus, mirror, mute and beauty
 * state. Failures are reported as integer codes through the nested callback, and implementations
 * can route them through the dispatcher so that a missing callback is simply skipped.
 */
package com.cydezo.module.stream.media;

import android.content.Context;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 直播推流的抽象
 */

public interface LivePusher {
    
    /**
     * Receives integer failure codes. CODE_OK and CODE_UNKNOWN share the same int space as the
     * failure codes, so a receiver must switch on the value and not assume every call is an error.
     */
    interface PushErrorCallback {
        /**
         * Source retention means the marker annotation exists only for tooling at compile time;
         * nothing checks the code range at runtime, so any int can reach onError.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface PushErrorCode {}
        
        
        int CODE_UNKNOWN = -1;
        int CODE_OK = 0;
        
        int CODE_PUSH_START = 1;
        int CODE_PUSH_FAIL = 2;
        int CODE_DEVICE_ERROR = 3;
        int CODE_CAMERA_ERROR = 4;
        int CODE_NET_UNAVAILABLE = 5;
        int CODE_KEEP_ALIVE_FAIL = 6;
        int CODE_RETRY_FAIL = 7;
        
        void onError(@PushErrorCode int code);


        final class PushErrorDispatcher {
            /**
             * Tolerates a null callback by dropping the code, so callers such as QmLivePusher can
             * report errors without their own null check even when initialize was given no
             * callback.
             */
            public static void dispatch(@Nullable PushErrorCallback callback, @PushErrorCode int code) {
                if (callback == null) {
                    return;
                }

                callback.onError(code);
            }
        }
    }

    /**
     * 初始化状态
     */
    boolean isInitialized();

    /**
     * 初始化
     */
    boolean initialize(@Nonnull Context activity,
                       @Nonnull PushOptions pushOptions,
                       @Nonnull AudioParams audioParams,
                       @Nonnull VideoConfig vp,
                       @Nonnull String url,
                       boolean autoRestart,
                       ImageView focusView, @Nullable PushErrorCallback errorCallback);

    /**
     * 开启推流
     */
    void start();

    /**
     * 暂停推流
     */
    void pause();

    /**
     * 停止推流
     */
    void stop();

    /**
     * 继续推流
     */
    void resume();

    /**
     * 重启推流
     */
    void restart();

    void onStart();

    void onActivityStop();

    void pauseForeground();

    void resumeForeground();

    /**
     * 释放资源
     */
    void destroy();

    void onDetach();

    /**
     * 是否禁音
     */
    boolean isMute();

    /**
     * 禁音
     */
    void setMute(boolean mute);

    /**
     * 是否前置摄像头
     */
    boolean isFrontCamera();

    /**
     * 是否后置摄像头
     */
    boolean isBackCamera();

    /**
     * 前置/后置摄像头切换
     */
    void switchCamera();

    /**
     * 是否开启闪光灯
     */
    boolean isFlashOn();

    /**
     * 开启/关闭闪光灯
     */
    void setFlash(boolean flash);

    /**
     * 前置摄像头-是否自动对焦
     */
    boolean isFrontAutofocus();

    /**
     * 前置摄像头-设置自动对焦
     */
    void setFrontAutofocus(boolean autoFocus);

    /**
     * 后置摄像头-是否自动对焦
     */
    boolean isBackAutofocus();

    /**
     * 后置摄像头-设置自动对焦
     */
    void setBackAutofocus(boolean autoFocus);

    /**
     * 前置摄像头-编码是否镜像
     */
    boolean isFrontEncodingMirror();

    /**
     * 前置摄像头-设置编码镜像
     */
    void setFrontEncodingMirror(boolean encodingMirror);

    /**
     * 后置摄像头-编码是否镜像
     */
    boolean isBackEncodingMirror();

    /**
     * 后置摄像头-设置编码镜像
     */
    void setBackEncodingMirror(boolean encodingMirror);

    /**
     * 前置摄像头-预览是否镜像
     */
    boolean isFrontPreviewMirror();

    /**
     * 前置摄像头-设置预览镜像
     */
    void setFrontPreviewMirror(boolean previewMirror);

    /**
     * 后置摄像头-预览是否镜像
     */
    boolean isBackPreviewMirror();


    /**
     * 后置摄像头-设置预览镜像
     */
    void setBackPreviewMirror(boolean previewMirror);

    /**
     * 磨皮类型
     */
    void setBeauty(int beauty);

    /**
     * 获取磨皮类型
     */
    int getBeautyType();

    /**
     * 获取推流速度
     */
    int getPushSpeed();

    /**
     * 开启推流
     */
    void startPush();

    /**
     * 释放资源
     */
    void release();
}
