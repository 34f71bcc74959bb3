package com.cydezo.module.login.view;

import com.cydezo.biz.core.base.host.PageHost;

/**
 * The gender page: the chosen gender, and the answer once it is sent.
 */
public interface UserGenderView extends PageHost {

    int getGender();

    void onConfirm();
}
