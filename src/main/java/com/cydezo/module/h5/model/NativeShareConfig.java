/*
 * Plain public-field holder for native share panel data; @Keep keeps shrinkers from renaming it.
 */
package com.cydezo.module.h5.model;

import androidx.annotation.Keep;

/**
 * 原生分享面板数据model
 */
@Keep
public class NativeShareConfig {

    public String link;
    public String title;
    public String desc;
    public String imgUrl;
    public String c;
}
