package com.cydezo.module.login.view;

import com.cydezo.biz.core.base.host.PageHost;

/**
 * The forgotten-password page: the phone number whose account is looked up.
 */
public interface FindBackView extends PageHost {

    String getMobile();
}
