/*
 * Exposes a static facade that forwards each call to one of two instances held in static fields, a
 * SoundPoolPlayer and an AudioBackend. Each private getter creates its instance on first use, so
 * callers need no setup step. release() tears both down and nulls the fields, so the next call
 * builds fresh ones. Apart from release, pauseAll and resumeAll are the only methods that touch
 * both objects; they act on the backend first and then on the pool.
 */
package com.dorviria.xeengine.audio;

import com.dorviria.KeepPublicMemberInterface;

@KeepPublicMemberInterface
public final class AudioEngine {
    /**
     * Created on demand by getPool and reset to null by release; the backend field follows the
     * same pattern through getBackend.
     */
    private static SoundPoolPlayer pool;
    private static AudioBackend backend;

    /**
     * Returns the pool's stream id, or -1 when the sound cannot be loaded; a sound not yet loaded
     * may block here for up to 500 ms.
     */
    public static int playSound(String name, boolean looping, float speed, float side, float gain) {
        return getPool().playSound(name, looping, speed, side, gain);
    }

    public static void loadPoolSound(String name) {
        getPool().loadSound(name);
    }

    public static void stopPoolStream(int streamId) {
        getPool().stopStream(streamId);
    }

    public static void resumeStream(int streamId) {
        getPool().resumeStream(streamId);
    }

    public static void pauseStream(int streamId) {
        getPool().pauseStream(streamId);
    }

    /**
     * Reads the pool's volume, which is the mean of its left and right gains; the backend's volume
     * comes from getBackendVolume.
     */
    public static float getVolume() {
        return getPool().getVolume();
    }

    /**
     * Changes only the backend; pooled streams are set through setPoolVolume.
     */
    public static void setVolume(float gain) {
        getBackend().setVolume(gain);
    }

    public static void stopBackendStreams() {
        getBackend().stopAll();
    }

    public static void resumeBackend() {
        getBackend().resume();
    }

    public static void pauseBackend() {
        getBackend().pause();
    }

    public static void clearBackend() {
        getBackend().clear();
    }

    public static void stopPoolStreams() {
        getPool().stopAll();
    }

    public static void resumePoolStreams() {
        getPool().resumeAll();
    }

    public static void pausePoolStreams() {
        getPool().pauseAll();
    }

    public static void resumeAll() {
        getBackend().resumeAll();
        getPool().autoResume();
    }

    public static void pauseAll() {
        getBackend().pauseAll();
        getPool().autoPause();
    }

    /**
     * Tests the fields directly instead of using the getters, so releasing an engine that was
     * never used creates nothing.
     */
    public static void release() {
        if (backend != null) {
            backend.release();
            backend = null;
        }
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }

    public static void setSoundLooping(String name, boolean looping) {
        getBackend().setLooping(name, looping);
    }

    public static void stopStream(int streamId) {
        getBackend().stop(streamId);
    }

    public static boolean isBackendReady() {
        return getBackend().isReady();
    }

    public static int getStreamCount() {
        return getBackend().getStreamCount();
    }

    public static void preloadSound(String name) {
        getBackend().preload(name);
    }

    public static float getBackendVolume() {
        return getBackend().getVolume();
    }

    public static void setPoolVolume(float vol) {
        getPool().setVolume(vol);
    }

    public static void unloadPoolSound(String name) {
        getPool().unloadSound(name);
    }

    private static SoundPoolPlayer getPool() {
        if (AudioEngine.pool == null) {
            AudioEngine.pool = new SoundPoolPlayer();
        }
        return AudioEngine.pool;
    }

    private static AudioBackend getBackend() {
        if (AudioEngine.backend == null) {
            AudioEngine.backend = new AudioBackend();
        }
        return AudioEngine.backend;
    }

    public static boolean isAvailable() {
        return getBackend().isAvailable();
    }
}
