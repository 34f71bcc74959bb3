/*
 * Holds one lottery result configuration read from data with the keys listed below. Every field is
 * private and reached only through getters and setters that store and return each value unchanged.
 */
package com.sh.sc.session.model.bean;

public class LottoResultConfigBean {
    //partGiftName": "",
    //		"giftType": 0,
    //		"partGiftIcon": "",
    //		"remain": 0,
    //		"lotId": 1,
    //		"partGiftMinNum": 0,
    //		"lotType": 1,
    //		"winUserNum": 1,
    //		"customPrizeName": "自定义奖品名称1",
    //		"last": 1,
    //		"giftTotalNum": 0

    private String partGiftName;
    /**
     * giftType and lotType are plain int codes; this class defines no constants for their values,
     * so callers compare against raw numbers.
     */
    private int giftType;
    private String partGiftIcon;
    /**
     * remain and last are separate int fields with no link between them in this class; neither is
     * checked or updated here.
     */
    private int remain;
    private int lotId;
    private int partGiftMinNum;
    private int lotType;
    private int winUserNum;
    private String customPrizeName;
    private int last;
    private int giftTotalNum;


    /**
     * Getters return the stored field as is, so an unset String comes back null and an unset int
     * comes back 0.
     */
    public String getCustomPrizeName() {
        return customPrizeName;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getLast() {
        return last;
    }

    public int getLotId() {
        return lotId;
    }

    public int getLotType() {
        return lotType;
    }

    public String getPartGiftIcon() {
        return partGiftIcon;
    }

    public int getPartGiftMinNum() {
        return partGiftMinNum;
    }

    public String getPartGiftName() {
        return partGiftName;
    }

    public int getRemain() {
        return remain;
    }

    public int getWinUserNum() {
        return winUserNum;
    }


    /**
     * Setters do no validation: any value, including null text or a negative count, is stored
     * exactly as given.
     */
    public void setCustomPrizeName(String customPrizeName) {
        this.customPrizeName = customPrizeName;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setLotId(int lotId) {
        this.lotId = lotId;
    }

    public void setLotType(int lotType) {
        this.lotType = lotType;
    }

    public void setPartGiftIcon(String partGiftIcon) {
        this.partGiftIcon = partGiftIcon;
    }

    public void setPartGiftMinNum(int partGiftMinNum) {
        this.partGiftMinNum = partGiftMinNum;
    }

    public void setPartGiftName(String partGiftName) {
        this.partGiftName = partGiftName;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setWinUserNum(int winUserNum) {
        this.winUserNum = winUserNum;
    }


}
