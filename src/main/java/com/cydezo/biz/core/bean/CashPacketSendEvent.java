/*
 * Wraps a CashPacketSend message, same shape as CashPacketEvent but a distinct type.
 */
package com.cydezo.biz.core.bean;

import la.shanggou.live.proto.gateway.CashPacketSend;

public class CashPacketSendEvent {
    public CashPacketSend packet;

    public CashPacketSendEvent(CashPacketSend packet) {
        this.packet = packet;
    }
}
