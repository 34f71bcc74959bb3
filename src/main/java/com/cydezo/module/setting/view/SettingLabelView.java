/*
 * PageHost that also provides a label string through getLabel.
 */
package com.cydezo.module.setting.view;

import com.cydezo.biz.core.base.host.PageHost;

public interface SettingLabelView extends PageHost {

    String getLabel();
}
