/*
 * A deferred step run against a Context, one per configured route.
 */
package com.cydezo.biz.strategy.route.guard;

import android.content.Context;

public interface ContextAction {
    void execute(Context ctx);
}
