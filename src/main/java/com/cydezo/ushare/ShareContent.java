/*
 * Holds the data for one share; a non-null thumb takes precedence over imageResId.
 */
package com.cydezo.ushare;

import androidx.annotation.DrawableRes;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String title;
    public String description;
    public String url;
    public @DrawableRes
    int imageResId;
    public UMImage thumb;

}
