package com.cydezo.module.setting.presenter

import android.os.Bundle
import com.cydezo.biz.core.base.presenter.BasePresenter
import com.cydezo.module.setting.view.SettingBaseView

/**
 * Adds no behaviour to BasePresenter. initData ignores the saved state.
 */
class SettingPresenter2 : BasePresenter<SettingBaseView>() {

    override fun initData(savedInstanceState: Bundle?) {
    }
}
