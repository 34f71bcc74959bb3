package com.cydezo.biz.redpacket.fragment;

import android.view.Gravity;

/**
 * The landscape pay dialog of a red packet: shown at the right side.
 */
public class RedPacketPayHorFragment extends RedPacketPayVerFragment {

    public static RedPacketPayHorFragment newInstance(int amount, long cashBalance, int roomId, int count, String command) {
        RedPacketPayHorFragment fragment = new RedPacketPayHorFragment();
        fragment.setArguments(arguments(amount, cashBalance, roomId, count, command));
        return fragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.END;
    }
}
