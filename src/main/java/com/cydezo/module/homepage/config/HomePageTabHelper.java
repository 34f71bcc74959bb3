/*
 * Maps home-page tab types to images and colors and styles tab TextViews. getTabDrawable picks an
 * image resource for a numeric type, and getTabColor picks a hex color string for a type given as
 * text. containsAndroidPlatform checks a comma-separated platform list for an exact ANDROID entry.
 * applyTabBackground paints a TextView with a left-to-right gradient and sets its text. The
 * methods are static and share no state, and getTabColor's "#RRGGBB" strings are in a form
 * Color.parseColor accepts, so they fit the defaultColor argument.
 */
package com.cydezo.module.homepage.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.cydezo.module.homepage.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页Tab工具类
 */

public class HomePageTabHelper {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;

    public static final int TYPE_10 = 10;  // 超级冠军
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_11 = 11;

    public static final boolean FLAG_ENABLED  = true;
    public static final boolean FLAG_DISABLED = false;

    public static final String PLATFORM_ANDROID = "ANDROID"; // 安卓平台标记

    /**
     * Only types 2, 3, 5, 7, 8, 9 and 10 have an image; any other type, such as 1, 4, 6 or 11,
     * matches no case and the method returns null, so callers must handle a missing image.
     */
    public static Drawable getTabDrawable(int tabType, Context context) {
        Drawable drawable = null;
        switch (tabType) {
            case TYPE_2:
                drawable = context.getResources().getDrawable(R.drawable.module_homepage_img_recommend);
                break;
            case TYPE_3:
                drawable = context.getResources().getDrawable(R.drawable.module_homepage_img_raffle);
                break;
            case TYPE_5:
                drawable = context.getResources().getDrawable(R.drawable.module_homepage_img_guess);
                break;
            case TYPE_7:
                drawable = context.getResources().getDrawable(R.drawable.module_homepage_img_super);
                break;
            case TYPE_10:
                drawable = context.getResources().getDrawable(R.drawable.module_homepage_img_super_champion);
                break;
            case TYPE_8:
                drawable = context.getResources().getDrawable(R.drawable.module_homepage_img_videoplaying);
                break;
            case TYPE_9:
                drawable = context.getResources().getDrawable(R.drawable.module_homepage_img_videoplayback);
                break;
        }
        return drawable;
    }

    /**
     * 判断是否包含安卓
     */
    public static boolean containsAndroidPlatform(String android_mobile) {
        boolean contain = false;
        try {
            // A null argument throws NullPointerException here, and the catch turns that into
            // false. Each piece must equal ANDROID exactly, case included, so "IOS,ANDROID" gives
            // true while "IOS, ANDROID" gives false because the second piece keeps its leading
            // space.
            String[] platform = android_mobile.split(",");
            List<String> data = new ArrayList<>();
            data.addAll(Arrays.asList(platform));
            contain = data.contains(PLATFORM_ANDROID);
        } catch (Exception e) {
            contain = false;
        }
        return contain;
    }

    /**
     * 给tab设置渐变背景和文字
     */
    public static void applyTabBackground(List<String> platforms, TextView tab,String iconUrl, String defaultColor, boolean isFistTab) {
        try {
            // Two or more entries give a gradient from the first color to the second, and any
            // further entries are ignored. A null or shorter list falls back to a flat fill with
            // defaultColor at both ends.
            if (platforms != null && platforms.size() > 1) {
                // An empty first or second entry returns at once, so neither the background nor
                // the text is set.
                if (TextUtils.isEmpty(platforms.get(0)) || TextUtils.isEmpty(platforms.get(1))) {
                    return;
                }
                // Color.parseColor throws IllegalArgumentException for a string it cannot read.
                // The catch below swallows it, and because the throw comes before setBackground
                // and setText, the tab keeps its old background and text.
                int color1=  Color.parseColor(platforms.get(0));
                int color2 = Color.parseColor(platforms.get(1));
                int[] colors =  new int[] {color1, color2};//分别为开始颜色，结束颜色
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                if(isFistTab){
                    // The eight radii are x/y pairs, in pixels, for the top-left, top-right,
                    // bottom-right and bottom-left corners. The first tab is rounded on every
                    // corner, while the others are rounded on the left and square on the right.
                    bg.setCornerRadii(new float[]{50, 50, 50, 50, 50,50, 50, 50});
                }else{
                    bg.setCornerRadii(new float[]{50, 50, 0, 0, 0, 0,50, 50});
                }
                tab.setBackground(bg);
            } else{
                int color1=  Color.parseColor(defaultColor);
                int color2 = Color.parseColor(defaultColor);
                int[] colors =  new int[] {color1, color2};//分别为开始颜色，结束颜色
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                if(isFistTab){
                    bg.setCornerRadii(new float[]{50, 50, 50, 50, 50,50, 50, 50});
                }else{
                    bg.setCornerRadii(new float[]{50, 50, 0, 0, 0, 0,50, 50});
                }
                tab.setBackground(bg);
            }

            // The iconUrl argument becomes the tab's label text.
            tab.setText(iconUrl);

        } catch (Exception e) {
        }
    }

    public static String getTabColor(String type){
        // Type "3" gives "#fd6b80", and an unknown type such as "9" falls to the default
        // "#f01148", the same as "1". A null type throws NullPointerException, because switching
        // on a null String does.
        String color = "#f01148";
        switch (type){
            case "1":
                color = "#f01148";
                break;
            case "2":
                color = "#ff7f13";
                break;
            case "3":
                color = "#fd6b80";
                break;
            case "4":
                color = "#5A82E4";
                break;
            case "5":
                color = "#7135fb";
                break;
            default:
                color = "#f01148";
        }
        return color;
    }
}
