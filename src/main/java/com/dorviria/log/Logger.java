/*
 * Static logging helpers gated by one global enabled flag that starts false. log, printError,
 * markTime and elapsedSince do nothing while it is off, while logAlways ignores it. markTime
 * stores wall-clock times per label in a lazily created map that elapsedSince reads, so a label
 * must be marked while enabled before it is measured.
 */
package com.dorviria.log;

import android.text.TextUtils;

import com.dorviria.KeepPublicMemberInterface;

import java.util.HashMap;
import java.util.Map;

@KeepPublicMemberInterface
public class Logger {

    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(Object... obj) {
        if (enabled) {
            buildMessage(obj);
        }
    }

    public static void logAlways(Object... obj) {
        buildMessage(obj);
    }

    public static void printError(Throwable throwable) {
        if (enabled && throwable != null) {
            throwable.printStackTrace();
        }
    }

    private static Map<String, Long> markTimes;

    public static void markTime(String mark) {

        if (enabled)
        {
            if (markTimes == null) {
                markTimes = new HashMap<>();
            }
            if (TextUtils.isEmpty(mark)) {
                throw new IllegalArgumentException("mark should not be null");
            }
            long now = System.currentTimeMillis();
            // Marking the same label again overwrites its earlier time.
            markTimes.put(mark, now);
        }

    }

    /**
     * Each argument's text gets a trailing space after the tag, e.g. ("a", null, 3) gives "[JAVA]a
     * null 3 "; a null array gives "[JAVA]null ".
     */
    private static String buildMessage(Object... obj) {
        StringBuilder sb = new StringBuilder();
        sb.append(JAVA_TAG);
        if (obj == null) {
            sb.append("null ");
        } else {
            for (Object o : obj) {
                sb.append(o == null ? "null" : o.toString()).append(" ");
            }
        }
        return sb.toString();
    }

    public static long elapsedSince(String mark)
    {
        long offset = 0;

        if (enabled)
        {
            if (markTimes == null) {
                throw new IllegalArgumentException("please mark point first");
            }
            if (TextUtils.isEmpty(mark)) {
                throw new IllegalArgumentException("mark should not be null");
            }
            Long start = markTimes.get(mark);
                // An unmarked label has no start, so 0 is used and the result is the current epoch
                // milliseconds rather than an elapsed time.
                offset = System.currentTimeMillis() - (start == null ? 0 : start);
            String message = "with mark_" + mark + "===> " + offset + " mm";
        }

        return offset;
    }

    private static final String JAVA_TAG = "[JAVA]";
    private static final String ENGINE_TAG = "[XENGINE]";
}
