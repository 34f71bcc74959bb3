package com.cydezo.lib.util.thread;

/**
 * The work of a {@link ThreadTask}.
 */
public interface TaskCallback {
    void execute();
}
