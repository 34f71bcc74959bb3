/*
 * PendingTask of type TYPE_TEXT (2) that carries an integer code and a non-null text message.
 */
package com.cydezo.biz_webview.task;

import androidx.annotation.NonNull;

public class LoadUrlTask extends PendingTask {

    public static final int TYPE_TEXT = 2;

    @NonNull
    public String message;

    public LoadUrlTask(int code, @NonNull String message) {
        super(TYPE_TEXT, code);
        this.message = message;
    }
}
