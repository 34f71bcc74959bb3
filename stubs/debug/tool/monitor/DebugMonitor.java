/*
 * Stand-in for the debug monitor that only debug builds carry (not served): nothing is monitored,
 * so releasing it does nothing.
 */
package debug.tool.monitor;

public final class DebugMonitor {

    private DebugMonitor() {
    }

    public static void release() {
    }
}
