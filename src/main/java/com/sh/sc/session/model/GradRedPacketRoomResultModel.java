/*
 * Serializable result of a red-packet grab in a room, holding code, message, result, packet info
 * and a winner list.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

public class GradRedPacketRoomResultModel implements Serializable {

    public int code;
    public String message;
    public CashPacketResultBean result;
    public CashPacketInfoBean cashPacketInfo;
    public List<RedPacketWinner> list;

    /**
     * Treats code 0 as success; any other value, including a negative one, counts as failure.
     */
    public boolean isSuccess() {
        return code == 0;
    }

}
