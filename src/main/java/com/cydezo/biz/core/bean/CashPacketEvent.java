/*
 * Wraps one CashPacketSend protocol message passed to the constructor.
 */
package com.cydezo.biz.core.bean;

import la.shanggou.live.proto.gateway.CashPacketSend;

public class CashPacketEvent {
    public CashPacketSend packet;

    public CashPacketEvent(CashPacketSend packet) {
        this.packet = packet;
    }
}
