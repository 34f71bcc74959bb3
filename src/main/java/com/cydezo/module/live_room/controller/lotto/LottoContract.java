package com.cydezo.module.live_room.controller.lotto;

import la.shanggou.live.proto.gateway.RoomLotChargeValue;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

/**
 * 抽抽乐: the room's lotto, started by the anchor; its countdown, charge progress and result.
 */
public interface LottoContract {

    interface View extends PresenterView<Presenter> {
        ControllerActivity getActivity();

        /**
         * countdown is in seconds.
         */
        void startLotto(int lotType, long countdown, int chargeLimit, int chargeValue, int lotId);

        void updateChargeValue(RoomLotChargeValue chargeValue);

        void openLotto();

        void showResultNotice();

        void endCountdown();

        void onLottoEnd(int lotType);

        void closeResult();
    }

    interface Presenter {
        void registerEvents();

        int getRoomId();

        boolean isPaused();

        void loadUserDetail();

        /**
         * Shows a result that came while the countdown was still running.
         */
        void replayResult();

        int getLotId();

        int getLotType();

        /**
         * 0 none, 1 counting down, 2 drawing, 3 result shown.
         */
        int getState();

        void setState(int state);

        void onLotStateChanged(int lotState);

        Runnable getTimeoutTask();
    }
}
