/*
 * Page host contract told through one callback when live streaming stops.
 */
package com.cydezo.module.stream.view;

import com.cydezo.biz.core.base.host.PageHost;

public interface StreamEndListener extends PageHost {

    void onLiveStop();

}
