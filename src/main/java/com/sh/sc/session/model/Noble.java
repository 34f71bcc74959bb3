package com.sh.sc.session.model;

/**
 * 各个品级的贵族 等级
 */

public class Noble {
    /**
     * Weight rises with rank, from knight 50 up to emperor 600, so rank checks can compare weights
     * numerically. These are the same values as the NobleBean constants.
     */
    public static final int WEIGHT_ZI_JUE = 100;//子爵
    public static final int WEIGHT_BO_JUE = 200;//伯爵
    public static final int WEIGHT_HOU_JUE = 300;//侯爵
    public static final int WEIGHT_GONG_JUE = 400;//公爵
    public static final int WEIGHT_GUO_WANG = 500;//国王
    public static final int WEIGHT_DA_DI = 600;//大帝
    public static final int WEIGHT_QI_SHI = 50;//骑士
    /**
     * 是否续费字段 现在默认为0 (没用的字段)
     */
    public String renewal = "0";
    /**
     * 贵族等级 1-6  1代表子爵
     */
    @Deprecated
    public int level;
    /**
     * 到期时间
     */
    public long endTime;
    /**
     * 是否隐藏座驾和房间头像。
     * 0:未隐藏，1:隐藏座驾，2:隐藏房间头像
     */
    public int roomHide;
    /**
     * 贵族状态 0：开启贵族看不到隐身  1：隐身开启  2：隐身关闭
     */
    public int status;

    public Noble(){

    }
    /**
     * A weight of 0, as left by the no-arg constructor, makes NobleBean.ListBean.isNoble false.
     */
    public Noble(int weight){
        this.weight=weight;
    }

    public int weight;

}
