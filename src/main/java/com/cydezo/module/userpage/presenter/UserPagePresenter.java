/*
 * Presenter bound to UserPageView. initData does nothing, so the presenter relies only on what
 * BasePresenter provides.
 */
package com.cydezo.module.userpage.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.userpage.view.UserPageView;

/**
 * 用户界面
 */

public class UserPagePresenter extends BasePresenter<UserPageView> {

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
