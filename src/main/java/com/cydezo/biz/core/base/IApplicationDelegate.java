/*
 * Contract for startup code that BaseApplication creates reflectively and runs once.
 */
package com.cydezo.biz.core.base;

import androidx.annotation.Keep;

@Keep
public interface IApplicationDelegate {
    /**
     * onCreate是App初始化时被回调的方法.因此App的一些初始化工作可以放在这里.
     */
    void onCreate();
}
