/*
 * Result of a cash red-packet grab, holding the grabbed amount.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 现金红包落地页
 */

public class CashPacketResultBean implements Serializable {
    public int grabMoney;//现金红包金额，单位元
}
