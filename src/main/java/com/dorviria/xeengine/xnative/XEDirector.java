/*
 * Wraps a native engine director and drives it from Java. The constructor creates the native
 * object and wraps each subsystem whose native pointer is nonzero. start() then runs the engine
 * against the resource path and records the calling thread as the render thread. Other threads
 * queue work through addTask or postTask. Each render() or tick() first drains those queues on the
 * calling thread, then calls into native code, then fires a one-shot frame callback. end() empties
 * the queues, releases the wrappers and zeroes the native pointer, after which the pointer-guarded
 * calls do nothing.
 */
package com.dorviria.xeengine.xnative;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dorviria.log.Logger;
import com.dorviria.xeengine.XELogger;
import com.dorviria.xeengine.audio.AudioSourceController;
import com.dorviria.xeengine.model.Pairable;
import com.dorviria.xeengine.model.StringPair;
import com.dorviria.xeengine.script.ScriptEngine;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 主系统，用于管理各个子系统与辅助
 * <br/>c++ class: XEDirector
 */
public final class XEDirector {

    /**
     * A task queued at PRIORITY_KEYED; its key decides which pending keyed task it replaces.
     */
    public interface KeyedRunnable extends Runnable {
        String getKey();
    }

    /**
     * Invoked once, after the queued tasks and native work of one render or tick call, and then
     * discarded.
     */
    public interface FrameCallback {
        void onFrameEnd();
    }

    /**
     * 0 level priority: keyed task, a later task with the same key replaces the earlier one
     */
    public static final int PRIORITY_KEYED = 0;
    /**
     * 1 level priority execution task, executed every frame
     */
    public static final int PRIORITY_NORMAL = 1;
    /**
     * 2 level priority, executed after the others and may be skipped when too many tasks are pending
     */
    public static final int PRIORITY_IDLE = 2;
    /**
     * -1 level priority, not queued
     */
    public static final int PRIORITY_NONE = -1;

    /**
     * Id of the thread on which start last succeeded; it is -1 before start and after end, so
     * isMainThread is false on every thread then.
     */
    private long mainThreadId = -1;

    /**
     * Concurrent queues let any thread add tasks while the render thread drains them.
     */
    private Queue<Runnable> normalTasks = new ConcurrentLinkedQueue<>();
    private Queue<Runnable> idleTasks = new ConcurrentLinkedQueue<>();
    /**
     * Keyed tasks are held by key. Adding two tasks with key "a" before the next frame keeps only
     * the second.
     */
    private Map<String, KeyedRunnable> keyedTasks = new ConcurrentHashMap<>();

    /**
     * Held until the next render or tick call, which clears it after invoking it.
     */
    private FrameCallback frameCallback;

    /**
     * Set only after a native registration succeeds, and it blocks later setAudioPlayer calls.
     */
    private boolean audioPlayerSet = false;


    private XEWindow window;
    private Context context;
    private String resourcePath;
    private long nativePointer;
    private XEEventDispatcher eventDispatcher;
    private XESceneFilterManager sceneFilterManager;
    private XESystemEventDispatcher systemEventDispatcher;
    private XEARCore arCore;
    private XELogger logger;

    /**
     * release all subsystems
     */
    private void releaseSubsystems() {
        eventDispatcher.release();
        sceneFilterManager.release();
        systemEventDispatcher.release();
        logger.release();
        // The AR core and the window are created lazily by their getters, so they may still be
        // null here.
        if (arCore != null) {
            arCore.release();
        }
        if (window != null) {
            window.release();
        }
    }

    /**
     * remove internal resources path if exists in resourcePath
     */
    private void removeStaleInternal() {
        // Only a directory named internal directly under the resource path is removed; a plain
        // file with that name is left in place.
        final String resDownInternalPath = resourcePath + "/internal";
        File resDownInternalFile = new File(resDownInternalPath);
        if (resDownInternalFile.isDirectory()) {
            Logger.logAlways("发现资源路径下有残留的internal将会删除");
            deleteRecursively(resDownInternalFile);
        }
    }

    /**
     * @return engine version string
     */
    public static String getVersion() {
        return nativeGetVersion();
    }

    /**
     * @return engine version number
     */
    public static int getVersionNum() {
        return nativeGetVersionNum();
    }

    public XEDirector(Context context, String tag) {
        // The application context is kept rather than the given one. setTag must come after
        // nativeCreateDirector because it does nothing while the pointer is 0.
        this.context = context.getApplicationContext();
        nativePointer = nativeCreateDirector();
        setTag(tag);
        String logstr = "XEDirector init，mPointer：" + nativePointer;
        initSubsystems();
    }

    /**
     * init all subsystem in director
     */
    private void initSubsystems() {
        // A native getter that returns 0 leaves the matching field null.
        long ptr = nativeGetEventDispatcher(nativePointer);
        if (ptr != 0) {
            eventDispatcher = new XEEventDispatcher(this, ptr);
        }

        ptr = nativeGetSceneFilterManager(nativePointer);
        if (ptr != 0) {
            sceneFilterManager = new XESceneFilterManager(this, ptr);
        }

        ptr = nativeGetSystemEventDispatcher(nativePointer);
        if (ptr != 0) {
            systemEventDispatcher = new XESystemEventDispatcher(ptr);
        }

        ptr = nativeGetLogger(nativePointer);
        if (ptr != 0) {
            logger = new XELogger(ptr);
        }
    }

    /**
     * 准备渲染的每帧回调
     */
    private void prepareRender() {
        // A call from any other thread than the one recorded by start still runs; it only logs a
        // warning.
        if (!isMainThread()) {
            Logger.logAlways("Director::render 多线程调用rennder 程序就快崩了");
        }
        runPendingTasks();
    }

    /**
     * 运行队列中的任务
     */
    private void runPendingTasks() {
        // The normal count is taken before draining, and it is reused below for the idle cutoff.
        int normalTaskCount = normalTasks.size();
        // Draining continues until the queue is empty, so normal tasks posted by running tasks
        // also execute in this frame.
        while (!normalTasks.isEmpty()) {
            Runnable task = normalTasks.poll();
            if (task != null) {
                task.run();
            }
        }
        // Keyed tasks are copied and the map is cleared before any of them runs, so a keyed task
        // added while they run waits for the next frame.
        Queue<Runnable> keyTasks = new ArrayDeque<>(keyedTasks.values());
        keyedTasks.clear();
        while (!keyTasks.isEmpty()) {
            Runnable task = keyTasks.poll();
            if (task != null) {
                task.run();
            }
        }
        // With 60 normal tasks drained and 50 idle tasks pending, the total is 110, which exceeds
        // 100, so all idle tasks are dropped. With 40 and 50 the total is 90, and the idle tasks
        // run.
        int totalCount = normalTaskCount + idleTasks.size();
        if (totalCount > 100) {
            idleTasks.clear();
        }
        while (!idleTasks.isEmpty()) {
            Runnable task = idleTasks.poll();
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * 系统启动
     *
     * @param windoWidth  渲染区域宽度
     * @param windoHeight 渲染区域高度
     * @return <span class="color_text green">true</span> if successful
     * <br/><span class="color_text red">false</span> otherwise
     */
    public boolean start(final int windoWidth, final int windoHeight) {
        // A null or empty resource path fails the start before any file or native work.
        final boolean optionsValid = !TextUtils.isEmpty(getResourcePath());
        if (!optionsValid) {
            return false;
        }

        // A leftover internal directory is removed before the native engine reads the resource
        // path.
        removeStaleInternal();

        AssetManager assetManager = context.getAssets();
        boolean successful = false;
        if (nativePointer != 0) {
            successful = nativeRun(nativePointer, assetManager, getResourcePath(), windoWidth, windoHeight);
        }
        if (successful) {
            // The thread id is recorded only on success, so a failed start leaves isMainThread
            // false everywhere.
            mainThreadId = Thread.currentThread().getId();
        }
        return successful;
    }

    public void setResourcePath(String rootAssetDir) {
        this.resourcePath = rootAssetDir;
    }

    /**
     * stop the engine and release native resources
     */
    public void end() {
        // The queues are cleared first so that no pending task runs after the subsystems are
        // released. The pointer and thread id are reset last, so later guarded calls skip native
        // code.
        clearQueues();
        releaseSubsystems();
        if (nativePointer != 0) {
            nativeEnd(nativePointer);
        }
        nativePointer = 0;
        mainThreadId = -1;
    }

    /**
     *
     * @return correspond arcore object, null if not available
     */
    public XEARCore getArCore() {
        // The wrapper is created on the first call while the director is alive; later calls return
        // the cached one.
        if (arCore == null && nativePointer != 0) {
            long ptr = nativeGetXEARCore(nativePointer);
            if (ptr != 0) {
                arCore = new XEARCore(this, ptr);
            }
        }
        return arCore;
    }

    public long getMainThreadId() {
        return mainThreadId;
    }

    /**
     * return resource root path
     */
    public String getResourcePath() {
        return resourcePath;
    }

    public XELogger getLogger() {
        return logger;
    }

    public long getNativePointer() {
        return nativePointer;
    }

    public XESceneFilterManager getSceneFilterManager() {
        return sceneFilterManager;
    }

    public XESystemEventDispatcher getSystemEventDispatcher() {
        return systemEventDispatcher;
    }

    public String getTag() {
        // Returns null after end() or when native creation returned 0.
        if (getNativePointer() != 0) {
            return nativeGetTag(getNativePointer());
        }
        return null;
    }

    public XEWindow getWindow() {
        // Uses the same lazy creation and caching as getArCore.
        if (window == null) {
            if (nativePointer != 0) {
                long windowPointer = nativeGetWindow(nativePointer);
                if (windowPointer != 0) {
                    window = new XEWindow(this, windowPointer);
                }
            }
        }
        return window;
    }

    public XEEventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public boolean isMainThread() {
        return mainThreadId == Thread.currentThread().getId();
    }

    public boolean isRunning() {
        // A zero pointer reports not running; render and tick rely on this to skip a whole frame.
        if (nativePointer != 0) {
            return nativeIsRunning(nativePointer);
        }
        return false;
    }

    /**
     * default resolution is 1x1
     *
     * @return <span class="color_text green">true</span> if successful
     * <br/><span class="color_text red">false</span> otherwise
     */
    public boolean startDefault() {
        // start() with a 1 by 1 render area.
        return start(1, 1);
    }

    public void clearQueues() {
        normalTasks.clear();
        idleTasks.clear();
        keyedTasks.clear();
    }

    /**
     * add engine search path
     */
    public void addSearchPath(String searchPath) {
        nativeAddSearchPath(nativePointer, searchPath);
    }

    public void addScriptEngine(ScriptEngine scriptEngine) {
        if (nativePointer != 0) {
            nativeAddScriptEngine(nativePointer, scriptEngine.getLuaStateHandle());
        }
    }

    /**
     * delete a specify file or directory recursively
     */
    private boolean deleteRecursively(File file) {
        // Children are deleted depth-first. The first failure returns false and leaves the
        // remaining entries in place. The directory itself is deleted last, once it is empty.
        if (file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public void render(String httpName, boolean isRender) {
        // While the engine is not running, the queued tasks and the frame callback are kept for a
        // later frame.
        if (!isRunning()) {
            return;
        }
        prepareRender();
        if (isRender) {
            // A null name renders through nativeRender; any other name is passed to
            // nativeRenderScene.
            if (httpName == null) {
                nativeRender(nativePointer);
            } else {
                nativeRenderScene(nativePointer, httpName);
            }
        }
        // The callback fires even when isRender is false, because tasks ran in this frame.
        if (frameCallback != null) {
            frameCallback.onFrameEnd();
            frameCallback = null;
        }
    }

    public void setTag(String tag) {
        if (getNativePointer() != 0) {
            nativeSetTag(getNativePointer(), tag);
        }
    }

    /**
     * queue a task to run on the render thread at the next frame
     */
    public void postTask(Runnable runnable) {
        addTask(runnable, PRIORITY_NORMAL);
    }

    /**
     * send a key/value data event to the engine, on the render thread
     */
    public void sendData(final Pairable data) {
        // Any Pairable other than a StringPair is dropped without notice.
        if (!(data instanceof StringPair)) {
            return;
        }
        final StringPair pair = (StringPair) data;
        // On the render thread the event goes straight to native code. From other threads it is
        // posted as a normal task, which checks the pointer again when it runs, since end() may
        // have zeroed it in between.
        if (isMainThread()) {
            if (nativePointer != 0) {
                nativeSendDataEvent(nativePointer, pair.getKey(), pair.getValue());
            }
        } else {
            postTask(new Runnable() {
                @Override
                public void run() {
                    if (nativePointer != 0) {
                        nativeSendDataEvent(nativePointer, pair.getKey(), pair.getValue());
                    }
                }
            });
        }
    }

    /**
     * clear background
     */
    public void clearBackground() {
        if (nativePointer != 0) {
            nativeClearBackground(nativePointer);
        }
    }

    /**
     * specifies debug detailed info for rendering.
     */
    public void putDebugInfo(String debugInfo) {
        if (nativePointer != 0) {
            nativePutInfoEx(nativePointer, debugInfo);
        }
    }

    /**
     * add task into different task queues</br>
     * PRIORITY_KEYED:key only </br>
     * PRIORITY_NORMAL:executed per frame</br>
     * PRIORITY_IDLE:executed per frame if possible
     */
    public void addTask(Runnable runnable, int priority) {
        // PRIORITY_NONE and any unlisted value match no case, so the runnable is discarded. A
        // keyed-priority runnable that is not a KeyedRunnable is discarded as well.
        switch (priority) {
            case PRIORITY_KEYED:
                if (runnable instanceof KeyedRunnable) {
                    KeyedRunnable keyedRunnable = (KeyedRunnable) runnable;
                    keyedTasks.put(keyedRunnable.getKey(), keyedRunnable);
                }
                break;
            case PRIORITY_NORMAL:
                normalTasks.add(runnable);
                break;
            case PRIORITY_IDLE:
                idleTasks.add(runnable);
                break;
        }
    }

    /**
     * one-shot callback invoked at the end of the next frame
     */
    public void setFrameCallback(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    /**
     * Follows the same sequence as render, but advances the engine through the loop-tick natives;
     * a null schemeName ticks through nativeLoopTick.
     */
    public void tick(String schemeName, boolean isTick) {
        if (!isRunning()) {
            return;
        }
        prepareRender();
        if (isTick) {
            if (schemeName == null) {
                nativeLoopTick(nativePointer);
            } else {
                nativeLoopTickScene(nativePointer, schemeName);
            }
        }
        if (frameCallback != null) {
            frameCallback.onFrameEnd();
            frameCallback = null;
        }
    }

    /**
     * reset the resolution of rendering window, use for specify rendering area
     */
    public void resizeWindow(final int windWidth, final int windHeight) {
        if (nativePointer != 0) {
            nativeResizeWindow(nativePointer, windWidth, windHeight);
        }
    }

    /**
     * update the safe area of the rendering window.
     * @param up    basic at 0
     * @param right basic at 0
     * @param down  basic at 0
     * @param left  basic at 0
     */
    public void updateSafeArea(final int up, final int right, final int down, final int left) {
        if (nativePointer != 0) {
            nativeUpdateSafeArea(nativePointer, up, right, down, left);
        }
    }

    /**
     * return true if AR active, otherwise false
     */
    public boolean isArActive() {
        if (nativePointer != 0) {
            return nativeARIsActive(nativePointer);
        }
        return false;
    }

    /**
     * active AR support, use built-in camera or not
     */
    public void activateArSupport(boolean active, boolean useCamera) {
        if (nativePointer != 0) {
            nativeActiveARSupport(nativePointer, active, useCamera);
        }
    }

    /**
     * register AR Module
     */
    public void registerArModule(long arModule) {
        if (nativePointer != 0) {
            nativeRegisterARModule(nativePointer, arModule);
        }
    }

    /**
     * enable/disable clear color.
     */
    public void enableClearColor(boolean enable) {
        if (nativePointer != 0) {
            nativeEnableClearColor(nativePointer, enable);
        }
    }

    /**
     * register AudioSourceController for audio source management, only once
     */
    public void setAudioPlayer(final AudioSourceController audioController) {
        if (nativePointer != 0) {
            // A call made while the pointer is 0 leaves the flag false, so a later call can still
            // register a controller.
            if (audioPlayerSet) {
                Logger.logAlways("[XE3DEngine Java][ERROR] you can't call setAudioPlayer more then once !!!");
            } else {
                nativeSetAudioPlayer(nativePointer, audioController);
                audioPlayerSet = true;
            }
        }
    }


    /**
     * The instance natives take the director pointer as their first argument; nativeCreateDirector
     * and the two version natives need no existing director.
     */
    private native void nativeAddScriptEngine(long nativePointer, long handle);
    private native void nativeAddSearchPath(long nativePointer, String searchPath);
    private native void nativeClearBackground(long nativePointer);
    private native long nativeCreateDirector();
    private native void nativeEnableClearColor(long nativePointer, boolean enableClearColor);
    private native void nativeEnd(long pointer);
    private native long nativeGetEventDispatcher(long nativePointer);
    private native long nativeGetLogger(long nativePointer);
    private native long nativeGetSceneFilterManager(long nativePointer);
    private native long nativeGetSystemEventDispatcher(long nativePointer);
    private native String nativeGetTag(long nativePointer);
    private native long nativeGetWindow(long nativePointer);
    private native void nativeLoopTick(long nativePointer);
    private native long nativeGetXEARCore(long nativePointer);
    private static native String nativeGetVersion();
    private static native int nativeGetVersionNum();
    private native boolean nativeIsRunning(long nativePointer);
    private native void nativeLoopTickScene(long nativePointer, String sceneName);
    private native void nativePutInfoEx(long nativePointer, String debugInfo);
    private native void nativeRegisterARModule(long nativePointer, long arModule);
    private native void nativeRender(long nativePointer);
    private native void nativeRenderScene(long nativePointer, String sceneName);
    private native void nativeResizeWindow(long nativePointer, int width, int height);
    private native boolean nativeARIsActive(long nativePointer);
    private native void nativeActiveARSupport(long nativePointer, boolean enableAr, boolean useCamera);
    private native boolean nativeRun(long pointer, AssetManager assetManager, String resourcePath, int width, int height);
    private native void nativeSendDataEvent(long nativePointer, String key, String value);
    private native void nativeSetAudioPlayer(long nativePointer, AudioSourceController player);
    private native void nativeSetTag(long nativePointer, String tag);
    private native void nativeUpdateSafeArea(long nativePointer, int top, int right, int down, int left);

}
