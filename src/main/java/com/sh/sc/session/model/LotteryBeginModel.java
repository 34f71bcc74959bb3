/*
 * Holds one lotId, which is set only through the constructor and has no getter or setter.
 */
package com.sh.sc.session.model;

public class LotteryBeginModel {


    /**
     * lot_id : 1010
     */

    private int lotId;

    public LotteryBeginModel(int lotId) {
        this.lotId = lotId;
    }
}
