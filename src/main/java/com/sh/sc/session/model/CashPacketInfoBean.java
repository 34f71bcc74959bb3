/*
 * Cash red-packet details: the anchor, the amount, the grabs left and the anchor-take flag.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class CashPacketInfoBean implements Serializable {
    public String portrait; //主播头像地址
    public int level; //主播魅力等级
    public String nickname; //主播昵称
    public int money; //现金红包金额
    public int num; //现金红包剩余被抢人数
    public int anchorTakes; //是否是主播抢包2：主播本人的红包

}
