package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

/**
 * 更多功能(三级): volume, brightness and video line.
 */
public interface ThirdMoreFunctionContract {

    interface ThirdMoreFunctionContractView extends PresenterView<ThirdMoreFunctionContractPresenter> {
        ControllerActivity getActivity();

        /**
         * Inflates the panel on the first call and shows the room's lines.
         */
        void initViews6();

        void trackAndStop();

        void setBrightnessProgress(int progress);

        void setVolumeProgress(int progress);
    }

    interface ThirdMoreFunctionContractPresenter {
    }
}
