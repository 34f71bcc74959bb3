package com.sh.sc.session.model;

/**
 * Facts about this device: LIMIT_MEMORY_MB is the heap an app may grow to (dalvik.vm.heapgrowthlimit),
 * in MB.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public final int LIMIT_MEMORY_MB = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }
}
