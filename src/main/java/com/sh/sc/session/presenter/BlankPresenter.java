/*
 * A presenter whose onStart, onStop, sendMessage and initData overrides are all empty and do not
 * call super, so these four calls also skip the base class's own versions.
 */
package com.sh.sc.session.presenter;

import android.os.Bundle;
import android.os.Message;

import com.cydezo.biz.core.base.presenter.BasePresenter;

public class BlankPresenter extends BasePresenter {
    private static final String TAG = "d";

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void sendMessage(Message message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
