/*
 * Holds default beauty-effect numbers and reads the user's beauty settings from the "Constant"
 * preference store, using built-in defaults when nothing is stored. getBeautyFace is the main
 * entry point: it returns a list of three groups of BeautyItem, parsed from the stored JSON when
 * present and otherwise built fresh by defaultBeautyList. getBeautyCategory and
 * getBeautyFilterType read single ints, each with its own fallback. scaleByLevel multiplies a
 * value by getDefaultStep, which returns 1, so for now it returns the value unchanged.
 */
package com.cydezo.module.stream.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.live.utils.BeautyHelper;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;

import java.util.ArrayList;

public class BeautyConfig {
    public static final int skinDefaultSmooth = 70;
    public static final int skinDefaultRuddy = 70;
    public static final int skinDefaultWhiten = 20;

    public static final int eyeDefaultSize = 40;

    public static final int faceDefaultSlim = 10;
    public static final int noneLevelSixth = 0;
    public static final int noneLevelSeventh = 0;
    public static final int faceDefaultLevel = 40;
    public static final int noneLevelNinth = 0;
    public static final int noneLevelTenth = 0;
    public static final int noneLevelEleventh = 0;
    public static final int noneLevelTwelfth = 0;
    public static final int noneLevelThirteenth = 0;
    public static final int noneLevelFourteenth = 0;
    public static final int noneLevelFifteenth = 0;
    public static final int noneLevelSixteenth = 0;
    public static final int noneLevelSeventeenth = 0;

    public static final int typeSkin = 1;
    public static final int typeFace = 2;
    public static final int typeNose = 3;
    public static final int typeMouth = 4;
    public static final int typeEye = 5;

    /**
     * getBeautyCategory uses this field as its fallback when no category is stored; it starts at
     * 0. Assigning it changes only the fallback for later reads, not the stored preference.
     */
    public static int beautyCategory;
    public static int filterTypeFirst = 1;
    public static int filterTypeSecond = 2;
    public static int filterTypeThird = 3;

    /**
     * The result is value * getDefaultStep(level), so scaleByLevel(3, 70) gives 70 * 1 = 70 for
     * any level.
     */
    public static int scaleByLevel(int level, int value) {
        return (value * getDefaultStep(level));
    }

    public static int getBeautyCategory() {
        return PreferenceUtils.getInstance("Constant").getInt("PARAMS_BEAUTY_CATEGORY", beautyCategory);
    }

    /**
     * A missing or empty stored string gives a newly built default list. Otherwise the JSON is
     * parsed into the nested list type, and the anonymous TypeToken subclass keeps that generic
     * type at runtime.
     */
    public static ArrayList<ArrayList<BeautyItem>> getBeautyFace() {
        String face = PreferenceUtils.getInstance("Constant").getStringOrEmpty("PARAMS_BEAUTY_FACE");
        if (TextUtils.isEmpty(face)) {
            return defaultBeautyList();
        } else {
            return JsonUtil2.fromJson(face, new TypeToken<ArrayList<ArrayList<BeautyItem>>>() {
            });
        }
    }

    /**
     * Falls back to 3 when no filter type has been stored; the literal 3 has the same value as
     * filterTypeThird.
     */
    public static int getBeautyFilterType() {
        return PreferenceUtils.getInstance("Constant").getInt("PARAMS_BEAUTY_FILTER_TYPE", 3);
    }

    // every level uses a step of 1
    public static int getDefaultStep(int level) {
        return 1;
    }

    /**
     * Every call builds new lists and items, so a caller can change the result without affecting
     * later calls. The outer list always holds three groups, in the order skin, makeup, mking.
     */
    public static ArrayList<ArrayList<BeautyItem>> defaultBeautyList() {
        ArrayList<ArrayList<BeautyItem>> list = new ArrayList<>();
        ArrayList<BeautyItem> beautySkin = new ArrayList<>();
        // The skin group reuses ids 0 and 1, which the makeup group also uses, and passes 0 where
        // the other groups pass a drawable resource.
        beautySkin.add(new BeautyItem("美肤", 0, 70,
                70, 0, false, 0, 100));
        beautySkin.add(new BeautyItem("美白", 1, 70,
                70, 0, false, 0, 100));

        ArrayList<BeautyItem> makeup = new ArrayList<>();
        // In both the makeup and mking groups, only the first item passes true for the boolean
        // argument; every other item passes false.
        makeup.add(new BeautyItem("红润", 0, 70,
                70, R.drawable.biz_widget_icon_beauty_01, true, 0, 100));
        makeup.add(new BeautyItem("美白", 1, 70,
                70, R.drawable.biz_widget_icon_beauty_02, false, 0, 100));
        makeup.add(new BeautyItem("磨皮", 2, 70,
                70, R.drawable.biz_widget_icon_beauty_03, false, 0, 100));
        makeup.add(new BeautyItem("大眼", 3, 50, 50,
                R.drawable.biz_widget_icon_beauty_04, false, 0, 100));
        makeup.add(new BeautyItem("瘦脸", 4, 30,
                30, R.drawable.biz_widget_icon_beauty_05, false, 0, 100));

        // The mking ids 5 to 9 continue on from the makeup ids 0 to 4. The later entries take
        // their ids from BeautyHelper constants, whose values are defined there.
        ArrayList<BeautyItem> mking = new ArrayList<>();
        mking.add(new BeautyItem("鼻宽", 5, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_01, true, -100, 100));

        mking.add(new BeautyItem("脸宽", 6, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_02, false, 0, 100));
        mking.add(new BeautyItem("削脸", 7, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_03, false, -100, 100));
        mking.add(new BeautyItem("下巴", 8, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_04, false, -100, 100));
        mking.add(new BeautyItem("额头", 9, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_05, false, -100, 100));
        mking.add(new BeautyItem("短脸", BeautyHelper.SHORTEN_FACE, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_06, false, 0, 100));
        mking.add(new BeautyItem("祛法令纹", BeautyHelper.NASOLABIAL_FOLDS, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_07, false, 0, 100));
        mking.add(new BeautyItem("眼睛角度", BeautyHelper.EYE_TILT, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_08, false, -100, 100));
        mking.add(new BeautyItem("眼距", BeautyHelper.EYE_DISTANCE, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_09, false, -100, 100));
        mking.add(new BeautyItem("去眼袋", BeautyHelper.SKIN_SMOOTHING_EYES, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_10, false, 0, 100));
        mking.add(new BeautyItem("眼高", BeautyHelper.EYE_HEIGHT, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_11, false, 0, 100));
        mking.add(new BeautyItem("鼻子大小", BeautyHelper.NOSE_SIZE, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_12, false, -100, 100));
        mking.add(new BeautyItem("鼻高", BeautyHelper.NOSE_LIFT, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_13, false, -100, 100));
        mking.add(new BeautyItem("鼻梁", BeautyHelper.NOSE_RIDGE_WIDTH, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_14, false, -100, 100));
        mking.add(new BeautyItem("鼻尖", BeautyHelper.NOSE_TIP_SIZE, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_15, false, -100, 100));
        mking.add(new BeautyItem("嘴唇厚度", BeautyHelper.LIP_THICKNESS, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_16, false, -100, 100));
        mking.add(new BeautyItem("嘴唇大小", BeautyHelper.MOUTH_SIZE, 0,
                0, R.drawable.biz_widget_icon_beauty_mking_17, false, -100, 100));

        // The order of these adds fixes the outer indices: 0 is skin, 1 is makeup and 2 is mking.
        list.add(beautySkin);
        list.add(makeup);
        list.add(mking);
        return list;
    }
}
