/*
 * Shared logger holding a global isDebug switch. Every logging method only tests the flag and
 * produces no output, whether or not it is set.
 */
package com.velletix.xinyanoklsdk.Utils;

public class XYLoggers {
    /**
     * Static, so one setting applies to every caller of getXYLogger.
     */
    public static boolean isDebug;
    private static XYLoggers xyLoggers = null;
    private static final String TAG = "XYOKLSDK";





    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static XYLoggers getXYLogger() {
        if (xyLoggers == null) {
            synchronized (XYLoggers.class) {
                xyLoggers = new XYLoggers();
            }
        }
        return xyLoggers;
    }

    public void d(String message) {
        if (isDebug) {
        }
    }

    public void debug(String tag, String message) {
        if (isDebug) {
        }
    }



    public void e(String message) {
        if (isDebug) {
        }
    }


    public void i(String message) {
        if (isDebug) {
        }
    }

    public void info(String tag, String message) {
        if (isDebug) {
        }
    }



    public void w(String message) {
        if (isDebug) {
        }
    }

    public void warn(String tag, String message, Throwable t) {
        if (isDebug) {
        }
    }


}
