/*
 * A presenter typed to TaskBaseView whose initData and sendMessage overrides are empty and skip
 * the base class, so both calls do nothing.
 */
package com.sh.sc.session.presenter;

import android.os.Bundle;
import android.os.Message;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.sh.sc.session.task.TaskBaseView;

public class StubPresenter extends BasePresenter<TaskBaseView> {
    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void sendMessage(Message message) {

    }
}
