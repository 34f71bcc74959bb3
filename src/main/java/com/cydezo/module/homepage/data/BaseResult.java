/*
 * Base for result types; getCode returns 0 unless a subclass overrides it.
 */
package com.cydezo.module.homepage.data;

public abstract class BaseResult {
    public int getCode() {
        return 0;
    }
}
