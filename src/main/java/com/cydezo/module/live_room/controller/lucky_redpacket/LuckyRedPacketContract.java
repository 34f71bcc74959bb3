/*
 * Declares the lucky red packet view/presenter pair: the presenter opens a packet by id, and the
 * view reports dialog state, hides dialogs and shows the result.
 */
package com.cydezo.module.live_room.controller.lucky_redpacket;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public class LuckyRedPacketContract {
    public interface Presenter2{
        void openRedPacket(String rpId);
    }

    public interface View2 extends PresenterView<Presenter2> {
        boolean isDialogVisible();
        void hideDialogs();

        ControllerActivity getActivity();

        void showRedPacketResult(int amount, boolean success);
    }
}
