/*
 * Red packet limits and balances, where the money getters divide by 100 to turn cents into whole
 * units.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * @DesCription: 可用的红包数据
 */

public class RedPacketRoomINormModel implements Serializable {
    public long maxmoney;//最大金额，分为单位
    public int minmoney;// 最小金额
    public long maxnum; //最大个数
    public int num;//满足条件可以抽奖次数
    public String defaultCode;
    public float shareRate;
    public long cashBalance;

    public long getCashBalance() {
        return cashBalance;
    }

    /**
     * Integer division drops the remainder, so 1999 gives 19, and the long becomes an int only
     * after dividing.
     */
    public int getMaxmoney() {
        return (int)(maxmoney / 100);
    }

    public int getMinmoney() {
        return minmoney / 100;
    }
}
