/*
 * Serializable record of a star gift sent between two numeric user ids, holding gift details,
 * counts, a uuid and a status field, alongside four STAR_GIFT_ status constants.
 */
package com.netease.nim.uikit.app;

import java.io.Serializable;

public class StarGiftMessage implements Serializable {
    public static final int STAR_GIFT_CAN_RECEIVE = 1;
    public static final int STAR_GIFT_HAVA_RECEIVE = 2;
    public static final int STAR_GIFT_REFUSE = 3;
    public static final int STAR_GIFT_OVERDUE = 4;
    public String giftId;
    public String giftName;
    public String giftUrl;
    public int fromId;
    public int toId;
    public int starCount;
    public int num;
    public int expCount;
    public int status;
    public String uuid;


}
