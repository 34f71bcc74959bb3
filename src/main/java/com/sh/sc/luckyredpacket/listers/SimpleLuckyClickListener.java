/*
 * Empty base implementation of the dialog fragment's LuckyClickListener: every callback body does
 * nothing, so a subclass overrides only the events it cares about. setRPMessageInfo stores the
 * dialog and the message in protected fields that those overrides read.
 */
package com.sh.sc.luckyredpacket.listers;

import android.view.View;

import com.sh.sc.luckyredpacket.fragments.LuckyRedPacketDialogFragment;
import com.sh.sc.session.model.RPMessageInfo;

public class SimpleLuckyClickListener implements LuckyRedPacketDialogFragment.LuckyClickListener {

    protected LuckyRedPacketDialogFragment redPacketDialogFragment;
    protected RPMessageInfo messageInfo;

    /**
     * Call this before the dialog fires callbacks if an override reads the fields; until then both
     * fields stay null.
     */
    public void setRPMessageInfo(LuckyRedPacketDialogFragment redPacketDialogFragment, RPMessageInfo messageInfo) {
        this.redPacketDialogFragment = redPacketDialogFragment;
        this.messageInfo = messageInfo;
    }

    @Override
    public void onInitViewFinish() {

    }

    @Override
    public void openClick(View view) {

    }

    @Override
    public void enterClick() {

    }

    @Override
    public void seeAllClick() {

    }
}
