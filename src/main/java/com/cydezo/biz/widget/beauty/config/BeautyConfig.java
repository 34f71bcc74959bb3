/*
 * Holds beauty defaults and category codes, and loads saved beauty settings from the "Constant"
 * preferences store. Saved items come back as JSON parsed into three nested groups of BeautyItem,
 * or as freshly built default groups when nothing usable is stored. The public static selected
 * fields are shared mutable state, and selectedCategory also feeds getSavedCategory.
 */
package com.cydezo.biz.widget.beauty.config;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.live.utils.BeautyHelper;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;

import java.util.ArrayList;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class BeautyConfig {
    public static final int DEFAULT_WHITENING_LEVEL = 70;
    public static final int DEFAULT_RUDDY_LEVEL = 70;
    public static final int DEFAULT_SMOOTHING_LEVEL = 20;
    public static final int DEFAULT_SLIM_LEVEL = 40;
    public static final int DEFAULT_SHARPEN_LEVEL = 10;
    public static final int DEFAULT_NOSE_WIDTH_LEVEL = 0;
    public static final int DEFAULT_FACE_WIDTH_LEVEL = 0;
    public static final int DEFAULT_EYE_LEVEL = 40;
    public static final int DEFAULT_FACE_NARROW_LEVEL = 0;
    public static final int DEFAULT_CHIN_LEVEL = 0;
    public static final int DEFAULT_FOREHEAD_LEVEL = 0;
    public static final int DEFAULT_SHORTEN_FACE_LEVEL = 0;
    public static final int DEFAULT_NASOLABIAL_LEVEL = 0;
    public static final int DEFAULT_EYE_TILT_LEVEL = 0;
    public static final int DEFAULT_EYE_DISTANCE_LEVEL = 0;
    public static final int DEFAULT_EYE_BAG_LEVEL = 0;
    public static final int DEFAULT_EYE_HEIGHT_LEVEL = 0;
    // Category codes start at 1, while selectedCategory starts at 0, which matches none of them.
    public static final int CATEGORY_SKIN = 1;
    public static final int CATEGORY_FACE = 2;
    public static final int CATEGORY_NOSE = 3;
    public static final int CATEGORY_MOUTH = 4;
    public static final int CATEGORY_EYE = 5;

    // Public mutable statics visible to every caller in the process; getSavedCategory reads
    // whatever selectedCategory holds at the time of the call.
    public static int selectedCategory = 0;
    public static int selectedTab = 1;
    public static int selectedPage = 2;
    public static int selectedFilterType = 3;

    public static int scaledValue(int value, int factor) {
        // unitFactor returns 1 for every input, so the result equals factor; for example,
        // scaledValue(50, 3) gives 3.
        return unitFactor(value) * factor;
    }

    public static int getSavedCategory() {
        // Reads the saved category under its key and passes the current selectedCategory, not a
        // fixed literal, as the second argument.
        return PreferenceUtils.getInstance("Constant").getInt2("PARAMS_BEAUTY_CATEGORY", selectedCategory);
    }

    public static ArrayList<ArrayList<BeautyItem>> getSavedBeautyItems() {
        String savedBeauties = PreferenceUtils.getInstance("Constant").getStringOrEmpty("PARAMS_BEAUTY_FACE");
        // An empty or null string means nothing was saved, so the built-in defaults are returned.
        if (TextUtils.isEmpty(savedBeauties)) {
            return getDefaultBeautyItems();
        } else {
            // The anonymous TypeToken subclass keeps the nested generic type so the parser can
            // build BeautyItem objects; the raw ArrayList cast gives up compile-time type
            // checking.
            return (ArrayList) JsonUtil2.fromJson(savedBeauties, new TypeToken<ArrayList<ArrayList<BeautyItem>>>() {
            });
        }
    }

    public static int getSavedFilterType() {
        // The second argument is the literal 3, equal to selectedFilterType's initial value but
        // not linked to it.
        return PreferenceUtils.getInstance("Constant").getInt2("PARAMS_BEAUTY_FILTER_TYPE", 3);
    }

    public static ArrayList<ArrayList<BeautyItem>> getDefaultBeautyItems() {
        // Builds new lists and items on every call, so a caller can change the result without
        // affecting later calls.
        ArrayList<ArrayList<BeautyItem>> groups = new ArrayList<>();
        ArrayList<BeautyItem> skinItems = new ArrayList<>();
        // Skin entries use icon id 0 and neither is checked; their indexes 0 and 1 repeat the
        // first two face indexes, so an index is distinct only within its group.
        skinItems.add(new BeautyItem("\u7f8e\u80a4", 0, 70, 70, 0, false, 0.0F, 100.0F));
        skinItems.add(new BeautyItem("\u7f8e\u767d", 1, 70, 70, 0, false, 0.0F, 100.0F));
        ArrayList<BeautyItem> faceItems = new ArrayList<>();
        // Only the first face entry starts with checked set, as does the first shape entry below.
        faceItems.add(new BeautyItem("\u7ea2\u6da6", 0, 70, 70, R.drawable.biz_widget_icon_beauty_01, true,
                0.0F, 100.0F));
        faceItems.add(new BeautyItem("\u7f8e\u767d", 1, 70, 70, R.drawable.biz_widget_icon_beauty_02, false,
                0.0F, 100.0F));
        faceItems.add(new BeautyItem("\u78e8\u76ae", 2, 70, 70, R.drawable.biz_widget_icon_beauty_03, false,
                0.0F, 100.0F));
        // Each face entry carries the same number for width and height (70, 70, 70, 50, 30), while
        // every shape entry uses 0 for both.
        faceItems.add(new BeautyItem("\u5927\u773c", 3, 50, 50, R.drawable.biz_widget_icon_beauty_04, false,
                0.0F, 100.0F));
        faceItems.add(new BeautyItem("\u7626\u8138", 4, 30, 30, R.drawable.biz_widget_icon_beauty_05, false,
                0.0F, 100.0F));
        ArrayList<BeautyItem> shapeItems = new ArrayList<>();
        // Shape indexes run from 5 to 9 as literals and then take BeautyHelper constants; a
        // minValue of -100 gives a range on both sides of 0, while entries starting at 0 are
        // one-sided.
        shapeItems.add(new BeautyItem("\u9f3b\u5bbd", 5, 0, 0, R.drawable.biz_widget_icon_beauty_mking_01, true,
                -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u8138\u5bbd", 6, 0, 0, R.drawable.biz_widget_icon_beauty_mking_02, false,
                0.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u524a\u8138", 7, 0, 0, R.drawable.biz_widget_icon_beauty_mking_03, false,
                -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u4e0b\u5df4", 8, 0, 0, R.drawable.biz_widget_icon_beauty_mking_04, false,
                -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u989d\u5934", 9, 0, 0, R.drawable.biz_widget_icon_beauty_mking_05, false,
                -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u77ed\u8138", BeautyHelper.SHORTEN_FACE, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_06, false, 0.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u795b\u6cd5\u4ee4\u7eb9", BeautyHelper.NASOLABIAL_FOLDS, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_07, false, 0.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u773c\u775b\u89d2\u5ea6", BeautyHelper.EYE_TILT, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_08, false, -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u773c\u8ddd", BeautyHelper.EYE_DISTANCE, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_09, false, -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u53bb\u773c\u888b", BeautyHelper.SKIN_SMOOTHING_EYES, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_10, false, 0.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u773c\u9ad8", BeautyHelper.EYE_HEIGHT, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_11, false, 0.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u9f3b\u5b50\u5927\u5c0f", BeautyHelper.NOSE_SIZE, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_12, false, -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u9f3b\u9ad8", BeautyHelper.NOSE_LIFT, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_13, false, -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u9f3b\u6881", BeautyHelper.NOSE_RIDGE_WIDTH, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_14, false, -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u9f3b\u5c16", BeautyHelper.NOSE_TIP_SIZE, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_15, false, -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u5634\u5507\u539a\u5ea6", BeautyHelper.LIP_THICKNESS, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_16, false, -100.0F, 100.0F));
        shapeItems.add(new BeautyItem("\u5634\u5507\u5927\u5c0f", BeautyHelper.MOUTH_SIZE, 0, 0,
                R.drawable.biz_widget_icon_beauty_mking_17, false, -100.0F, 100.0F));
        // The add order fixes the outer positions: 0 is skin with 2 items, 1 is face with 5, and 2
        // is shape with 17.
        groups.add(skinItems);
        groups.add(faceItems);
        groups.add(shapeItems);
        return groups;
    }

    public static int unitFactor(int value) {
        // Ignores its argument and returns 1 for every value.
        return 1;
    }
}
