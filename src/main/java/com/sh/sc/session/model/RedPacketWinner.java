/*
 * One winner's portrait, money amount and nickname.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * describe:中红包多的信息
 */
public class RedPacketWinner implements Serializable {
    public String portrait;
    public int money;
    public String nickname;
}
