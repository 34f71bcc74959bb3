/*
 * View contract for the user page that adds nothing beyond PageHost.
 */
package com.cydezo.module.userpage.view;

import com.cydezo.biz.core.base.host.PageHost;

public interface UserPageView extends PageHost {
}
