package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * id and color are strings, while uid and colorNo are ints. color is hex text like the sample.
 */
public class UserBarrageColorBean implements Serializable {

    /**
     * id : 3
     * uid : 11
     * color : #eb2082
     * colorNo : 11
     * status : 0
     */

    public String id; // id
    public int uid; // 用户id
    public String color; // 颜色
    public int colorNo;// 颜色id
    public String startTime; // 开始时间
    public String endTime;// 结束时间
    public int status;// 是否过期，0=未过期，1=过期
}
