/*
 * Groups shared preference keys, tags, event names and numeric constants for the business layer,
 * with no behavior. Changing a string value changes what every writer and reader of that key uses.
 */
package com.cydezo.biz.strategy.config;

/**
 * 业务相关常量类
 *
 */
public final class ConfigConstants {

    /**
     * Key strings for lottery conditions; the rest of the lottery keys are grouped further down.
     */
    public final static String lotteryConditionTimeData = "lottery_condition_time_data";

    public final static String lotteryConditionGift = "lottery_condition_gift";
    /**
     * 游戏类型key
     **/
    public final static String eatChickenType = "eat_chicken_type";
    /**
     * 首次充值id
     */
    public final static String firstChargeKey = "first_charge";
    /**
     * 是否是首次充值
     */
    public static final String isFirstCharge = "isFirstCharge";

    /**
     * Short tag strings, matched only by exact value.
     */
    public static final String csdmkTag = "csdmk";

    public static final String fqlbTag = "fqlb";

    public static final String labaTag = "laba";

    /**
     * Plain state codes 0, 1 and 2.
     */
    public static final int stateZero = 0;
    public static final int stateOne = 1;
    public static final int stateTwo = 2;

    public final static String eventTagGiftAnim = "event_tag_gift_anim";

    /**
     * Source-type strings, matched by exact value and case.
     */
    public static final String fromTypeChat = "FROM_TYPE_CHAT";
    public static final String fromTypeLive = "FROM_TYPE_LIVE";
    public static final String fromTypeHorLive = "FROM_TYPE_HORLIVE";

    /**
     * Distinct single bits, so they combine with OR and test with AND. For example, flagOne |
     * flagFour is 5, and 5 & flagTwo is 0.
     */
    public static final int flagOne = 0x01;
    public static final int flagTwo = 0x02;
    public static final int flagFour = 0x04;

    public static final int flagTwentyNine = 29;

    /**
     * Modes 1 and 2 share values with flagOne and flagTwo, but they are separate constants.
     */
    public static final int modeOne = 0x01;
    public static final int modeTwo = 0x02;

    public static final String signKey = "YOUR_SIGN_KEY";

    /**
     * "category_id" and "room_id" are the same strings as IntentKeys.categoryId and
     * IntentKeys.roomId, so a value stored under one is read back under the other.
     */
    public static final String categoryIdKey = "category_id";
    public static final String roomIdKey = "room_id";
    public static final String honorNameKey = "honor_name";
    public static final String honorUrlKey = "honor_url";

    /**
     * Numeric limit of 20, used wherever honor entries are capped.
     */
    public static final int honorLimit = 20;

    /**
     * Event names for the app moving to background or foreground.
     */
    public final static String eventSetBackground = "event_setBackground";
    public final static String eventSetForeground = "event_setForeground";
    /**
     * delay
     **/
    public static final int delayShort = 300;
    /**
     * Longer of the two delay values, 1500 against 300, in the same unit as delayShort.
     */
    public static final int delayLong = 1500;
    /**
     * TakeTopicActivity返回key
     */
    public static final String takeTopicResultKey = "TakeTopicActivity:RESULT_KEY";
    /**
     * 抽奖
     */
    public final static String lotteryTipsType = "lottery_tips_type";
    /**
     * Each lottery setting has its own key, so changing one string splits that setting's readers
     * from its writers.
     */
    public final static String lotteryTipsDiamond = "lottery_tips_diamond";
    public final static String lotteryVerifyModel = "lottery_verify_model";
    public final static String lotteryCondition = "lottery_condition";
    public final static String lotteryConditionRange = "lottery_condition_range";
    public final static String lotteryConditionTime = "lottery_condition_time";
    public final static String lotteryVerifyType = "lottery_verify_type";
    public final static String lotteryShowDiamondOrCustom = "lottery_show_diamond_or_custom";

    public final static String lotteryConditionRangeData = "lottery_condition_range_data";

}
