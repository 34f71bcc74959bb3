/*
 * Five log levels, each with a message-only form and a form with a Throwable, plus a warning that
 * takes only a Throwable; implementations decide where output goes.
 */
package com.cydezo.bridge.util;

/**
 * The bridge's log output, handed in through BridgeConfig's logger supplier.
 */
public interface Logger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void v(String tag, String msg, Throwable throwable);

    void d(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);

    void w(String tag, Throwable throwable);
}
