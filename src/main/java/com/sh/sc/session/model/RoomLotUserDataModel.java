/*
 * Holds a room's lottery state: id, keyword and counts, automatic draw and countdown, gift and
 * charge conditions, audit result, status and prize names. Every field is private and reached
 * through a plain getter and setter pair with no checks. Three constants name the lotType codes 1
 * to 3, while 0, the plain lottery, has no constant.
 */
package com.sh.sc.session.model;

public class RoomLotUserDataModel {
    /**
     * These match lotType with 1 for password, 2 for limited and 3 for lamp, so compare
     * getLotType() with them and not with raw numbers.
     */
    public static final int PASSWORD_LOTTO_TYPE  = 1;
    public static final int LIMIT_LOTTO_TYPE  = 2;
    public static final int LAMP_LOTTO_TYPE  = 3;
    /**
     * 0 and -1 are markers and not real lottery ids, so check both before treating the value as a
     * current lottery.
     */
    private int lotId;  //0是没有需要展现的抽奖,-1是上一期抽奖
    private int dmNum;  //截止目前弹幕关键词（暗号）出现的次数
    /**
     * Its accessors are getUNum and setUNum, with a capital U.
     */
    private int uNum;      //参与的人数
    private int paid;   //是否付费
    private String word;   //	弹幕关键词（暗号）
    private int autoStart;  //是否自动开奖
    private String startTime;   //开奖时间
    private int countdown;       //自动开奖倒计时，单位秒　
    private int scope;//类别
    private int giftType;//参与条件 礼物或鱼丸 0所有 1定向
    private int partGiftGid;//必填自定义礼物
    private int partGiftMinNum;//最小赠送数量
    private int lotType;    // 0抽奖,1口令、2限时、3指定灯牌用户超级抽奖
    private int giftTotalNum;//礼物总数量
    private int userPartNum;//每个用户赠送多少次获得抽奖次数， 　
    private int partitionNum;//抽奖份数　
    private String partGiftIcon;//图片链接　
    /**
     * partGiftName and customPrizeName carry the same label but are separate fields with their own
     * accessors.
     */
    private String partGiftName;//主播定义的奖品名称
    private int partGiftId;//自定义赠送n个礼物　
    /**
     * The label says 60 seconds by default, but the field itself starts at 0 until it is set.
     */
    private int duration;//口令开奖-持续时间 默认60s　
    private int commentType;//评论门槛-0为全部，1为订阅用户,2为陌生人　
    private int chargeLimit;//参与门槛-是否付费门槛　
    private int chargeValue;//付费金额 　
    /**
     * audit and auditReason share a label, and auditReason holds text while audit is an int code.
     */
    private int audit;//开奖审核初始化　
    private String auditReason;//开奖审核初始化　
    /**
     * Only codes 1 to 5 are listed, so 0, the int default, means the status was never set.
     */
    private int lotStatus;//残留于redis中的抽奖状态1: '进行中' 2: '开奖中' 3: '开奖完毕' 4:审核中 5:审核未通过

    // 普通
    private String customPrizeName;//主播定义的奖品名称

    //----- Setters and Getters-----

    public int getLotId() {
        return lotId;
    }

    /**
     * Stores the id as given, with no check against the 0 and -1 markers.
     */
    public void setLotId(int lotId) {
        this.lotId = lotId;
    }

    public int getDmNum() {
        return dmNum;
    }

    public void setDmNum(int dmNum) {
        this.dmNum = dmNum;
    }

    public int getUNum() {
        return uNum;
    }

    public void setUNum(int uNum) {
        this.uNum = uNum;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(int autoStart) {
        this.autoStart = autoStart;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getPartGiftGid() {
        return partGiftGid;
    }

    public void setPartGiftGid(int partGiftGid) {
        this.partGiftGid = partGiftGid;
    }

    public int getPartGiftMinNum() {
        return partGiftMinNum;
    }

    public void setPartGiftMinNum(int partGiftMinNum) {
        this.partGiftMinNum = partGiftMinNum;
    }

    /**
     * Compare the result with the three type constants, and note that any other value, 0 included,
     * has no constant.
     */
    public int getLotType() {
        return lotType;
    }

    public void setLotType(int lotType) {
        this.lotType = lotType;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public int getUserPartNum() {
        return userPartNum;
    }

    public void setUserPartNum(int userPartNum) {
        this.userPartNum = userPartNum;
    }

    public int getPartitionNum() {
        return partitionNum;
    }

    public void setPartitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }

    public String getPartGiftIcon() {
        return partGiftIcon;
    }

    public void setPartGiftIcon(String partGiftIcon) {
        this.partGiftIcon = partGiftIcon;
    }

    public String getPartGiftName() {
        return partGiftName;
    }

    public void setPartGiftName(String partGiftName) {
        this.partGiftName = partGiftName;
    }

    public int getPartGiftId() {
        return partGiftId;
    }

    public void setPartGiftId(int partGiftId) {
        this.partGiftId = partGiftId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getChargeLimit() {
        return chargeLimit;
    }

    public void setChargeLimit(int chargeLimit) {
        this.chargeLimit = chargeLimit;
    }

    public int getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(int chargeValue) {
        this.chargeValue = chargeValue;
    }

    /**
     * audit starts at 0 and auditReason at null until they are set.
     */
    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getCustomPrizeName() {
        return customPrizeName;
    }

    public void setCustomPrizeName(String customPrizeName) {
        this.customPrizeName = customPrizeName;
    }

    /**
     * Returns the raw code, which is 0 when nothing has set it.
     */
    public int getLotStatus() {
        return lotStatus;
    }

    public void setLotStatus(int lotStatus) {
        this.lotStatus = lotStatus;
    }
}
