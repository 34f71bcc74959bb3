/*
 * Formats milliseconds: 1500 becomes "1s500ms", while values up to and including 1000 stay as e.g.
 * "1000ms".
 */
package tv.fennevel.analytics.util;

public class TimeUtil {

    public static String getDesc(long duration) {
        if (duration > 1000) {
            long s = duration / 1000;
            long ms = duration - s * 1000;
            return s + "s" + ms + "ms";
        }
        return duration + "ms";
    }
}
