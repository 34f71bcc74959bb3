/*
 * Drives an XEEngine-backed player from the GL callbacks of an XERenderView. setRenderView,
 * setConfig and setListener must run in that order, because onSuccess reads config.rootPath and
 * setRenderListener reads the config's view type. Once the engine and the PlayerEngine exist, the
 * view sends surface creation, size changes, frames and destruction here. Each frame is paced to
 * the configured frame rate and rendered by the player into an offscreen framebuffer at the render
 * size, then drawn to the surface with a full-screen quad. Engine task progress and failure reach
 * the listener only when it implements ExtendedListener.
 */
package com.dorviria.xeview;

import android.graphics.Point;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dorviria.gpu.Framebuffer;
import com.dorviria.engine.PlayerEngine;
import com.dorviria.engine.PlayerEngineImpl;
import com.dorviria.gpu.filter.ScreenQuad;
import com.dorviria.log.Logger;
import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.callback.EngineHelper;
import com.dorviria.xeengine.callback.TaskRunner;

public final class RenderViewContainer implements ViewContainer, XERenderView.RenderListener, TaskRunner.Listener {
    private XERenderView renderView;
    private PlayerEngine renderer;
    private LegacyRenderListener listener;
    private ViewConfig config;
    private XEEngine engine;
    private DestroyCallback destroyCallback;
    private String sceneName;
    /**
     * Id of the GL thread seen in onSurfaceCreated2, and zero until then; onSurfaceDestroyed
     * releases resources only on this thread or while it is still zero.
     */
    private long threadId;
    /**
     * When true, the offscreen framebuffer is cleared before the player draws each frame.
     */
    private boolean renderingEnabled = true;
    private int width;
    private int height;
    private Framebuffer framebuffer;
    private ScreenQuad quad;
    private int textureId;
    /**
     * Kept so that a renderer built later in onSuccess starts with the same auto-play state.
     */
    private boolean active = true;
    /**
     * Wall-clock time of the last requested frame, used to pace onDrawFrame2; it starts at zero,
     * so the first frame never sleeps.
     */
    private long lastFrameTime;

    public RenderViewContainer() {
    }

    @Override
    public void setRenderView(XERenderView renderView) {
        this.renderView = renderView;
        this.renderView.setViewContainer(this);
    }

    @Override
    public XEEngine getEngine() {
        return engine;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (renderer != null) {
            renderer.setAutoPlay(active);
        }
    }

    @Override
    public void onSurfaceCreated2() {
        threadId = Thread.currentThread().getId();
        Logger.log("[XERenderView]", "onSurfacePrepared");
        renderer.reset();
    }

    @Override
    public String getSceneName() {
        return sceneName;
    }

    @Override
    public void enableRendering() {
        renderingEnabled = true;
        if (renderer != null) {
            renderer.setAutoPlay(true);
        }
    }

    @Override
    public void disableRendering() {
        renderingEnabled = false;
        if (renderer != null) {
            renderer.setAutoPlay(false);
        }
    }

    @Override
    public void onPause() {
        if (renderer != null) {
            renderingEnabled = false;
            Logger.log("[XERenderView]", "XeRenderViewContainer#onPause");
            renderer.setMuted(false);
        }
    }

    @Override
    public void onResume() {
        if (renderer != null) {
            renderingEnabled = true;
            Logger.log("[XERenderView]", "XeRenderViewContainer#onResume");
            renderer.setMuted(true);
        }
    }

    @Override
    public void onSuccess() {
        // Runs at most once, because the engine-null guard stops a second call from building a
        // second engine and player; renderView and config must already be set.
        if (engine == null) {
            engine = new XEEngine(renderView.getContext(), "XERenderViewEngine");
            renderer = new PlayerEngineImpl(engine, listener);
            renderer.setAutoPlay(active);
            renderer.setListener(destroyCallback);
            renderer.setDataSource(renderView.getContext(), config.rootPath);
            renderView.applyViewport();
            // Attaching the listener builds the GL child view, which starts the surface callbacks,
            // so this comes after the player exists.
            renderView.setRenderListener((XERenderView.RenderListener) this);
        }
    }

    private boolean isSizeChanged(int newWidth, int newHeight) {
        return framebuffer.getWidth() != newWidth || framebuffer.getHeight() != newHeight;
    }

    @Override
    public void setConfig(ViewConfig config) {
        this.config = config;
        Logger.log("[XERenderView]", "config " + config);
        this.renderView.setViewConfig(config);
    }

    public RenderViewContainer(XERenderView renderView) {
        setRenderView(renderView);
    }

    @Override
    public void loadScene(String scene) {
        // The timestamp suffix gives each load a distinct scene name, e.g. "intro" loaded at 12345
        // ms becomes "intro12345".
        sceneName = scene + System.currentTimeMillis();
        engine.loadScene(scene, sceneName);
    }

    @Override
    public void setDestroyCallback(DestroyCallback callback) {
        this.destroyCallback = callback;
    }

    @Override
    public void onDrawFrame2() {
        // Pacing: at 30 fps the interval is 1000 / 30 = 33 ms, so if 10 ms have passed since the
        // last frame the thread sleeps 23 ms, if 40 ms have passed it does not sleep, and no sleep
        // exceeds 500 ms.
        long now = System.currentTimeMillis();
        int frameRate = config == null ? 30 : config.frameRate;
        long interval = 1000 / frameRate;
        long diff = now - lastFrameTime;
        long delayDur = diff > interval ? 0 : interval - diff;
        if (delayDur > 0) {
            try {
                delayDur = (delayDur > 500) ? 500 : delayDur;
                Thread.sleep(delayDur);
            } catch (InterruptedException e) {
                Logger.printError(e);
            }
        }
        if (renderView != null) {
            lastFrameTime = System.currentTimeMillis();
            renderView.requestFrame();
        }
        // The offscreen target uses the configured render size when there is a config;
        // onSurfaceChanged2 fills renderSize in before the first frame, so it is set by the time
        // it is read here.
        int renderWidth = width;
        int renderHeight = height;
        if (config != null) {
            renderWidth = config.renderSize.x;
            renderHeight = config.renderSize.y;
        }
        // The framebuffer and its texture are rebuilt whenever the render size changes, and the
        // old one is released first.
        if (framebuffer == null || isSizeChanged(renderWidth, renderHeight)) {
            if (framebuffer != null) {
                framebuffer.release();
            }
            createFramebuffer(renderWidth, renderHeight);
        }
        if (quad == null) {
            quad = new ScreenQuad();
            quad.create();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.getFramebuffers()[0]);
        if (renderingEnabled) {
            GLES20.glClearColor(1F, 1F, 1F, 0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
        // With no scene loaded the player just plays; otherwise it is told to open the current
        // scene name on every frame.
        if (TextUtils.isEmpty(sceneName)) {
            renderer.play();
        } else {
            renderer.openSource(sceneName);
        }
        // Second pass: switch back to the default framebuffer at the surface size and draw the
        // offscreen texture through the quad, so the render size and the surface size may differ.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClearColor(1F, 1F, 1F, 0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        quad.onDraw(textureId);
    }

    @Override
    public void setListener(LegacyRenderListener listener) {
        this.listener = listener;
        // ensureLoaded is given this container as its TaskRunner.Listener; when it returns true,
        // the engine is built at once through onSuccess.
        if (EngineHelper.ensureLoaded(this)) {
            onSuccess();
        }
    }

    @Override
    public void takeSnapshot(String savePath, XERenderView.SnapshotListener listener) {
        renderView.requestSnapshot(savePath, listener);
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        renderView.setTouchModeEnable(enabled);
    }

    @Override
    public void onSurfaceChanged2(int width, int height) {
        this.width = width;
        this.height = height;
        Logger.log("[XERenderView]", "onSurfacePrepared " + width + "," + height);
        // Without a configured render size the surface size is adopted, so a 1080x1920 surface
        // renders at 1080x1920; otherwise the player renders at renderSize and outputs at the
        // surface size.
        if (config.renderSize == null) {
            config.renderSize = new Point(width, height);
            renderer.prepareAndSize(width, height, width, height);
        } else {
            renderer.prepareAndSize(width, height, config.renderSize.x, config.renderSize.y);
        }
        Logger.log("onPrepared");
    }

    @Override
    public void onSurfaceDestroyed() {
        long currentId = Thread.currentThread().getId();
        // Skips the release when called off the thread that created the surface, unless no surface
        // has been created yet.
        if (currentId != threadId && threadId != 0) {
            return;
        }
        renderer.release();
        if (framebuffer != null) {
            framebuffer.release();
        }
        if (quad != null) {
            quad.destroy();
        }
        Logger.log("[XERenderView]", "XeRenderViewContainer#onDestroyed");
    }

    @Override
    public void onFailure(String error) {
        // Failure text goes to onSnapshot and progress goes to onMetric; a plain
        // LegacyRenderListener receives neither.
        if (listener instanceof RenderViewContainer.ExtendedListener) {
            ((RenderViewContainer.ExtendedListener) listener).onSnapshot(error);
        }
    }

    @Override
    public void onProgress(int code, double value) {
        if (listener instanceof RenderViewContainer.ExtendedListener) {
            ((RenderViewContainer.ExtendedListener) listener).onMetric(code, value);
        }
    }

    private void createFramebuffer(int width, int height) {
        framebuffer = new Framebuffer(0, 0);
        framebuffer.create(width, height);
        // The first texture of the new framebuffer is kept as the source for the quad in the
        // second drawing pass.
        textureId = framebuffer.getTextures()[0];
    }

    /**
     * Listener variant that also receives engine task progress and failure from this container.
     */
    public interface ExtendedListener extends RenderViewContainer.LegacyRenderListener {
        void onMetric(int frameRate, double byteRate);
        void onSnapshot(String snapshotPath);
    }

    @Deprecated
    public interface LegacyRenderListener {
        void onPrepared();

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();
    }
}
