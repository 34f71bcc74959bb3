/*
 * Result with a success flag and an untyped payload; callers cast getData themselves, and getCode
 * stays 0.
 */
package com.cydezo.module.userpage.holder;

public class DataResult extends BaseResult {

    private Object data;

    private boolean success;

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
