package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

/**
 * Filled field by field in NewChatNotify.setDataIntoModel. Fields it skips, including guard, keep
 * Java defaults of 0, null or false. NewDanmuSocketModel.superHostMan tests status against the
 * value 4.
 */
public class NewUser implements Serializable{

    /**
     * 用户ID
     */
    public int uid;
    /**
     * 性别 1=男 2=女
     */
    public int gender;
    /**
     * 认证信息
     */
    public int verified;
    /**
     * 经验
     */
    public int exp;
    /**
     * 等级
     */
    public int level;
    /**
     * 是否已经认证
     */
    public int authed;
    /**
     * 用户状态	int32	占8位，最低位00，第一个bit位置标识用户是否房管,第二个bit位置标识用户是否被禁言,第三个bit位置标识用户是否被封杀；
     */
    public int status;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 是否为骑行用户
     */
    public int rider;
    /**
     * 头像url
     */
    public String portrait;
    public List<Integer> guardList;
    /**
     * 视频id
     */
    public int honorOwid;
    /**
     * 荣誉等级
     */
    public int honorLevel;
    /**
     * 荣誉等级名称
     */
    public String honorName;
    /**
     * 荣誉视频是否置灰
     */
    public boolean honorOwIsGray;
    /**
     * 昵称颜色 16进制颜色(#456789)
     */
    public String nickColor;
    /**
     * 守护状态
     * */
    public int guard;
    /**
     * NoType  是否有超管标志
     * */
    public int noType;
    /**
     * 是否购买过礼物
     * */
    public int paymentMedal;

}
