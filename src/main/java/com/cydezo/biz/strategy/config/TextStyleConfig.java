/*
 * Holds upgrade and chat danmu style codes as static fields, and a single shared instance that
 * stores the current primary and secondary style and the latest TextAttribe.
 */
package com.cydezo.biz.strategy.config;

import la.shanggou.live.proto.gateway.TextAttribe;

public class TextStyleConfig {

    /**
     * 升级弹幕
     */
    public static int modeDefault = 0;
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;
    /**
     * The three code values 999, 1002 and 1000 sit outside the 0 to 5 range of the mode and level
     * values above.
     */
    public static int fallbackCode = 999;
    public static int specialCode = 1002;
    public static int baseCode = 1000;
    /**
     * 发言弹幕
     **/
    public static int modeNone = 0;
    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;
    public static int levelFour = 4;
    public static int levelFive = 5;

    /**
     * Both styles start at 1 until a setter changes them.
     */
    private int primaryStyle = 1;
    private int secondaryStyle = 1;

    /**
     * Null until setTextAttribe is called.
     */
    private TextAttribe textAttribe;
    private static TextStyleConfig instance;

    /**
     * Created on first call; later calls return the same object.
     */
    public static TextStyleConfig getInstance() {
        if (instance == null) {
            synchronized (TextStyleConfig.class) {
                if (instance == null) {
                    instance = new TextStyleConfig();
                }
            }
        }
        return instance;
    }

    public void setTextAttribe(TextAttribe textAttribe) {
        this.textAttribe = textAttribe;
    }

    public int getSecondaryStyle() {
        return secondaryStyle;
    }

    public TextAttribe getTextAttribe() {
        return textAttribe;
    }

    public int getPrimaryStyle() {
        return primaryStyle;
    }

    public void setSecondaryStyle(int secondaryStyle) {
        this.secondaryStyle = secondaryStyle;
    }

    public void setPrimaryStyle(int primaryStyle) {
        this.primaryStyle = primaryStyle;
    }

}
