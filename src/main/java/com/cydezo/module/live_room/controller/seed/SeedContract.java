/*
 * Defines the two-way contract for the room's seed widget. The view side binds the inflated layout
 * and shows seed status, countdown, claim results and the finished state. The presenter side asks
 * for a claim or a fresh status.
 */
package com.cydezo.module.live_room.controller.seed;

import android.view.View;

import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface SeedContract {
    interface View2 extends PresenterView<Presenter2> {
        void bindView(ControllerActivity activity, View view);

        ControllerActivity getActivity();

        void showSeedInfo(SeedInfoModel seedInfo);

        void showFinished();

        void showFetchResult(SeedFetchModel model);

        boolean isSeedShowing();
    }

    interface Presenter2 {
        void fetchSeed();

        void getSeedInfo();
    }
}
