/*
 * Supplies the live room's beauty-filter settings: fixed default levels, a category and filter
 * type read from the "Constant" preference store, and the table of beauty items. getBeautyItems
 * returns the JSON table saved under "PARAMS_BEAUTY_FACE" when one exists. Otherwise it falls back
 * to getDefaultBeautyItems, which builds a new three-group table on every call. The table is a
 * list of groups, each a list of BeautyItem rows. The only mutable state is the static
 * beautyCategory fallback and the non-final filter type fields.
 */
package com.cydezo.module.live_room.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.live.utils.BeautyHelper;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;

import java.util.ArrayList;

public class BeautyConfig {
    /**
     * Default levels for the basic effects; DEFAULT_SMOOTH_LEVEL and DEFAULT_WHITEN_LEVEL seed
     * rows in the first two groups of getDefaultBeautyItems.
     */
    public static final int DEFAULT_SMOOTH_LEVEL = 85;
    public static final int DEFAULT_WHITEN_LEVEL = 85;
    public static final int DEFAULT_RED_LEVEL = 20;
    public static final int DEFAULT_ENLARGE_LEVEL = 40;
    public static final int DEFAULT_EYE_LEVEL = 10;

    /**
     * Starting values for face-shape settings; every one is 0 except CHIN_DEFAULT, and several of
     * them fill the value columns of the third default group.
     */
    public static final int FACE_SLIM_DEFAULT = 0;
    public static final int NOSE_DEFAULT = 0;
    public static final int CHIN_DEFAULT = 40;
    public static final int EYE_SIZE_DEFAULT = 0;
    public static final int EYE_TILT_DEFAULT = 0;
    public static final int NOSE_WIDTH_DEFAULT = 0;
    public static final int NOSE_TIP_DEFAULT = 0;
    public static final int LIP_DEFAULT = 0;
    public static final int MOUTH_DEFAULT = 0;

    public static final int JAW_DEFAULT = 0;//下巴
    public static final int FOREHEAD_DEFAULT = 0;//额头
    public static final int NASOLABIAL_DEFAULT = 0;//法令纹

    public static final int SUB_TYPE_ONE = 1;
    public static final int SUB_TYPE_TWO = 2;
    public static final int SUB_TYPE_THREE = 3;
    public static final int SUB_TYPE_FOUR = 4;
    public static final int SUB_TYPE_FIVE = 5;

    /**
     * Fallback that getBeautyCategory returns when no category is saved; it stays 0 until some
     * caller assigns it.
     */
    public static int beautyCategory;

    /**
     * Filter type values; unlike the other constants these are not final, so any caller can
     * reassign them.
     */
    public static int FILTER_TYPE_ONE = 1;
    public static int FILTER_TYPE_TWO = 2;
    public static int FILTER_TYPE_THREE = 3;

    //content 乘以 category 对应的系数
    public static int scaleForCategory(int category, int content) {
        // getCategoryScale returns 1 for every category, so the result is content itself:
        // scaleForCategory(2, 40) gives 1 * 40 = 40.
        return getCategoryScale(category) * content;
    }

    public static int getCategoryScale(int category) {
        return 1;
    }

    public static int getBeautyCategory() {
        // The current value of beautyCategory is the default, so a caller that assigns the field
        // changes what is returned while nothing is saved.
        return PreferenceUtils.getInstance("Constant").getInt2("PARAMS_BEAUTY_CATEGORY", beautyCategory);
    }

    public static ArrayList<ArrayList<BeautyItem>> getBeautyItems() {
        // getStringOrEmpty lets a missing key and a saved empty string both take the default
        // branch.
        String beautyItemSave = PreferenceUtils.getInstance("Constant").getStringOrEmpty("PARAMS_BEAUTY_FACE");
        if (TextUtils.isEmpty(beautyItemSave)) {
            return getDefaultBeautyItems();
        } else {
            // The anonymous TypeToken keeps the nested generic type so the JSON is rebuilt as
            // lists of BeautyItem; a saved table is returned as-is, with nothing from
            // getDefaultBeautyItems merged in.
            ArrayList<ArrayList<BeautyItem>> arr = JsonUtil2.fromJson(beautyItemSave, new TypeToken<ArrayList<ArrayList<BeautyItem>>>() {
            });
            return arr;
        }
    }

    public static int getBeautyFilterType() {
        // Returns 0 when nothing is saved, a value outside FILTER_TYPE_ONE to FILTER_TYPE_THREE.
        return PreferenceUtils.getInstance("Constant").getInt2("PARAMS_BEAUTY_FILTER_TYPE", 0);
    }

    /**
     * Builds three groups in a fixed order: two skin rows without icons, five basic rows with
     * icons, and seventeen face-shape rows. Each BeautyItem gets a label, an identifier, the same
     * value twice, an icon resource, a flag, and a range pair of either 0 and 100 or -100 and 100.
     */
    public static ArrayList<ArrayList<BeautyItem>> getDefaultBeautyItems() {
        ArrayList<ArrayList<BeautyItem>> arrayList = new ArrayList<>();
        {
            ArrayList<BeautyItem> DefaultBeauty = new ArrayList<>();
            // This group passes 0 as the icon resource and false as the flag in both rows.
            DefaultBeauty.add(new BeautyItem("美肤", 0, DEFAULT_SMOOTH_LEVEL, DEFAULT_SMOOTH_LEVEL, 0, false, 0, 100));
            DefaultBeauty.add(new BeautyItem("美白", 1, DEFAULT_WHITEN_LEVEL, DEFAULT_WHITEN_LEVEL, 0, false, 0, 100));
            arrayList.add(DefaultBeauty);
        }

        {
            ArrayList<BeautyItem> baseBeauty = new ArrayList<>();
            // Only this first row of the group passes true as the flag; identifiers restart at 0,
            // so 0 and 1 also appear in the first group.
            baseBeauty.add(new BeautyItem("红润", 0, DEFAULT_SMOOTH_LEVEL, DEFAULT_SMOOTH_LEVEL, R.drawable.biz_widget_icon_beauty_01, true, 0, 100));
            baseBeauty.add(new BeautyItem("美白", 1, DEFAULT_WHITEN_LEVEL, DEFAULT_WHITEN_LEVEL, R.drawable.biz_widget_icon_beauty_02, false, 0, 100));
            baseBeauty.add(new BeautyItem("磨皮", 2, DEFAULT_SMOOTH_LEVEL, DEFAULT_SMOOTH_LEVEL, R.drawable.biz_widget_icon_beauty_03, false, 0, 100));
            // These two rows use the literal starting values 50 and 30 instead of class constants.
            baseBeauty.add(new BeautyItem("大眼", 3, 50, 50, R.drawable.biz_widget_icon_beauty_04, false, 0, 100));
            baseBeauty.add(new BeautyItem("瘦脸", 4, 30, 30, R.drawable.biz_widget_icon_beauty_05, false, 0, 100));
            arrayList.add(baseBeauty);
        }

        {
            ArrayList<BeautyItem> mkingBeauty = new ArrayList<>();
            // Identifiers in this group go 5 to 9 and then switch to BeautyHelper constants; rows
            // whose range starts at -100 accept values on both sides of 0.
            mkingBeauty.add(new BeautyItem("鼻宽", 5, NOSE_WIDTH_DEFAULT, NOSE_WIDTH_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_01, false, -100, 100));
            mkingBeauty.add(new BeautyItem("脸宽", 6, FACE_SLIM_DEFAULT, FACE_SLIM_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_02, false, 0, 100));
            mkingBeauty.add(new BeautyItem("削脸", 7, FACE_SLIM_DEFAULT, FACE_SLIM_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_03, false, -100, 100));
            mkingBeauty.add(new BeautyItem("下巴", 8, JAW_DEFAULT, JAW_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_04, false, -100, 100));
            mkingBeauty.add(new BeautyItem("额头", 9, FOREHEAD_DEFAULT, FOREHEAD_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_05, false, -100, 100));
            // From here the identifier is a BeautyHelper constant, and the value columns reuse
            // neighbouring defaults, such as FOREHEAD_DEFAULT here and EYE_SIZE_DEFAULT in the eye
            // rows.
            mkingBeauty.add(new BeautyItem("短脸", BeautyHelper.SHORTEN_FACE, FOREHEAD_DEFAULT, FOREHEAD_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_06, false, 0, 100));
            mkingBeauty.add(new BeautyItem("祛法令纹", BeautyHelper.NASOLABIAL_FOLDS, NASOLABIAL_DEFAULT, NASOLABIAL_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_07, false, 0, 100));
            mkingBeauty.add(new BeautyItem("眼睛角度", BeautyHelper.EYE_TILT, EYE_TILT_DEFAULT, EYE_TILT_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_08, false, -100, 100));
            mkingBeauty.add(new BeautyItem("眼距", BeautyHelper.EYE_DISTANCE, EYE_SIZE_DEFAULT, EYE_SIZE_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_09, false, -100, 100));
            mkingBeauty.add(new BeautyItem("去眼袋", BeautyHelper.SKIN_SMOOTHING_EYES, EYE_SIZE_DEFAULT, EYE_SIZE_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_10, false, 0, 100));
                        mkingBeauty.add(new BeautyItem("眼高", BeautyHelper.EYE_HEIGHT, EYE_SIZE_DEFAULT, EYE_SIZE_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_11, false, 0, 100));
                        mkingBeauty.add(new BeautyItem("鼻子大小", BeautyHelper.NOSE_SIZE, NOSE_DEFAULT, NOSE_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_12, false, -100, 100));
                        mkingBeauty.add(new BeautyItem("鼻高", BeautyHelper.NOSE_LIFT, NOSE_DEFAULT, NOSE_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_13, false, -100, 100));
                        mkingBeauty.add(new BeautyItem("鼻梁", BeautyHelper.NOSE_RIDGE_WIDTH, NOSE_WIDTH_DEFAULT, NOSE_WIDTH_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_14, false, -100, 100));
                        mkingBeauty.add(new BeautyItem("鼻尖", BeautyHelper.NOSE_TIP_SIZE, NOSE_TIP_DEFAULT, NOSE_TIP_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_15, false, -100, 100));
                        mkingBeauty.add(new BeautyItem("嘴唇厚度", BeautyHelper.LIP_THICKNESS, LIP_DEFAULT, LIP_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_16, false, -100, 100));
                        mkingBeauty.add(new BeautyItem("嘴唇大小", BeautyHelper.MOUTH_SIZE, MOUTH_DEFAULT, MOUTH_DEFAULT, R.drawable.biz_widget_icon_beauty_mking_17, false, -100, 100));

            arrayList.add(mkingBeauty);
        }

        return arrayList;
    }
}
