/*
 * When its lifecycle destroys it, runs the base teardown first and then has the view call
 * trackAndStop. It keeps no state of its own.
 */
package com.cydezo.module.live_room.controller.more_function;

import androidx.annotation.NonNull;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Reports the panel's settings once more when the room is left.
 */
public class ThirdMoreFunctionPresenter extends LifecyclePresenter<ThirdMoreFunctionContract.ThirdMoreFunctionContractView>
        implements ThirdMoreFunctionContract.ThirdMoreFunctionContractPresenter {

    public ThirdMoreFunctionPresenter(@NonNull ThirdMoreFunctionContract.ThirdMoreFunctionContractView view) {
        super(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        view.trackAndStop();
    }
}
