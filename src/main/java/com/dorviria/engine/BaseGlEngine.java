/*
 * Wraps an XEEngine around a GLTextureViewContainer: setupRenderer adds a texture view and
 * installs the inner RenderListener, whose GL callbacks set up, start, resize and feed the engine.
 * Matrices set before the engine is prepared are held in pendingMatrices and replayed through
 * setMatrixAt once the onSurfaceDestroyed callback loads the source. setDataSource and that
 * callback each build a fresh sessionId from the current time and getEngineName. seekTo and the
 * per-frame play call act only once a sessionId exists. stop clears the container's views and
 * resets the started and prepared flags, so the setup path can run again.
 */
package com.dorviria.engine;

import android.text.TextUtils;

import com.dorviria.KeepPublicMemberInterface;
import com.dorviria.surface.SurfaceListener;
import com.dorviria.widget.GLTextureView;
import com.dorviria.widget.GLTextureViewContainer;
import com.dorviria.xeengine.XEEngine;

import java.util.HashMap;
import java.util.Map;

@KeepPublicMemberInterface
public abstract class BaseGlEngine {
    /**
     * Guards the one-time setup in onSurfaceDestroyed; only stop sets it back to false.
     */
    private boolean started;
    XEEngine engine;
    private GLTextureViewContainer containerView;
    private GLTextureView.GLRenderer renderListener;
    private String sessionId;
    /**
     * Holds matrices that arrive while prepared is false, keyed by index. A second matrix for the
     * same index replaces the first.
     */
    private Map<Integer, float[]> pendingMatrices = new HashMap<>();
    /**
     * Set only when setup finds a non-empty source URL; until then matrix calls are buffered
     * instead of sent.
     */
    private boolean prepared;

    public BaseGlEngine(GLTextureViewContainer containerView) {
        this.containerView = containerView;
        engine = new XEEngine(containerView.getContext(), "OldGLTextureViewEngine");
    }

    public void stop() {
        if (containerView != null) {
            containerView.clearViews();
        }
        started = false;
        prepared = false;
    }

    public boolean isViewAttached() {
        return containerView != null && containerView.getChildCount() > 0;
    }

    public void setupRenderer() {
        renderListener = new RenderListener();
        if (containerView != null) {
            containerView.addTextureView();
            containerView.setGLRender(renderListener);
        }
    }

    public void setMatrix(float[] matrix) {
        if (prepared) {
            engine.setMatrix(matrix, sessionId);
        } else {
            // setMatrix is buffered under index 1, so a later setMatrixAt(1, …) overwrites it, and
            // the replay sends it through setMatrixAt(1, …).
            pendingMatrices.put(1, matrix);
        }
    }

    public void setMatrixAt(int index, float[] matrix) {
        if (prepared) {
            engine.setMatrixAt(index, matrix, sessionId);
        } else {
            pendingMatrices.put(index, matrix);
        }
    }

    public void seekTo(long timeMs) {
        if (!TextUtils.isEmpty(sessionId)) {
            engine.seek(timeMs, 0, sessionId);
        }
    }

    public void setDataSource(String url) {
        // Skips empty URLs and the URL getSourceUrl already reports, so repeating the current
        // source does not start a new session.
        if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, getSourceUrl())) {
            // Example: a time of 1700 and engine name "A" give "1700_A". Later seek, play and
            // matrix calls are addressed to this id.
            sessionId = System.currentTimeMillis() + "_" + getEngineName();
            engine.loadSource(url, sessionId);
        }
    }

    public void setSurfaceListener(SurfaceListener listener) {
        if (containerView != null) {
            containerView.setSurfaceListener(listener);
        }
    }

    public abstract String getEngineName();

    public abstract String getSourceUrl();

    private final class RenderListener implements GLTextureView.GLRenderer {
        @Override
        public void onSurfaceCreated() {
            // Releases the engine each time a GL surface is created.
            engine.release();
        }

        @Override
        public void onDrawFrame() {
            // Every drawn frame requests the next one, so drawing keeps going, and play is
            // reissued for the current session on each frame.
            containerView.requestRender();
            if (!TextUtils.isEmpty(sessionId)) {
                engine.play(sessionId);
            }
        }

        @Override
        public void onSurfaceDestroyed() {
            // Makes the setup below run once per stop cycle even if this callback fires again.
            if (started) {
                return;
            }
            started = true;
            String name = getEngineName();
            engine.setup(name);
            engine.prepare();
            containerView.setTouchEventHandler(engine.getTouchHandler());
            engine.start();
            if (!TextUtils.isEmpty(getSourceUrl())) {
                // prepared is set before the replay, so matrix calls from now on go straight to
                // the engine instead of into the buffer.
                prepared = true;
                sessionId = System.currentTimeMillis() + "_" + name;
                engine.loadSource(getSourceUrl(), sessionId);
                // 补发准备完成前缓存的矩阵
                if (pendingMatrices != null && pendingMatrices.size() > 0) {
                    // Each buffered entry is sent with the new session id. Clearing afterward
                    // keeps a later setup from sending the same matrices again.
                    for (Integer key : pendingMatrices.keySet()) {
                        engine.setMatrixAt(key, pendingMatrices.get(key), sessionId);
                    }
                    pendingMatrices.clear();
                }
            }
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            engine.resize(width, height);
        }
    }
}
