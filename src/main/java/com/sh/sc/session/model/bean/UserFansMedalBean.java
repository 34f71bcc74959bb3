/*
 * Holds one fan medal record: ids, score and level values, display flags, ranking and gift score
 * totals, and an honor title. The only constructor takes all sixteen values in field declaration
 * order and assigns each directly, so every instance is built with every value supplied.
 */
package com.sh.sc.session.model.bean;

import java.io.Serializable;

public class UserFansMedalBean implements Serializable {

    public int owid;// 榜单Id
    public int uid;// 用户Id
    public int score;// 亲密度分数
    public int level;// 勋章等级
    public int type;// 牌子类别 1：久久红心，2：雁过留声，3：山无云
    public String lastUpgradeTime;  // 上一次升级时间
    public int isLevelUp;   // 当天是否升级
    public boolean wear;// 是否是当前佩戴的牌子
    public int nextScore;// 达到下一等级需要的亲密度
    public boolean gray; //粉丝牌是否为未获得
    public String nickname; // 房主昵称
    public int rank; // 排名
    public int today;// 今日送礼分数
    public int seven;// 七天送礼分数
    public int alive;// 上周是否在守护 0-否 1-是
    public String owHonorName;// 称号

    /**
     * Arguments are matched by position only; many neighbors share the int type, so swapping two
     * of them still compiles but fills the wrong fields.
     */
    public UserFansMedalBean(int owid, int uid, int score, int level, int type, String lastUpgradeTime, int isLevelUp,
                             boolean wear, int nextScore, boolean gray, String nickname, int rank, int today,
                             int seven, int alive, String owHonorName){
        this.owid =owid;
        this.uid = uid;
        this.score = score;
        this.level = level;
        this.type = type;
        this.lastUpgradeTime = lastUpgradeTime;
        this.isLevelUp = isLevelUp;
        this.wear = wear;
        this.nextScore = nextScore;
        this.gray = gray;
        this.nickname = nickname;
        this.rank = rank;
        this.today = today;
        this.seven = seven;
        this.alive = alive;
        this.owHonorName = owHonorName;

    }

}
