/*
 * Result with a success flag and an untyped payload; getCode is inherited and returns 0.
 */
package com.cydezo.module.homepage.data;

public class DataResult extends BaseResult{
    private boolean success;
    private Object data;

    public DataResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
