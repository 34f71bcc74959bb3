/*
 * Holds one live history entry: title, room and screen ids, cover, url, start and end times, and
 * room and screen type codes taken from the constants; status starts at 2 and visible at true.
 */
package com.cydezo.biz.floatwindow;

public class LiveHistoryBean {
    public static final int ROOM_TYPE_129 = 129;
    public static final int ROOM_TYPE_130 = 130;
    public static final int ROOM_TYPE_131 = 131;
    public static final int ROOM_TYPE_132 = 132;
    public static final int SCREEN_TYPE_1 = 1;
    public static final int SCREEN_TYPE_2 = 2;
    public static final int SCREEN_TYPE_4 = 4;
    public static final int SCREEN_TYPE_3 = 3;
    public String title;
    public int roomId;
    public int screenId;
    public String cover;
    public String url;
    public String startTime;
    @roomType
    public int roomTypeValue;
    @screenType
    public int screenTypeValue;
    public String endTime;
    public int status = 2;
    public boolean visible = true;

    /**
     * Bare marker annotations with no members or meta-annotations, so they do not restrict the
     * annotated ints.
     */
    public @interface roomType {
    }

    public @interface screenType {
    }
}
