/*
 * Maps noble level codes to drawable resources, colour resources and label strings for display.
 * Each method is a self-contained switch over the same code set: 50 (骑士), then 100 through 600 in
 * steps of 100, with nothing shared or cached between calls. Most methods return 0 for a level
 * they do not list, so callers must treat 0 as meaning there is no resource. The two Drawable
 * methods fall back to the level-50 medal, and the two colour resource methods fall back to white.
 * Levels are matched exactly, so a value such as 250 gets the fallback, not the nearest lower
 * level.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.strategy.R;

/**
 * 贵族资源类
 */
public class NobleResources {

    /**
     * Resolves the drawable through ContextCompat, so context must not be null. An unlisted level,
     * for example 0 or 700, gets the level-50 medal rather than null.
     */
    public static Drawable getMineMedalDrawable(Context context, int noble) {

        switch (noble) {
            case 50:// 骑士
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_qishi_medal_mine);
            case 100:// 紫爵
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_zijue_medal_mine);
            case 200:// 勃爵
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_bojue_medal_mine);
            case 300:// 侯爵
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_houjue_medal_mine);
            case 400:// 公爵
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_gongjue_medal_mine);
            case 500:// 国王
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_guowang_medal_mine);
            case 600:// 大帝
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_dadi_medal_mine);
        }
        // Reached for every unlisted level, because no case falls through to here except by
        // missing all seven values.
        return ContextCompat.getDrawable(context, R.drawable.br_guizu_qishi_medal_mine);
    }

    /**
     * 根据noble等级获取 个人中心贵族勋章icon
     */
    @DrawableRes
    public static int getMineMedalRes(int noble) {
        // Covers the same seven levels as getMineMedalDrawable but returns the bare resource id.
        // An unlisted level gives 0, not the level-50 fallback: getMineMedalRes(0) is 0 while
        // getMineMedalDrawable(ctx, 0) is the 骑士 medal.
        switch (noble) {
            case 50:
                return R.drawable.br_guizu_qishi_medal_mine;
            case 100:
                return R.drawable.br_guizu_zijue_medal_mine;
            case 200:
                return R.drawable.br_guizu_bojue_medal_mine;
            case 300:
                return R.drawable.br_guizu_houjue_medal_mine;
            case 400:
                return R.drawable.br_guizu_gongjue_medal_mine;
            case 500:
                return R.drawable.br_guizu_guowang_medal_mine;
            case 600:
                return R.drawable.br_guizu_dadi_medal_mine;
        }
        return 0;

    }

    /**
     * 根据noble等级获取 贵族颜色res
     */
    public static int getNobleColorRes(int noble) {
        // Only 300 to 600 have their own colour. Levels 50, 100 and 200 and any unknown level all
        // get white, so this colour cannot tell them apart.
        switch (noble) {
            case 300:// 侯爵
                return R.color.color_A8DDFF;
            case 400:// 公爵
                return R.color.color_FFDEA6;
            case 500:// 国王
                return R.color.color_D1C8FF;
            case 600:// 大帝
                return R.color.color_FFD0C4;
            default:
                return R.color.white;
        }
    }

    /**
     * 根据noble等级获取 贵族颜色
     */
    public static int getNobleHexColor(int noble) {
        // 默认颜色先行解析
        int color = Color.parseColor("");
        switch (noble) {
            case 300:// 侯爵
                return Color.parseColor("");
            case 400:// 公爵
                return Color.parseColor("#ECB651");
            case 500:// 国王
                return Color.parseColor("");
            case 600:// 大帝
                return Color.parseColor("");
            default:
                return color;
        }
    }

    /**
     * 根据noble等级获取 贵族淡色
     */
    public static int getNobleLightColorRes(int noble) {
        // Covers the same four levels as getNobleColorRes, with the same white fallback for
        // everything else.
        switch (noble) {
            case 300:// 侯爵
                return R.color.color_ECF7FF;
            case 400:// 公爵
                return R.color.color_FFFAF1;
            case 500:// 国王
                return R.color.color_F3F0FF;
            case 600:// 大帝
                return R.color.color_FFEFEC;
            default:
                return R.color.white;
        }
    }

    /**
     * 根据noble等级获取 贵族进场特效大背景
     */
    @DrawableRes
    public static int getEnterBgRes(int level) {
        // The parameter is named level but takes the same noble codes as the other methods. It
        // returns 0 for an unlisted value, so no background should be set in that case.
        switch (level) {
            case 50:// 骑士
                return R.drawable.biz_resource_img_noble_enter_bg_qishi;
            case 100:// 紫爵
                return R.drawable.biz_resource_img_noble_enter_bg_zijue;
            case 200:// 勃爵
                return R.drawable.biz_resource_img_noble_enter_bg_bojue;
            case 300:// 侯爵
                return R.drawable.biz_resource_img_noble_enter_bg_houjue;
            case 400:// 公爵
                return R.drawable.biz_resource_img_noble_enter_bg_gongjue;
            case 500:// 国王
                return R.drawable.biz_resource_img_noble_enter_bg_guowang;
            case 600:// 大帝
                return R.drawable.biz_resource_img_noble_enter_bg_dadi;
            default:
                return 0;
        }
    }

    /**
     * 根据noble等级获取 贵族进场特效勋章
     */
    @DrawableRes
    public static int getEnterMedalRes(int noble) {
        // Covers all seven levels and returns 0 otherwise.
        switch (noble) {
            case 50:// 骑士
                return R.drawable.biz_resource_img_noble_enter_medal_qishi;
            case 100:// 紫爵
                return R.drawable.biz_resource_img_noble_enter_medal_zijue;
            case 200:
                return R.drawable.biz_resource_img_noble_enter_medal_bojue;
            case 300:// 侯爵
                // For 300 the resource comes from the br_guizu icon set, while the other levels
                // use biz_resource_img_noble_enter_medal drawables.
                return R.drawable.br_guizu_houjue_small;
            case 400:// 公爵
                return R.drawable.biz_resource_img_noble_enter_medal_gongjue;
            case 500:// 国王
                return R.drawable.biz_resource_img_noble_enter_medal_guowang;
            case 600:// 大帝
                return R.drawable.biz_resource_img_noble_enter_medal_dadi;
            default:
                return 0;
        }
    }

    /**
     * Large noble icon for all seven levels; any other value gives 0.
     */
    @DrawableRes
    public static int getLargeIconRes(int noble) {
        switch (noble) {
            case 50:// 骑士
                return R.drawable.br_guizu_qishi_large;
            case 100:// 紫爵
                return R.drawable.br_guizu_zijue_large;
            case 200:// 勃爵
                return R.drawable.br_guizu_bojue_large;
            case 300:// 侯爵
                return R.drawable.br_guizu_houjue_large;
            case 400:// 公爵
                return R.drawable.br_guizu_gongjue_large;
            case 500:// 国王
                return R.drawable.br_guizu_guowang_large;
            case 600:// 大帝
                return R.drawable.br_guizu_dadi_large;
            default:
                return 0;
        }
    }

    /**
     * Plain medal for all seven levels. For any level the result is the same as getMedalRes(level,
     * false).
     */
    @DrawableRes
    public static int getMedalIconRes(int noble) {
        switch (noble) {
            case 50:// 骑士
                return R.drawable.br_guizu_qishi_medal;
            case 100:// 紫爵
                return R.drawable.br_guizu_zijue_medal;
            case 200:// 勃爵
                return R.drawable.br_guizu_bojue_medal;
            case 300:// 侯爵
                return R.drawable.br_guizu_houjue_medal;
            case 400:// 公爵
                return R.drawable.br_guizu_gongjue_medal;
            case 500:// 国王
                return R.drawable.br_guizu_guowang_medal;
            case 600:// 大帝
                return R.drawable.br_guizu_dadi_medal;
            default:
                return 0;
        }
    }

    /**
     * Only 500 and 600 have a tips image. Every other level gives 0.
     */
    @DrawableRes
    public static int getOpenTipsRes(int noble) {
        switch (noble) {
            case 600:
                return R.drawable.biz_resource_noble_dadi_open_tips;
            case 500:// 国王
                return R.drawable.biz_resource_noble_guowang_open_tips;
            default:
                return 0;
        }
    }

    /**
     * Covers all seven levels and returns 0 otherwise.
     */
    @DrawableRes
    public static int getMineRightRes(int noble) {
        switch (noble) {
            case 50:// 骑士
                return R.drawable.br_guizu_qishi_mine_right;
            case 100:// 紫爵
                return R.drawable.br_guizu_zijue_mine_right;
            case 200:// 勃爵
                return R.drawable.br_guizu_bojue_mine_right;
            case 300:// 侯爵
                return R.drawable.br_guizu_houjue_mine_right;
            case 400:// 公爵
                return R.drawable.br_guizu_gongjue_mine_right;
            case 500:// 国王
                return R.drawable.br_guizu_guowang_mine_right;
            case 600:// 大帝
                return R.drawable.br_guizu_dadi_mine_right;
            default:
                return 0;
        }
    }


    /**
     * 根据贵族等级获取欢迎背景图片
     */
    @DrawableRes
    public static int getWelcomeBgRes(int noble) {
        // Only 400, 500 and 600 have a welcome background. Lower or unknown levels give 0.
        switch (noble) {
            case 400:// 公爵
                return R.drawable.biz_resource_noble_welcome_bg_gongjue;
            case 500:// 国王
                return R.drawable.biz_resource_noble_welcome_bg_guowang;
            case 600:// 大帝
                return R.drawable.biz_resource_noble_welcome_bg_dadi;
            default:
                return 0;
        }
    }

    /**
     * 根据贵族等级获取进场背景图片
     */
    @DrawableRes
    public static int getEnterRoomRes(int noble) {
        // Only 100, 200 and 300 have an enter-room background. Levels 50 and 400 and above give 0
        // just like unknown values.
        switch (noble) {
            case 100:// 紫爵
                return R.drawable.enter_room_zijue;
            case 200:// 勃爵
                return R.drawable.enter_room_bojue;
            case 300:// 侯爵
                return R.drawable.enter_room_houjue;
            default:
                return 0;
        }
    }

    /**
     * Same mapping as getMineMedalDrawable with the parameters in the opposite order. The level-50
     * fallback sits in the default branch here.
     */
    public static Drawable getMineMedalDrawableFor(int noble, Context context) {
        switch (noble) {
            case 50:// 骑士
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_qishi_medal_mine);
            case 100:// 紫爵
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_zijue_medal_mine);
            case 200:// 勃爵
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_bojue_medal_mine);
            case 300:// 侯爵
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_houjue_medal_mine);
            case 400:// 公爵
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_gongjue_medal_mine);
            case 500:// 国王
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_guowang_medal_mine);
            case 600:// 大帝
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_dadi_medal_mine);
            default:
                return ContextCompat.getDrawable(context, R.drawable.br_guizu_qishi_medal_mine);
        }
    }

    /**
     * Chooses the shadow or plain variant within each level. For example, getMedalRes(400, true)
     * gives the 公爵 shadow medal, and getMedalRes(400, false) gives the same id as
     * getMedalIconRes(400). An unlisted level gives 0 whatever the flag is.
     */
    @DrawableRes
    public static int getMedalRes(int noble, boolean isShadow) {
        switch (noble) {
            case 50:// 骑士
                return isShadow ? R.drawable.br_guizu_qishi_medal_shadow : R.drawable.br_guizu_qishi_medal;
            case 100:// 紫爵
                return isShadow ? R.drawable.br_guizu_zijue_medal_shadow : R.drawable.br_guizu_zijue_medal;
            case 200:// 勃爵
                return isShadow ? R.drawable.br_guizu_bojue_medal_shadow : R.drawable.br_guizu_bojue_medal;
            case 300:// 侯爵
                return isShadow ? R.drawable.br_guizu_houjue_medal_shadow : R.drawable.br_guizu_houjue_medal;
            case 400:// 公爵
                return isShadow ? R.drawable.br_guizu_gongjue_medal_shadow : R.drawable.br_guizu_gongjue_medal;
            case 500:// 国王
                return isShadow ? R.drawable.br_guizu_guowang_medal_shadow : R.drawable.br_guizu_guowang_medal;
            case 600:// 大帝
                return isShadow ? R.drawable.br_guizu_dadi_medal_shadow : R.drawable.br_guizu_dadi_medal;
            default:
                return 0;
        }
    }

    /**
     * Covers all seven levels. The 500 and 600 drawables are named king and huang rather than
     * guowang and dadi, so a search by level name will not find them.
     */
    @DrawableRes
    public static int getGiftListRes(int noble) {
        switch (noble) {
            case 50:// 骑士
                return R.drawable.biz_resource_img_noble_gift_list_qishi;
            case 100:// 紫爵
                return R.drawable.biz_resource_img_noble_gift_list_zijue;
            case 200:// 勃爵
                return R.drawable.biz_resource_img_noble_gift_list_bojue;
            case 300:// 侯爵
                return R.drawable.biz_resource_img_noble_gift_list_houjue;
            case 400:// 公爵
                return R.drawable.biz_resource_img_noble_gift_list_gongjue;
            case 500:// 国王
                return R.drawable.biz_resource_img_noble_gift_list_king;
            case 600:// 大帝
                return R.drawable.biz_resource_img_noble_gift_list_huang;
            default:
                return 0;
        }
    }

    /**
     * 根据贵族等级获取 贵族标签
     *
     * @param noble 贵族等级
     */
    public static String getNobleTag(int noble) {
        // Lists 100 to 600. Level 50 and unknown values leave the switch through the default
        // branch and reach the final return.
        switch (noble) {
            case 100:// 紫爵
                return "";
            case 200:// 勃爵
                return "";
            case 300:// 侯爵
                return "";
            case 400:// 公爵
                return "";
            case 500:// 国王
                return "";
            case 600:// 大帝
                return "";
            default:
                break;
        }
        return "";
    }

    /**
     * 根据贵族等级获取 贵族标签
     *
     * @param noble 贵族等级
     */
    public static String getNobleLabel(int noble) {
        String label = "";
        // Lists 200 to 600, so 50 and 100 take the default branch. Every branch assigns label,
        // which means the single return always has a value.
        switch (noble) {
            case 200:
                label = "";
                break;
            case 300:
                label = "";
                break;
            case 400:
                label = "";
                break;
            case 500:
                label = "";
                break;
            case 600:
                label = "";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

}
