/*
 * Serializable record of one lottery's settings and state. It covers audit result and reason,
 * start mode, charge limits, comment type, countdown, prize name, duration, gift requirements,
 * ids, status, type, paid flag, partition count, scope, start time, user count and word. It also
 * holds the user's sent-gift count and gift id. Every field is private behind plain getters and
 * setters, with ints starting at 0 and strings at null.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class LotteryVerifyModel implements Serializable{

    /**
     * audit : 0
     * audit_reason :
     * auto_start : 1
     * charge_limit : 0
     * charge_value : 0
     * comment_type : 0
     * countdown : 0
     * custom_prize_name :
     * dm_num : 0
     * duration : 230
     * gift_total_num : 0
     * gift_type : 0
     * lot_id : 1010
     * lot_status : 1
     * lot_type : 0
     * paid : 0
     * part_gift_icon : http://pic.bizhi.sogou.com/pics/660x660/gif/20130206044024756669.gif
     * part_gift_id : 1
     * part_gift_min_num : 0
     * part_gift_name : para for test
     * partition_num : 2
     * scope : 1
     * start_time : 2017-04-10 18:10:45
     * u_num : 0
     * word :
     */

    private int audit;
    /**
     * Fields use camelCase names for the snake_case keys in the sample above, for example
     * audit_reason to auditReason, lot_id to lotId and u_num to uNum.
     */
    private String auditReason;
    private int autoStart;
    private int chargeLimit;
    private int chargeValue;
    private int commentType;
    private int countdown;
    private String customPrizeName;
    private int dmNum;
    /**
     * duration and countdown are plain ints with no unit recorded here; the sample has duration
     * 230 and countdown 0.
     */
    private int duration;
    private int giftTotalNum;
    private int giftType;
    private int lotId;
    private int lotStatus;
    private int lotType;
    private int paid;
    private String partGiftIcon;
    /**
     * partGiftId and partGiftGid are separate ints. Nothing here copies one into the other, so
     * each is set and read on its own.
     */
    private int partGiftId;
    private int partGiftMinNum;
    private String partGiftName;
    private int partitionNum;
    private int scope;
    /**
     * Kept as text in the sample's date-time layout and never parsed here. Code that needs a time
     * value must parse it and handle null.
     */
    private String startTime;
    /**
     * Its accessors are named getUNum and setUNum, with a capital U.
     */
    private int uNum;
    private int userPartNum;//用户已发送＊个礼物
    private int partGiftGid;//用户发过的礼物id
    private String word;

    /**
     * The getters from here to getWord run alphabetically and return fields unchanged. Ints read 0
     * and strings read null until set.
     */
    public int getAudit() {
        return audit;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public int getAutoStart() {
        return autoStart;
    }

    public int getChargeLimit() {
        return chargeLimit;
    }

    public int getChargeValue() {
        return chargeValue;
    }

    public int getCommentType() {
        return commentType;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCustomPrizeName() {
        return customPrizeName;
    }

    public int getDmNum() {
        return dmNum;
    }

    public int getDuration() {
        return duration;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getLotId() {
        return lotId;
    }

    public int getLotStatus() {
        return lotStatus;
    }

    public int getLotType() {
        return lotType;
    }

    public int getPaid() {
        return paid;
    }

    public String getPartGiftIcon() {
        return partGiftIcon;
    }

    public int getPartGiftId() {
        return partGiftId;
    }

    public int getPartGiftMinNum() {
        return partGiftMinNum;
    }

    public String getPartGiftName() {
        return partGiftName;
    }

    public int getPartitionNum() {
        return partitionNum;
    }

    public int getScope() {
        return scope;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getUNum() {
        return uNum;
    }

    public String getWord() {
        return word;
    }

    /**
     * Setters accept any value without range checks, so negative counts or durations are stored as
     * given.
     */
    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setAutoStart(int autoStart) {
        this.autoStart = autoStart;
    }

    public void setChargeLimit(int chargeLimit) {
        this.chargeLimit = chargeLimit;
    }

    public void setChargeValue(int chargeValue) {
        this.chargeValue = chargeValue;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCustomPrizeName(String customPrizeName) {
        this.customPrizeName = customPrizeName;
    }

    public void setDmNum(int dmNum) {
        this.dmNum = dmNum;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setLotId(int lotId) {
        this.lotId = lotId;
    }

    public void setLotStatus(int lotStatus) {
        this.lotStatus = lotStatus;
    }

    public void setLotType(int lotType) {
        this.lotType = lotType;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPartGiftIcon(String partGiftIcon) {
        this.partGiftIcon = partGiftIcon;
    }

    public void setPartGiftId(int partGiftId) {
        this.partGiftId = partGiftId;
    }

    public void setPartGiftMinNum(int partGiftMinNum) {
        this.partGiftMinNum = partGiftMinNum;
    }

    public void setPartGiftName(String partGiftName) {
        this.partGiftName = partGiftName;
    }

    public void setPartitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUNum(int uNum) {
        this.uNum = uNum;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Accessors for userPartNum and partGiftGid come after the alphabetical block, and like the
     * rest they store and return the value unchanged.
     */
    public int getUserPartNum() {
        return userPartNum;
    }

    public void setUserPartNum(int userPartNum) {
        this.userPartNum = userPartNum;
    }

    public int getPartGiftGid() {
        return partGiftGid;
    }

    public void setPartGiftGid(int partGiftGid) {
        this.partGiftGid = partGiftGid;
    }

    @Override
    public String toString() {
        // Builds a debug string of the fields in alphabetical order, with strings in single
        // quotes; userPartNum and partGiftGid are not included.
        return "LotteryVerifyModel{" +
                "audit=" + audit +
                ", auditReason='" + auditReason + '\'' +
                ", autoStart=" + autoStart +
                ", chargeLimit=" + chargeLimit +
                ", chargeValue=" + chargeValue +
                ", commentType=" + commentType +
                ", countdown=" + countdown +
                ", customPrizeName='" + customPrizeName + '\'' +
                ", dmNum=" + dmNum +
                ", duration=" + duration +
                ", giftTotalNum=" + giftTotalNum +
                ", giftType=" + giftType +
                ", lotId=" + lotId +
                ", lotStatus=" + lotStatus +
                ", lotType=" + lotType +
                ", paid=" + paid +
                ", partGiftIcon='" + partGiftIcon + '\'' +
                ", partGiftId=" + partGiftId +
                ", partGiftMinNum=" + partGiftMinNum +
                ", partGiftName='" + partGiftName + '\'' +
                ", partitionNum=" + partitionNum +
                ", scope=" + scope +
                ", startTime='" + startTime + '\'' +
                ", uNum=" + uNum +
                ", word='" + word + '\'' +
                '}';
    }
}
