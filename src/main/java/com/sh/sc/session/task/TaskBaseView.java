/*
 * Marker view that adds nothing to PageHost.
 */
package com.sh.sc.session.task;

import com.cydezo.biz.core.base.host.PageHost;

public interface TaskBaseView extends PageHost {
}
