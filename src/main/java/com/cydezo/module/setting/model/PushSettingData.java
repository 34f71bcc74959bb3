/*
 * Public int broadcast beside OFF (0) and ON (1) constants; unchecked.
 */
package com.cydezo.module.setting.model;

public class PushSettingData {

    /**
     * 关闭
     */
    public static final int OFF = 0;

    /**
     * 开启
     */
    public static final int ON = 1;

    public int broadcast;

}
