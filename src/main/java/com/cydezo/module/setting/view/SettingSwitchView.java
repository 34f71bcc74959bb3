/*
 * PageHost told about a changed int flag through onStateChanged.
 */
package com.cydezo.module.setting.view;

import com.cydezo.biz.core.base.host.PageHost;

public interface SettingSwitchView extends PageHost {

    void onStateChanged(int flag);
}
