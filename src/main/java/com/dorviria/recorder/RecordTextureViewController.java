/*
 * Lets an XEEngine draw into a RecordTextureView's GL surface while the view records. configure()
 * must run first: it stores the config, sets the view's output options and installs a
 * RenderCallback, and prepare() throws without it. RenderCallback starts the engine once the
 * surface size is known, then paces frames to the configured rate and renders the current scene or
 * the engine default. setScenePath loads a scene under a fresh id; a transform sent before any
 * load waits for loadScene. After release(), methods guarded by a view null check do nothing or
 * return -1 or null.
 */
package com.dorviria.recorder;

import android.text.TextUtils;

import com.dorviria.KeepInterface;
import com.dorviria.KeepPublicMemberInterface;
import com.dorviria.log.Logger;
import com.dorviria.recorder.control.RecorderControl;
import com.dorviria.recorder.media.listener.OutputCallback;
import com.dorviria.recorder.observe.RecordObserver;
import com.dorviria.renderrecorder.widget.RecordTextureView;
import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeview.GLTextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@KeepPublicMemberInterface
public class RecordTextureViewController implements RecorderControl {

    private final static String TAG = "a";
    private RecordTextureView view;
    private boolean rendering;
    private RecordTextureView.RecordConfig config;
    private GLTextureView.Renderer renderer;
    private String scenePath;
    /**
     * Matrix sent by setTransform before a scene was ready; the array reference itself is kept,
     * and loadScene applies it to every newly loaded scene id while it is set.
     */
    private float[] pendingTransform;
    /**
     * Engine id of the current scene, built by loadScene; rendering, timestamps, transforms and
     * discardScene all target it.
     */
    private String sceneId;
    /**
     * Set by loadScene once a scene is loaded and cleared by reset; while false, setTransform
     * stores the matrix instead of sending it.
     */
    private boolean sceneReady;
    private XEEngine engine;
    private StateListener listener;

    public RecordTextureViewController(RecordTextureView view) {
        this.view = view;
        // The engine is created here and release() never clears it, so getEngine returns it before
        // configure and after release alike.
        engine = new XEEngine(view.getContext(), "RecorderTextureViewEngine");
    }

    private String getConfigPath() {
        // Uses config.tag, which configure passes to the view as the output path; loadScene and
        // onSurfaceChanged use config.path instead.
        return config != null ? config.tag : null;
    }

    /**
     * Without a config the id is left as it was. Example: with config.path "fx" and a clock of 42
     * ms, the new id is "42_fx". The id is renewed even when no scene path is set, but a scene is
     * only loaded when scenePath is non-empty: the previous id is unloaded first, then the path is
     * loaded under the new id and any pending transform is applied to it.
     */
    private void loadScene() {
        if (config == null) {
            return;
        }
        String id = config.path;
        String prev = scenePath;
        String lastId = sceneId;
        sceneId = "" + System.currentTimeMillis() + "_" + id;
        if (!TextUtils.isEmpty(prev)) {
            sceneReady = true;
            Logger.logAlways("last id :", lastId, ",now id:", sceneId, ",scenePath:", prev);
            if (lastId != null) {
                engine.unloadScene(lastId);
            }
            engine.loadScene(prev, sceneId);
            if (pendingTransform != null) {
                engine.updateTransform(pendingTransform, sceneId);
            }
        }
    }

    /**
     * Reads view and config fields directly, so it only works between configure and release.
     */
    private void logRenderState() {
        Logger.log(new Object[]{
                "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" });
        Logger.log(new Object[]{"\u00a7\u6e32\u67d3\u73af\u5883\u00a7"});
        Logger.log(new Object[]{
                "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" });
        Logger.log(new Object[]{"[Render View]",view.getClass().getName() });
        Logger.log(new Object[]{
                "[Render View Size] W:"
                        + view.getWidth()
                        + " H:" + view.getHeight() });
        Logger.log(new Object[]{
                "[Render Size] W:"
                        + config.size.x + " H:" + config.size.y });
        Logger.log(new Object[]{
                "[Max FPS] W:" + config.frameRate });
        Logger.log(new Object[]{
                "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" });
    }

    private final class RenderCallback implements GLTextureView.Renderer {

        /**
         * Wall-clock time of the previous frame's stamp; starting at 0 means the first frame never
         * waits.
         */
        long lastFrameTime = 0;

        @Override
        public void onStopRender() {
            engine.stopRender();
            Logger.log("controller_track", "onStopRender");
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Frame pacing trace: with no config the rate is 30, so ms = 1000 / 30 = 33 by integer
            // division. If 10 ms have passed, time becomes 33 - 10 = 23 and the thread sleeps 23
            // ms; if 40 ms have passed, time is reset to 0 and it draws at once.
            long now = System.currentTimeMillis();
            int fps = config == null ? 30 : config.frameRate;
            final int ms = 1000 / fps;
            long time = now - lastFrameTime;
            if (time > ms) {
                time = 0;
            } else {
                time = ms - time;
            }
            if (time > 0) {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    Logger.printError(e);
                }
            }
            if (view != null) {
                // Stamped after the sleep and before rendering, so the next frame's wait is
                // measured from this point.
                lastFrameTime = System.currentTimeMillis();
                if (view != null) {
                    view.pauseGL();
                }
            }
            // Renders the loaded scene by id when one exists, otherwise the engine's general
            // render.
            if (!TextUtils.isEmpty(sceneId)) {
                engine.renderScene(sceneId);
            } else {
                engine.render();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Needs config to be set, so configure must precede the first surface change; this
            // runs on every size change, initialising, resizing and starting the engine again each
            // time.
            engine.init(config.path);
            engine.resize(width, height);
            view.setTouchHandler(engine.getTouchHandler());
            engine.start();
            if (listener != null) {
                listener.onPrepared();
                Logger.log("controller_track", "onPrepared");
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        }
    }

    @Override
    public void startPreview() {
        // A new recording is only begun when the view is not already recording.
        if (view != null && !view.isRecording()) {
            view.startNewRecord();
        }
    }

    @Override
    public void stopPreview() {
        if (view != null) {
            view.startRecord();
        }
    }

    @Override
    public long getDuration() {
        if (view == null) {
            return -1;
        }
        return view.getRecordDuring();
    }

    @Override
    public void prepare() {
        // The GL callbacks read config on every frame and surface change, so preparing the view
        // without it is refused.
        if (config == null) {
            throw new IllegalArgumentException("you should call the method config first");
        }
        view.prepare();
    }

    @Override
    public void release() {
        Logger.log("controller_track", "release");
        if (view != null) {
            // The view is released and dropped, but the engine stays alive.
            view.release();
            view = null;
        }
        renderer = null;
        config = null;
        scenePath = null;
        sceneId = null;
    }

    public void reset() {
        if (view != null) {
            // Clearing sceneReady makes later setTransform calls wait in pendingTransform until
            // the next loadScene.
            view.clearViews();
        }
        rendering = false;
        sceneReady = false;
    }

    @Override
    public void startRecording() {
        if (view != null) {
            view.pauseRecord();
        }
    }

    @Override
    public XEEngine getEngine() {
        return engine;
    }

    @Override
    public String getRecordPath() {
        // finishRecord's result is returned only while the view is recording; otherwise the result
        // is null.
        return view != null && view.isRecording() ? view.finishRecord() : null;
    }

    @Override
    public void discardScene() {
        // Stops the view's recording before unloading the scene; sceneId itself is left unchanged.
        String id = sceneId;
        if (!TextUtils.isEmpty(id)) {
            if (view != null) {
                view.stopRecord();
            }
            engine.unloadScene(id);
        }
    }

    @Override
    public void setOutputFile(String path) {
        if (view != null) {
            view.recordTo(path, null);
        }
    }

    @Override
    public void setScenePath(String path) {
        scenePath = path;
        loadScene();
    }

    @Override
    public void setTransform(float[] matrix) {
        // Before a scene is ready only the latest matrix is kept.
        if (sceneReady) {
            engine.updateTransform(matrix, sceneId);
        } else {
            pendingTransform = matrix;
        }
    }

    @Override
    public void setTimestamp(long timestamp) {
        // Timestamps are dropped while no scene id exists; the 0 is passed through to the engine
        // as given.
        if (!TextUtils.isEmpty(sceneId)) {
            engine.updateTime(timestamp, 0, sceneId);
        }
    }

    @Override
    public void configure(RecordTextureView.RecordConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config should not be null");
        }
        this.config = config;
        // Output path comes from config.tag; each call installs a fresh RenderCallback as the
        // view's renderer.
        view.setOutputPath(getConfigPath());
        view.setLand(false);
        view.setOutputSize(this.config.size);
        renderer = new RenderCallback();
        view.setGLRender(renderer);
        view.setNeedDenoise(config.enableAudio);
    }

    @Override
    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    public void attachFrameProducer(RecordObserver producer) {
        // The producer is only forwarded while the view is recording; otherwise the call is
        // ignored.
        if (view != null && view.isRecording()) {
            view.requestPath(producer);
        }
    }

    @Override
    public void attachCallback(String path, OutputCallback callback) {
        if (view != null) {
            view.recordTo(path, callback);
        }
    }

    /**
     * onPrepared is raised from onSurfaceChanged after the engine has started, so it can fire
     * again on each size change.
     */
    @KeepInterface
    public static interface StateListener {
        void onPrepared();

        void onError();
    }
}
