package com.cydezo.module.login.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.sh.sc.session.model.LoginData;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The profile page after a first login: nickname, gender, password and avatar.
 */
public interface PerfectInfoView extends PageHost {

    String getName();

    int getGender();

    String getPassword();

    /** The uploaded avatar's address. */
    void setAvatarPath(String path);

    /** The profile was saved: the login is finished and the page closes. */
    void completeRegistration();

    void onLoginResult(GeneralResponse<LoginData> response);

    void showContent();

    void showLoading();

    void onClickReload();

    void closePage();
}
