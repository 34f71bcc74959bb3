package com.cydezo.lib.util;

/**
 * Shortest intervals between repeated user actions, in ms.
 */
public final class TimeIntervalConstants {

    private TimeIntervalConstants() {
    }

    /** Likes (zan) in a live room. */
    public static final class Zan {
        /** One like is sent to the server per interval, however fast the user taps. */
        public static final long INTERVAL = 1000L;

        private Zan() {
        }
    }
}
