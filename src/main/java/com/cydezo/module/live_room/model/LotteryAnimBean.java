/*
 * Bundles one lottery result for display: a success flag, a gift type, and the gateway win-user
 * and gift-attribute messages.
 */
package com.cydezo.module.live_room.model;

import la.shanggou.live.proto.gateway.RoomLotGiftAttr;
import la.shanggou.live.proto.gateway.RoomLotWinUser;

public class LotteryAnimBean {
    public boolean isSuccess;
    public int giftType;
    public RoomLotWinUser roomLotWinUser;
    public RoomLotGiftAttr roomLotGiftAttr;
    /**
     * Copies all four arguments as given; the two message references may be null.
     */
    public LotteryAnimBean(boolean isSuccess, int giftType, RoomLotWinUser roomLotWinUser, RoomLotGiftAttr roomLotGiftAttr){
        this.isSuccess = isSuccess;
        this.giftType = giftType;
        this.roomLotWinUser = roomLotWinUser;
        this.roomLotGiftAttr = roomLotGiftAttr;
    }
}
