/*
 * Static bridge that forwards device sensor readings to native code. The two setSensor overloads
 * differ only in the type of the last parameter: a long timestamp or a float fourth component.
 */
package com.dorviria.xeengine.xnative;

public final class XEGlobalEventDispater {

    /**
     * pass sensor values with a timestamp to the engine
     */
    public static void setSensor(final float dx, final float dy, final float dz, long timestamp) {
        nativeSetSensor(dx, dy, dz, timestamp);
    }

    /**
     * When the last argument is an int, Java picks the long overload, so a fourth component must
     * be passed as a float.
     */
    public static void setSensor(final float qx, final float qy, final float qz, float qw) {
        nativeSetSensor(qx, qy, qz, qw);
    }

    private static native void nativeSetSensor(final float dx, final float dy, final float dz, long timestamp);
    private static native void nativeSetSensor(final float qx, final float qy, final float qz, float qw);

}
