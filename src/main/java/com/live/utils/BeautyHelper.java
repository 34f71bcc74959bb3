/*
 * Defines numeric ids for beauty options and maps them to filter slots and parameter names. There
 * are two id schemes: BEAUTY_OPTION_* values index BEAUTY_OPTION_NAMES, while RUDDY through
 * NASOLABIAL_FOLDS are the ids getFilterIndex takes. An instance only records an int context and
 * effect pair plus a ready flag; setEffect sets them and clearEffect sets them back to zero.
 */
package com.live.utils;

public class BeautyHelper {
    private static final String TAG = "BeautyHelper";

    public static final int BEAUTY_OPTION_SKIN = 0;
    public static final int BEAUTY_OPTION_WHITE = 1;
    public static final int BEAUTY_OPTION_THIN_FACE = 2;
    public static final int BEAUTY_OPTION_SMALL_FACE = 3;
    public static final int BEAUTY_OPTION_SQUASH_FACE = 4;
    public static final int BEAUTY_OPTION_FOREHEAD_LIFTING = 5;
    public static final int BEAUTY_OPTION_WIDE_FOREHEAD = 6;
    public static final int BEAUTY_OPTION_BIG_EYE = 7;
    public static final int BEAUTY_OPTION_EYE_DISTANCE = 8;
    public static final int BEAUTY_OPTION_EYE_ROTATE = 9;
    public static final int BEAUTY_OPTION_THIN_NOSE = 10;
    public static final int BEAUTY_OPTION_LONG_NOSE = 11;
    public static final int BEAUTY_OPTION_THIN_NOSE_BRIDGE = 12;
    public static final int BEAUTY_OPTION_THIN_MOUTH = 13;
    public static final int BEAUTY_OPTION_MOVE_MOUTH = 14;
    /**
     * The highest option id; BEAUTY_OPTION_NAMES has 16 entries for ids 0 to 15, so
     * BEAUTY_OPTION_BIG_EYE (7) selects "BigSmallEyeIntensity".
     */
    public static final int BEAUTY_OPTION_CHIN_LIFTING = 15;

    /**
     * 滤镜参数名，按 BEAUTY_OPTION_* 取下标
     */
    public static final String[] BEAUTY_OPTION_NAMES = {
            "Opacity",
            "Intensity",
            "ThinfaceIntensity",
            "SmallfaceIntensity",
            "SquashedFaceIntensity",
            "ForeheadLiftingIntensity",
            "WideForeheadIntensity",
            "BigSmallEyeIntensity",
            "EyesOffset",
            "EyesRotationIntensity",
            "ThinNoseIntensity",
            "LongNoseIntensity",
            "ThinNoseBridgeIntensity",
            "ThinmouthIntensity",
            "MovemouthIntensity",
            "ChinLiftingIntensity"
    };

    /**
     * A separate id set from BEAUTY_OPTION_*, where the same number can mean different things: 2
     * is SKIN_SMOOTH here but BEAUTY_OPTION_THIN_FACE there.
     */
    public static final int RUDDY = 0;
    public static final int SKIN_WHITENING = 1;
    public static final int SKIN_SMOOTH = 2;
    public static final int BIG_EYE = 3;// 大小眼
    public static final int THIN_FACE = 4;// 瘦脸
    public static final int NOSE_WIDTH = 5;// 鼻子宽度
    public static final int FACE_WIDTH = 6;// 脸宽
    public static final int JAW_SHAPE = 7;// 腮型
    public static final int CHIN_LENGTH = 8;// 下巴长

    public static final int FOREHEAD = 9; // 额头
    /**
     * These are not final, so they can be reassigned at runtime. Values run 10..21, and 11 belongs
     * to NASOLABIAL_FOLDS.
     */
    public static int SHORTEN_FACE = 10; // 短脸
    public static int EYE_TILT = 12; // 眼角
    public static int EYE_DISTANCE = 13; // 眼距
    public static int SKIN_SMOOTHING_EYES = 14;
    public static int EYE_HEIGHT = 15; // 眼睛位置
    public static int NOSE_SIZE = 16; // 鼻子大小
    public static int NOSE_LIFT = 17; // 鼻子增高
    public static int NOSE_RIDGE_WIDTH = 18; //鼻梁宽度
    public static int NOSE_TIP_SIZE = 19; //鼻翼大小
    public static int LIP_THICKNESS = 20; //嘴唇厚度
    public static int MOUTH_SIZE = 21; //嘴巴大小
    public static int NASOLABIAL_FOLDS = 11; //法令纹

    /**
     * Slot indexes that getFilterIndex returns; FILTER_COUNT is the number of slots, 0 to 3.
     */
    private static final int FILTER_INDEX_WHITE = 0;
    private static final int FILTER_INDEX_BEAUTY = 1;
    private static final int FILTER_INDEX_LEVELS = 2;
    private static final int FILTER_INDEX_FACELIFTING = 3;
    private static final int FILTER_COUNT = 4;

    /**
     * mContext and mEffect are both zero and mReady is false until setEffect runs, and again after
     * clearEffect.
     */
    private int mContext = 0;
    private int mEffect = 0;
    private boolean mReady = false;

    public void clearEffect() {
        mContext = 0;
        mEffect = 0;
        mReady = false;
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Marks the helper ready for any values passed, including 0.
     */
    public void setEffect(int context, int effect) {
        mContext = context;
        mEffect = effect;
        mReady = true;
    }

    public static int getFilterIndex(int option) {
        // Only two ids have their own slots: RUDDY (0) goes to slot 1 and SKIN_WHITENING (1) to
        // slot 0. Every other value, such as SKIN_SMOOTH (2) or an id out of range, falls through
        // to the face-lifting slot 3.
        switch (option) {
            case BeautyHelper.SKIN_WHITENING:
                return FILTER_INDEX_WHITE;
            case BeautyHelper.RUDDY:
                return FILTER_INDEX_BEAUTY;
            default:
                return FILTER_INDEX_FACELIFTING;
        }
    }

}
