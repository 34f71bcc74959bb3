/*
 * Plain holder for a task type and an integer code. Type 1 is login and type 3 is close; code
 * meaning depends on the type.
 */
package com.cydezo.biz_webview.task;

public class PendingTask {

    /**
     * Type of login
     */
    public static final int TYPE_LOGIN = 1;

    public static final int TYPE_CLOSE = 3;
    /**
     * task type
     */
    public int type;

    /**
     * task code
     */
    public int code;

    /**
     * Leaves type and code at 0.
     */
    public PendingTask() {

    }

    public PendingTask(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
