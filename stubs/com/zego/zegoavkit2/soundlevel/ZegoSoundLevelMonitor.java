/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): sound level monitor.
 */
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();
    private IZegoSoundLevelCallback callback;
    private int cycle = 200;
    private boolean started;

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public boolean setCycle(int cycle) {
        this.cycle = cycle;
        return true;
    }

    /** No audio device here, so no levels are reported. */
    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }
}
