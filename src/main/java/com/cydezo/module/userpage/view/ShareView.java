/*
 * View contract for the share screen, supplying the text that SharePresenter checks.
 */
package com.cydezo.module.userpage.view;

import com.cydezo.biz.core.base.host.PageHost;

public interface ShareView extends PageHost {
    String getShareContent();
}
