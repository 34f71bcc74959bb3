/*
 * Single-method callback: whoever registers it gets the RPMessageInfo tied to the click through
 * onRPClick.
 */
package com.sh.sc.luckyredpacket.listers;

import com.sh.sc.session.model.RPMessageInfo;

public interface OnRedPacketClickLister {
    void onRPClick(RPMessageInfo messageInfo);
}
