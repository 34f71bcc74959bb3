package com.cydezo.biz.strategy.config;

import androidx.annotation.DrawableRes;

import com.cydezo.biz.strategy.R;

/**
 * 靓号等级资源类: the badges of the pretty-number types (noType), 2 豪, 3 尊, 5 神, else 精.
 */
public class LevelConfig {

    /**
     * The badge text of a pretty-number type, shown on the enter-room banner.
     */
    @DrawableRes
    public static int getNoTypeTextRes(int noType) {
        switch (noType) {
            case 2:
                return R.drawable.br_pretty_no_text_howe;
            case 3:
                return R.drawable.br_pretty_no_text_respect;
            case 5:
                return R.drawable.br_pretty_no_text_god;
            default:
                return R.drawable.br_pretty_no_text_fine;
        }
    }

    /**
     * The small icon of a pretty-number type, or -1 for a type without one.
     */
    @DrawableRes
    public static int getIconRes(int noType) {
        switch (noType) {
            case 1:
                return R.drawable.br_pretty_no_icon_fine;
            case 2:
                return R.drawable.br_pretty_no_icon_howe;
            case 3:
                return R.drawable.br_pretty_no_icon_respect;
            case 5:
                return R.drawable.br_pretty_no_icon_god;
            default:
                return -1;
        }
    }
}
