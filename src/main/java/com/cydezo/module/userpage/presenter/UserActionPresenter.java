/*
 * Presenter bound to UserActionView. initData does nothing, so the presenter relies only on what
 * BasePresenter provides.
 */
package com.cydezo.module.userpage.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.userpage.view.UserActionView;

/**
 * 用户操作
 */

public class UserActionPresenter extends BasePresenter<UserActionView> {
    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
