package com.dorviria.engine;

import android.content.Context;

import com.dorviria.KeepInterface;
import com.dorviria.xeview.ViewContainer;

/**
 * In PlayerEngineImpl, setDataSource must come before the first prepareAndSize, which reads it.
 * autoPlay decides between play and open, and between resume and pause.
 */
@KeepInterface
public interface PlayerEngine {
    /**
     * 设置播放源
     *
     * @param context context
     * @param source  播放源
     */
    void setDataSource(Context context, String source);

    /**
     * 设置自动播放
     *
     * @param autoPlay 自动播放，默认true
     */
    void setAutoPlay(boolean autoPlay);

    /**
     * 设置生命周期回调
     *
     * @param listener 回调
     */
    void setListener(ViewContainer.DestroyCallback listener);

    /**
     * 播放
     */
    void play();

    /**
     * 设置静音
     *
     * @param mute 是否静音播放
     */
    void setMuted(boolean mute);

    /**
     * 首次调用时完成准备，之后每次更新尺寸
     */
    void prepareAndSize(int width, int height, int surfaceW, int surfaceH);

    /**
     * 打开播放源，自动播放时直接播放
     *
     * @param path 视频源
     */
    void openSource(String path);

    /**
     * 停止当前播放
     */
    void stop();

    void reset();
}
