/*
 * One claim record: coin amount, claim time string, type and claiming user.
 */
package com.sh.sc.luckyredpacket.beans;

import la.shanggou.live.models.User;

/**
 * 单个红包领取者具体信息
 */
public class RPReceiveResult {

    public int coin;
    public String sent_at;
    public int type;
    public User user;
}
