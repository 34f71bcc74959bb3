/*
 * Compares the device model, read once from Build.MODEL and trimmed when the class loads,
 * case-insensitively against three fixed model names.
 */
package com.cydezo.lib.util;

import android.os.Build;

public final class DeviceModelChecks {
  private static final String TAG = "f1";
  /**
   * Because this is read once, every check compares against the same trimmed value for the life of
   * the process.
   */
  private static final String deviceModel = Build.MODEL.trim();
  private static final String LETV_X501_MODEL = "Letv X501".trim();
  private static final String MI_5_MODEL = "MI 5".trim();
  private static final String MI_3_MODEL = "MI 3".trim();

  public static boolean isLetvX501() {
    return deviceModel.equalsIgnoreCase(LETV_X501_MODEL);
  }

  private DeviceModelChecks() {
  }

  public static boolean isMi3() {
    return deviceModel.equalsIgnoreCase(MI_3_MODEL);
  }

  public static boolean isMi5() {
    return deviceModel.equalsIgnoreCase(MI_5_MODEL);
  }
}
