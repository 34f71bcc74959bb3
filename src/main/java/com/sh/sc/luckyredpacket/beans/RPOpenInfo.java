/*
 * Result of opening one red packet: the coin amount received.
 */
package com.sh.sc.luckyredpacket.beans;

/**
 * 获取单个红包领取情况
 */
public class RPOpenInfo {

    public int coin;
}
