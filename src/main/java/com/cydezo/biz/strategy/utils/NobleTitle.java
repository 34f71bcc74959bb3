/*
 * Converts noble-level codes from 50 to 600 into title names, and into the code of the next level
 * up.
 */
package com.cydezo.biz.strategy.utils;

public class NobleTitle {
    public static String getTitleName(int code) {
        // Any code outside the listed cases, such as 0 or 150, gets the same title as code 50.
        String name = "骑士及以上";
        switch (code) {
            case 50:
                name = "骑士及以上";
                break;
            case 100:
                name = "子爵及以上";
                break;
            case 200:
                name = "伯爵及以上";
                break;
            case 300:
                name = "侯爵及以上";
                break;
            case 400:
                name = "公爵及以上";
                break;
            case 500:
                name = "国王及以上";
                break;
            case 600:
                name = "大帝";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 当前等级code --> 下一档等级code
     * */
    public static int toLevelCode(int level) {
        // For example, 100 maps to 200. Both 500 and 600 map to 600, the top level, and any
        // unlisted code, such as 0 or 150, maps to 50.
        int code = 50;
        switch (level) {
            case 50:
                code = 100;
                break;
            case 100:
                code = 200;
                break;
            case 200:
                code = 300;
                break;
            case 300:
                code = 400;
                break;
            case 400:
                code = 500;
                break;
            case 500:
            case 600:
                code = 600;
                break;
            default:
                break;
        }
        return code;
    }
}
