/*
 * Holds the details of one lottery for a user: charge and prize settings, start time, audit
 * outcome, participation-gift data, counts and status codes. It is a plain bean with a no-arg
 * constructor, private fields and a getter and setter for each field. The getters return stored
 * values unchanged and the setters store arguments without checks. uNum is the one field with two
 * accessor pairs.
 */
package com.cydezo.module.live_room.model;

public class RoomLottoUserDetailModel {
    private int chargeLimit; // 充值数量

    /**
     * An int, so a value above Integer.MAX_VALUE cannot be held.
     */
    private int chargeValue; // 奖池，非必要

    /**
     * Kept as text; nothing here parses or checks it as a time.
     */
    private String startTime; // 开始时间
    /**
     * String fields stay null until set, so readers must check them before use.
     */
    private String auditReason;
    private String customPrizeName;
    private String word;
    private String partGiftName;
    private String partGiftIcon;

    /**
     * Int fields default to 0, so an unset value reads the same as a real 0.
     */
    private int lotId;
    private int autoStart;
    private int audit;
    private int paid;
    private int countdown;
    private int duration;
    /**
     * Reached through both getUNum/setUNum and getuNum/setuNum; both pairs act on this one field.
     */
    private int uNum;
    private int scope;
    private int commentType;
    private int partGiftId;
    private int partGiftMinNum;
    private int partGiftGid;
    private int giftType;
    private int userPartNum;
    private int partitionNum;
    private int lotType;
    private int lotStatus;
    private int dmNum;
    private int giftTotalNum;

    /**
     * Explicit no-arg constructor, so the bean can be created empty and filled through its
     * setters.
     */
    public RoomLottoUserDetailModel() {
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    /**
     * Null unless a reason was set.
     */
    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public int getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(int autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * Same value as the one LotLightSumModel carries next to lotId.
     */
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

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /**
     * May be null when no custom prize name is set.
     */
    public String getCustomPrizeName() {
        return customPrizeName;
    }

    public void setCustomPrizeName(String customPrizeName) {
        this.customPrizeName = customPrizeName;
    }

    public int getDmNum() {
        return dmNum;
    }

    public void setDmNum(int dmNum) {
        this.dmNum = dmNum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getLotId() {
        return lotId;
    }

    public void setLotId(int lotId) {
        this.lotId = lotId;
    }

    public int getLotStatus() {
        return lotStatus;
    }

    public void setLotStatus(int lotStatus) {
        this.lotStatus = lotStatus;
    }

    public int getLotType() {
        return lotType;
    }

    public void setLotType(int lotType) {
        this.lotType = lotType;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getPartGiftGid() {
        return partGiftGid;
    }

    public void setPartGiftGid(int partGiftGid) {
        this.partGiftGid = partGiftGid;
    }

    /**
     * Returns the icon text as stored; no format check is made.
     */
    public String getPartGiftIcon() {
        return partGiftIcon;
    }

    public void setPartGiftIcon(String partGiftIcon) {
        this.partGiftIcon = partGiftIcon;
    }

    public int getPartGiftId() {
        return partGiftId;
    }

    public void setPartGiftId(int partGiftId) {
        this.partGiftId = partGiftId;
    }

    /**
     * Returns the stored minimum with no lower bound enforced.
     */
    public int getPartGiftMinNum() {
        return partGiftMinNum;
    }

    public void setPartGiftMinNum(int partGiftMinNum) {
        this.partGiftMinNum = partGiftMinNum;
    }

    public String getPartGiftName() {
        return partGiftName;
    }

    public void setPartGiftName(String partGiftName) {
        this.partGiftName = partGiftName;
    }

    public int getPartitionNum() {
        return partitionNum;
    }

    public void setPartitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Returns the raw text given to setStartTime.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Same field as getuNum; whichever is called, the value is the same.
     */
    public int getUNum() {
        return uNum;
    }

    /**
     * Writing through this setter is seen by getuNum too, since both use uNum.
     */
    public void setUNum(int uNum) {
        this.uNum = uNum;
    }

    public int getUserPartNum() {
        return userPartNum;
    }

    public void setUserPartNum(int userPartNum) {
        this.userPartNum = userPartNum;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Second accessor pair for uNum; tools that map names from accessors can see it as a property
     * named differently from getUNum's.
     */
    public int getuNum() {
        return uNum;
    }

    /**
     * Overwrites the same field as setUNum; the last call of either wins.
     */
    public void setuNum(int uNum) {
        this.uNum = uNum;
    }
}
