/*
 * Danmu settings with every field starting at -1. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.sh.sc.session.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DanmuSettingModel implements Serializable {
    public float alphaProgress = -1f;
    public float sizeProgress = -1f;
    public int position = -1;
    public int screenSizePos = -1;
    public int timeSleepPos = -1;//存的是数组的index
}
