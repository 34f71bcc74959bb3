/*
 * Declares one callback that receives an ActivityBind, the failing thread and its throwable.
 */
package com.cydezo.lib_crash_intercept.base;

import com.cydezo.lib_crash_intercept.ActivityBind;

/**
 * Description:定义crash处理接口
 */
public interface IResoleCrash {

    void resolveCrash(ActivityBind activityBind, Thread t, Throwable e);

}
