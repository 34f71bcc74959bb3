/*
 * Adds no methods to PageHost; serves as a settings view type.
 */
package com.cydezo.module.setting.view;

import com.cydezo.biz.core.base.host.PageHost;

public interface SettingBaseView extends PageHost {

}
