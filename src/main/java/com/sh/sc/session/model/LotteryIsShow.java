package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 直播间抽奖状态: lotId 为当前抽奖 id (0 为没有), status 为抽奖状态.
 */
public class LotteryIsShow implements Serializable {
    private int lotId;
    private int status;

    public int getLotId() {
        return lotId;
    }

    public int getStatus() {
        return status;
    }
}
