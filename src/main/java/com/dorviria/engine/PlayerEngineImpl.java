/*
 * Maps PlayerEngine calls onto an XEEngine and forwards lifecycle events to an optional
 * LegacyRenderListener. setDataSource only stores the source, which the first prepareAndSize
 * passes to engine setup. autoPlay decides whether play resumes or pauses, and whether openSource
 * plays or only opens. stop notifies the destroy callback, then releases the engine, then tells
 * the listener the surface is gone.
 */
package com.dorviria.engine;

import android.content.Context;

import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeview.RenderViewContainer;
import com.dorviria.xeview.ViewContainer;

public class PlayerEngineImpl implements PlayerEngine {
    private XEEngine engine;
    private RenderViewContainer.LegacyRenderListener videoListener;
    private boolean autoPlay = true;
    private ViewContainer.DestroyCallback listener;
    private String dataSource;
    private boolean prepared;

    public PlayerEngineImpl(XEEngine engine, RenderViewContainer.LegacyRenderListener videoListener) {
        this.engine = engine;
        this.videoListener = videoListener;
    }


    @Override
    public void setDataSource(Context context, String source) {
        this.dataSource = source;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setListener(ViewContainer.DestroyCallback listener) {
        this.listener = listener;
    }

    @Override
    public void play() {
        if (autoPlay) {
            engine.resume();
        } else {
            engine.pause();
        }
    }

    @Override
    public void setMuted(boolean mute) {
        engine.setMute(mute);
    }

    @Override
    public void prepareAndSize(int width, int height, int surfaceW, int surfaceH) {
        // Setup, initial size, start and onPrepared run once. Nothing here resets prepared, so
        // every later call only resizes. The engine gets surfaceW/surfaceH, while the listener
        // gets width/height.
        if (!prepared) {
            // dataSource must be set before the first call; otherwise the stored value, possibly
            // null, goes to setup.
            engine.setup(dataSource);
            engine.setInitialSize(surfaceW, surfaceH);
            engine.start();
            if (null != videoListener) {
                videoListener.onPrepared();
            }
            prepared = true;
        }
        engine.resize(surfaceW, surfaceH);
        if (null != videoListener) {
            videoListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void openSource(String path) {
        // With autoPlay off the source is only opened, so nothing plays until a later call.
        if (autoPlay) {
            engine.play(path);
        } else {
            engine.open(path);
        }
    }

    @Override
    public void stop() {
        if (null != listener) {
            listener.onDestroy();
        }
        engine.release();
        if (null != videoListener) {
            videoListener.onSurfaceDestroyed();
        }
    }

    @Override
    public void reset() {

    }
}
