/*
 * Reacts to a crash caught while an activity is bound: it finishes the bound activity, except that
 * a HomepageActivity is finished only when the bind reports the "onActivityCreated" state, so in
 * any later state it stays open.
 */
package com.cydezo.module.homepage.activity.resolve_crash;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cydezo.lib_crash_intercept.ActivityBind;
import com.cydezo.lib_crash_intercept.base.IResoleCrash;
import com.cydezo.module.homepage.activity.HomepageActivity;

@Keep
public class ResolveCrash implements IResoleCrash {
    @Override
    public void resolveCrash(@NonNull ActivityBind bind, Thread thread, Throwable ex) {
        if (bind.activity instanceof HomepageActivity) {
            if ("onActivityCreated".equals(bind.getState())) {//首页只在创建阶段崩溃时关闭
                bind.activity.finish();
            }
        } else {
            bind.activity.finish();
        }

    }
}
