/*
 * One page of red packet history messages plus an invite_left count.
 */
package com.sh.sc.luckyredpacket.beans;

import java.util.List;

/**
 * 幸运红包的历史消息
 */
public class RPMessageList {

    public int invite_left;
    public List<LuckyRedPacketMessageInfo> list;
}
