/*
 * Base for result objects; getCode returns 0 unless a subclass overrides it.
 */
package com.cydezo.module.userpage.holder;

public abstract class BaseResult {

    public int getCode(){
        return 0;
    }
}
