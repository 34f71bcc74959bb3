/*
 * Serializable value object for one gift event shown on a SlidGiftCard: sender, gift, counts,
 * display time and lucky data. Both constructors normalise the same way. A display time below 1
 * becomes 2 seconds, a null lucky rate becomes 0, and desc gets a fixed prefix chosen by giftId.
 * Most fields are public; priority and displayedLucky change only through setPriority and
 * setDisplayedLucky.
 */
package com.cydezo.biz.widget.giftcard;

import androidx.annotation.Nullable;

import java.io.Serializable;

import la.shanggou.live.proto.gateway.CriticismGift;

public class SlidGiftModel implements Serializable {
    public static final int TYPE_BAG = 2;
    public static final int TYPE_GIFT = 1;
    private static final int TYPE_HU_SHEN = 42;
    private static final int TYPE_HU_ZHE = 43;
    private static final int TYPE_GAMBLE = -100;
    /**
     * Neither constructor sets showType, so it stays 0 unless a caller assigns one. SlidGiftCard
     * branches its count and combo display on it.
     */
    public int showType = 0;
    public int time = 0;
    public String appCardSingle;
    public String giftImgUrl;

    public int newCount;
    public int newCombo;
    public int luckyMulti;
    public int playTime;
    public int number = 1;
    public String nick;
    public int userid = 0;
    public int clickCount = 1;
    public int consumeType;
    public int diamond;
    public String avatarUrl;

    public int giftId = -1;
    public String desc;
    private int priority;
    private int newLevel;
    private boolean biggift = false;
    private boolean displayedLucky;
    public boolean arGift;
    public boolean isLocal = false;
    public String color;
    public CriticismGift criticismGift;

    /**
     * Short form: leaves consumeType at 0, criticismGift null and isLocal false.
     */
    public SlidGiftModel(int userid, String nick, String avatarUrl, String desc, int giftId, int clickCount, int number, int newCount, int newCombo, int playTime, int time, String giftImgUrl, boolean biggift, boolean arGift, @Nullable Integer luckyRate, int newLevel, int diamond, String color) {
        this.nick = nick;
        this.userid = userid;
        this.avatarUrl = avatarUrl;
        this.clickCount = clickCount;
        this.number = number;
        this.newCount = newCount;
        this.newCombo = newCombo;
        this.playTime = playTime;
        this.giftId = giftId;
        this.time = time;
        this.giftImgUrl = giftImgUrl;
        this.newLevel = newLevel;
        this.diamond = diamond;
        this.color = color;
        // Example: time 0 or -5 becomes 2, so getWaitingTime returns 2000 ms; time 3 stays at 3000
        // ms.
        if (time < 1) {
            this.time = 2;
        }

        this.biggift = biggift;
        this.arGift = arGift;
        // Assigning a null Integer to the int field would throw on unboxing, so null is mapped to
        // 0 explicitly.
        if (luckyRate == null) {
            this.luckyMulti = 0;
        } else {
            this.luckyMulti = luckyRate;
        }

        // giftId 42 or 43 gets one prefix, -100 (isGamble) a second, and every other id the
        // default prefix. The desc argument is appended unchanged.
        if (!this.isShowHuZhe() && !this.isShowHuShen()) {
            if (this.isGamble()) {
                this.desc = "发起了悬赏" + desc;
            } else {
                this.desc = "送出 " + desc;
            }
        } else {
            this.desc = "成为了主播的" + desc;
        }


    }

    public String getGiftImgUrl() {
        return this.giftImgUrl;
    }

    public int getLevel() {
        return this.priority;
    }

    public int getNewLevel() {
        return this.newLevel;
    }

    /**
     * Converts seconds to milliseconds; SlidGiftCard.animateIn posts its hide 300 ms earlier than
     * this.
     */
    public int getWaitingTime() {
        return (this.time) * 1000;
    }


    /**
     * False until setDisplayedLucky runs; HideLuckyTask calls showLucky only while this is false.
     */
    public boolean hasDisplayedLucky() {
        return this.displayedLucky;
    }

    public boolean isBigGift() {
        return this.biggift;
    }

    public boolean isGamble() {
        return this.giftId == -100;
    }

    public boolean isShowHuShen() {
        return this.giftId == 42;
    }

    public boolean isShowHuZhe() {
        return this.giftId == 43;
    }


    public void setDisplayedLucky() {
        this.displayedLucky = true;
    }

    public void setPriority(int level) {
        this.priority = level;
    }


    /**
     * Long form: same normalisation as the short constructor, and it also stores consumeType,
     * criticismGift and isLocal.
     */
    public SlidGiftModel(int userid, String nick, String avatarUrl, String desc, int giftId, int clickCount, int number, int newCount, int newCombo, int playTime, int time, String giftImgUrl, boolean biggift, boolean arGift, @Nullable Integer luckyRate, boolean isLocal, int newLevel, int diamond, String color, int consumeType, CriticismGift criticismGift) {
        this.nick = nick;
        this.userid = userid;
        this.avatarUrl = avatarUrl;
        this.clickCount = clickCount;
        this.number = number;
        this.newCount = newCount;
        this.newCombo = newCombo;
        this.giftId = giftId;
        this.playTime = playTime;
        this.time = time;
        this.giftImgUrl = giftImgUrl;
        this.newLevel = newLevel;
        this.diamond = diamond;
        this.color = color;
        this.consumeType = consumeType;
        this.criticismGift = criticismGift;

        if(time < 1) {
            this.time = 2;
        }

        this.biggift = biggift;
        this.arGift = arGift;
        if(luckyRate == null) {
            this.luckyMulti = 0;
        } else {
            this.luckyMulti = luckyRate;
        }

        if(!this.isShowHuZhe() && !this.isShowHuShen()) {
            if(this.isGamble()) {
                this.desc = "发起了悬赏" + desc;
            } else {
                this.desc = "送出 " + desc;
            }
        } else {
            this.desc = "成为了主播的" + desc;
        }

        this.isLocal = isLocal;
    }

}
