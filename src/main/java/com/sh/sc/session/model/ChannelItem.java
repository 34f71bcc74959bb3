/*
 * A channel entry with names, icons and type flags. Equality and hashing use only id.
 */
package com.sh.sc.session.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 频道数据model
 */
public class ChannelItem implements Serializable {
    public int id;
    public String name;
    public String icon_red;
    public String icon_gray;
    //用来区分移动频道和固定频道
    public int is_default;
    //用来区分筛选分类和分区
    public int screen;

    /**
     * 点播分区使用这字段传1
     */
    public int type;

    public String slug;

    /**
     * 按钮图标
     */
    public String icon_image;


    /**
     * Returns null for a null or empty icon_image, so callers never parse an empty string.
     */
    public Uri iconImage () {
        return  TextUtils.isEmpty(icon_image) ? null : Uri.parse(icon_image);
    }

    /**
     * Equality requires the exact class and the same id, so subclasses never compare equal. This
     * matches hashCode, which returns the id itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && ChannelItem.class == o.getClass()) {
            ChannelItem that = (ChannelItem) o;
            return id == that.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
